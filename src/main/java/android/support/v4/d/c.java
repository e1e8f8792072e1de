/*
 * Holds the empty hash and key/value arrays that every empty map shares, and a binary search that
 * assumes the first size hashes are in ascending order.
 */
package android.support.v4.d;

/**
 * Shared empty arrays and the hash search that h uses.
 */
class c {
    // Empty hash array shared by every empty map
    static final int[] a = new int[0];
    // Empty key/value array shared by every empty map
    static final Object[] c = new Object[0];

    /**
     * Binary search over the first size hashes. Returns the index of hash, or the complement of
     * the point where it would be inserted.
     */
    static int a(int[] hashes, int size, int hash) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midHash = hashes[mid];
            if (midHash < hash) {
                low = mid + 1;
            } else if (midHash > hash) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // The complement is negative even for insertion point 0; for example, hashes {2,5,9}
        // searched for 7 end with low 2 and return -3.
        return ~low;
    }
}

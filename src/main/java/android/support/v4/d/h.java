/*
 * Maps keys to values using two parallel arrays: an int array of key hashes that lookups search by
 * hash, and an object array that holds each key beside its value. Lookups, insertions and removals
 * all find their slot through the hash-search methods, then shift both arrays together so that
 * entry n keeps its hash at n and its pair at 2n and 2n + 1. Arrays of capacity 4 and 8 are
 * recycled through two static pools that every instance shares, guarded by a lock on a.class.
 * Releasing arrays fills the pools and requests for new arrays drain them. Structural changes
 * compare the entry count before and after, and throw ConcurrentModificationException when it
 * changed underneath them.
 */
package android.support.v4.d;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class h<K, V> {

    // Recycled key/value arrays for a capacity of 4, chained through slot 0
    static Object[] b;
    /**
     * How many arrays sit in the pool headed by b; the recycler stops adding at 10 and the
     * allocator decrements it on each reuse.
     */
    static int c_3;
    // Recycled key/value arrays for a capacity of 8, chained through slot 0
    static Object[] d;
    /**
     * Count for the pool headed by d, kept the same way as the count for b.
     */
    static int e;
    // Sorted key hashes
    int[] f_2;
    // Keys and values interleaved: key at 2n, value at 2n + 1
    Object[] g;
    // Number of entries
    int h;

    public h() {
        this.f_2 = c.a;
        this.g = c.c;
        this.h = 0;
    }

    /**
     * A capacity of 0 takes the same arrays as the no-argument constructor; any other value goes
     * through e, which reuses pooled arrays for 4 or 8 and allocates fresh ones otherwise.
     */
    public h(int capacity) {
        if (capacity == 0) {
            this.f_2 = c.a;
            this.g = c.c;
        } else {
            e(capacity);
        }
        this.h = 0;
    }

    /**
     * Delegates the hash search to c and turns an ArrayIndexOutOfBoundsException into
     * ConcurrentModificationException, treating an out-of-range size as a change made to the map
     * during the call.
     */
    private static int a(int[] hashes, int size, int hash) {
        try {
            return c.a(hashes, size, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    // Keeps arrays of capacity 4 or 8 for reuse, at most 10 of each
    private static void a(int[] hashes, Object[] array, int size) {
        // Only hash arrays of length 8 or 4 qualify; others are left to the garbage collector. The
        // object array becomes a list node: slot 0 links to the previous pool head, slot 1 holds
        // the hash array, and slots from the last used pair down to 2 are nulled so the pool keeps
        // no keys or values alive, e.g. size 3 clears indices 5 down to 2.
        if (hashes.length == 8) {
            synchronized (a.class) {
                if (e < 10) {
                    array[0] = d;
                    array[1] = hashes;
                    for (int index = (size << 1) - 1; index >= 2; index--) {
                        array[index] = null;
                    }
                    d = array;
                    e++;
                }
            }
            return;
        }
        if (hashes.length == 4) {
            synchronized (a.class) {
                if (c_3 < 10) {
                    array[0] = b;
                    array[1] = hashes;
                    for (int index = (size << 1) - 1; index >= 2; index--) {
                        array[index] = null;
                    }
                    b = array;
                    c_3++;
                }
            }
        }
    }

    // Takes recycled arrays for a capacity of 4 or 8 when there are any, else allocates new ones
    private void e(int capacity) {
        // Pops the head of the matching pool: the cached object array becomes g, its slot 0 gives
        // the next head and its slot 1 the paired hash array, and both slots are nulled before
        // use.
        if (capacity == 8) {
            synchronized (a.class) {
                if (d != null) {
                    Object[] cached = d;
                    this.g = cached;
                    d = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    e--;
                    return;
                }
            }
        } else if (capacity == 4) {
            synchronized (a.class) {
                if (b != null) {
                    Object[] cached = b;
                    this.g = cached;
                    b = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    c_3--;
                    return;
                }
            }
        }
        this.f_2 = new int[capacity];
        this.g = new Object[(capacity << 1)];
    }

    // Index of the null key, or the complement of the insertion point
    int a() {
        int index;
        int size = this.h;
        if (size == 0) {
            return -1;
        }
        // The null key is stored with hash 0, so the search runs for hash 0 and then looks for a
        // null key, because ordinary keys may also hash to 0.
        index = a(this.f_2, size, 0);
        if (index < 0 || this.g[index << 1] == null) {
            return index;
        }
        // Several keys can share a hash, so the run of equal hashes is scanned forward and then
        // backward from the first hit. On a miss, ~end points just past the run, so a new entry
        // joins its end; e.g. hashes [0, 0, 3] with non-null keys and a hit on 1 give end 2,
        // result -3, insert at 2.
        int end = index + 1;
        while (end < size && this.f_2[end] == 0) {
            if (this.g[end << 1] == null) {
                return end;
            }
            end++;
        }
        index--;
        while (index >= 0 && this.f_2[index] == 0) {
            if (this.g[index << 1] == null) {
                return index;
            }
            index--;
        }
        return ~end;
    }

    public int a(Object key) {
        // Routes null to the hash-0 scan because null has no hashCode; the result is an entry
        // index, or a negative value whose complement is where the key would go.
        return key == null ? a() : a(key, key.hashCode());
    }

    // Index of the key with the given hash, or the complement of the insertion point
    int a(Object key, int hash) {
        int index;
        int size = this.h;
        if (size == 0) {
            return -1;
        }
        index = a(this.f_2, size, hash);
        // A negative search result means no entry has this hash and is passed through as the
        // insertion point; otherwise the slot's key is compared with equals, and on a mismatch the
        // neighbours with the same hash are tried.
        if (index < 0 || key.equals(this.g[index << 1])) {
            return index;
        }
        // Example: hashes [5, 7, 7, 9], a new key with hash 7 and the search landing on 1: forward
        // checks 2 and stops at 3, backward stops at once on hash 5, so -4 is returned and put
        // inserts at 3.
        int end = index + 1;
        while (end < size && this.f_2[end] == hash) {
            if (key.equals(this.g[end << 1])) {
                return end;
            }
            end++;
        }
        index--;
        while (index >= 0 && this.f_2[index] == hash) {
            if (key.equals(this.g[index << 1])) {
                return index;
            }
            index--;
        }
        return ~end;
    }

    /**
     * Replaces the value of an existing entry in place, leaving its key and hash untouched, and
     * returns the old value; index must be a valid entry index.
     */
    public V a(int index, V value) {
        int valueIndex = (index << 1) + 1;
        Object old = this.g[valueIndex];
        this.g[valueIndex] = value;
        return (V) old;
    }

    /**
     * Grows storage so minimumCapacity entries fit; smaller requests change nothing. Live entries
     * are copied into the new arrays before the old ones are offered to the pool, and a count that
     * changed meanwhile raises ConcurrentModificationException.
     */
    public void a(int minimumCapacity) {
        int size = this.h;
        if (this.f_2.length < minimumCapacity) {
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(minimumCapacity);
            if (this.h > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, size);
                System.arraycopy(oldArray, 0, this.g, 0, size << 1);
            }
            a(oldHashes, oldArray, size);
        }
        if (this.h != size) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Linear scan of the value slots at odd indices; the slot is halved to give the entry, e.g. a
     * match at slot 5 returns entry 2. Null is matched by identity since it has no equals, and -1
     * means no entry holds the value.
     */
    int b(Object value) {
        int length = this.h * 2;
        Object[] array = this.g;
        int index;
        if (value == null) {
            index = 1;
            while (index < length) {
                if (array[index] == null) {
                    return index >> 1;
                }
                index += 2;
            }
        } else {
            index = 1;
            while (index < length) {
                if (value.equals(array[index])) {
                    return index >> 1;
                }
                index += 2;
            }
        }
        return -1;
    }

    /**
     * Key of an entry, read from its even slot; index is not checked against the count.
     */
    public K b(int index) {
        return (K) this.g[index << 1];
    }

    public V c(int index) {
        return (V) this.g[(index << 1) + 1];
    }

    /**
     * Swaps in the empty arrays and zeroes the count before handing the old arrays to the pool, so
     * the map is already empty while they are being cleared.
     */
    public void clear() {
        if (this.h > 0) {
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            int size = this.h;
            this.f_2 = c.a;
            this.g = c.c;
            this.h = 0;
            a(oldHashes, oldArray, size);
        }
        if (this.h > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public boolean containsKey(Object key) {
        return a(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return b(value) >= 0;
    }

    /**
     * Removes an entry and returns its value, which is read first because the shifting or
     * reallocation below overwrites that slot.
     */
    public V d(int index) {
        int keyIndex = index << 1;
        Object value = this.g[keyIndex + 1];
        int size = this.h;
        int newSize = 0;
        // With one entry or none left, the arrays go to the pool and the map returns to the empty
        // arrays.
        if (size <= 1) {
            a(this.f_2, this.g, size);
            this.f_2 = c.a;
            this.g = c.c;
        } else {
            newSize = size - 1;
            // Shifts in place when the capacity is at most 8 or at least a third of it is used:
            // later pairs move down one place and the freed last pair is nulled so the array drops
            // its references.
            if (this.f_2.length <= 8 || this.h >= this.f_2.length / 3) {
                if (index < newSize) {
                    int next = index + 1;
                    System.arraycopy(this.f_2, next, this.f_2, index, newSize - index);
                    System.arraycopy(this.g, next << 1, this.g, keyIndex, (newSize - index) << 1);
                }
                this.g[newSize << 1] = null;
                this.g[(newSize << 1) + 1] = null;
            } else {
                // Shrink the arrays when they are mostly empty
                int capacity = size > 8 ? size + (size >> 1) : 8;
                // New capacity is the size plus half when above 8, else 8; e.g. 20 entries in 64
                // slots shrink to 30. Entries before and after index are copied in two runs,
                // skipping the removed one.
                int[] oldHashes = this.f_2;
                Object[] oldArray = this.g;
                e(capacity);
                if (size != this.h) {
                    throw new ConcurrentModificationException();
                }
                if (index > 0) {
                    System.arraycopy(oldHashes, 0, this.f_2, 0, index);
                    System.arraycopy(oldArray, 0, this.g, 0, keyIndex);
                }
                if (index < newSize) {
                    int next = index + 1;
                    System.arraycopy(oldHashes, next, this.f_2, index, newSize - index);
                    System.arraycopy(oldArray, next << 1, this.g, keyIndex, (newSize - index) << 1);
                }
            }
        }
        if (size != this.h) {
            throw new ConcurrentModificationException();
        }
        this.h = newSize;
        return (V) value;
    }

    /**
     * Checks sizes first, then looks up each key in the other map. A null value matches only when
     * the other map also contains the key, which separates a missing key from one mapped to null.
     * NullPointerException or ClassCastException from the other map, as with a map that rejects
     * null keys, yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        int i;
        Object value;
        Object otherValue;
        if (obj instanceof h) {
            h other = (h) obj;
            if (size() != other.size()) {
                return false;
            }
            for (i = 0; i < this.h; i++) {
                try {
                    Object key = b(i);
                    value = c(i);
                    otherValue = other.get(key);
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                } catch (NullPointerException e) {
                    return false;
                } catch (ClassCastException e2) {
                    return false;
                }
            }
            return true;
        } else if (!(obj instanceof Map)) {
            return false;
        } else {
            Map map = (Map) obj;
            if (size() != map.size()) {
                return false;
            }
            for (i = 0; i < this.h; i++) {
                try {
                    Object key = b(i);
                    value = c(i);
                    otherValue = map.get(key);
                    if (value == null) {
                        if (otherValue != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                } catch (NullPointerException e3) {
                    return false;
                } catch (ClassCastException e4) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey tells them
     * apart.
     */
    public V get(Object key) {
        int index = a(key);
        return index >= 0 ? (V) this.g[(index << 1) + 1] : null;
    }

    /**
     * Sums, over all entries, the stored key hash XOR the value's hash (0 for null), the per-entry
     * formula java.util.Map specifies, so equal maps of either kind hash alike; a null key is
     * stored with hash 0, which fits that formula.
     */
    @Override
    public int hashCode() {
        int[] hashes = this.f_2;
        Object[] array = this.g;
        int size = this.h;
        int index = 0;
        int valueIndex = 1;
        int result = 0;
        while (index < size) {
            Object value = array[valueIndex];
            int hash = hashes[index];
            index++;
            valueIndex += 2;
            result += (value == null ? 0 : value.hashCode()) ^ hash;
        }
        return result;
    }

    public boolean isEmpty() {
        return this.h <= 0;
    }

    /**
     * An existing key gets its value replaced in place, and the old value is returned; otherwise
     * the entry is inserted at the complement of the lookup result and null is returned.
     */
    public V put(K key, V value) {
        int size = this.h;
        int index;
        int hash;
        if (key == null) {
            index = a();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = a(key, hash);
        }
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object old = this.g[valueIndex];
            this.g[valueIndex] = value;
            return (V) old;
        }
        int insertIndex = ~index;
        if (size >= this.f_2.length) {
            // Grow to 4, then 8, then by half of the current size
            int capacity = 4;
            // Example: a full map of 4 grows to 8, one of 8 to 12, one of 12 to 18. The old arrays
            // are copied whole and then offered to the pool, which accepts only lengths 4 or 8.
            if (size >= 8) {
                capacity = (size >> 1) + size;
            } else if (size >= 4) {
                capacity = 8;
            }
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(capacity);
            if (size != this.h) {
                throw new ConcurrentModificationException();
            }
            if (this.f_2.length > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.g, 0, oldArray.length);
            }
            a(oldHashes, oldArray, size);
        }
        // Opens a gap at insertIndex by moving every later hash and key/value pair up one place.
        if (insertIndex < size) {
            int next = insertIndex + 1;
            System.arraycopy(this.f_2, insertIndex, this.f_2, next, size - insertIndex);
            System.arraycopy(this.g, insertIndex << 1, this.g, next << 1, (this.h - insertIndex) << 1);
        }
        // Guards the writes below against a map that changed size during the growth or shift.
        if (size != this.h || insertIndex >= this.f_2.length) {
            throw new ConcurrentModificationException();
        }
        this.f_2[insertIndex] = hash;
        int keyIndex = insertIndex << 1;
        this.g[keyIndex] = key;
        this.g[keyIndex + 1] = value;
        this.h++;
        return null;
    }

    /**
     * Returns the removed value, or null when the key is absent.
     */
    public V remove(Object key) {
        int index = a(key);
        return index >= 0 ? d(index) : null;
    }

    public int size() {
        return this.h;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Starts the builder at 28 characters per entry.
        StringBuilder stringBuilder = new StringBuilder(this.h * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.h; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object key = b(i);
            // A key or value that is the map itself prints as "(this Map)", since appending it
            // would call this toString again without end.
            if (key != this) {
                stringBuilder.append(key);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            Object value = c(i);
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}

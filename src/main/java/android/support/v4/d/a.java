package android.support.v4.d;

/**
 * Its class object is the lock that h holds around its shared array pools.
 */
public class a {
}

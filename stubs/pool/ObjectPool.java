// Stand-in for a library object pool.
package pool;

public final class ObjectPool {
}

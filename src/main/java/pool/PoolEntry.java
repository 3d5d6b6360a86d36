package pool;

/**
 * An object that a pool hands out and takes back.
 */
public interface PoolEntry {
}

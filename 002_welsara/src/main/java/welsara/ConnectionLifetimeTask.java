/*
 * Scheduled per pooled connection, this task soft-evicts that connection once its maximum lifetime
 * has passed.
 */
package welsara;

final class ConnectionLifetimeTask implements Runnable {
    private final PoolHandle connectionHandle;
    protected final ConnectionPool pool;

    @Override
    public void run() {
        // The pool is refreshed with the current waiting-thread count only when the eviction
        // actually happened.
        if (ConnectionPool.softEvictConnection(this.pool, this.connectionHandle, "(connection has passed maxLifetime)", false)) {
            this.pool.update(this.pool.state.getWaitingThreadCount());
        }

    }

    ConnectionLifetimeTask(ConnectionPool pool, PoolHandle connectionHandle) {
        this.pool = pool;
        this.connectionHandle = connectionHandle;
    }
}

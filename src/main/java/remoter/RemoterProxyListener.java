package remoter;

/**
 * Written here from its callers: the IPC library that generated the proxy and stub is served by no
 * registry. Told when the stub behind a proxy dies (see {@link RemoterProxy#registerProxyListener}).
 */
public interface RemoterProxyListener {
    /**
     * Called once the remote stub is gone.
     */
    void onProxyDead();
}

package remoter;

/**
 * Defines methods for all proxies
 */

public interface RemoterProxy {
    /**
     * Returns whether the remote stub is still alive
     */
    boolean isRemoteAlive();

    /**
     * Can be called by the user to free the proxy so it is not
     * needed to wait for its death notification
     */
    void destroyProxy();

    /**
     * Can be called by the user ( or in case the proxy is destroyed )
     * to unsubscribe the death notification on the stub
     */
    void destroyStub(Object stub);

    /**
     * @param proxyListener By registering a listener it is possible to know when the connection
     * is lost with the stub.
     */
    public void registerProxyListener(RemoterProxyListener proxyListener);

    /**
     * Reverses registerProxyListener, so this listener is no longer told when the connection with
     * the stub is lost.
     */
    void unRegisterProxyListener(RemoterProxyListener proxyListener);
}

package remoter;

/**
 * Written here from its callers: the IPC library that generated the proxy and stub is served by no
 * registry. Implemented by every generated stub.
 */
public interface RemoterStub {
    /**
     * Frees the stub, so it no longer reaches its implementation.
     */
    void destroyStub();
}

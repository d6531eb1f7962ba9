package remoter;

/**
 * Written here from its callers: the IPC library's served version, remoter-annotations 1.1.5,
 * lacks it. Implemented by every generated stub.
 */
public interface RemoterStub {
    /**
     * Frees the stub, so it no longer reaches its implementation.
     */
    void destroyStub();
}

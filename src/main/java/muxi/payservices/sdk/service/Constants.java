/*
 * Shared values: a command name for genericCommand, the error codes MPSManager puts into
 * MPSResult, and the service package name.
 */
package muxi.payservices.sdk.service;

public interface Constants {
    String GET_VERSIONS_CMD = "vers";
    String SERVICE_NOT_STARTED_COD = "1001";
    String MISSING_CALLBACK_COD = "1002";
    String MISSING_PERMISSIONS_COD = "1003";
    String EXCEPTION_COD = "1004";
    String SERVICE_PACKAGE = "muxi.payservices";
}

/*
 * Declares the operations a client can call on a remote service through a binder. @Remoter marks
 * the interface for the Remoter library's proxy and stub, and @ParamIn marks input-only arguments.
 */
package muxi.payservices.sdk;

import java.util.List;

import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;

import remoter.annotations.ParamIn;
import remoter.annotations.Remoter;

@Remoter
public interface IRemoterService {
    boolean isInitialized();
    MPSResult initialize(boolean sdkDebug, String merchantId, String token);
    MPSResult makeTransaction(@ParamIn MPSTransaction transaction, int requestCode);
    MPSResult deconfigure(@ParamIn Boolean isToIgnorePendingTransaction);
    void setBluetoothDevice(@ParamIn String address);
    boolean hasPermissions();
    String getCurrentBluetoothDevice();
    void setCurrentVersion(int version);
    /**
     * The two genericCommand overloads differ only in their second argument, a string list or one
     * string, and each is a separate remote call.
     */
    MPSResult genericCommand(String commandName, @ParamIn List<String> data);
    MPSResult genericCommand(String cmd, String payload);
    MPSResult reprintLastTransaction(@ParamIn ReceiptType receipt);
    MPSResult printCustomerReceipt();
    void checkForUpdates();
    void stopService();

}

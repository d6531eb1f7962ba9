package muxi.payservices.sdk.service;

import android.content.Context;

import java.util.List;

import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;

/**
 * Describes all actions and features that the {@link MPSManager} must have.
 */
public interface IMPSManager {

    /**
     * Get the current connect bluetooth device that this instance is connected.
     *
     * @return current bluetooth device name/mac address
     */
    String getCurrentBluetoothDevice();

    /**
     * Bind with the remoter service.
     * After this, is necessary to call {@link #initialize(boolean, String, String)}.
     *
     * @param context application context of the activity
     * @return true if the binding with the service succeeded
     */
    boolean bindService(Context context);

    /**
     * Generic command is a feature that receive an "string as command" and others objects that could be anything.
     * <p>
     * <p><b>How it works?</b></p><p>
     * <p>
     * You need to send these following parameters:
     * </p>
     * <p>
     * 1. A string value "command"
     * - This value MUST BE a command in Constants file
     * </p>
     * <p>
     * 2. A List of String values "params"
     * - This value CAN BE null (if the command needs)
     * </p>
     * <p>
     * <p>
     * Each "command" has their own rules, after calling this feature, a {@link MPSResult} object (as for all commands)
     * will be returned in function {@link MPSManagerCallback#onGenericCommand(MPSResult)}
     * </p>
     *
     * @param command the command to be executed on remoter-service
     * @param params  a list of string object to complement the infos for the execution of the command
     * @see "list of commands in Constants class file"
     */
    void genericCommand(String command, List<String> params);

    /**
     * Same as {@link #genericCommand(String, List)}, with a single string parameter.
     */
    void genericCommand(String command, String params);

    /**
     * Tells whether the remoter service is initialized.
     *
     * @return true if the service is connected and initialized
     */
    boolean isInitialized();

    /**
     * Re-print the receipt of the last transaction.
     * The result is delivered to {@link MPSManagerCallback#onPrintAnswer(MPSResult)}.
     *
     * @param receiptType type of receipt to print
     */
    void reprintLastTransaction(ReceiptType receiptType);

    /**
     * Print customer transaction receipt only.
     * The result is delivered to {@link MPSManagerCallback#onPrintAnswer(MPSResult)}.
     */
    void printCustomerReceipt();

    /**
     * Set the current bluetooth current connected device.
     *
     * @param currentBluetoothDevice bluetooth device name or mac address
     */
    void setCurrentBluetoothDevice(String currentBluetoothDevice);

    /**
     * Stops the remoter service and unbinds from it.
     *
     * @param context application context of the activity
     */
    void stopService(Context context);

    /**
     * Initialize the remoter service.
     * The result is delivered to {@link MPSManagerCallback#onInitAnswer(MPSResult)}.
     *
     * @param showMessage show-message flag passed to the service.
     * @param merchantId  merchant id.
     * @param token       merchant token.
     */
    void initialize(boolean showMessage, String merchantId, String token);

    /**
     * Unbind from the remoter service.
     *
     * @param applicationContext application context of the activity
     */
    void unbindService(Context applicationContext);

    /**
     * Deconfigure the remoter service.
     * The result is delivered to {@link MPSManagerCallback#onDeconfigureAnswer(MPSResult)}.
     *
     * @param isToIgnorePendingTransaction ignore or not if there is pending transactions yet.
     */
    void deconfigure(boolean isToIgnorePendingTransaction);

    /**
     * New credit/debit transaction. To configure this transaction, check the class MPSTransaction.
     * The result is delivered to {@link MPSManagerCallback#onTransactionAnswer(MPSResult)}.
     *
     * @param transaction configured object for this transaction
     */
    void transaction(MPSTransaction transaction);

    /**
     * Cancel a credit/debit transaction. To configure this transaction, check the class MPSTransaction.
     * The result is delivered to {@link MPSManagerCallback#onCancelAnswer(MPSResult)}.
     *
     * @param transaction configured object for this transaction
     */
    void cancelTransaction(MPSTransaction transaction);

    /**
     * Set MPSManagerCallback object to be called on this initialization.
     * All responses will be transmitted for this callback.
     *
     * @param mpsManagerCallback instance that implements MPSManagerCallback.
     */
    void setMpsManagerCallback(MPSManagerCallback mpsManagerCallback);
}

package muxi.payservices.sdk.service;

import muxi.payservices.sdk.data.MPSResult;

/**
 * This interface is used to send the remoter-service answers to the callers that created an instance of this interface
 * Methods::
 * <p>
 * onInitAnswer
 * {@link #onInitAnswer(MPSResult)}
 * <p>
 * onDeconfigureAnswer
 * {@link #onDeconfigureAnswer(MPSResult)}
 * <p>
 * onPrintAnswer
 * {@link #onPrintAnswer(MPSResult)}
 * <p>
 * onTransactionAnswer
 * {@link #onTransactionAnswer(MPSResult)}
 * <p>
 * onCancelAnswer
 * {@link #onCancelAnswer(MPSResult)}
 * <p>
 * onServiceConnected
 * {@link #onServiceConnected()}
 * <p>
 * onServiceDisconnected
 * {@link #onServiceDisconnected()}
 * <p>
 * onGenericCommand
 * {@link #onGenericCommand(MPSResult)}
 * <p>
 */

public interface MPSManagerCallback {

    /**
     * Receive the answer from the initialization process.
     *
     * @param mpsResult object with information about this transaction
     * @see MPSResult
     */
    void onInitAnswer(MPSResult mpsResult);

    /**
     * Receive the answer from the deconfigure process.
     *
     * @param mpsResult object with information about this transaction
     * @see MPSResult
     */
    void onDeconfigureAnswer(MPSResult mpsResult);

    /**
     * Receive the answer from the print process.
     *
     * @param mpsResult object with information about this transaction
     * @see MPSResult
     */
    void onPrintAnswer(MPSResult mpsResult);

    /**
     * Receive the answer from the transaction process.
     *
     * @param mpsResult object with information about this transaction
     * @see MPSResult
     */
    void onTransactionAnswer(MPSResult mpsResult);

    /**
     * Receive the answer from the cancel payment process.
     *
     * @param mpsResult object with information about this transaction
     * @see MPSResult
     */
    void onCancelAnswer(MPSResult mpsResult);

    /**
     * Tells when the service has connected.
     * <b>IMPORTANT: </b>After this is called, you need to call {@link IMPSManager#initialize(boolean, String, String)}.
     */
    void onServiceConnected();

    /**
     * Tells when the service has been disconnected.
     */
    void onServiceDisconnected();

    /**
     * Receive the answer from a generic command.
     *
     * @param mpsResult object with information about this command
     * @see IMPSManager#genericCommand(String, String)
     */
    void onGenericCommand(MPSResult mpsResult);
}

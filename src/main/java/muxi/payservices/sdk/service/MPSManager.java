/*
 * Client-side gateway to a payment service running in a separate installed app. bindService starts
 * and binds that service; the ServiceConnection then stores a proxy and marks the service alive,
 * and each later operation follows the same path: checkMPSManagerStatus validates the callback,
 * the connection and the service's permissions, the proxy is invoked, and any exception is turned
 * by handleResultError into an ERROR MPSResult. That result, success or error, goes to the
 * matching MPSManagerCallback method when a callback is set. Connection state lives in
 * remoterService, isServiceAlived and isServiceBound, which binding, unbinding and disconnecting
 * keep in step.
 */
package muxi.payservices.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import muxi.payservices.sdk.IRemoterService;
import muxi.payservices.sdk.IRemoterService_Proxy;
import muxi.payservices.sdk.R;
import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;
import muxi.payservices.sdk.data.TransactionType;

/**
 * This MPSManager manages what is necessary to execute the SDK actions.
 * See more about what actions are available in the {@link IMPSManager}
 */

public class MPSManager implements IMPSManager {

    private static final String TAG = MPSManager.class.getSimpleName();
    /**
     * Error descriptions loaded from string resources in the constructor; the inner exception
     * classes read them when they are constructed.
     */
    private String SERVICE_NOT_STARTED_DESCRIPTION;
    private String MISSING_PERMISSIONS_DESCRIPTION;
    private String MISSING_CALLBACK_DESCRIPTION;

    private MPSManagerCallback mpsManagerCallback;
    private IRemoterService remoterService;
    /**
     * True only between onServiceConnected and setServiceDisconnected, the same span in which
     * remoterService is non-null.
     */
    private boolean isServiceAlived = false;
    /**
     * Set while the connection is registered, which outlasts a dead service and comes before
     * onServiceConnected.
     */
    private boolean isServiceBound = false;

    /**
     * Only loads the localized error descriptions; no binding happens until bindService is called.
     */
    public MPSManager(Context context) {
        setupMessages(context);
    }

    @Override
    public void setCurrentBluetoothDevice(String currentBluetoothDevice) {
        if (isServiceOk()) {
            remoterService.setBluetoothDevice(currentBluetoothDevice);
        }
    }

    @Override
    public String getCurrentBluetoothDevice() {
        if (isServiceOk()) {
            return remoterService.getCurrentBluetoothDevice();
        }
        return "";
    }

    @Override
    public boolean isInitialized() {
        // A disconnected service counts as not initialized, so the remote call is never made on a
        // null proxy.
        if (!isServiceOk()) {
            return false;
        }
        return remoterService.isInitialized();
    }

    @Override
    public void stopService(Context context) {
        // Stops the remote service, then unbinds; an exception from either step is caught and
        // converted by handleResultError, and no callback method is invoked for it.
        try {
            remoterService.stopService();
            unbindService(context);
        } catch (Exception ex) {
            handleResultError(ex);
        }
    }

    @Override
    public boolean bindService(Context context) {

        // The service app must be installed; otherwise the user is sent to its store page and
        // false is returned.
        if (isAppInstalled(context)) {
            final Intent intent = new Intent("muxi.payservices.START_SERVICE");
            Log.d(TAG, "startRemoter SDK ");
            intent.setPackage(Constants.SERVICE_PACKAGE);
            // From Android O on, starting a service from the background needs
            // startForegroundService. Starting the service as well as binding it means it keeps
            // running after this client unbinds, until it is stopped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // The flag records only that the connection was registered; the proxy arrives later in
            // onServiceConnected, so operations called right after this returns still fail with
            // the service-not-started code.
            isServiceBound = context.bindService(intent, remoterServiceConnection, Context.BIND_AUTO_CREATE);
            return isServiceBound;
        } else {
            Log.d(TAG, "muxiPAY services isn't installed");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_playstore)));
            // Needed because the context passed in may not be an Activity.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
            return false;
        }
    }

    @Override
    public void unbindService(Context applicationContext) {
        // Clearing the flag first makes repeated calls no-ops. Android does not call
        // onServiceDisconnected after an explicit unbind, so setServiceDisconnected runs here to
        // drop the proxy and notify the callback.
        if (isServiceBound) {
            isServiceBound = false;
            applicationContext.unbindService(remoterServiceConnection);
            setServiceDisconnected();
        }
    }

    @Override
    public void genericCommand(String command, List<String> params) {
        MPSResult mpsResult;
        try {
            // The status check throws before the proxy is touched, so remoterService is known to
            // be non-null when the call runs.
            checkMPSManagerStatus();
            mpsResult = remoterService.genericCommand(command, params);
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        // Success and error results both pass through this null check; with no callback, the
        // status check has already failed and the error result is dropped.
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onGenericCommand(mpsResult);
        }
    }

    @Override
    public void genericCommand(String command, String params) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            mpsResult = remoterService.genericCommand(command, params);
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onGenericCommand(mpsResult);
        }
    }

    @Override
    public void reprintLastTransaction(ReceiptType receiptType) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            mpsResult = remoterService.reprintLastTransaction(receiptType);
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onPrintAnswer(mpsResult);
        }
    }

    @Override
    public void printCustomerReceipt() {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            mpsResult = remoterService.printCustomerReceipt();
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onPrintAnswer(mpsResult);
        }
    }

    @Override
    public void setMpsManagerCallback(MPSManagerCallback mpsManagerCallback) {
        this.mpsManagerCallback = mpsManagerCallback;
    }

    @Override
    public void initialize(boolean showMessage, String merchantId, String token) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();

            mpsResult = remoterService.initialize(showMessage, merchantId, token);

        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }

        if (mpsManagerCallback != null) {
            mpsManagerCallback.onInitAnswer(mpsResult);
        }
    }

    @Override
    public void deconfigure(boolean isToIgnorePendingTransaction) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            mpsResult = remoterService.deconfigure(isToIgnorePendingTransaction);
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onDeconfigureAnswer(mpsResult);
        }
    }

    @Override
    public void transaction(MPSTransaction transaction) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            // The request type is sent as its ordinal, 0 for payment; cancelTransaction sends 1
            // through the same remote method.
            mpsResult = remoterService.makeTransaction(transaction, TransactionType.PAYMENT.ordinal());
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onTransactionAnswer(mpsResult);
        }
        // Runs after the answer is delivered, even when the transaction failed, as long as a proxy
        // exists; it sits outside the try, so an exception here reaches the caller.
        if (remoterService != null) {
            remoterService.checkForUpdates();
        }
    }

    @Override
    public void cancelTransaction(MPSTransaction transaction) {
        MPSResult mpsResult;
        try {
            checkMPSManagerStatus();
            mpsResult = remoterService.makeTransaction(transaction, TransactionType.CANCEL.ordinal());
        } catch (Exception ex) {
            mpsResult = handleResultError(ex);
        }
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onCancelAnswer(mpsResult);
        }
    }

    private boolean isServiceOk() {
        if (!isServiceAlived) {
            Log.d(TAG, "Service is not alived. Calling initialize");
            return false;
        }
        if (remoterService == null) {
            Log.d(TAG, "remoterService == null");
            return false;
        }
        return true;
    }

    private boolean isAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled;
        try {
            // Any lookup that finds the package counts as installed; only NameNotFoundException
            // means it is absent.
            pm.getPackageInfo(Constants.SERVICE_PACKAGE, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
            Log.e(TAG, "Seems that muxiPAY services is not installed on your device. Get it from  " + Constants.SERVICE_PACKAGE);
        }
        return appInstalled;
    }

    private void setupMessages(Context context) {
        SERVICE_NOT_STARTED_DESCRIPTION = context.getString(R.string.service_not_started_description);
        MISSING_PERMISSIONS_DESCRIPTION = context.getString(R.string.missing_permissions_description);
        MISSING_CALLBACK_DESCRIPTION = context.getString(R.string.missing_callback_description);
    }

    private MPSResult handleResultError(Exception ex) {
        // Example: a PermissionException yields status ERROR, code "1003" and the
        // missing-permissions description, while any other exception gets code "1004" and its own
        // message, which may be null.
        MPSResult mpsResult = new MPSResult();
        mpsResult.setStatus(MPSResult.Status.ERROR);
        mpsResult.setDescriptionError(ex.getMessage());
        String cod = Constants.EXCEPTION_COD;
        if (ex instanceof MPSException) {
            cod = ((MPSException) ex).errorCod;
        }
        mpsResult.setCode(cod);
        return mpsResult;
    }

    private void checkMPSManagerStatus() throws MPSException {
        // The order decides which code wins: with neither a callback nor a connection, "1002" is
        // reported, not "1001". hasPermissions is reached only after isServiceOk has confirmed
        // that the proxy is non-null.
        if (mpsManagerCallback == null) {
            Log.e(TAG, "Initialization Listener is null. Please create this callback instance.");
            throw new ManagerCallbackException();
        }
        if (!isServiceOk()) {
            throw new ServiceNotOkException();
        }
        if (!remoterService.hasPermissions()) {
            throw new PermissionException();
        }
    }

    /**
     * Shared by explicit unbinding and by an unexpected loss of the service, so the callback hears
     * about both.
     */
    private void setServiceDisconnected() {
        remoterService = null;
        isServiceAlived = false;
        if (mpsManagerCallback != null) {
            mpsManagerCallback.onServiceDisconnected();
        }
    }

    private final ServiceConnection remoterServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected SDK ");
            // The alive flag and the proxy are set before the callback runs, so an initialize call
            // made from onServiceConnected can pass the connection check.
            isServiceAlived = true;
            remoterService = new IRemoterService_Proxy(service);
            remoterService.setCurrentVersion(2);
            if (mpsManagerCallback != null) {
                mpsManagerCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected SDK");
            setServiceDisconnected();
        }
    };

    /**
     * Non-static so the subclasses can read the outer instance's resource-loaded descriptions;
     * errorCod ends up in MPSResult.code.
     */
    private class MPSException extends Exception {
        String errorCod;

        MPSException(String message, String errorCod) {
            super(message);
            this.errorCod = errorCod;
        }
    }

    private class ServiceNotOkException extends MPSException {
        ServiceNotOkException() {
            super(SERVICE_NOT_STARTED_DESCRIPTION, Constants.SERVICE_NOT_STARTED_COD);
        }
    }

    private class ManagerCallbackException extends MPSException {
        ManagerCallbackException() {
            super(MISSING_CALLBACK_DESCRIPTION, Constants.MISSING_CALLBACK_COD);
        }
    }

    private class PermissionException extends MPSException {
        PermissionException() {
            super(MISSING_PERMISSIONS_DESCRIPTION, Constants.MISSING_PERMISSIONS_COD);
        }
    }

}

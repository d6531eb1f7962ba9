/*
 * Answers IRemoterService calls from fields it keeps and serves them through IRemoterService_Stub
 * from onBind. install registers package muxi.payservices with Robolectric's package manager and
 * binds the START_SERVICE intent to that binder. initialize must succeed with a non-empty merchant
 * id before makeTransaction or reprintLastTransaction is called, or those two throw
 * IllegalStateException. makeTransaction stores client and establishment receipt texts built from
 * the transaction, numbering payment authorisations 000001, 000002 and so on.
 * reprintLastTransaction and printCustomerReceipt hand back those stored texts.
 */
package muxi.payservices;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.util.List;

import org.robolectric.Robolectric;

import muxi.payservices.sdk.IRemoterService;
import muxi.payservices.sdk.IRemoterService_Stub;
import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;
import muxi.payservices.sdk.data.TransactionType;
import muxi.payservices.sdk.service.Constants;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the payment-service app (package muxi.payservices), which drives a bluetooth pin
 * pad and is not rebuilt here. It serves IRemoterService through the SDK's own IRemoterService_Stub
 * and computes every answer from the calls it gets; no card is read and nothing is printed.
 * {@link #install(Application)} is the host's part under Robolectric: the package installed and
 * the START_SERVICE intent bound to this service's binder.
 */
public class PaymentServiceStandIn extends Service implements IRemoterService {
    /** What the tests may read or set: the calls that reached the service. */
    public int currentVersion;
    public int updateChecks;
    public TransactionType lastType;
    public boolean permitted = true;

    private boolean initialized;
    private String merchantId;
    private String bluetoothDevice;
    private int authorisations;
    private String clientReceipt;
    private String establishmentReceipt;

    /**
     * Installs package muxi.payservices in Robolectric's package manager and binds the
     * START_SERVICE intent to a new stand-in, which it returns.
     */
    public static PaymentServiceStandIn install(Application application) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = Constants.SERVICE_PACKAGE;
        packageInfo.versionName = "stand-in";
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
        PaymentServiceStandIn service = Robolectric.setupService(PaymentServiceStandIn.class);
        Intent intent = new Intent("muxi.payservices.START_SERVICE").setPackage(Constants.SERVICE_PACKAGE);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(Constants.SERVICE_PACKAGE, PaymentServiceStandIn.class.getName()),
                service.onBind(intent));
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IRemoterService_Stub(this);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public MPSResult initialize(boolean sdkDebug, String merchantId, String token) {
        if (merchantId == null || merchantId.isEmpty()) {
            return result(MPSResult.Status.ERROR, "No merchant id given");
        }
        this.merchantId = merchantId;
        initialized = true;
        return result(MPSResult.Status.SUCCESS, null);
    }

    @Override
    public MPSResult makeTransaction(MPSTransaction transaction, int requestCode) {
        requireInitialized();
        lastType = TransactionType.fromInteger(requestCode);
        if (lastType == null) {
            return result(MPSResult.Status.ERROR, "Unknown request code " + requestCode);
        }
        if (transaction.getAmount().isEmpty()) {
            return result(MPSResult.Status.ERROR, "No amount given");
        }
        String auth = lastType == TransactionType.PAYMENT
                ? String.format("%06d", ++authorisations) : transaction.getAuth();
        String body = lastType + " " + transaction.getTransactionMode() + "\nAMOUNT " + transaction.getAmount()
                + (lastType == TransactionType.PAYMENT ? "\nINSTALLMENTS " + transaction.getInstallments() : "")
                + "\nAUTH " + auth;
        clientReceipt = "CLIENT COPY\n" + body;
        establishmentReceipt = "ESTABLISHMENT " + merchantId + "\n" + body;
        MPSResult result = result(MPSResult.Status.SUCCESS, null);
        result.setClientReceipt(clientReceipt);
        result.setEstablishmentReceipt(establishmentReceipt);
        return result;
    }

    @Override
    public MPSResult deconfigure(Boolean isToIgnorePendingTransaction) {
        initialized = false;
        return result(MPSResult.Status.SUCCESS, null);
    }

    @Override
    public void setBluetoothDevice(String address) {
        bluetoothDevice = address;
    }

    @Override
    public boolean hasPermissions() {
        return permitted;
    }

    @Override
    public String getCurrentBluetoothDevice() {
        return bluetoothDevice;
    }

    @Override
    public void setCurrentVersion(int version) {
        currentVersion = version;
    }

    @Override
    public MPSResult genericCommand(String commandName, List<String> data) {
        return genericCommand(commandName, String.valueOf(data));
    }

    @Override
    public MPSResult genericCommand(String cmd, String payload) {
        if (!Constants.GET_VERSIONS_CMD.equals(cmd)) {
            return result(MPSResult.Status.ERROR, "Unknown command " + cmd);
        }
        MPSResult result = result(MPSResult.Status.SUCCESS, null);
        result.setPoswebVersion(String.valueOf(currentVersion));
        try {
            result.setApplicationVersion(getPackageManager().getPackageInfo(Constants.SERVICE_PACKAGE, 0).versionName);
        } catch (Exception e) {
            return result(MPSResult.Status.ERROR, e.getMessage());
        }
        return result;
    }

    @Override
    public MPSResult reprintLastTransaction(ReceiptType receipt) {
        requireInitialized();
        String text = receipt == ReceiptType.CLIENT ? clientReceipt : establishmentReceipt;
        if (text == null) {
            return result(MPSResult.Status.ERROR, "No transaction to reprint");
        }
        MPSResult result = result(MPSResult.Status.SUCCESS, null);
        if (receipt == ReceiptType.CLIENT) {
            result.setClientReceipt(text);
        } else {
            result.setEstablishmentReceipt(text);
        }
        return result;
    }

    @Override
    public MPSResult printCustomerReceipt() {
        return reprintLastTransaction(ReceiptType.CLIENT);
    }

    @Override
    public void checkForUpdates() {
        updateChecks++;
    }

    @Override
    public void stopService() {
        stopSelf();
    }

    private void requireInitialized() {
        if (!initialized) {
            throw new IllegalStateException("The payment service is not initialized");
        }
    }

    private static MPSResult result(MPSResult.Status status, String description) {
        MPSResult result = new MPSResult();
        result.setStatus(status);
        result.setDescriptionError(description);
        return result;
    }
}

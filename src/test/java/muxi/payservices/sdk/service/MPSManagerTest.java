/*
 * Checks MPSManager against PaymentServiceStandIn, bound as the service under Robolectric. setUp
 * gives the manager a dynamic-proxy callback that records each callback's name in calls, keeps its
 * MPSResult in answer, and copies service.updateChecks at that moment. Binding completes only
 * after the main looper is idled, so bind() idles it. Command calls are read right after they
 * return, so these tests expect their answers to arrive synchronously.
 */
package muxi.payservices.sdk.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import muxi.payservices.PaymentServiceStandIn;
import muxi.payservices.sdk.R;
import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;
import muxi.payservices.sdk.data.TransactionType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MPSManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private MPSResult answer;
    /**
     * Shows the order of events: transactionSendsPaymentThenChecksForUpdates expects 0 update
     * checks when the answer arrives and 1 afterwards.
     */
    private int updateChecksAtAnswer;
    private PaymentServiceStandIn service;
    private MPSManager manager;

    @Before
    public void setUp() {
        service = PaymentServiceStandIn.install(app);
        manager = new MPSManager(app);
        // One handler serves every callback method. args is null for no-argument ones such as
        // onServiceConnected, which then set answer to null; otherwise the first argument is taken
        // as the MPSResult.
        manager.setMpsManagerCallback((MPSManagerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MPSManagerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    answer = args == null ? null : (MPSResult) args[0];
                    updateChecksAtAnswer = service.updateChecks;
                    return null;
                }));
    }

    private void bind() {
        // True means the service package was found; the connection itself arrives only once the
        // looper runs.
        assertTrue(manager.bindService(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bindAndInitialize() {
        bind();
        // A non-empty merchant id is needed, since an empty one is answered with ERROR.
        manager.initialize(false, "merchant-7", "token");
    }

    private static MPSTransaction transaction(String amount, String auth) {
        MPSTransaction transaction = new MPSTransaction();
        transaction.setAmount(amount);
        transaction.setTransactionMode(MPSTransaction.TransactionMode.CREDIT);
        transaction.setInstallments(3);
        transaction.setAuth(auth);
        return transaction;
    }

    private void assertAnswer(String callback, MPSResult.Status status) {
        assertEquals(callback, calls.get(calls.size() - 1));
        assertEquals(status, answer.getStatus());
    }

    @Test
    public void bindServiceStartsBindsAndSendsVersion() {
        bind();
        assertEquals(Collections.singletonList("onServiceConnected"), calls);
        // 2 is the version the manager sends after connecting, as stored by setCurrentVersion.
        assertEquals(2, service.currentVersion);
        assertEquals("muxi.payservices.START_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void bindServiceWithoutServiceAppOpensTheStore() {
        // With the service package gone, bindService gives false and opens the url_playstore
        // address instead, and no callback is called.
        shadowOf(app.getPackageManager()).deletePackage(Constants.SERVICE_PACKAGE);
        assertFalse(manager.bindService(app));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.url_playstore), store.getDataString());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void initializeAnswersAndIsInitializedTells() {
        bind();
        // The empty merchant id is refused and isInitialized stays false; the second call with
        // "merchant-7" succeeds.
        manager.initialize(false, "", "token");
        assertAnswer("onInitAnswer", MPSResult.Status.ERROR);
        assertFalse(manager.isInitialized());
        manager.initialize(true, "merchant-7", "token");
        assertAnswer("onInitAnswer", MPSResult.Status.SUCCESS);
        assertTrue(manager.isInitialized());
    }

    @Test
    public void transactionSendsPaymentThenChecksForUpdates() {
        bindAndInitialize();
        manager.transaction(transaction("1250", ""));
        assertAnswer("onTransactionAnswer", MPSResult.Status.SUCCESS);
        assertEquals(TransactionType.PAYMENT, service.lastType);
        // The first payment takes auth 000001 from the service's counter; CREDIT, amount 1250 and
        // 3 installments come from transaction().
        assertTrue(answer.getClientReceipt().contains("CREDIT\nAMOUNT 1250\nINSTALLMENTS 3\nAUTH 000001"));
        assertTrue(answer.getEstablishmentReceipt().startsWith("ESTABLISHMENT merchant-7\nPAYMENT"));
        assertEquals(0, updateChecksAtAnswer);
        assertEquals(1, service.updateChecks);
    }

    @Test
    public void cancelTransactionSendsCancel() {
        bindAndInitialize();
        // A cancel keeps the given auth 000042, lists no installments and triggers no update
        // check.
        manager.cancelTransaction(transaction("1250", "000042"));
        assertAnswer("onCancelAnswer", MPSResult.Status.SUCCESS);
        assertEquals(TransactionType.CANCEL, service.lastType);
        assertTrue(answer.getClientReceipt().endsWith("CANCEL CREDIT\nAMOUNT 1250\nAUTH 000042"));
        assertEquals(0, service.updateChecks);
    }

    @Test
    public void deconfigureAnswersAndUninitializes() {
        bindAndInitialize();
        manager.deconfigure(true);
        assertAnswer("onDeconfigureAnswer", MPSResult.Status.SUCCESS);
        assertFalse(manager.isInitialized());
    }

    @Test
    public void reprintAndPrintCustomerReceiptGiveTheKeptReceipts() {
        bindAndInitialize();
        // Before any transaction there is no receipt, so ERROR. After the 990 payment, an
        // ESTABLISHMENT reprint carries only that receipt, with the client one null, and
        // printCustomerReceipt returns the same payment's client copy.
        manager.reprintLastTransaction(ReceiptType.CLIENT);
        assertAnswer("onPrintAnswer", MPSResult.Status.ERROR);
        manager.transaction(transaction("990", ""));
        MPSResult payment = answer;
        manager.reprintLastTransaction(ReceiptType.ESTABLISHMENT);
        assertAnswer("onPrintAnswer", MPSResult.Status.SUCCESS);
        assertEquals(payment.getEstablishmentReceipt(), answer.getEstablishmentReceipt());
        assertNull(answer.getClientReceipt());
        manager.printCustomerReceipt();
        assertAnswer("onPrintAnswer", MPSResult.Status.SUCCESS);
        assertEquals(payment.getClientReceipt(), answer.getClientReceipt());
    }

    @Test
    public void genericCommandInBothForms() {
        bind();
        manager.genericCommand(Constants.GET_VERSIONS_CMD, Collections.singletonList("all"));
        assertAnswer("onGenericCommand", MPSResult.Status.SUCCESS);
        assertEquals("2", answer.getPoswebVersion());
        assertEquals("stand-in", answer.getApplicationVersion());
        manager.genericCommand(Constants.GET_VERSIONS_CMD, "all");
        assertAnswer("onGenericCommand", MPSResult.Status.SUCCESS);
        // Any command name other than GET_VERSIONS_CMD is answered with ERROR.
        manager.genericCommand("reboot", "now");
        assertAnswer("onGenericCommand", MPSResult.Status.ERROR);
    }

    @Test
    public void bluetoothDeviceIsSetAndGot() {
        bind();
        manager.setCurrentBluetoothDevice("00:11:22:33:44:55");
        assertEquals("00:11:22:33:44:55", manager.getCurrentBluetoothDevice());
    }

    @Test
    public void stopServiceStopsAndDisconnects() {
        bind();
        manager.stopService(app);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("onServiceDisconnected", calls.get(calls.size() - 1));
        // After stopping, the manager reports an empty device string rather than the address set
        // earlier.
        assertEquals("", manager.getCurrentBluetoothDevice());
    }

    @Test
    public void errorsCarryTheirCodesAndTexts() {
        // Called before any bind, so the manager answers on its own with SERVICE_NOT_STARTED_COD
        // and the service_not_started_description text.
        manager.initialize(false, "merchant-7", "token");
        assertAnswer("onInitAnswer", MPSResult.Status.ERROR);
        assertEquals(Constants.SERVICE_NOT_STARTED_COD, answer.getCode());
        assertEquals(app.getString(R.string.service_not_started_description), answer.getDescriptionError());
        assertEquals("", manager.getCurrentBluetoothDevice());
        assertFalse(manager.isInitialized());

        bind();
        // Bound but not initialized, the service throws IllegalStateException. The test expects
        // EXCEPTION_COD with that exception's message as the description.
        manager.transaction(transaction("100", ""));
        assertAnswer("onTransactionAnswer", MPSResult.Status.ERROR);
        assertEquals(Constants.EXCEPTION_COD, answer.getCode());
        assertEquals("The payment service is not initialized", answer.getDescriptionError());

        // hasPermissions now gives false, and the print is answered with MISSING_PERMISSIONS_COD.
        service.permitted = false;
        manager.printCustomerReceipt();
        assertAnswer("onPrintAnswer", MPSResult.Status.ERROR);
        assertEquals(Constants.MISSING_PERMISSIONS_COD, answer.getCode());
        assertEquals(app.getString(R.string.missing_permissions_description), answer.getDescriptionError());
    }

    @Test
    public void withoutCallbackBindCommandsAndUnbindDoNotCrash() {
        // No callback is ever set; bind, a command and unbind must still run, and the version must
        // still be sent.
        MPSManager bare = new MPSManager(app);
        assertTrue(bare.bindService(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, service.currentVersion);
        bare.genericCommand(Constants.GET_VERSIONS_CMD, "all");
        bare.unbindService(app);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void setAmountKeepsOnlyWholeNumbers() {
        MPSTransaction transaction = new MPSTransaction();
        // "007" is kept as typed. "" and null are expected to leave it unchanged and "10.50" to
        // throw NumberFormatException, so after all four calls the amount is still "007".
        transaction.setAmount("007");
        transaction.setAmount("");
        transaction.setAmount(null);
        assertThrows(NumberFormatException.class, () -> transaction.setAmount("10.50"));
        assertEquals("007", transaction.getAmount());
    }
}

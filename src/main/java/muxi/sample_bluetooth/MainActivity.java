/*
 * Wires a drawer screen to an MPSManager. onCreate binds the views, sets up the drawer toggle, and
 * binds the manager with this activity as its callback. Buttons and the drawer open the dialogs,
 * which call back into the onClick methods here; those turn the typed values into MPSManager
 * calls. Every answer callback that carries an MPSResult ends in showResult's alert. mPayment is
 * the state shared between onClickPay and onTransactionAnswer, so the last-transaction panel is
 * filled from the transaction that was sent, not from the answer.
 */
package muxi.sample_bluetooth;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import muxi.payservices.sdk.data.MPSResult;
import muxi.payservices.sdk.data.MPSTransaction;
import muxi.payservices.sdk.data.ReceiptType;
import muxi.payservices.sdk.service.MPSManager;
import muxi.payservices.sdk.service.MPSManagerCallback;
import muxi.sample_bluetooth.dialogs.CancelDialog;
import muxi.sample_bluetooth.dialogs.DialogCallback;
import muxi.sample_bluetooth.dialogs.EstablishmentDialog;
import muxi.sample_bluetooth.dialogs.PayDialog;
import muxi.sample_bluetooth.dialogs.ReprintDialog;

/**
 * The sample shop: takes payments, voids and reprints through the payment service, and shows each
 * answer. Its views and buttons are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends AppCompatActivity implements DialogCallback, MPSManagerCallback {
    /**
     * Filled by ButterKnife.bind in onCreate and null before it. They are package-private because
     * the generated binding and MainActivityTest read them directly.
     */
    EditText mTextValue;
    RadioGroup mTypeRadioGroup;
    DrawerLayout mDrawerLayout;
    Toolbar mToolbar;
    NavigationView mNavigationView;
    /**
     * These three views change only in onTransactionAnswer after a SUCCESS; until then they keep
     * the layout's text, which MainActivityTest expects to be R.string.no_transaction.
     */
    TextView mLastTransaction;
    TextView mValueLastTransaction;
    TextView mDateTimeLastTransaction;

    /**
     * Kept so onDestroy can release the view bindings.
     */
    private Unbinder mUnbinder;
    /**
     * Created and bound in onCreate and unbound in onDestroy; each shop action goes through it.
     */
    private MPSManager mpsManager;
    /** The payment sent last, shown in the last-transaction panel once it succeeds. */
    private MPSTransaction mPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // before it, mToolbar and the other fields would still be null.
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState sets the
        // icon to the drawer's current closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Every menu item, whatever its id, closes the drawer and opens the establishment dialog;
        // returning true marks the item as handled.
        mNavigationView.setNavigationItemSelectedListener(item -> {
            mDrawerLayout.closeDrawers();
            EstablishmentDialog.show(this, this);
            return true;
        });

        mpsManager = new MPSManager(this);
        // The callback is set before bindService, so the connection notice that follows binding
        // already has this activity to reach.
        mpsManager.setMpsManagerCallback(this);
        mpsManager.bindService(this);
    }

    @Override
    protected void onDestroy() {
        // The service is released first, then the view bindings, then the framework's own
        // teardown.
        mpsManager.unbindService(this);
        mUnbinder.unbind();
        super.onDestroy();
    }

    void onBtnPay() {
        // The mode is read when the dialog opens, so changing the radio button while the dialog is
        // up does not change this payment's mode.
        PayDialog.show(this, modeOf(mTypeRadioGroup), this);
    }

    void onBtnCancel() {
        CancelDialog.show(this, this);
    }

    void onBtnReprint() {
        ReprintDialog.show(this, this);
    }

    /** The mode whose radio button is checked: the group lists them in TransactionMode's order. */
    private static MPSTransaction.TransactionMode modeOf(RadioGroup group) {
        // Example: with the second button checked the index is 1, and values()[1] is DEBIT as
        // MainActivityTest shows. With nothing checked the id is -1, findViewById gives null,
        // indexOfChild gives -1, and the array access throws ArrayIndexOutOfBoundsException.
        int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return MPSTransaction.TransactionMode.values()[checked];
    }

    @Override
    public void onClickEstablishment(String estabCode) {
        // Sends the code as typed, with sdkDebug false and an empty token; the answer arrives in
        // onInitAnswer.
        mpsManager.initialize(false, estabCode, "");
    }

    @Override
    public void onClickVoidAny(RadioGroup typeRadioGroup, String transactionValue, String dateTime, String authCode) {
        // Only the mode, amount and authorisation code go on the transaction; the answer arrives
        // in onCancelAnswer.
        MPSTransaction transaction = new MPSTransaction();
        transaction.setTransactionMode(modeOf(typeRadioGroup));
        transaction.setAmount(transactionValue);
        transaction.setAuth(authCode);
        mpsManager.cancelTransaction(transaction);
    }

    @Override
    public void onClickPay(MPSTransaction.TransactionMode typePayment, int numberInstallments, boolean haveDocument) {
        // Stored before sending so onTransactionAnswer can summarise it. The amount is read from
        // the main screen's field at the moment the dialog's button is pressed.
        mPayment = new MPSTransaction();
        mPayment.setAmount(mTextValue.getText().toString());
        mPayment.setTransactionMode(typePayment);
        mPayment.setInstallments(numberInstallments);
        mpsManager.transaction(mPayment);
    }

    @Override
    public void onClickReprint(boolean reprint) {
        // A checked box asks for the client copy; an unchecked one asks for the establishment
        // copy.
        mpsManager.reprintLastTransaction(reprint ? ReceiptType.CLIENT : ReceiptType.ESTABLISHMENT);
    }

    @Override
    public void onClickPrintCustomer() {
        mpsManager.printCustomerReceipt();
    }

    @Override
    public void onInitAnswer(MPSResult mpsResult) {
        showResult(mpsResult);
    }

    @Override
    public void onDeconfigureAnswer(MPSResult mpsResult) {
        showResult(mpsResult);
    }

    @Override
    public void onPrintAnswer(MPSResult mpsResult) {
        showResult(mpsResult);
    }

    @Override
    public void onTransactionAnswer(MPSResult mpsResult) {
        // Relies on mPayment having been set by onClickPay, the only caller of
        // mpsManager.transaction here. Example: DEBIT with 2 installments shows "DEBIT, 2
        // installments". The time shown is the device time when the answer arrives.
        if (mpsResult.getStatus() == MPSResult.Status.SUCCESS) {
            mLastTransaction.setText(getString(R.string.transaction_summary, mPayment.getTransactionMode(),
                    mPayment.getInstallments()));
            mValueLastTransaction.setText(mPayment.getAmount());
            mDateTimeLastTransaction.setText(DateFormat.getDateTimeInstance().format(new Date()));
        }
        showResult(mpsResult);
    }

    @Override
    public void onCancelAnswer(MPSResult mpsResult) {
        showResult(mpsResult);
    }

    @Override
    public void onServiceConnected() {
        // Nothing to do until the establishment is initialized from the drawer.
    }

    @Override
    public void onServiceDisconnected() {
        // The service is bound again when the activity is created anew.
    }

    @Override
    public void onGenericCommand(MPSResult mpsResult) {
        showResult(mpsResult);
    }

    /** Shows the status, then the receipts or the error description that the answer carries. */
    private void showResult(MPSResult mpsResult) {
        // Parts that are null are skipped and each present one ends with a newline. A payment
        // answer shows the client receipt, then the establishment receipt; an error shows only its
        // description. String.valueOf turns a null status into the title "null".
        StringBuilder message = new StringBuilder();
        for (String part : new String[]{mpsResult.getClientReceipt(), mpsResult.getEstablishmentReceipt(),
                mpsResult.getDescriptionError()}) {
            if (part != null) {
                message.append(part).append('\n');
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(String.valueOf(mpsResult.getStatus()))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

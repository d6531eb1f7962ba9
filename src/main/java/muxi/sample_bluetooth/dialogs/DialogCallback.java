/*
 * Lets a dialog hand the user's choices (establishment code, void details, payment mode with
 * installments, reprint choice or customer copy) back to its host.
 */
package muxi.sample_bluetooth.dialogs;

import android.widget.RadioGroup;

import muxi.payservices.sdk.data.MPSTransaction;

public interface DialogCallback {
    void onClickEstablishment(String estabCode);

    void onClickVoidAny(RadioGroup typeRadioGroup, String transactionValue, String dateTime, String authCode);

    void onClickPay(MPSTransaction.TransactionMode typePayment, int numberInstallments, boolean haveDocument);

    void onClickReprint(boolean reprint);

    void onClickPrintCustomer();
}

/*
 * Inflates dialog_pay and, on the Pay button, reads the installments field and the document
 * checkbox. It calls the callback with the mode fixed when the dialog was opened; the amount is
 * not asked here.
 */
package muxi.sample_bluetooth.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import muxi.payservices.sdk.data.MPSTransaction;
import muxi.sample_bluetooth.R;

/**
 * Asks the installments and whether the customer has a document, and answers through
 * {@link DialogCallback#onClickPay(MPSTransaction.TransactionMode, int, boolean)} with the given mode.
 */
public final class PayDialog {
    private PayDialog() {
    }

    public static AlertDialog show(Context context, final MPSTransaction.TransactionMode typePayment,
            final DialogCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        final EditText installments = view.findViewById(R.id.et_installments);
        final CheckBox haveDocument = view.findViewById(R.id.cb_have_document);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.pay)
                .setView(view)
                .setPositiveButton(R.string.pay, (dialog, which) -> {
                    String text = installments.getText().toString();
                    // An empty field gives 0 installments, and "2" gives 2. Text that is not a
                    // whole number, such as "2.5", makes Integer.parseInt throw
                    // NumberFormatException inside the click handler, and the callback is not
                    // reached.
                    int numberInstallments = text.isEmpty() ? 0 : Integer.parseInt(text);
                    callback.onClickPay(typePayment, numberInstallments, haveDocument.isChecked());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

package muxi.sample_bluetooth.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

import muxi.sample_bluetooth.R;

/**
 * Reprints the last transaction's receipt, the client's one when checked, through
 * {@link DialogCallback#onClickReprint(boolean)}, or prints the customer receipt through
 * {@link DialogCallback#onClickPrintCustomer()}.
 */
public final class ReprintDialog {
    private ReprintDialog() {
    }

    public static AlertDialog show(Context context, final DialogCallback callback) {
        final CheckBox clientReceipt = new CheckBox(context);
        clientReceipt.setText(R.string.client_receipt);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.reprint)
                .setView(clientReceipt)
                .setPositiveButton(R.string.reprint, (dialog, which) -> callback.onClickReprint(clientReceipt.isChecked()))
                .setNeutralButton(R.string.print_customer, (dialog, which) -> callback.onClickPrintCustomer())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

/*
 * Inflates dialog_cancel and, on OK, hands the radio group and the three typed texts, possibly
 * empty, to the callback; Cancel just dismisses. The RadioGroup itself is passed rather than a
 * mode, so the receiver decides how the checked button maps to a mode.
 */
package muxi.sample_bluetooth.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import muxi.sample_bluetooth.R;

/**
 * Asks the mode, value, date and time and authorisation code of the transaction to void, and
 * answers through {@link DialogCallback#onClickVoidAny(RadioGroup, String, String, String)}.
 */
public final class CancelDialog {
    private CancelDialog() {
    }

    public static AlertDialog show(Context context, final DialogCallback callback) {
        // Inflated with no parent because setView attaches it to the dialog; the root's XML layout
        // params are therefore not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);
        final RadioGroup typeRadioGroup = view.findViewById(R.id.radioGroup);
        final EditText value = view.findViewById(R.id.et_cancel_value);
        final EditText dateTime = view.findViewById(R.id.et_date_time);
        final EditText authCode = view.findViewById(R.id.et_auth_code);
        // show() builds and displays the dialog at once; the returned dialog is already on screen.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.cancel)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onClickVoidAny(typeRadioGroup,
                        value.getText().toString(), dateTime.getText().toString(), authCode.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

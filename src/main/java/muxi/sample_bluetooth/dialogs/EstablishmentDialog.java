/*
 * Shows a dialog whose whole view is one text field hinted with establishment_code. On OK it
 * passes the text, possibly empty, to the callback; Cancel dismisses without a call.
 */
package muxi.sample_bluetooth.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import muxi.sample_bluetooth.R;

/**
 * Asks the establishment code and answers through {@link DialogCallback#onClickEstablishment(String)}.
 */
public final class EstablishmentDialog {
    private EstablishmentDialog() {
    }

    public static AlertDialog show(Context context, final DialogCallback callback) {
        // Because this field is the dialog's entire view, MainActivityTest casts the dialog view
        // straight to EditText.
        final EditText estabCode = new EditText(context);
        estabCode.setHint(R.string.establishment_code);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.establishment)
                .setView(estabCode)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> callback.onClickEstablishment(estabCode.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

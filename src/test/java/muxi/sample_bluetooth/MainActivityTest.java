/*
 * Drives MainActivity through its real dialogs with PaymentServiceStandIn bound, checking what
 * reaches the screen. The helpers act like a user: establish enters 4455 through the drawer item,
 * and pay fills the amount, picks the second mode and 2 installments. press and click idle the
 * main looper after each tap so the answer and its alert are in place. Checks then read the latest
 * alert, which after a press is the one raised by showResult.
 */
package muxi.sample_bluetooth;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import muxi.payservices.PaymentServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PaymentServiceStandIn service;
    private MainActivity activity;

    @Before
    public void setUp() {
        service = PaymentServiceStandIn.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the bind started in onCreate connect before any test runs.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Robolectric keeps the most recently shown AlertDialog. Because the result alert opens
        // after the input dialog is pressed, this gives the input dialog before a press and the
        // result alert after it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The view that the latest dialog was given. */
    private static View dialogView() {
        // Returns the view passed to setView, such as the bare EditText of EstablishmentDialog or
        // the inflated dialog_pay layout.
        return shadowOf(dialog()).getView();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertShown(String status, String text) {
        assertEquals(status, shadowOf(dialog()).getTitle().toString());
        // contains rather than equals, since showResult ends each part with a newline; an empty
        // text checks only the title.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains(text));
    }

    private void establish() {
        // Fires the menu item as the drawer would, reaching MainActivity's navigation listener
        // without opening the drawer.
        activity.mNavigationView.getMenu().performIdentifierAction(R.id.nav_establishment, 0);
        idle();
        ((EditText) dialogView()).setText("4455");
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private void pay(String amount) {
        activity.mTextValue.setText(amount);
        // Child 1 becomes values()[1], which the assertions below show as DEBIT.
        activity.mTypeRadioGroup.check(activity.mTypeRadioGroup.getChildAt(1).getId());
        click(R.id.btn_pay);
        ((EditText) dialogView().findViewById(R.id.et_installments)).setText("2");
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void startsWithItsViewsBoundAndTheServiceBound() {
        assertSame(activity.mToolbar, activity.findViewById(R.id.my_toolbar));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertFalse(activity.mDrawerLayout.isDrawerOpen(activity.mNavigationView));
        // The toolbar's ImageButton is the navigation button that the drawer toggle listens to.
        for (int i = 0; i < activity.mToolbar.getChildCount(); i++) {
            if (activity.mToolbar.getChildAt(i) instanceof ImageButton) {
                activity.mToolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws nothing, so the drawer's slide is run to its end here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs the drawer's settle step so that isDrawerOpen reports the finished slide.
        activity.mDrawerLayout.computeScroll();
        idle();
        assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mNavigationView));
        for (int button : new int[]{R.id.btn_pay, R.id.btn_cancel, R.id.btn_reprint}) {
            assertTrue(activity.findViewById(button).isShown());
        }
        // 2 shows that MPSManager reached the service after binding.
        assertEquals(2, service.currentVersion);
    }

    @Test
    public void establishmentInitializesTheService() {
        establish();
        assertShown("SUCCESS", "");
        assertTrue(service.isInitialized());
    }

    @Test
    public void payShowsTheReceiptAndTheLastTransaction() {
        establish();
        pay("1500");
        // DEBIT and 2 installments come from pay(), and 1500 from the main amount field.
        assertShown("SUCCESS", "DEBIT\nAMOUNT 1500\nINSTALLMENTS 2");
        assertEquals("DEBIT, 2 installments", activity.mLastTransaction.getText().toString());
        assertEquals("1500", activity.mValueLastTransaction.getText().toString());
        assertFalse(activity.mDateTimeLastTransaction.getText().toString().isEmpty());
    }

    @Test
    public void payWithoutAmountShowsTheRefusal() {
        establish();
        pay("");
        assertShown("ERROR", "No amount given");
        // The panel keeps its starting text because only a SUCCESS rewrites it.
        assertEquals(activity.getString(R.string.no_transaction), activity.mLastTransaction.getText().toString());
    }

    @Test
    public void cancelVoidsTheGivenTransaction() {
        establish();
        click(R.id.btn_cancel);
        View view = dialogView();
        RadioGroup modes = view.findViewById(R.id.radioGroup);
        // Child 2 is the third mode, which the receipt shows as VOUCHER; the date and time field
        // is left empty.
        modes.check(modes.getChildAt(2).getId());
        ((EditText) view.findViewById(R.id.et_cancel_value)).setText("700");
        ((EditText) view.findViewById(R.id.et_auth_code)).setText("000009");
        press(AlertDialog.BUTTON_POSITIVE);
        // A cancel receipt has no INSTALLMENTS line, and its AUTH is the code typed in.
        assertShown("SUCCESS", "CANCEL VOUCHER\nAMOUNT 700\nAUTH 000009");
    }

    @Test
    public void reprintGivesTheChosenReceipt() {
        establish();
        pay("300");
        click(R.id.btn_reprint);
        // The unchecked box gives the establishment copy, headed by merchant 4455.
        press(AlertDialog.BUTTON_POSITIVE);
        assertShown("SUCCESS", "ESTABLISHMENT 4455\nPAYMENT DEBIT");
        click(R.id.btn_reprint);
        ((CheckBox) dialogView()).setChecked(true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertShown("SUCCESS", "CLIENT COPY\nPAYMENT DEBIT");
    }

    @Test
    public void printCustomerPrintsTheClientReceipt() {
        establish();
        pay("300");
        click(R.id.btn_reprint);
        // The neutral button is the print_customer action, which returns the client copy.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertShown("SUCCESS", "CLIENT COPY\nPAYMENT DEBIT\nAMOUNT 300");
    }
}

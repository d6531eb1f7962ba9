/*
 * Binds a MainActivity's layout views into its fields and wires three buttons to its cancel,
 * reprint and pay handlers, then undoes both in unbind. The constructor looks each view up by id
 * under the given root view and keeps the button views, so unbind can detach their listeners
 * later. unbind works once per binding; a second call throws.
 */
package muxi.sample_bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewBtnCancel;
  private View viewBtnReprint;
  private View viewBtnPay;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mTextValue'", EditText.class);
    target.mTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mTypeRadioGroup'", RadioGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mLastTransaction = Utils.findRequiredViewAsType(source, R.id.tv_last_transaction, "field 'mLastTransaction'", TextView.class);
    target.mValueLastTransaction = Utils.findRequiredViewAsType(source, R.id.tv_value_last_transaction, "field 'mValueLastTransaction'", TextView.class);
    target.mDateTimeLastTransaction = Utils.findRequiredViewAsType(source, R.id.tv_date_time_last_transaction, "field 'mDateTimeLastTransaction'", TextView.class);

    View view;
    // The local view is reused for each button, so each button is also saved in its own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancel'");
    viewBtnCancel = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reprint, "method 'onBtnReprint'");
    viewBtnReprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onBtnPay'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes any later unbind call hit this check rather than clear fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextValue = null;
    target.mTypeRadioGroup = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mNavigationView = null;
    target.mLastTransaction = null;
    target.mValueLastTransaction = null;
    target.mDateTimeLastTransaction = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnReprint.setOnClickListener(null);
    viewBtnReprint = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}

/*
 * Connects PhoneReset1Activity's three fields to views in its layout and routes clicks on
 * send_code and next to onViewClicked through debouncing listeners. unbind undoes this: it clears
 * the fields, detaches the listeners, and refuses a second call.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class PhoneReset1Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private PhoneReset1Activity target;

  private View view7f0902cb;

  private View view7f090232;

  public PhoneReset1Activity_ViewBinding(PhoneReset1Activity target) {
    // The convenience constructor uses the activity's window decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneReset1Activity_ViewBinding(final PhoneReset1Activity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // send_code serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // next is bound only for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneReset1Activity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.sendCode = null;
    target.etCode = null;

    // Detaching the listeners removes the views' references back to the activity.
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
  }
}

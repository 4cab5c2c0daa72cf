/*
 * Binds the phone and code fields and the send-code button, and routes clicks on send_code and
 * next to onViewClicked. The send_code view is looked up once and used twice: it is cast to
 * TextView for target.sendCode and kept in sendCodeView for unbinding.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class PhoneRegister1Activity_ViewBinding implements Unbinder {
  private PhoneRegister1Activity target;

  private View sendCodeView;
  private View nextView;

  public PhoneRegister1Activity_ViewBinding(PhoneRegister1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegister1Activity_ViewBinding(final PhoneRegister1Activity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // The lookup fails if the id is missing, and castView fails if the view is not a TextView, so
    // a wrong layout breaks binding here.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields can be bound in any order, because every lookup happens in this constructor
    // before the activity uses them.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each click handler passes the clicked view to onViewClicked, which then switches on its
        // id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegister1Activity target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.sendCode = null;
    target.etCode = null;

    // Removing the listeners stops them from keeping the activity reachable after unbind.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}

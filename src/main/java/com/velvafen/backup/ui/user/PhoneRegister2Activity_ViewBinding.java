/*
 * Binds both password fields and routes clicks on the complete view to the activity's
 * onViewClicked, which takes no arguments. The complete view is stored here so unbind can detach
 * its listener.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class PhoneRegister2Activity_ViewBinding implements Unbinder {
  private PhoneRegister2Activity target;

  private View completeView;

  public PhoneRegister2Activity_ViewBinding(PhoneRegister2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegister2Activity_ViewBinding(final PhoneRegister2Activity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Both fields are required, so binding fails if the layout lacks either id.
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no View, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegister2Activity target = this.target;
    // Calling unbind a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwd2 = null;

    // Clearing the listener removes the anonymous handler's hold on the activity.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}

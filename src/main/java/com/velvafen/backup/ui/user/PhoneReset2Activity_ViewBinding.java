/*
 * Binds PhoneReset2Activity's two password fields and sends clicks on complete to onViewClicked;
 * unbind clears the fields and removes the listener.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class PhoneReset2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PhoneReset2Activity target;

  private View view7f0900df;

  public PhoneReset2Activity_ViewBinding(PhoneReset2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneReset2Activity_ViewBinding(final PhoneReset2Activity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    // complete is bound only for clicks; no field holds it.
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneReset2Activity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwd2 = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}

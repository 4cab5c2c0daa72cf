/*
 * Binds LoginActivity's agreement view and phone-login text view from the activity's view tree and
 * clears them on unbind. The one-argument constructor searches from the window's decor view, so
 * the content layout must already be set.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.jie.tool.view.LibLoginAgreement;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", LibLoginAgreement.class);
    target.btnPhoneLogin = Utils.findRequiredViewAsType(source, R.id.btn_phone_login, "field 'btnPhoneLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement = null;
    target.btnPhoneLogin = null;
  }
}

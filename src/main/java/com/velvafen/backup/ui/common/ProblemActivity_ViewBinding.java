/*
 * Connects ProblemActivity's webView field to the R.id.webView view through ButterKnife's Unbinder
 * contract, and clears the field again on unbind.
 */
package com.velvafen.backup.ui.common;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ProblemActivity_ViewBinding implements Unbinder {
  private ProblemActivity target;

  @UiThread
  public ProblemActivity_ViewBinding(ProblemActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemActivity_ViewBinding(ProblemActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemActivity target = this.target;
    // A second unbind fails at once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

/*
 * Fills the three @BindView fields of AppCloudActivity by looking up views by id, and nulls them
 * again on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.velvafen.backup.ui.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;

public class AppCloudActivity_ViewBinding implements Unbinder {
  private AppCloudActivity target;

  public AppCloudActivity_ViewBinding(AppCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppCloudActivity_ViewBinding(AppCloudActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // has another type.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AppCloudActivity target = this.target;
    // A second unbind fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

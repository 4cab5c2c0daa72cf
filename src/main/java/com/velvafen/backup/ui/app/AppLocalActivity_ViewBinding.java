/*
 * Fills the recyclerView and emptyView fields of AppLocalActivity by view id and nulls them on
 * unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.velvafen.backup.ui.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;

public class AppLocalActivity_ViewBinding implements Unbinder {
  private AppLocalActivity target;

  public AppLocalActivity_ViewBinding(AppLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppLocalActivity_ViewBinding(AppLocalActivity target, View source) {
    this.target = target;

    // Throws with this field description if the view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AppLocalActivity target = this.target;
    // A second unbind fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}

/*
 * Wires CallLogCloudActivity's bottom, recyclerView and emptyView fields to their views by id,
 * searching the activity's decor view unless another root is given. unbind clears the three fields
 * again.
 */
package com.velvafen.backup.ui.calllog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CallLogCloudActivity_ViewBinding implements Unbinder {
  private CallLogCloudActivity target;

  public CallLogCloudActivity_ViewBinding(CallLogCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallLogCloudActivity_ViewBinding(CallLogCloudActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    CallLogCloudActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

/*
 * Fills the three view fields of CallLogLocalActivity by id from a root view and clears them on
 * unbind; a missing or wrongly typed view makes the lookup fail at bind time.
 */
package com.velvafen.backup.ui.calllog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CallLogLocalActivity_ViewBinding implements Unbinder {
  private CallLogLocalActivity target;

  public CallLogLocalActivity_ViewBinding(CallLogLocalActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CallLogLocalActivity_ViewBinding(CallLogLocalActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    CallLogLocalActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

/*
 * Connects MsgCloudActivity to its layout by finding three views by id and assigning them to its
 * fields; unbind later sets those fields back to null. The one-argument constructor searches the
 * activity's decor view.
 */
package com.velvafen.backup.ui.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MsgCloudActivity_ViewBinding implements Unbinder {
  private MsgCloudActivity target;

  public MsgCloudActivity_ViewBinding(MsgCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgCloudActivity_ViewBinding(MsgCloudActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes binding fail here.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MsgCloudActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

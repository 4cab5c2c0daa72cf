/*
 * Binds the bottom menu, the list and the empty view of the message backup layout onto
 * MsgBackupActivity's fields. unbind clears them once and throws if it is called again.
 */
package com.velvafen.backup.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;

public class MsgBackupActivity_ViewBinding implements Unbinder {
  private MsgBackupActivity target;

  public MsgBackupActivity_ViewBinding(MsgBackupActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgBackupActivity_ViewBinding(MsgBackupActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MsgBackupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

/*
 * Fills the activity's four view fields by looking up each id in a view tree, which by default is
 * the window's decor view, and unbind clears them again. If a view is missing or has the wrong
 * type, the lookup throws and names the field in its message.
 */
package com.velvafen.backup.ui.birthday;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.melnykov.fab.FloatingActionButton;

public class BirthdayListActivity_ViewBinding implements Unbinder {
  private BirthdayListActivity target;

  public BirthdayListActivity_ViewBinding(BirthdayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BirthdayListActivity_ViewBinding(BirthdayListActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BirthdayListActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.add = null;
  }
}

/*
 * Fills NoteListActivity's bottom, recyclerView, emptyView and add fields from the layout. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument one
 * looks up each id under source, casting it to the field's type. unbind nulls those fields and
 * refuses a second call.
 */
package com.velvafen.backup.ui.note;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.melnykov.fab.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NoteListActivity_ViewBinding implements Unbinder {
  private NoteListActivity target;

  public NoteListActivity_ViewBinding(NoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteListActivity_ViewBinding(NoteListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has a different
    // type, using the quoted field name in its message.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    NoteListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.add = null;
  }
}

/*
 * Binds ContactImportRecordActivity's recyclerView and emptyView fields to required views under
 * the given root, which defaults to the window's decor view, and nulls them on unbind; a second
 * unbind throws because the target is cleared first.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactImportRecordActivity_ViewBinding implements Unbinder {
  private ContactImportRecordActivity target;

  public ContactImportRecordActivity_ViewBinding(ContactImportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactImportRecordActivity_ViewBinding(ContactImportRecordActivity target, View source) {
    this.target = target;

    // Either lookup throws an exception naming the field if the id is absent or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ContactImportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}

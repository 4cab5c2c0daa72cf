/*
 * Assigns ContactImportChooseActivity's five annotated view fields by looking up each required id
 * under a root view and casting it, then clears them on unbind. The one-argument constructor
 * searches from the window's decor view. No listeners are attached, so unbind only nulls fields,
 * and it throws if called again after the target reference has been cleared.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactImportChooseActivity_ViewBinding implements Unbinder {
  private ContactImportChooseActivity target;

  public ContactImportChooseActivity_ViewBinding(ContactImportChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactImportChooseActivity_ViewBinding(ContactImportChooseActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.contactSidebar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'contactSidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.contactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'contactDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactImportChooseActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.contactSidebar = null;
    target.emptyView = null;
    target.contactDialog = null;
  }
}

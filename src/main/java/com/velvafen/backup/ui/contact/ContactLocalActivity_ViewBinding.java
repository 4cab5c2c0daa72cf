/*
 * Binds ContactLocalActivity's five annotated view fields to the views with matching ids, looked
 * up by default under the window's decor view, and clears them again on unbind. Each lookup uses
 * findRequiredViewAsType, which fails and names the field if a view is missing or has a different
 * type.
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

public class ContactLocalActivity_ViewBinding implements Unbinder {
  private ContactLocalActivity target;

  public ContactLocalActivity_ViewBinding(ContactLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactLocalActivity_ViewBinding(ContactLocalActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.contactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'contactDialog'", TextView.class);
    target.contactSidebar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'contactSidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  /**
   * Unbind may run only once. target is set to null before the fields are cleared, so a second
   * call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ContactLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.contactDialog = null;
    target.contactSidebar = null;
    target.emptyView = null;
  }
}

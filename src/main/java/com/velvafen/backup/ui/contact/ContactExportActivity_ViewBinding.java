/*
 * Binds each view that ContactExportActivity marks with @BindView. The constructor looks up every
 * id in the given source view and assigns the result to the matching field, failing if a view is
 * missing or has the wrong type. unbind then clears those fields again. One binding instance
 * serves one activity and can be unbound once.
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

public class ContactExportActivity_ViewBinding implements Unbinder {
  private ContactExportActivity target;

  public ContactExportActivity_ViewBinding(ContactExportActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactExportActivity_ViewBinding(ContactExportActivity target, View source) {
    this.target = target;

    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.contactSidebar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'contactSidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.contactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'contactDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactExportActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.recyclerView = null;
    target.contactSidebar = null;
    target.emptyView = null;
    target.contactDialog = null;
  }
}

/*
 * Wires a ContactHistoryActivity's view fields to views found in its layout and attaches the click
 * handler for the vip_open view, then undoes both on unbind. The two-argument constructor looks up
 * each required view by id and casts it to the field's type, and the one-argument form searches
 * from the activity window's decor view. unbind can succeed only once, because it clears the
 * target reference before anything else.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactHistoryActivity_ViewBinding implements Unbinder {
  private ContactHistoryActivity target;

  /**
   * Kept so unbind can still reach the vip_open view and remove its listener after the activity's
   * vipOpen field has been nulled.
   */
  private View vipOpenView;

  public ContactHistoryActivity_ViewBinding(ContactHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactHistoryActivity_ViewBinding(final ContactHistoryActivity target, View source) {
    this.target = target;

    target.vipText = Utils.findRequiredViewAsType(source, R.id.vip_text, "field 'vipText'", TextView.class);
    // Looked up as a plain View first so the same instance becomes the vipOpen field and also
    // receives the click listener.
    View view = Utils.findRequiredView(source, R.id.vip_open, "field 'vipOpen' and method 'onViewClicked'");
    target.vipOpen = Utils.castView(view, R.id.vip_open, "field 'vipOpen'", LinearLayout.class);
    vipOpenView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so
    // onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.contactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'contactDialog'", TextView.class);
    target.contactSidebar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'contactSidebar'", SideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ContactHistoryActivity target = this.target;
    // A second unbind finds target already null and fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipText = null;
    target.vipOpen = null;
    target.bottom = null;
    target.recyclerView = null;
    target.contactDialog = null;
    target.contactSidebar = null;
    target.emptyView = null;

    // Removing the listener drops the anonymous listener's reference to the activity held by the
    // view.
    vipOpenView.setOnClickListener(null);
    vipOpenView = null;
  }
}

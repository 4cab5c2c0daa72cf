/*
 * Binds the invalid-contacts activity's list and empty-view fields and routes taps on the submit
 * view to onViewClicked through a debouncing listener; unbind clears all three.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactInvalidActivity_ViewBinding implements Unbinder {
  private ContactInvalidActivity target;

  /**
   * Held only so unbind can detach the submit view's click listener.
   */
  private View view7f090301;

  public ContactInvalidActivity_ViewBinding(ContactInvalidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactInvalidActivity_ViewBinding(final ContactInvalidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    ContactInvalidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    view7f090301.setOnClickListener(null);
    view7f090301 = null;
  }
}

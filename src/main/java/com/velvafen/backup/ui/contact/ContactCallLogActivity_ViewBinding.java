/*
 * Binds ContactCallLogActivity's recyclerView and emptyView fields to their layout views through
 * ButterKnife, and releases them on unbind.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;

public class ContactCallLogActivity_ViewBinding implements Unbinder {
  private ContactCallLogActivity target;

  @UiThread
  public ContactCallLogActivity_ViewBinding(ContactCallLogActivity target) {
    // The one-argument form searches the activity's decor view, so the content layout must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactCallLogActivity_ViewBinding(ContactCallLogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
    // missing either view therefore fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCallLogActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}

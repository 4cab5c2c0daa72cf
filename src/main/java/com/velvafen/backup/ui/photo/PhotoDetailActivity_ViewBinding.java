/*
 * Binds PhotoDetailActivity's recyclerView, add, emptyView and bottom fields to views by ID, and
 * routes clicks on the add button to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener, and it throws if called twice.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.melnykov.fab.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  private View addView;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a
    // mismatched layout fails as soon as binding runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", FloatingActionButton.class);
    // Kept here so unbind can still detach the click listener after the activity's add field has
    // been nulled.
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, any later unbind fails with the exception above.
    this.target = null;

    target.recyclerView = null;
    target.add = null;
    target.emptyView = null;
    // After this, emptyView is null, and the null check in updateEmptyState keeps late callbacks
    // from failing.
    target.bottom = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}

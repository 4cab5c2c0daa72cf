/*
 * Binds ChooseDirectoryActivity's add and recyclerView fields to views by ID, and routes clicks on
 * the add view to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener, and it can succeed only once.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ChooseDirectoryActivity_ViewBinding implements Unbinder {
  private ChooseDirectoryActivity target;

  private View addView;

  @UiThread
  public ChooseDirectoryActivity_ViewBinding(ChooseDirectoryActivity target) {
    // The window's decor view is the search root, so IDs are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDirectoryActivity_ViewBinding(ChooseDirectoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", LinearLayout.class);
    // Kept here so unbind can still detach the click listener after the activity's add field has
    // been nulled.
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDirectoryActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.recyclerView = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}

/*
 * Attaches PhotoGroupActivity's recyclerView and emptyView fields to the views with those ids
 * under a root view, which defaults to the window's decor view. Each lookup fails with the field's
 * name if the view is missing. unbind nulls both fields and throws if it is called a second time.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PhotoGroupActivity_ViewBinding implements Unbinder {
  private PhotoGroupActivity target;

  public PhotoGroupActivity_ViewBinding(PhotoGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoGroupActivity_ViewBinding(PhotoGroupActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PhotoGroupActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}

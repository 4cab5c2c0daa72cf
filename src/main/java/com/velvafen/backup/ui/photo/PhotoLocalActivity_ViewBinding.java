/*
 * Wires PhotoLocalActivity's ButterKnife fields and click method to views. The constructor finds
 * the grid, the empty view and the upload button in the given view tree, and routes upload clicks
 * to onViewClicked through a debouncing listener. unbind clears these references once and throws
 * if it is called again.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PhotoLocalActivity_ViewBinding implements Unbinder {
  private PhotoLocalActivity target;

  private View uploadView;

  public PhotoLocalActivity_ViewBinding(PhotoLocalActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoLocalActivity_ViewBinding(final PhotoLocalActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", Button.class);
    uploadView = view;
    // DebouncingOnClickListener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.upload = null;

    // Dropping the listener also drops its reference to the former target activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}

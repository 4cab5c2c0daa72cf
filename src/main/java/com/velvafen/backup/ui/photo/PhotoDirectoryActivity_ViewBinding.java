/*
 * Connects PhotoDirectoryActivity's annotated fields and its onViewClicked handler to views found
 * by id under a root view. The one-argument constructor uses the window's decor view as that root.
 * Each required lookup fails with an error naming the field or method if the id is absent. unbind
 * undoes all of it by nulling the activity's fields and the click listeners, and it may run only
 * once.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;
import com.github.clans.fab.FloatingActionMenu;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PhotoDirectoryActivity_ViewBinding implements Unbinder {
  private PhotoDirectoryActivity target;

  private View fab1View;
  private View fab2View;

  public PhotoDirectoryActivity_ViewBinding(PhotoDirectoryActivity target) {
    // Lookups search the decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDirectoryActivity_ViewBinding(final PhotoDirectoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.floatMenu = Utils.findRequiredViewAsType(source, R.id.floatMenu, "field 'floatMenu'", FloatingActionMenu.class);
    target.progressBtn = Utils.findRequiredViewAsType(source, R.id.progress_btn, "field 'progressBtn'", AnimDownloadProgressButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab1, "method 'onViewClicked'");
    fab1View = view;
    // Both action buttons go to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab2, "method 'onViewClicked'");
    fab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDirectoryActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.floatMenu = null;
    target.progressBtn = null;

    // The listeners are removed as well, so the views no longer call back into the activity after
    // unbind.
    fab1View.setOnClickListener(null);
    fab1View = null;
    fab2View.setOnClickListener(null);
    fab2View = null;
  }
}

/*
 * Wires the cloud viewer's four action buttons to onViewClicked, after the base binding has
 * attached its own views. Each view is looked up by id as required, kept in a field, and given a
 * debouncing listener. unbind may run only once: it clears these listeners and references, then
 * lets the base binding clear its part.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class PhotoViewCloudActivity_ViewBinding extends PhotoViewBaseActivity_ViewBinding {
  private PhotoViewCloudActivity target;

  private View view7f090122;

  private View view7f0902ca;

  private View view7f090108;

  private View view7f0900f9;

  public PhotoViewCloudActivity_ViewBinding(PhotoViewCloudActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewCloudActivity_ViewBinding(final PhotoViewCloudActivity target, View source) {
    // The base class views are bound before the four buttons below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.download, "method 'onViewClicked'");
    view7f090122 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // send is bound and forwarded like the rest, though the activity hides it and has no case for
    // it.
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover, "method 'onViewClicked'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the listener's reference to the activity before the view field
    // is cleared.
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;

    // Base teardown runs last, the reverse of the constructor's order.
    super.unbind();
  }
}

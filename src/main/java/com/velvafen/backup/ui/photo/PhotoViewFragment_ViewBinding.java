/*
 * Assigns the fragment's photo and spinner views from the inflated layout by id and type, then
 * clears them on unbind.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  private PhotoViewFragment target;

  public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingImageView, "field 'loadingImageView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    PhotoViewFragment target = this.target;
    // target is copied to a local before the field is nulled, so its views can still be cleared. A
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.loadingImageView = null;
  }
}

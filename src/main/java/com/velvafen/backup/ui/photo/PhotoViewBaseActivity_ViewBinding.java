/*
 * Assigns PhotoViewBaseActivity's eight ButterKnife view fields from a view tree: the pager, both
 * bars and the five action texts. Unlike the other binding, it sets up no click handlers. unbind
 * nulls all eight fields once and throws if called again.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.MutipleTouchViewPager;

public class PhotoViewBaseActivity_ViewBinding implements Unbinder {
  private PhotoViewBaseActivity target;

  public PhotoViewBaseActivity_ViewBinding(PhotoViewBaseActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewBaseActivity_ViewBinding(PhotoViewBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MutipleTouchViewPager.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoViewBaseActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its view tree after unbinding.
    target.viewpager = null;
    target.actionBar = null;
    target.bottom = null;
    target.upload = null;
    target.download = null;
    target.send = null;
    target.delete = null;
    target.cover = null;
  }
}

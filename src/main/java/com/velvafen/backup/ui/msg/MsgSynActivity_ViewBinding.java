/*
 * Butter Knife binder for MsgSynActivity. The constructor looks up the three text views and stores
 * them in the activity's fields, then attaches a debouncing click listener to each of the three
 * clickable views that forwards to the activity's onClick. unbind reverses all of this once. The
 * view fields are kept only so unbind can detach the listeners.
 */
package com.velvafen.backup.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class MsgSynActivity_ViewBinding implements Unbinder {
  private MsgSynActivity target;

  private View view7f0901d1;

  private View view7f0900dc;

  private View view7f090390;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the whole activity
   * layout.
   */
  public MsgSynActivity_ViewBinding(MsgSynActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgSynActivity_ViewBinding(final MsgSynActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. The quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.cloud = Utils.findRequiredViewAsType(source, R.id.cloud, "field 'cloud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onClick'");
    view7f0901d1 = view;
    // DebouncingOnClickListener drops a click that comes right after one it already passed on, so
    // quick double taps open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgSynActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.local = null;
    target.cloud = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
  }
}

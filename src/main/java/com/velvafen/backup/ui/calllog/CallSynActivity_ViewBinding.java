/*
 * Binds a CallSynActivity to its layout. The constructor looks up each required view, stores it in
 * the activity's fields, and routes clicks on four views to the activity's single onClick method
 * through debouncing listeners. The clicked views are also kept in this binder's own fields so
 * that unbind can detach their listeners later. Unbind may run only once, and a second call
 * throws.
 */
package com.velvafen.backup.ui.calllog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public class CallSynActivity_ViewBinding implements Unbinder {
  private CallSynActivity target;

  private View tvStartClick;

  private View tvCompleteClick;

  private View localLayoutClick;

  private View cloudLayoutClick;

  public CallSynActivity_ViewBinding(CallSynActivity target) {
    // The one-argument form searches from the window's decor view, so it can find any view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CallSynActivity_ViewBinding(final CallSynActivity target, View source) {
    this.target = target;

    View view;
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.cloud = Utils.findRequiredViewAsType(source, R.id.cloud, "field 'cloud'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressBar.class);
    // tvStart is both a field and a click target, so it is looked up once as a plain View. That
    // same instance is cast for the field and kept in tvStartClick for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local and cloud layouts get no field in the activity and are bound only to forward
    // clicks. Each listener passes the clicked view, so onClick can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onClick'");
    localLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onClick'");
    cloudLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallSynActivity target = this.target;
    // Nulling target right after this check is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local = null;
    target.cloud = null;
    target.tvTime = null;
    target.progressBar = null;
    target.tvStart = null;
    target.tvComplete = null;

    // The listeners are removed because each anonymous listener still refers to the activity
    // through the captured target.
    tvStartClick.setOnClickListener(null);
    tvStartClick = null;
    tvCompleteClick.setOnClickListener(null);
    tvCompleteClick = null;
    localLayoutClick.setOnClickListener(null);
    localLayoutClick = null;
    cloudLayoutClick.setOnClickListener(null);
    cloudLayoutClick = null;
  }
}

/*
 * Connects AppSynActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches a debouncing click listener to six views that all
 * forward to the activity's single onClick. The one-argument constructor uses the window's decor
 * view as the search root. unbind reverses this by nulling the activity fields and detaching the
 * listeners, and it may be called only once per binding.
 */
package com.velvafen.backup.ui.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public class AppSynActivity_ViewBinding implements Unbinder {
  private AppSynActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; local_layout, cloud_layout
   * and download_manager are held only here, not as activity fields.
   */
  private View tvCompleteView;
  private View tvRestoreView;
  private View tvBackupView;
  private View localLayoutView;
  private View cloudLayoutView;
  private View downloadManagerView;

  public AppSynActivity_ViewBinding(AppSynActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSynActivity_ViewBinding(final AppSynActivity target, View source) {
    this.target = target;

    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.cloud = Utils.findRequiredViewAsType(source, R.id.cloud, "field 'cloud'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.progressBackup = Utils.findRequiredViewAsType(source, R.id.progress_backup, "field 'progressBackup'", CircleProgressBar.class);
    // Views that are both fields and click targets are found once as a plain View and then cast to
    // the field type; the description string names both uses for the missing-view error.
    tvCompleteView = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(tvCompleteView, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    // The debouncing listener helps keep a quick double tap from firing onClick twice, for example
    // from opening two backup confirm dialogs.
    tvCompleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    tvRestoreView = Utils.findRequiredView(source, R.id.tv_restore, "field 'tvRestore' and method 'onClick'");
    target.tvRestore = Utils.castView(tvRestoreView, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    tvRestoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    tvBackupView = Utils.findRequiredView(source, R.id.tv_backup, "field 'tvBackup' and method 'onClick'");
    target.tvBackup = Utils.castView(tvBackupView, R.id.tv_backup, "field 'tvBackup'", TextView.class);
    tvBackupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    localLayoutView = Utils.findRequiredView(source, R.id.local_layout, "method 'onClick'");
    localLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    cloudLayoutView = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onClick'");
    cloudLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    downloadManagerView = Utils.findRequiredView(source, R.id.download_manager, "method 'onClick'");
    downloadManagerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppSynActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local = null;
    target.cloud = null;
    target.tvTime = null;
    target.progressBackup = null;
    target.tvComplete = null;
    target.tvRestore = null;
    target.tvBackup = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvRestoreView.setOnClickListener(null);
    tvRestoreView = null;
    tvBackupView.setOnClickListener(null);
    tvBackupView = null;
    localLayoutView.setOnClickListener(null);
    localLayoutView = null;
    cloudLayoutView.setOnClickListener(null);
    cloudLayoutView = null;
    downloadManagerView.setOnClickListener(null);
    downloadManagerView = null;
  }
}

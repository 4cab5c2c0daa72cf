/*
 * Binds the views of the contact sync layout onto ContactSynActivity's fields and sends clicks on
 * nine views to the activity's single onClick(View) method, following ButterKnife's Unbinder
 * contract. The constructor looks up each view and casts the ones that have a typed field. It also
 * keeps every clickable view in its own field so that unbind can later remove its listener. unbind
 * may run once: it nulls the activity's fields and the listeners, and a second call throws.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public class ContactSynActivity_ViewBinding implements Unbinder {
  /**
   * Refers to the activity only between construction and unbind; a null value means the bindings
   * are already cleared.
   */
  private ContactSynActivity target;

  /**
   * The clickable views are kept here rather than read back from the activity. local_layout,
   * cloud_layout and contact_manager have no field in the activity, and unbind needs all nine
   * views to remove their listeners.
   */
  private View view7f090086;

  private View view7f090084;

  private View view7f090298;

  private View view7f090296;

  private View view7f0901fb;

  private View view7f0901f9;

  private View view7f0901d1;

  private View view7f0900dc;

  private View view7f0900e9;

  public ContactSynActivity_ViewBinding(ContactSynActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise a required view is not found and Utils throws.
    this(target, target.getWindow().getDecorView());
  }

  public ContactSynActivity_ViewBinding(final ContactSynActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: the view is found, cast into its
    // activity field where one exists, stored in its own field, then given a listener.
    View view;
    target.cloud = Utils.findRequiredViewAsType(source, R.id.cloud, "field 'cloud'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.backupProgress = Utils.findRequiredViewAsType(source, R.id.backup_progress, "field 'backupProgress'", CircleProgressBar.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the raw
    // View is also kept in view7f090086 for unbind.
    view = Utils.findRequiredView(source, R.id.backup_start, "field 'backupStart' and method 'onClick'");
    target.backupStart = Utils.castView(view, R.id.backup_start, "field 'backupStart'", TextView.class);
    view7f090086 = view;
    // DebouncingOnClickListener ignores a rapid repeat click after one is handled. All nine
    // listeners forward to the same onClick, so the activity must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backup_complete, "field 'backupComplete' and method 'onClick'");
    target.backupComplete = Utils.castView(view, R.id.backup_complete, "field 'backupComplete'", TextView.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.restoreProgress = Utils.findRequiredViewAsType(source, R.id.restore_progress, "field 'restoreProgress'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.restore_start, "field 'restoreStart' and method 'onClick'");
    target.restoreStart = Utils.castView(view, R.id.restore_start, "field 'restoreStart'", TextView.class);
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_complete, "field 'restoreComplete' and method 'onClick'");
    target.restoreComplete = Utils.castView(view, R.id.restore_complete, "field 'restoreComplete'", TextView.class);
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mixProgress = Utils.findRequiredViewAsType(source, R.id.mix_progress, "field 'mixProgress'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mix_start, "field 'mixStart' and method 'onClick'");
    target.mixStart = Utils.castView(view, R.id.mix_start, "field 'mixStart'", TextView.class);
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mix_complete, "field 'mixComplete' and method 'onClick'");
    target.mixComplete = Utils.castView(view, R.id.mix_complete, "field 'mixComplete'", TextView.class);
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBackupTime = Utils.findRequiredViewAsType(source, R.id.tv_backup_time, "field 'tvBackupTime'", TextView.class);
    target.tvRestoreTime = Utils.findRequiredViewAsType(source, R.id.tv_restore_time, "field 'tvRestoreTime'", TextView.class);
    target.tvMixTime = Utils.findRequiredViewAsType(source, R.id.tv_mix_time, "field 'tvMixTime'", TextView.class);
    // These three views have no field in the activity, so they only get a listener; the
    // description names just the method for the missing-view error message.
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onClick'");
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_manager, "method 'onClick'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactSynActivity target = this.target;
    // A second unbind fails here instead of writing to a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // lives on.
    target.cloud = null;
    target.local = null;
    target.backupProgress = null;
    target.backupStart = null;
    target.backupComplete = null;
    target.restoreProgress = null;
    target.restoreStart = null;
    target.restoreComplete = null;
    target.mixProgress = null;
    target.mixStart = null;
    target.mixComplete = null;
    target.tvBackupTime = null;
    target.tvRestoreTime = null;
    target.tvMixTime = null;

    // Removing each listener drops an anonymous class that captures the activity, so a view that
    // outlives the activity does not keep it reachable.
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}

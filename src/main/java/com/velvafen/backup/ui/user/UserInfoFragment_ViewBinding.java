/*
 * Binds UserInfoFragment's ten view fields and routes clicks on update_space, score and set to
 * onClick through debouncing listeners. There is only the constructor that takes an explicit root
 * view, which the fragment supplies. unbind clears all ten fields, detaches the three listeners,
 * and throws if called again.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private UserInfoFragment target;

  /**
   * The view7f fields keep the three clickable views so that unbind can remove their listeners.
   */
  private View view7f0902b0;

  private View view7f0903b2;

  private View view7f0902cc;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.progressBtn = Utils.findRequiredViewAsType(source, R.id.progress_btn, "field 'progressBtn'", AnimDownloadProgressButton.class);
    target.spaceLayout = Utils.findRequiredViewAsType(source, R.id.space_layout, "field 'spaceLayout'", LinearLayout.class);
    // update_space is both a field and a click target, so it is found once, cast to ImageView, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.update_space, "field 'updateSpace' and method 'onClick'");
    target.updateSpace = Utils.castView(view, R.id.update_space, "field 'updateSpace'", ImageView.class);
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.uid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
    target.fgUserInfoSource = Utils.findRequiredViewAsType(source, R.id.fg_user_info_source, "field 'fgUserInfoSource'", TextView.class);
    target.fgUserInfoTime = Utils.findRequiredViewAsType(source, R.id.fg_user_info_time, "field 'fgUserInfoTime'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", RelativeLayout.class);
    // score and set are bound only for clicks and have no fields on the fragment.
    view = Utils.findRequiredView(source, R.id.score, "method 'onClick'");
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onClick'");
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views of the layout being
    // released.
    target.current = null;
    target.total = null;
    target.percent = null;
    target.progressBtn = null;
    target.spaceLayout = null;
    target.updateSpace = null;
    target.uid = null;
    target.fgUserInfoSource = null;
    target.fgUserInfoTime = null;
    target.source = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
  }
}

/*
 * Finds the main screen's views under a source view and stores them in MainActivity's fields.
 * Clicks on six of those views are routed to MainActivity.onClick through debouncing listeners.
 * The one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. unbind clears the target's fields and every listener, and it works once; a
 * second call throws.
 */
package com.velvafen.backup.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

/**
 * Binds the tabs, the pager and the header of the main screen. The tabs, "more", the avatar and
 * the two VIP buttons all call onClick(View).
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks for that null to detect a repeated call.
   */
  private MainActivity target;
  /**
   * The six view fields keep the clickable views so unbind can remove their listeners; for the
   * "more" view, which has no field on the target, this is the only reference.
   */
  private View view7f0b00e1;
  private View view7f0b00e4;
  private View view7f0b00df;
  private View view7f0b00be;
  private View view7f0b00de;
  private View view7f0b00db;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the target's field where there is one,
    // saved, then given a listener.
    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error message.
    target.mainIv = Utils.findRequiredViewAsType(source, R.id.main_iv, "field 'mainIv'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.myIv = Utils.findRequiredViewAsType(source, R.id.my_iv, "field 'myIv'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_tab, "field 'mainTab' and method 'onClick'");
    target.mainTab = Utils.castView(view, R.id.main_tab, "field 'mainTab'", LinearLayout.class);
    view7f0b00e1 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab, "field 'myTab' and method 'onClick'");
    target.myTab = Utils.castView(view, R.id.my_tab, "field 'myTab'", LinearLayout.class);
    view7f0b00e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here, since the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    view7f0b00df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_open, "field 'vipOpen' and method 'onClick'");
    target.vipOpen = Utils.castView(view, R.id.vip_open, "field 'vipOpen'", TextView.class);
    view7f0b00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_update, "field 'vipUpdate' and method 'onClick'");
    target.vipUpdate = Utils.castView(view, R.id.vip_update, "field 'vipUpdate'", TextView.class);
    view7f0b00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_user_info_icon, "field 'fgUserInfoIcon' and method 'onClick'");
    target.fgUserInfoIcon = Utils.castView(view, R.id.fg_user_info_icon, "field 'fgUserInfoIcon'", ImageView.class);
    view7f0b00db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call trips the check above.
    this.target = null;

    // Every bound field is nulled, including the ones that also carry listeners.
    target.mainTab = null;
    target.mainIv = null;
    target.mainText = null;
    target.myTab = null;
    target.myIv = null;
    target.myText = null;
    target.viewpager = null;
    target.fgUserInfoIcon = null;
    target.vip = null;
    target.name = null;
    target.vipOpen = null;
    target.vipUpdate = null;
    target.userInfo = null;

    // Removing the listeners stops the views from reaching the activity through them.
    view7f0b00e1.setOnClickListener(null);
    view7f0b00e1 = null;
    view7f0b00e4.setOnClickListener(null);
    view7f0b00e4 = null;
    view7f0b00df.setOnClickListener(null);
    view7f0b00df = null;
    view7f0b00be.setOnClickListener(null);
    view7f0b00be = null;
    view7f0b00de.setOnClickListener(null);
    view7f0b00de = null;
    view7f0b00db.setOnClickListener(null);
    view7f0b00db = null;
  }
}

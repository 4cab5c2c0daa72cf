/*
 * Binds VipUpdateActivity's views to its annotated fields and forwards clicks from the WeChat row,
 * the Alipay row and the submit button to onViewClicked(View). Lookups run under the given root. A
 * missing id or a wrong view type fails immediately, and the error message quotes the field or
 * method name. The three click views are kept so that unbind() can remove their listeners.
 * unbind() clears the activity's fields and can succeed only once.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;

public class VipUpdateActivity_ViewBinding implements Unbinder {
  private VipUpdateActivity target;

  /**
   * These are kept only to detach listeners later. submit and pay_zfb_layout have no field in the
   * activity, so these references are the only handle to them.
   */
  private View payWxLayoutView;

  private View submitView;

  private View payZfbLayoutView;

  public VipUpdateActivity_ViewBinding(VipUpdateActivity target) {
    // Searches the window's decor view, so the activity's content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public VipUpdateActivity_ViewBinding(final VipUpdateActivity target, View source) {
    this.target = target;

    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.fgUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.fg_user_info_icon, "field 'fgUserInfoIcon'", ImageView.class);
    target.fgUserInfoName = Utils.findRequiredViewAsType(source, R.id.fg_user_info_name, "field 'fgUserInfoName'", TextView.class);
    target.progressBtn = Utils.findRequiredViewAsType(source, R.id.progress_btn, "field 'progressBtn'", AnimDownloadProgressButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.payWxCb = Utils.findRequiredViewAsType(source, R.id.pay_wx_cb, "field 'payWxCb'", ImageView.class);
    target.payZfbCb = Utils.findRequiredViewAsType(source, R.id.pay_zfb_cb, "field 'payZfbCb'", ImageView.class);
    // pay_wx_layout is both a field and a click source. The view is found once, cast for the
    // field, and then given the listener.
    View view = Utils.findRequiredView(source, R.id.pay_wx_layout, "field 'payWxLayout' and method 'onViewClicked'");
    target.payWxLayout = Utils.castView(view, R.id.pay_wx_layout, "field 'payWxLayout'", LinearLayout.class);
    payWxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops a second click that arrives before the first is handled. A
    // quick double tap on submit therefore starts one payment request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_zfb_layout, "method 'onViewClicked'");
    payZfbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipUpdateActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vip = null;
    target.fgUserInfoIcon = null;
    target.fgUserInfoName = null;
    target.progressBtn = null;
    target.recyclerView = null;
    target.current = null;
    target.total = null;
    target.price = null;
    target.payWxCb = null;
    target.payZfbCb = null;
    target.payWxLayout = null;

    // Removing the listeners stops the views from referring to the activity through the anonymous
    // listener classes.
    payWxLayoutView.setOnClickListener(null);
    payWxLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    payZfbLayoutView.setOnClickListener(null);
    payZfbLayoutView = null;
  }
}

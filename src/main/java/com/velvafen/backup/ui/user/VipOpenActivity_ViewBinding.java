/*
 * Wires the views of VipOpenActivity's layout into its fields and sends clicks from five views to
 * its single onViewClicked(View) handler: the layout_svip and layout_vip rows, the two payment
 * rows and the submit button. The constructor looks up each view by id under the given root. It
 * fails at once if a required view is missing or has the wrong type. It keeps the clickable views
 * so that unbind() can later detach their listeners. unbind() nulls the activity's fields and
 * those listeners, and can succeed only once per binding.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class VipOpenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value here marks the binding as already released.
   */
  private VipOpenActivity target;

  /**
   * The clickable views are held here in their own fields. submit and pay_zfb_layout have no field
   * in the activity, so these references are the only way to reach them when detaching their
   * listeners.
   */
  private View layoutSvipView;

  private View layoutVipView;

  private View payWxLayoutView;

  private View submitView;

  private View payZfbLayoutView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * activity's content must already be set, or the required lookups fail.
   */
  public VipOpenActivity_ViewBinding(VipOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipOpenActivity_ViewBinding(final VipOpenActivity target, View source) {
    this.target = target;

    target.payWxCb = Utils.findRequiredViewAsType(source, R.id.pay_wx_cb, "field 'payWxCb'", ImageView.class);
    target.payZfbCb = Utils.findRequiredViewAsType(source, R.id.pay_zfb_cb, "field 'payZfbCb'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.iconSvip = Utils.findRequiredViewAsType(source, R.id.icon_svip, "field 'iconSvip'", ImageView.class);
    target.priceSvip = Utils.findRequiredViewAsType(source, R.id.price_svip, "field 'priceSvip'", TextView.class);
    // The description names both the field and the handler, so a lookup failure says which member
    // needed this view.
    View view = Utils.findRequiredView(source, R.id.layout_svip, "field 'layoutSvip' and method 'onViewClicked'");
    target.layoutSvip = Utils.castView(view, R.id.layout_svip, "field 'layoutSvip'", RelativeLayout.class);
    layoutSvipView = view;
    // Every clickable view forwards to the same handler, which tells them apart by view id. The
    // debouncing listener drops a repeat click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'iconVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_vip, "field 'layoutVip' and method 'onViewClicked'");
    target.layoutVip = Utils.castView(view, R.id.layout_vip, "field 'layoutVip'", LinearLayout.class);
    layoutVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceVip = Utils.findRequiredViewAsType(source, R.id.price_vip, "field 'priceVip'", TextView.class);
    target.priceUpdate = Utils.findRequiredViewAsType(source, R.id.price_update, "field 'priceUpdate'", TextView.class);
    target.layoutVipUpdate = Utils.findRequiredViewAsType(source, R.id.layout_vip_update, "field 'layoutVipUpdate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_wx_layout, "field 'payWxLayout' and method 'onViewClicked'");
    target.payWxLayout = Utils.castView(view, R.id.pay_wx_layout, "field 'payWxLayout'", LinearLayout.class);
    payWxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewVip = Utils.findRequiredViewAsType(source, R.id.recyclerView_vip, "field 'recyclerViewVip'", RecyclerView.class);
    target.recyclerViewSvip = Utils.findRequiredViewAsType(source, R.id.recyclerView_svip, "field 'recyclerViewSvip'", RecyclerView.class);
    // submit and pay_zfb_layout are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    VipOpenActivity target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payWxCb = null;
    target.payZfbCb = null;
    target.price = null;
    target.iconSvip = null;
    target.priceSvip = null;
    target.layoutSvip = null;
    target.iconVip = null;
    target.layoutVip = null;
    target.priceVip = null;
    target.priceUpdate = null;
    target.layoutVipUpdate = null;
    target.payWxLayout = null;
    target.recyclerViewVip = null;
    target.recyclerViewSvip = null;

    // Removing the listeners stops the views from holding the anonymous listener objects, which
    // capture the activity.
    layoutSvipView.setOnClickListener(null);
    layoutSvipView = null;
    layoutVipView.setOnClickListener(null);
    layoutVipView = null;
    payWxLayoutView.setOnClickListener(null);
    payWxLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    payZfbLayoutView.setOnClickListener(null);
    payZfbLayoutView = null;
  }
}

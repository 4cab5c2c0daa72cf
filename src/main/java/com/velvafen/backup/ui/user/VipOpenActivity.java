/*
 * Shows a membership purchase screen with two tiers, VIP and SVIP, or an SVIP upgrade panel for a
 * user who is already VIP, and takes payment through WeChat or Alipay. initData fills the
 * privilege lists and picks the preselected tier from the user's VIP flag and the LoginType passed
 * in by lunch. It also fires two product-list requests whose callbacks write prices into the cards
 * and the total. Taps on the tier cards and payment options change the shared svip and isPayWx
 * flags, then redraw the highlight and the price, and submit hands off to payWX or payZFB. After a
 * successful Alipay result, payResult reloads the user detail three seconds later and checks
 * membership before posting a PayEvent and closing.
 */
package com.velvafen.backup.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velvafen.backup.R;
import com.velvafen.backup.adapter.VipPrivilegeAdapter;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.VipPrivilege;
import com.velvafen.backup.bean.VipProduct;
import com.velvafen.backup.bean.WXPayInfo;
import com.velvafen.backup.bean.ZfbPayResult;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.vo.AliPayVo;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.bean.vo.VipProductVo;
import com.velvafen.backup.bean.vo.WXPayVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PayEngine;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.photo.PhotoDirectoryActivity;
import com.velvafen.backup.ui.score.ScoreTaskActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.LibHelper;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.StatisticUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VipOpenActivity extends BaseActivity {

    /**
     * Extra key for the LoginType passed by lunch; initData reads the same key through the literal
     * "source".
     */
    private static final String SOURCE = "source";
    /**
     * Feature that led the user here. It decides the default tier and whether the photo directory
     * opens after payment, and it stays null if the intent carries no extra.
     */
    LoginType loginType;
    @BindView(R.id.layout_vip_update)
    LinearLayout layoutVipUpdate;
    @BindView(R.id.price)
    TextView price;

    /**
     * Puts the LoginType into the intent as a Serializable extra and starts this screen from the
     * caller's activity.
     */
    public static void lunch(Activity activity, LoginType loginType) {
        Intent intent = new Intent();
        intent.putExtra(SOURCE, loginType);
        intent.setClass(activity, VipOpenActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_open_vip;
    }


    /**
     * Both adapters wrap the vipData and svipData lists, which stay empty until getVipPrivilege
     * fills them. The adapters must exist before initData runs, because getVipPrivilege and
     * setVipInfo notify them. The VIP list gets true and the SVIP list gets false as the adapter's
     * second argument.
     */
    @Override
    protected void initUI() {
        setToolBar(R.color.bg_green, false);
        setRightText("积分商城");
        vipAdapter = new VipPrivilegeAdapter(this, true, vipData, R.layout.item_vip_privilege);
        svipAdapter = new VipPrivilegeAdapter(this, false, svipData, R.layout.item_vip_privilege);
        recyclerViewVip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewSvip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewVip.setAdapter(vipAdapter);
        recyclerViewSvip.setAdapter(svipAdapter);
    }

    @Override
    protected void initData() {
        getVipPrivilege();

        // Upgrade mode is on only when isVip is exactly 1, and LoginUtil.getUserInfo() must return
        // a user here.
        update = LoginUtil.getUserInfo().getIsVip() == 1;
        loginType = (LoginType) getIntent().getSerializableExtra("source");
        setActionTitle(update ? "升级VIP" : "开通会员");
        // An upgrade always selects SVIP. Otherwise SVIP is preselected only for the APP, CALL_LOG
        // and CONTACT_HISTORY_DAY sources, so an ALBUM source or a missing extra starts on VIP.
        svip = update ? true : (loginType == LoginType.APP || loginType == LoginType.CALL_LOG ||
                loginType == LoginType.CONTACT_HISTORY_DAY);
        // In upgrade mode both tier cards are hidden and only the upgrade panel shows, so the
        // tier-card taps in onViewClicked cannot fire.
        layoutSvip.setVisibility(update ? View.GONE : View.VISIBLE);
        layoutVip.setVisibility(update ? View.GONE : View.VISIBLE);
        layoutVipUpdate.setVisibility(update ? View.VISIBLE : View.GONE);
        // payWX sends its request through this api, so it has to be created before submit can be
        // tapped.
        api = WXAPIFactory.createWXAPI(this, LibHelper.getConfig().getString("wx_app_id"));

        setVipInfo();

        showProgressDialog("数据加载中");
        // Upgrade mode asks for the "update_svip" product and new buyers ask for "create_svip".
        // The first entry becomes vipProduct and its price fills both the upgrade panel and the
        // SVIP card. Only this request shows and hides the progress dialog.
        PayEngine.getProductList(update ? "update_svip" : "create_svip", new HttpCallBack() {

            @Override
            public <T> void onSuccess(JSONObject jsonObject, T entity) {
                VipProductVo vo = (VipProductVo) entity;
                hideProgressDialog();
                if (vo.getData() != null && vo.getData().size() > 0) {
                    vipProduct = vo.getData().get(0);
                    priceUpdate.setText("¥ " + StringUtil.subZeroAndDot(vipProduct.getPayPrice()) + "元/永久");
                    priceSvip.setText("¥ " + StringUtil.subZeroAndDot(vipProduct.getPayPrice()) + " 元/永久");
                    setPrice();
                }
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("数据获取失败");
            }
        });
        // Fills priceValue for the plain VIP tier. Failures are ignored, so priceValue stays 0.0.
        // The two requests can finish in either order, and each calls setPrice so the total
        // catches up once both have arrived.
        PayEngine.getProductList("oldVip", new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T entity) {
                VipProductVo vo = (VipProductVo) entity;
                if (vo.getData() != null && vo.getData().size() > 0) {
                    priceValue = vo.getData().get(0).getPayPrice();
                    priceVip.setText("¥ " + StringUtil.subZeroAndDot(priceValue) + "元/永久");
                    setPrice();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        ScoreTaskActivity.lunch(activity);
    }

    /**
     * The SVIP total comes from vipProduct and is left untouched while that is still null. The VIP
     * total comes from priceValue, which reads 0.0 until the "oldVip" request succeeds. The
     * payment method chosen does not affect the amount.
     */
    private void setPrice() {
        if (svip) {
            if (vipProduct != null) {
                price.setText(StringUtil.subZeroAndDot(vipProduct.getPayPrice()));
            }
        } else {
            price.setText(StringUtil.subZeroAndDot(priceValue));
        }
    }

    @BindView(R.id.icon_vip)
    ImageView iconVip;
    @BindView(R.id.price_vip)
    TextView priceVip;
    @BindView(R.id.recyclerView_vip)
    RecyclerView recyclerViewVip;
    @BindView(R.id.layout_vip)
    LinearLayout layoutVip;
    @BindView(R.id.icon_svip)
    ImageView iconSvip;
    @BindView(R.id.price_svip)
    TextView priceSvip;
    @BindView(R.id.price_update)
    TextView priceUpdate;
    @BindView(R.id.recyclerView_svip)
    RecyclerView recyclerViewSvip;
    @BindView(R.id.layout_svip)
    RelativeLayout layoutSvip;
    @BindView(R.id.pay_wx_cb)
    ImageView payWxCb;
    @BindView(R.id.pay_wx_layout)
    LinearLayout payWxLayout;
    @BindView(R.id.pay_zfb_cb)
    ImageView payZfbCb;

    /**
     * Price of the VIP tier, taken from the first "oldVip" product.
     */
    private double priceValue;
    private List<VipPrivilege> vipData = new ArrayList<>();
    private List<VipPrivilege> svipData = new ArrayList<>();

    private VipPrivilegeAdapter vipAdapter;
    private VipPrivilegeAdapter svipAdapter;

    /**
     * False means Alipay is the selected method when the screen opens.
     */
    private boolean isPayWx = false;
    /**
     * Selected tier. Both payment methods use it to choose between sending vipProduct's id and
     * sending null.
     */
    public boolean svip = true;
    /**
     * First product from the SVIP request. It is null until that request succeeds, and SVIP
     * payment is silently refused while it is null.
     */
    private VipProduct vipProduct;
    private boolean update = false;
    private IWXAPI api;

    /**
     * Appends six fixed entries to each list and then notifies both adapters. The lists are never
     * cleared, so a second call would duplicate every row.
     */
    private void getVipPrivilege() {
        vipData.add(new VipPrivilege("相册同步功能", "功能开通", R.drawable.icon_privilege_vip2));
        vipData.add(new VipPrivilege("手机短信同步", "功能开通", R.drawable.icon_privilege_vip1));
        vipData.add(new VipPrivilege("联系人同步", "解除数量限制", R.drawable.icon_privilege_vip6));
        vipData.add(new VipPrivilege("生日提醒", "生日当天提醒", R.drawable.icon_privilege_vip3_s));
        vipData.add(new VipPrivilege("VIP会员专属", "高速服务器", R.drawable.icon_privilege_vip4_s));
        vipData.add(new VipPrivilege("VIP会员专属", "人工客服", R.drawable.icon_privilege_vip5));

        svipData.add(new VipPrivilege("手机APP同步", "功能开通", R.drawable.icon_privilege_svip4_s, R.drawable.icon_privilege_svip4_n));
        svipData.add(new VipPrivilege("通话记录同步", "功能开通", R.drawable.icon_privilege_svip2_s, R.drawable.icon_privilege_svip2_n));
        svipData.add(new VipPrivilege("回收站联系人", "永久保存", R.drawable.icon_privilege_svip6_s, R.drawable.icon_privilege_svip6_n));
        svipData.add(new VipPrivilege(LibHelper.getAppName(), "无广告纯净版", R.drawable.icon_privilege_svip1_s, R.drawable.icon_privilege_svip1_n));
        svipData.add(new VipPrivilege("额外赠送1GB", "相册云空间", R.drawable.icon_privilege_vip5_s, R.drawable.icon_privilege_vip5_n));
        svipData.add(new VipPrivilege("头像出现会员", "专属图标", R.drawable.icon_privilege_svip3_s, R.drawable.icon_privilege_svip3_n));

        svipAdapter.notifyDataSetChanged();
        vipAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.layout_svip, R.id.layout_vip, R.id.submit, R.id.pay_zfb_layout, R.id.pay_wx_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_zfb_layout:
                // Tapping the option that is already selected returns at once, so the check icons
                // and price are not redrawn.
                if (!isPayWx) {
                    return;
                }
                payZfbCb.setImageResource(R.drawable.icon_pay_checked);
                payWxCb.setImageResource(R.drawable.icon_pay_uncheck);
                isPayWx = false;
                setPrice();
                break;
            case R.id.pay_wx_layout:
                if (isPayWx) {
                    return;
                }
                payWxCb.setImageResource(R.drawable.icon_pay_checked);
                payZfbCb.setImageResource(R.drawable.icon_pay_uncheck);
                isPayWx = true;
                setPrice();
                break;
            // A tier-card tap sets svip, restyles both cards and recomputes the total from that
            // tier's price.
            case R.id.layout_svip:
                svip = true;
                setVipInfo();
                setPrice();
                break;
            case R.id.layout_vip:
                svip = false;
                setVipInfo();
                setPrice();
                break;
            case R.id.submit:
                // Payment goes to payWX when isPayWx is set and to payZFB otherwise, so Alipay is
                // the default.
                if (isPayWx) {
                    payWX();
                } else {
                    payZFB();
                }
                break;
        }
    }

    /**
     * When svip is true, the SVIP card gets the selected background and icon and the VIP card gets
     * the unselected ones; the reverse applies otherwise. The two price colours swap between green
     * and white the same way. Both adapters are notified so their rows are rebound after the tier
     * changes.
     */
    private void setVipInfo() {
        int color = ActivityCompat.getColor(activity, R.color.bg_green);
        int white = ActivityCompat.getColor(activity, R.color.white);
        layoutSvip.setBackgroundResource(svip ? R.drawable.bg_vip_s : R.drawable.bg_vip_n);
        layoutVip.setBackgroundResource(svip ? R.drawable.bg_svip_n : R.drawable.bg_svip_s);
        iconSvip.setImageResource(svip ? R.drawable.icon_svip_s : R.drawable.icon_svip_n);
        iconVip.setImageResource(svip ? R.drawable.icon_vip_n : R.drawable.icon_vip_s);
        priceVip.setTextColor(svip ? color : white);
        priceSvip.setTextColor(svip ? white : color);
        svipAdapter.notifyDataSetChanged();
        vipAdapter.notifyDataSetChanged();
    }

    private void payWX() {
        // The WeChat client is looked up by package name before any network call, and without it
        // the method only shows a toast.
        if (!LibMiscUtils.hasInstallApp("com.tencent.mm")) {
            showToast("请先安装微信客户端");
            return;
        }

        // Buying SVIP needs the loaded product id, so the method returns quietly until the product
        // list has arrived.
        if (svip) {
            if (vipProduct == null) {
                return;
            }
        }
        showProgressDialog("正在获取支付信息");
        // The product id is sent only for SVIP; the VIP tier passes null.
        PayEngine.WxPay(svip ? vipProduct.getId() : null, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T entity) {
                hideProgressDialog();
                WXPayInfo wxPayInfo = ((WXPayVo) entity).getData();

                // Copies the server-supplied order fields into a PayReq and sends it through api.
                // This method never calls payResult, and nothing here waits for the WeChat
                // outcome.
                PayReq payReq = new PayReq();
                payReq.appId = wxPayInfo.getAppid();
                payReq.partnerId = wxPayInfo.getPartnerid();
                payReq.prepayId = wxPayInfo.getPrepayid();
                payReq.nonceStr = wxPayInfo.getNoncestr();
                payReq.timeStamp = wxPayInfo.getTimestamp();
                payReq.packageValue = wxPayInfo.getPayPackage();
                payReq.sign = wxPayInfo.getSign();
                payReq.extData = "app data";
                api.sendReq(payReq);
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("获取支付信息失败");
            }
        });
    }

    private void payZFB() {
        // the SVIP product list may not have loaded yet
        if (svip && vipProduct == null) {
            return;
        }
        showProgressDialog("正在获取支付信息");
        PayEngine.AliPay(svip ? vipProduct.getId() : null, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T entity) {
                hideProgressDialog();
                // payV2 runs inside TaskExecutor.executeTask, separate from the callback. Its
                // outcome is handed back through runOnUI, because payResult touches dialogs and
                // views.
                TaskExecutor.executeTask(VipOpenActivity.this.activity, () -> {
                    AliPayVo aliPayVo = ((AliPayVo) entity);
                    PayTask alipay = new PayTask(VipOpenActivity.this.activity);
                    Map<String, String> result = alipay.payV2(aliPayVo.getData(), true);
                    ZfbPayResult payResult = new ZfbPayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // Only a status string equal to "9000" counts as success; any other value,
                    // including null, goes down the failure path.
                    LibAppUtils.runOnUI(() -> payResult(TextUtils.equals(resultStatus, "9000")));
                });
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("获取支付信息失败");
            }
        });
    }

    /**
     * Stores has_pay as true before the branch, so it is recorded whether payment succeeded or
     * failed.
     */
    private void payResult(boolean payResult) {
        LibSPUtil.getInstance().put("has_pay", true);

        if (payResult) {
            // verifyVipPay is fired without a callback. The user detail is fetched 3000 ms later,
            // and the progress dialog stays up during the wait.
            PayEngine.verifyVipPay();
            showProgressDialog("付款确认中");
            LibAppUtils.runOnUIDelayed(() -> {
                UserEngine.getUserDetail(new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T entity) {
                        hideProgressDialog();
                        UserVo vo = (UserVo) entity;
                        // setCookies runs before the membership checks. The SVIP branch reads
                        // membership from LoginUtil.isSVip(), while the VIP branch reads vo's
                        // isVip field and needs it to be above zero.
                        vo.setCookies();

                        if (svip) {
                            if (LoginUtil.isSVip()) {
                                StatisticUtil.sendEvent(activity, "vip_pay");
                                showToast("SVIP开通成功");
                                EventBus.getDefault().post(new PayEvent(loginType));
                                // On success, a PayEvent carrying loginType is posted and the
                                // activity finishes. Only the ALBUM source also opens the photo
                                // directory first.
                                if (VipOpenActivity.this.loginType == LoginType.ALBUM) {
                                    PhotoDirectoryActivity.lunch(activity);
                                }
                                finish();
                            } else {
                                // If the server does not yet report the expected tier, a
                                // one-button dialog is shown instead of closing. Its button calls
                                // LibUIHelper.getQQService, and the activity stays open.
                                UIHelper.showOneButtonDialog(activity, null, "VIP开通失败，请联系客服解决", "联系客服", new UIHelper.OnDialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        LibUIHelper.getQQService(activity);
                                    }
                                });
                            }
                        } else {
                            if (vo.getData().getIsVip() > 0) {
                                StatisticUtil.sendEvent(activity, "vip_pay");
                                showToast("VIP开通成功");
                                EventBus.getDefault().post(new PayEvent(loginType));
                                if (VipOpenActivity.this.loginType == LoginType.ALBUM) {
                                    PhotoDirectoryActivity.lunch(activity);
                                }
                                finish();
                            } else {
                                // Same failure dialog as the SVIP branch, reached when vo's isVip
                                // is zero or below.
                                UIHelper.showOneButtonDialog(activity, null, "VIP开通失败，请联系客服解决", "联系客服", new UIHelper.OnDialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        LibUIHelper.getQQService(activity);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed detail reload only hides the dialog. It gives no message and
                        // leaves the screen open, even though the payment itself reported success.
                        hideProgressDialog();
                    }
                });
            }, 3000L);
        } else {
            // A non-"9000" Alipay status ends here with a toast, and no server call is made.
            showToast("支付失败");
        }
    }
}

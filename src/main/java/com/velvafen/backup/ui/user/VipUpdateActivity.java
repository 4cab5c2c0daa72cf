/*
 * Storage-upgrade screen. It shows the user's avatar, name, badge and used/total space, loads
 * purchasable products into a three-column grid, and pays for the selected product through WeChat
 * Pay or Alipay. initData() creates the WeChat API handle and the adapter, then starts the user
 * request and the product request. Products fill the shared data list, which the adapter,
 * setSelectPrice() and both pay methods read at index select. A successful Alipay result leads to
 * payResult(). That method requests verification, waits three seconds, refreshes the user details,
 * posts a PayEvent and closes the screen.
 */
package com.velvafen.backup.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velvafen.backup.R;
import com.velvafen.backup.adapter.UpdateVipAdapter;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.VipProduct;
import com.velvafen.backup.bean.WXPayInfo;
import com.velvafen.backup.bean.ZfbPayResult;
import com.velvafen.backup.bean.comparator.ComparatorUpdateInfo;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.vo.AliPayVo;
import com.velvafen.backup.bean.vo.SpaceInfoVo;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.bean.vo.VipProductVo;
import com.velvafen.backup.bean.vo.WXPayVo;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PayEngine;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.score.ScoreTaskActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.view.SpacesDecoration;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;
import com.jie.tool.LibHelper;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.StatisticUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VipUpdateActivity extends BaseActivity {
    @BindView(R.id.vip)
    ImageView vip;
    private UpdateVipAdapter adapter;
    @BindView(R.id.fg_user_info_icon)
    ImageView fgUserInfoIcon;
    @BindView(R.id.fg_user_info_name)
    TextView fgUserInfoName;
    @BindView(R.id.progress_btn)
    AnimDownloadProgressButton progressBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.pay_wx_cb)
    ImageView payWxCb;
    @BindView(R.id.pay_zfb_cb)
    ImageView payZfbCb;
    @BindView(R.id.pay_wx_layout)
    LinearLayout payWxLayout;

    /**
     * The same list instance is handed to the adapter, so it is filled in place with addAll and
     * never replaced.
     */
    private List<VipProduct> data = new ArrayList<>();
    /**
     * false sends a submit to the Alipay path, true to the WeChat path.
     */
    public boolean isPayWx = false;
    /**
     * Index into data of the product to buy, read by setSelectPrice() and both pay methods. It is
     * public and never assigned in this class.
     */
    public int select = 0;
    public int recommend = 0;
    private IWXAPI api;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, VipUpdateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_update_vip;
    }

    @Override
    protected void initUI() {
        setActionTitle("升级空间");
        setRightText("积分商城");
        setToolBar(R.color.bg_green, false);
        // Puts the button into the downloading state before getUserInfo() later sets its
        // percentage text.
        progressBtn.setState(AnimDownloadProgressButton.DOWNLOADING);
    }

    @Override
    protected void initData() {
        // The app id is read from the library config under wx_app_id. payWX() later uses this
        // handle to send the payment request.
        api = WXAPIFactory.createWXAPI(this, LibHelper.getConfig().getString("wx_app_id"));
        adapter = new UpdateVipAdapter(this, data, R.layout.item_update_vip);
        // Vertical grid of three columns, with item spacing of 10 from SpacesDecoration.
        recyclerView.addItemDecoration(new SpacesDecoration(10));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Both requests start at once. The header is filled independently of the product list.
        getUserInfo();
        getVipInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        ScoreTaskActivity.lunch(activity);
    }

    @OnClick({R.id.submit, R.id.pay_wx_layout, R.id.pay_zfb_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Submitting before any product has loaded does nothing. This also keeps the pay
                // methods from reading data.get(select) on an empty list.
                if (data.size() == 0) {
                    return;
                }
                if (isPayWx) {
                    payWX();
                } else {
                    payZFB();
                }
                break;
            case R.id.pay_wx_layout:
                // Tapping the method that is already chosen returns early, so the grid and price
                // are not redrawn.
                if (isPayWx) {
                    return;
                }
                payWxCb.setImageResource(R.drawable.icon_pay_checked);
                payZfbCb.setImageResource(R.drawable.icon_pay_uncheck);
                isPayWx = true;
                adapter.notifyDataSetChanged();
                setSelectPrice();
                break;
            case R.id.pay_zfb_layout:
                if (!isPayWx) {
                    return;
                }
                payZfbCb.setImageResource(R.drawable.icon_pay_checked);
                payWxCb.setImageResource(R.drawable.icon_pay_uncheck);
                isPayWx = false;
                adapter.notifyDataSetChanged();
                setSelectPrice();
                break;
        }
    }

    private void payWX() {
        // WeChat payment needs the client app installed. Without it, no server request is made.
        if (!LibMiscUtils.hasInstallApp("com.tencent.mm")) {
            showToast("请先安装微信客户端");
            return;
        }
        showProgressDialog("正在获取支付信息");
        // The server creates an order for the selected product id and returns signed fields. Each
        // field is copied unchanged into PayReq, and sendReq passes it to the WeChat client.
        PayEngine.WxPay(data.get(select).getId(), new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                hideProgressDialog();
                WXPayInfo payData = ((WXPayVo) bean).getData();
                PayReq req = new PayReq();
                req.appId = payData.getAppid();
                req.partnerId = payData.getPartnerid();
                req.prepayId = payData.getPrepayid();
                req.nonceStr = payData.getNoncestr();
                req.timeStamp = payData.getTimestamp();
                req.packageValue = payData.getPayPackage();
                req.sign = payData.getSign();
                req.extData = "app data";
                api.sendReq(req);
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("获取支付信息失败");
            }
        });
    }

    private void payZFB() {
        showProgressDialog("正在获取支付信息");
        PayEngine.AliPay(data.get(select).getId(), new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                hideProgressDialog();
                // payV2 blocks until the user finishes the Alipay flow, so it runs on a background
                // task. Only the boolean outcome is posted back to the UI thread.
                TaskExecutor.executeTask(activity, () -> {
                    AliPayVo aliPayVo = (AliPayVo) bean;
                    PayTask aliPay = new PayTask(activity);
                    Map<String, String> result = aliPay.payV2(aliPayVo.getData(), true);
                    ZfbPayResult payResult = new ZfbPayResult(result);
                    String resultInfo = payResult.getResultStatus();
                    // Only a status exactly equal to "9000" counts as success. Any other status,
                    // including null, leads to the failure toast.
                    boolean isOk = TextUtils.equals(resultInfo, "9000");
                    LibAppUtils.runOnUI(() -> payResult(isOk));
                });
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("获取支付信息失败");
            }
        });
    }

    private void payResult(boolean isOk) {
        if (isOk) {
            // Verification is requested first. The user details are fetched only 3000 ms later,
            // while the progress dialog stays up.
            PayEngine.verifyVipPay();
            showProgressDialog("付款确认中");
            LibAppUtils.runOnUIDelayed(() -> UserEngine.getUserDetail(new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T bean) {
                    // On success, the new user data is applied, a statistics event is logged, a
                    // PayEvent with LoginType.NORMAL is posted and the screen closes. On error,
                    // only the dialog is hidden and the screen stays open.
                    hideProgressDialog();
                    UserVo userVo = (UserVo) bean;
                    userVo.setCookies();
                    StatisticUtil.sendEvent(activity, "vip_pay");
                    showToast("空间升级成功");
                    EventBus.getDefault().post(new PayEvent(LoginType.NORMAL));
                    finish();
                }

                @Override
                public void onError() {
                    hideProgressDialog();
                }
            }), 3000L);
        } else {
            showToast("支付失败");
        }
    }

    private void getUserInfo() {
        User user = LoginUtil.getUserInfo();
        GlideHelper.loadCircleImage(fgUserInfoIcon, user.getHeadImg());
        // Shows icon_svip when LoginUtil.isSVip() is true, otherwise icon_vip.
        vip.setImageResource(LoginUtil.isSVip() ? R.drawable.icon_svip : R.drawable.icon_vip);
        fgUserInfoName.setText(user.getNickName());
        PhotoEngine.getSpaceInfo(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                SpaceInfoVo spaceInfo = (SpaceInfoVo) bean;
                // The used share is computed in double and then truncated to int. For example,
                // used 750 and total 1000 give 0.75 * 100 = 75. Negative results are shown as 0.
                int progress = (int) (spaceInfo.getData().getUsed() / (double) spaceInfo.getData().getTotal() * 100);
                progressBtn.setProgressText(StringUtil.EMPTY, progress < 0 ? 0 : progress);
                current.setText(StringUtil.getSpace(spaceInfo.getData().getUsed()));
                total.setText(StringUtil.getSpace(spaceInfo.getData().getTotal()));
            }

            // Errors are ignored, so the space texts and the progress keep their previous values.
            @Override
            public void onError() {
            }
        });
    }

    private void getVipInfo() {
        showProgressDialog("加载中，请稍后");
        PayEngine.getProductList("vip", new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                hideProgressDialog();
                VipProductVo vipProductVo = (VipProductVo) bean;
                // A null or empty product list leaves data empty. Submit then stays inert and no
                // price is shown.
                if (vipProductVo.getData() != null
                        && vipProductVo.getData().size() > 0) {
                    data.addAll(vipProductVo.getData());
                    // Sorting with ComparatorUpdateInfo happens before display, so select indexes
                    // into the sorted order.
                    Collections.sort(data, new ComparatorUpdateInfo());
                    adapter.notifyDataSetChanged();
                    setSelectPrice();
                }
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("请检查网络");
            }
        });
    }

    public void setSelectPrice() {
        // The product list may not be loaded yet
        if (data.isEmpty()) {
            return;
        }
        // Writes the pay price of the product at index select, formatted by
        // StringUtil.formatPrice.
        price.setText(StringUtil.formatPrice(data.get(select).getPayPrice()));
    }

    @Override
    public void onPayEvent(PayEvent event) {
        super.onPayEvent(event);
        // Reloads the header after a payment event, so the badge and space usage are fetched
        // again.
        getUserInfo();
    }
}

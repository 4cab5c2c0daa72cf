/*
 * Binds each call log row for a list hosted by CallLogCloudActivity or CallLogLocalActivity: the
 * selection box, the name or else the number, an outgoing marker, a duration or unanswered label,
 * and the number's region. The region comes from PhoneAddressDAO first and, when absent, from
 * ContactEngine, whose non-empty answers are stored back into the DAO. The delete list is the host
 * activity's own list, so rows toggled here are the ones the host deletes. modifyState is a copy
 * the host must push through setModifyState before it asks for a redraw. Long press, tap and the
 * more button all call back into the host.
 */
package com.velvafen.backup.ui.calllog;

import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.PhoneAddress;
import com.velvafen.backup.bean.vo.PhoneAddressVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.db.PhoneAddressDAO;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TimeUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

public class CallLogAdapter extends SuperAdapter<CallLog> {

    private BaseActivity activity;
    private boolean isDetail;
    /**
     * Mirror of the host's manage mode that changes only through setModifyState; rows keep their
     * old look until the host notifies the adapter.
     */
    private boolean modifyState;
    private List<CallLog> data;         //列表数据数组
    /**
     * Same list instance as the host's selection, tested with contains and remove and so relying
     * on CallLog equality; it must be changed in place, never replaced.
     */
    private List<CallLog> delete;       //选中的数据数组

    /**
     * items and delete are kept by reference; isDetail hides the more button on every row.
     */
    public CallLogAdapter(BaseActivity activity, List<CallLog> items, List<CallLog> delete, int layoutResId, boolean isDetail) {
        super(activity, items, layoutResId);
        this.activity = activity;
        this.data = items;
        this.delete = delete;
        this.isDetail = isDetail;
    }

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CallLog item) {
        TextView time = holder.findViewById(R.id.day);
        TextView duration = holder.findViewById(R.id.duration);
        TextView name = holder.findViewById(R.id.name);
        TextView tvphone = holder.findViewById(R.id.phone);
        TextView address = holder.findViewById(R.id.address);
        ImageView out = holder.findViewById(R.id.out);
        ImageView check = holder.findViewById(R.id.check);
        ImageView more = holder.findViewById(R.id.more);

        //状态
        more.setVisibility(isDetail ? View.GONE : View.VISIBLE);
        check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // Hidden on every bind so a recycled row never shows the previous entry's region while
        // this entry's lookup is pending.
        address.setVisibility(View.GONE);
        check.setImageResource(delete.contains(item) ?//判断按钮是否选中
                R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);
        time.setText(TimeUtil.getCallTime(item.getTime()));
        //数据显示
        if (StringUtil.isNotEmpty(item.getName())) {
            name.setVisibility(View.VISIBLE);
            tvphone.setVisibility(View.GONE);
            name.setText(item.getName());

        } else {
            tvphone.setText(item.getPhone());
            tvphone.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        }
        //呼入呼出的显示
        out.setVisibility(item.getType() == Calls.OUTGOING_TYPE ? View.VISIBLE : View.GONE);
        //接通和未接通的数据显示
        if (item.getDuration() > 0) {
            duration.setText((item.getType() == Calls.OUTGOING_TYPE ? "呼出" : "呼入") + TimeUtil.getCallDuration(item.getDuration()));
            name.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
            tvphone.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
        } else if (item.getType() == Calls.OUTGOING_TYPE) {
            duration.setText("未接通");
            name.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
            tvphone.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
        } else {
            duration.setText("未接听");
            name.setTextColor(ActivityCompat.getColor(activity, R.color.text_birthday_time));
            tvphone.setTextColor(ActivityCompat.getColor(activity, R.color.text_birthday_time));
        }
        // The row view may be reused for another entry before a lookup answers, so the answer is
        // shown only while the view still holds this entry.
        address.setTag(item);
        //数据库中归属地数据查询
        PhoneAddress phoneAddress = PhoneAddressDAO.getInstance().getPhoneAddress(item.getPhone());
        // A cached row is used even when its region text is empty; setPhoneAddress then only makes
        // the view visible.
        if (phoneAddress != null) {
            setPhoneAddress(address, phoneAddress);
        } else {
            //数据库中没有，网络查询
            ContactEngine.getPhoneAddress(item.getPhone(), new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject result, T data) {
                    PhoneAddressVo vo = (PhoneAddressVo) data;
                    // Empty or missing regions are not cached, so the same number is looked up
                    // again on its next bind.
                    if (vo != null && vo.getData() != null && StringUtil.isNotEmpty(vo.getData().getArea_operator())) {
                        PhoneAddress phoneAddress = vo.getData();
                        // Reference comparison of the tag; when the row was rebound, the answer is
                        // still cached below but not drawn.
                        if (address.getTag() == item) {
                            setPhoneAddress(address, phoneAddress);
                        }
                        //保存数据到数据库
                        PhoneAddressDAO.getInstance().addPhoneAddress(item.getPhone(), phoneAddress);
                    }
                }

                // A failed lookup leaves the region hidden and caches nothing, so the next bind
                // tries again.
                @Override
                public void onError() {

                }
            });
        }
        //长按操作
        holder.itemView.setOnLongClickListener(v
                -> {
            //子列表类型的判断，本地云端
            if (activity instanceof CallLogCloudActivity) {
                CallLogCloudActivity cloudActivity = (CallLogCloudActivity) activity;
                if (!modifyState) {
                    cloudActivity.setModifyState(item);
                }
            } else if (activity instanceof CallLogLocalActivity) {
                CallLogLocalActivity callLogLocalActivity = (CallLogLocalActivity) activity;
                if (!modifyState) {
                    callLogLocalActivity.setModifyState(item);
                }
            }

            return true;
        });
        //详情操作
        more.setOnClickListener(v
                -> {
            //子列表类型的判断，本地云端
            if (activity instanceof CallLogCloudActivity) {
                CallLogCloudDetailActivity.lunch(activity, item);
            } else {
                CallLogLocalDetailActivity.lunch(activity, item);
            }

        });
        //点击事件，电话拨号
        holder.itemView.setOnClickListener(view -> {
            //子列表类型的判断，本地云端
            if (activity instanceof CallLogCloudActivity) {
                CallLogCloudActivity cloudActivity = (CallLogCloudActivity) activity;
                if (modifyState) {
                    if (delete.contains(item)) {
                        delete.remove(item);
                    } else {
                        delete.add(item);
                    }
                    cloudActivity.setCheckAllSate();
                    cloudActivity.notifyDataSetChanged();
                } else {
                    LibMiscUtils.doPhone(activity, item.getPhone());
                }
            } else {
                CallLogLocalActivity localActivity = (CallLogLocalActivity) activity;
                if (modifyState) {
                    if (delete.contains(item)) {
                        delete.remove(item);
                    } else {
                        delete.add(item);
                    }
                    localActivity.setCheckAllSate();
                    localActivity.notifyDataSetChanged();
                } else {
                    LibMiscUtils.doPhone(activity, item.getPhone());
                }
            }
        });
    }

    /**
     * 设置归属地
     */
    private void setPhoneAddress(TextView tv, PhoneAddress phoneAddress) {
        // An empty region leaves whatever text the view already holds, yet the view is still
        // shown.
        if (StringUtil.isNotEmpty(phoneAddress.getArea_operator())) {
            tv.setText(phoneAddress.getArea_operator());
        }
        tv.setVisibility(View.VISIBLE);
    }


}

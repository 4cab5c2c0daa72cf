/*
 * Shows one cloud call entry with its numbers in a ContactDetailAdapter list. An entry with a name
 * is titled by it and asks CallEngine.phoneList for the numbers stored under that name; an unnamed
 * entry lists only its own number. The right text opens CallLogCloudActivity filtered the same
 * way, by name or else by number, with isDetail set so those rows hide their more button.
 */
package com.velvafen.backup.ui.calllog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.CallPhone;
import com.velvafen.backup.bean.vo.CallPhoneVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.CallEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.contact.ContactDetailAdapter;
import com.jie.tool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallLogCloudDetailActivity extends BaseActivity {

    private static final String CALLLOG = "CallLog";
    private TextView tvName;
    private ListView listView;
    private CallLog callLog;
    private ContactDetailAdapter adapter;

    /**
     * The entry travels as a Serializable extra, read back in initData.
     */
    public static void lunch(Activity activity, CallLog callLog) {
        Intent intent = new Intent();
        intent.setClass(activity, CallLogCloudDetailActivity.class);
        intent.putExtra(CALLLOG, callLog);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("详情");
        setToolBar(R.color.bg_green, false);
        setRightText("通话记录");
        tvName = findViewById(R.id.name);
        listView = findViewById(R.id.listView);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_detail;
    }

    @Override
    protected void initData() {
        // Requires the extra set by lunch; onRightTextClick also reads callLog, so that click
        // depends on initData having run.
        callLog = (CallLog) getIntent().getSerializableExtra(CALLLOG);
        if (StringUtil.isNotEmpty(callLog.getName())) {
            tvName.setText(callLog.getName());
            //名称加载号码，用于显示号码列表
            CallEngine.phoneList(callLog.getName(), new HttpCallBack() {

                @Override
                public <T> void onSuccess(JSONObject result, T data) {
                    CallPhoneVo vo = (CallPhoneVo) data;
                    List<String> list = new ArrayList<>();
                    for (CallPhone callPhone : vo.getData()) {
                        list.add(callPhone.getPhone());
                    }
                    // When no numbers come back, no adapter is set and the list stays empty.
                    if (list.size() > 0) {
                        String[] phone = new String[list.size()];
                        list.toArray(phone);
                        adapter = new ContactDetailAdapter(activity, phone, true);
                        listView.setAdapter(adapter);
                    }
                }

                @Override
                public void onError() {
                    showToast("获取失败");
                }
            });
        } else {
            tvName.setText(callLog.getPhone());
            String[] phone = new String[]{callLog.getPhone()};
            adapter = new ContactDetailAdapter(activity, phone, true);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Filters by name when there is one, else by number, the same choice initData made for the
        // title.
        if (StringUtil.isNotEmpty(callLog.getName())) {
            CallLogCloudActivity.lunch(activity, callLog.getName(), null, true);
        } else {
            CallLogCloudActivity.lunch(activity, null, callLog.getPhone(), true);
        }
    }


}

/*
 * Shows one call log entry's contact details. With a name, the contact found by that name supplies
 * the displayed name and phone list; without a name, the bare number is shown as a one-item list.
 * The toolbar's right text opens the local call list in detail mode, filtered by the same name or
 * number.
 */
package com.velvafen.backup.ui.calllog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.contact.ContactDetailAdapter;
import com.velvafen.backup.utils.ContactUtil;
import com.jie.tool.util.StringUtil;

/**
 * 本地通话记录详情
 *
 */
public class CallLogLocalDetailActivity extends BaseActivity{

    private ListView listView;
    private TextView tvName;
    private ContactDetailAdapter adapter;
    private CallLog callLog;

    private static final String CALLLOG = "CallLog";

    public static void lunch(Activity activity, CallLog callLog){
        Intent intent = new Intent();
        intent.setClass(activity, CallLogLocalDetailActivity.class);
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
    protected void initData() {
        // The entry arrives only through lunch as a Serializable extra and is dereferenced at
        // once, so this screen must be started with it.
        callLog = (CallLog) getIntent().getSerializableExtra(CALLLOG);
        if (StringUtil.isNotEmpty(callLog.getName())) {
            tvName.setText(callLog.getName());
            // The logged name is shown first and replaced by the contact's name only when a
            // contact is found; otherwise no adapter is set and the list stays empty.
            PhoneContact phoneContact = ContactUtil.getPhoneContact(callLog.getName());
            if (phoneContact != null) {
                tvName.setText(phoneContact.getName());
                adapter = new ContactDetailAdapter(activity, phoneContact.getPhones(),true);
                listView.setAdapter(adapter);
            }
        } else {
            tvName.setText(callLog.getPhone());
            // A one-element array lets the same adapter show a single number.
            String[] phones = new String[1];
            phones[0] = callLog.getPhone();
            adapter = new ContactDetailAdapter(activity, phones, true);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        if (StringUtil.isNotEmpty(callLog.getName())) {
            // Passing true marks the list as detail mode, so its deletions post
            // CallLogLocalDeleteEvent.
            CallLogLocalActivity.lunch(activity, callLog.getName(), null, true);
        } else {
            CallLogLocalActivity.lunch(activity, null, callLog.getPhone(), true);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_detail;
    }


}

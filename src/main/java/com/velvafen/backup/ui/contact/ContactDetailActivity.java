/*
 * Shows one contact's name and a list of that contact's phone numbers, read from a serializable
 * PhoneContact in the launching intent. lunch puts the contact and an is-history flag into the
 * intent. initUI reads the flag, and initData reads the contact and builds a ContactDetailAdapter
 * over its numbers with duplicates removed. If no contact arrives, the name and the list stay
 * empty.
 */
package com.velvafen.backup.ui.contact;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;

public class ContactDetailActivity extends BaseActivity {

    private static final String PHONE_CONTACT = "phone_contact";
    private static final String IS_HISTORY = "is_history";

    private PhoneContact phoneContact;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.listView)
    ListView listview;

    private ContactDetailAdapter adapter;
    private boolean isHistory;

    public static void lunch(AppCompatActivity activity, PhoneContact phoneContact, boolean isHistory) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactDetailActivity.class);
        // PhoneContact travels as a Serializable extra and is read back with getSerializableExtra
        // in initData.
        intent.putExtra(PHONE_CONTACT, phoneContact);
        intent.putExtra(IS_HISTORY, isHistory);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_detail;
    }

    @Override
    protected void initUI() {
        setActionTitle(StringUtil.EMPTY);
        setToolBar(R.color.white, true);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

        // A missing extra gives false.
        isHistory = getIntent().getBooleanExtra(IS_HISTORY, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        AdBigInterUtil.getJumpInter(activity);

        phoneContact = (PhoneContact) getIntent().getSerializableExtra(PHONE_CONTACT);
        if (phoneContact != null) {
            name.setText(phoneContact.getName());
            // true turns on the call and message buttons on every row.
            adapter = new ContactDetailAdapter(activity,StringUtil.removeDuplicate(phoneContact.getPhones()), true);
            listview.setAdapter(adapter);
        }
    }
}

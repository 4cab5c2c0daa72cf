/*
 * Lists the device's contacts in letter sections so the user can pick one as a birthday name.
 * initData shows a progress dialog and loads contacts on a background task. Each contact gets a
 * sort letter, and the list is sorted and handed to the main-thread handler, which appends it to
 * `contacts`, refreshes the adapter and toggles the empty view. The adapter shares the `contacts`
 * list. Touching a letter on the SideBar scrolls to that letter's first contact, and tapping a
 * contact is handled in the adapter.
 */
package com.velvafen.backup.ui.birthday;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.comparator.PinyinComparator;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BirthdayContactActivity extends BaseActivity {

    /**
     * The same list instance is given to the adapter, whose refresh copies it again. It must be
     * filled before refresh is called.
     */
    private List<PhoneContact> contacts = new ArrayList<>();
    private SideBar sideBar;
    private BirthdayContactAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvSide;
    /**
     * The what code the loading task sets and the handler checks.
     */
    public static final int MSG_REFRESH_SUCCESS = 1003;
    private EmptyView emptyView;

    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BirthdayContactActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_local;
    }

    @Override
    public void initUI() {
        setActionTitle("通讯录导入");

        setToolBar(R.color.white, true);
        emptyView = activity.findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);
        sideBar = findViewById(R.id.contact_sidebar);
        tvSide = findViewById(R.id.contact_dialog);
        sideBar.setTextView(tvSide);
        adapter = new BirthdayContactAdapter(activity, contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        // Sticky header views are cached, so they are invalidated on every notifyDataSetChanged,
        // which refresh triggers. Without this, headers could show letters from the old data.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    @Override
    protected void initListener() {

        sideBar.setOnTouchingLetterChangedListener(s -> {
            if (adapter != null) {
                // The adapter returns -1 when no contact has that letter, and the scroll is then
                // skipped.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中,请稍后");
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    /**
     * The handler is created while the activity is built on the main thread, so it binds to the
     * main looper. handleMessage can then touch views with data from the background task.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_SUCCESS) {
                hideProgressDialog();

                List<PhoneContact> phoneContacts = (List<PhoneContact>) msg.obj;
                // A null or empty result leaves the list as it is, but the progress dialog is
                // still hidden and the empty view is still shown.
                if (phoneContacts != null && phoneContacts.size() > 0) {
                    contacts.addAll(phoneContacts);
                    adapter.refresh();
                }
                showGoneEmpty();
            }
        }
    };

    private void getData() {

        // Reading and sorting contacts runs off the main thread. Its only way back to the UI is
        // the message sent to `handler`.
        TaskExecutor.executeTask(activity, () -> {

            List<PhoneContact> phoneContacts = ContactUtil.getAllPhone();

            if (phoneContacts != null && phoneContacts.size() > 0) {
                for (PhoneContact contact : phoneContacts) {
                    String name = contact.getName();
                    if (StringUtil.isNotEmpty(name)) {
                        // Takes the first letter of the pinyin of the name's first character and
                        // uppercases it. For example, a name starting with 张 gives "ZHANG" and
                        // then "Z". A result outside A to Z falls back to '#'.
                        String pinyin = Pinyin.toPinyin(name.charAt(0)).substring(0, 1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if (pinyin.matches("[A-Z]")) {
                            contact.setSortLetters(pinyin);
                        } else {
                            contact.setSortLetters("#");
                        }
                    } else {
                        contact.setSortLetters("#");
                    }
                }
                // 根据a-z进行排序源数据
                Collections.sort(phoneContacts, new PinyinComparator());
            }

            // The message is sent even when the query returns null or nothing, so the progress
            // dialog is always dismissed.
            Message msg = Message.obtain();
            msg.obj = phoneContacts;
            msg.what = MSG_REFRESH_SUCCESS;
            handler.sendMessage(msg);

        });


    }

    /**
     * The empty view shows only when no contacts were loaded.
     */
    public void showGoneEmpty() {
        if (contacts != null && contacts.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}

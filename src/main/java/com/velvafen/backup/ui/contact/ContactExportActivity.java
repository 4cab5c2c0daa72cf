/*
 * Lists the device's phone contacts in an alphabetised list with sticky headers, where the user
 * picks entries and exports them. initUI wires the adapter to the data and choose lists, and
 * initData loads contacts off the main thread through getData. initListener hooks up the sidebar,
 * the select-all button and the export button. choose holds the selection, a subset of data; each
 * change to it is followed by an adapter refresh and setCheckAllSate so the bottom menu's check
 * box matches. The type extra passed to lunch picks the export format.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.comparator.PinyinComparator;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.ExportUtil;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactExportActivity extends BaseActivity {
    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.contact_sidebar)
    SideBar contactSidebar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.contact_dialog)
    TextView contactDialog;

    private ContactListAdapter adapter;
    /**
     * Contacts shown in the list. getData fills this on the UI thread, and the code only changes
     * it in place and never reassigns it, so it stays the instance handed to the adapter in
     * initUI.
     */
    private List<PhoneContact> data = new ArrayList();
    /**
     * Selected contacts. Select-all copies all of data here, so choose.size() == data.size() means
     * everything is selected.
     */
    private List<PhoneContact> choose = new ArrayList<>();
    /**
     * Export format read from the launching intent. 0, which is also the default when the extra is
     * missing, exports through exportExcel; any other value exports through exportDada.
     */
    private int type;

    public static final String TYPE = "type";

    /**
     * Starts the screen with the export type stored under TYPE, which initUI reads back.
     */
    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        intent.setClass(activity, ContactExportActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initUI() {
        setActionTitle("导出通讯录");
        setToolBar(R.color.white, true);
        AdBigInterUtil.getJumpInter(activity);
        type = getIntent().getIntExtra(TYPE, 0);
        // This screen is in selection mode from the start: the bottom menu is shown and the
        // adapter put in modify state at once, and nothing here turns either off.
        bottom.showGoneMenu(true);
        contactSidebar.setTextView(contactDialog);
        adapter = new ContactListAdapter(activity, data, choose, false);
        adapter.setModifyState(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //4.添加 Sticky Header 悬停头部
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        //5.添加数据更新监听
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    @Override
    protected void initListener() {
        // Jumps to the first contact under the touched letter. getPositionForSection gives -1 when
        // no row matches, and then nothing scrolls. scrollToPositionWithOffset with offset 0 puts
        // the row at the top rather than just bringing it into view.
        contactSidebar.setOnTouchingLetterChangedListener((s) -> {
            if (adapter != null) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        bottom.setAllClick(() -> {
            // Toggles select-all. With 5 contacts and 3 chosen, choose becomes all 5; with all 5
            // chosen, it is emptied. Nothing happens on an empty list.
            if (data.size() > 0) {
                if (choose.size() != data.size()) {
                    choose.clear();
                    choose.addAll(data);
                } else {
                    choose.clear();
                }
                adapter.notifyDataSetChanged();
                setCheckAllSate();
            }
        });
        bottom.setExportClick(() -> {
            exportContact();
        });
    }

    @Override
    protected void initData() {
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity,null);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_local;
    }


    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Passing null clears the selection while the screen stays in selection mode.
        setModifyState(null);
    }

    /**
     * Resets the selection to just phoneContact, or to nothing when it is null, and redraws.
     * Modify state is set to true every time, never turned off.
     */
    public void setModifyState(PhoneContact phoneContact) {
        choose.clear();
        if (phoneContact != null) {
            choose.add(phoneContact);
        }
        bottom.showGoneMenu(true);
        adapter.setModifyState(true);
        adapter.notifyDataSetChanged();
        setCheckAllSate();
    }

    private void getData() {
        showProgressDialog("加载中...");
        // Sort letters are computed and the list sorted on a worker thread. Only the hand-off into
        // data and the view updates run on the UI thread.
        TaskExecutor.executeTask(activity, () -> {
            List<PhoneContact> phoneContacts = ContactUtil.getAllPhone();
            if (phoneContacts != null && phoneContacts.size() > 0) {
                for (PhoneContact phoneContact : phoneContacts) {
                    String name = phoneContact.getName();
                    if (StringUtil.isNotEmpty(name)) {
                        // The sort key is the first letter of the first character's pinyin,
                        // upper-cased. A name starting with 'a' gives 'A'. A name starting with
                        // '8' gives '8', which fails [A-Z] and becomes '#'. Empty names also get
                        // '#'.
                        String sortString = Pinyin.toPinyin(name.charAt(0)).substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            phoneContact.setSortLetters(sortString);
                        } else {
                            phoneContact.setSortLetters("#");
                        }
                    } else {
                        phoneContact.setSortLetters("#");
                    }
                }
                Collections.sort(phoneContacts, new PinyinComparator());
            }
            LibAppUtils.runOnUI(()->{
                // phoneContacts may be null here. The adapter, the empty view and the progress
                // dialog are still updated, so the loading state always ends.
                if (phoneContacts != null) {
                    data.addAll(phoneContacts);
                }
                ContactUtil.sortPhones(data);
                adapter.refresh();
                showGoneEmpty();
                hideProgressDialog();
            });
        });
    }

    public void showGoneEmpty() {
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The box is checked only when something is chosen and the counts match. With both lists empty
     * the sizes are equal, but the box stays unchecked.
     */
    public void setCheckAllSate() {
        if (choose.size() > 0) {
            bottom.setCheckState(choose.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    private void exportContact() {
        // With no selection, a toast is shown and the method returns before the progress dialog
        // opens.
        if (choose.size() <= 0) {
            showToast("请选择要导入的联系人");
            return;
        }
        showProgressDialog("通讯录导出中...");
        if (type == 0) {
            TaskExecutor.executeTask(activity, () -> {
                ExportUtil.exportExcel(activity, choose);
                hideProgressDialog();
            });
        } else {
            ExportUtil.exportDada(activity, choose);
            hideProgressDialog();
        }
    }
}

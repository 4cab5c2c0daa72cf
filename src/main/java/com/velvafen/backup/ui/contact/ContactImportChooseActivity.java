/*
 * Lets the user pick contacts from one backup file and write them into the device contacts. initUI
 * reads the DadaInfo extra and sets up a ContactListAdapter that stays in modify state over data
 * and choose, two lists shared with the adapter and the bottom menu. initData parses the file's
 * JSON into data, sorts it and refreshes the adapter. An import passes the selection to
 * ContactUtil.importPhoneMix, applies its result on a background task, and counts progress through
 * this activity's onSuccess callbacks against synTotal before the screen finishes.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.Interface.SynPhoneListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.DadaInfo;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.SynPhone;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibFileUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactImportChooseActivity extends BaseActivity implements ContactOperationListener {
    public static final String DATA_INFO = "data_info";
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
    private DadaInfo dadaInfo;
    /**
     * data holds every contact from the file, and choose holds the selected subset.
     */
    private List<PhoneContact> data = new ArrayList<>();
    private List<PhoneContact> choose = new ArrayList<>();
    /**
     * synTotal is the expected number of contact operations and synPosition the number reported
     * done so far; together they drive the percentage.
     */
    private int synTotal;
    private int synPosition;

    public static void lunch(Activity activity, DadaInfo dadaInfo) {
        Intent intent = new Intent();
        intent.putExtra(DATA_INFO, dadaInfo);
        intent.setClass(activity, ContactImportChooseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_local;
    }

    @Override
    public void initUI() {

        setActionTitle("导入通讯录");
        setToolBar(R.color.white, true);
        // getData reads dadaInfo.getPath(), so a launch without this extra fails there.
        dadaInfo = (DadaInfo) getIntent().getSerializableExtra(DATA_INFO);
        bottom.showGoneMenu(true);
        contactSidebar.setTextView(contactDialog);

        adapter = new ContactListAdapter(activity, data, choose, false);
        adapter.setModifyState(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The decoration caches header views, so the observer invalidates them on every full data
        // change; otherwise old letters would stay after a refresh.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    @Override
    protected void initListener() {
        // Maps the touched sidebar letter to the first matching row, and the zero offset puts that
        // row at the top of the list; -1 means no contact starts with that letter and nothing
        // scrolls.
        contactSidebar.setOnTouchingLetterChangedListener(s -> {
            if (null != adapter) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // Select-all toggles. With 5 contacts and 2 chosen, all 5 become chosen; with all 5
        // chosen, the selection is emptied; with no contacts nothing happens.
        bottom.setAllClick(() -> {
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
        bottom.setImportClick(() -> importContact());
    }

    @Override
    protected void initData() {
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        setModifyState(null);
    }

    /**
     * Resets the selection to just the given contact, or to nothing when it is null, and keeps the
     * adapter and bottom menu in selection mode.
     */
    public void setModifyState(final PhoneContact phoneContact) {
        choose.clear();
        if (null != phoneContact) {
            choose.add(phoneContact);
        }
        bottom.showGoneMenu(true);
        adapter.setModifyState(true);
        adapter.notifyDataSetChanged();
        setCheckAllSate();
    }

    private void getData() {
        showProgressDialog("加载中...");
        // Empty file content leaves data empty and only closes the dialog.
        String json = LibFileUtil.read(dadaInfo.getPath());
        if (StringUtil.isNotEmpty(json)) {
            Type type = new TypeToken<ArrayList<PhoneContact>>() {
            }.getType();
            List<PhoneContact> phoneContacts = new Gson().fromJson(json, type);
            data.addAll(phoneContacts);
            ContactUtil.sortPhones(data);
            adapter.refresh();
            hideProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    public void showGoneEmpty() {
        if (data == null || data.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The check-all box is checked only when the selection is non-empty and its size equals the
     * list size.
     */
    public void setCheckAllSate() {
        if (choose.size() > 0) {
            bottom.setCheckState(choose.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }

    }

    /**
     * An empty selection stops here with a prompt, so importPhoneMix never receives an empty list.
     */
    private void importContact() {
        if (choose.size() <= 0) {
            showToast("请选择要导入的联系人");
            return;
        }
        showProgressDialog("导入中，请耐心等候");
        ContactUtil.importPhoneMix(activity, choose, new SynPhoneListener() {
            @Override
            public void onSuccess(SynPhone synPhone) {
                TaskExecutor.executeTask(activity, () -> {
                    if (synPhone.getAddLocal() != null) {
                        synTotal = synTotal + synPhone.getAddLocal().size();
                    }
                    // updated contacts are deleted and re-added, so each counts twice
                    if (synPhone.getUpdateLocal() != null) {
                        // For example, 3 added and 2 updated contacts give synTotal 3 + 4 = 7.
                        synTotal = synTotal + (synPhone.getUpdateLocal().size() * 2);
                    }
                    ContactUtil.addContact(synPhone.getAddLocal(), false, ContactImportChooseActivity.this, false);
                    ContactUtil.deleteById(synPhone.getUpdateLocal(), ContactImportChooseActivity.this, false);
                    ContactUtil.addContact(synPhone.getUpdateLocal(), false, ContactImportChooseActivity.this, false);
                    // Dialog and toast changes are posted to the UI thread because this block runs
                    // inside the TaskExecutor task.
                    LibAppUtils.runOnUI(() -> {
                        hideProgressDialog();
                        showToast("联系人导入成功");
                    });
                    // Runs after the add, delete and re-add calls return, so the screen closes
                    // only once all three ContactUtil calls have finished.
                    finish();
                });
            }

            @Override
            public void onError() {
                hideProgressDialog();
            }
        });
    }

    /**
     * Each reported operation advances synPosition and shows its share of synTotal, truncated.
     * Example: 3 done of 7 gives 3/7 = 0.428, shown as 42%.
     */
    @Override
    public void onSuccess(boolean isAdd, int localId, int serverId) {
        LibAppUtils.runOnUI(() -> {
            synPosition++;
            updateProgressDialog("导入中" + (int) (((double) synPosition / synTotal) * 100) + "%");
        });
    }

    @Override
    public void onProgress(boolean isAdd, int localId) {

    }
}

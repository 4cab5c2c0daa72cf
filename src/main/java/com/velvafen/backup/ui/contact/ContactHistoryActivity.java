/*
 * Shows the contact recycle bin loaded through ContactUtil.getHistoryPhones and lets the user
 * enter a manage mode to select entries, then delete, restore or clear them. contacts is the
 * displayed list and backContacts the selection; both are given to the adapter. modifyState
 * decides whether the bottom menu and the selection controls show. Delete and clear-all go to the
 * server through ContactEngine. Restore calls the server first and, on success, writes the
 * selected contacts back to the device on a worker thread before dropping them from the list.
 * ContactHistoryEvent and PayEvent handlers update or reload the list.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.Interface.ContactListListener;
import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.eventbus.ContactHistoryEvent;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.vo.ContactBackUpVo;
import com.velvafen.backup.bean.vo.ContactHistoryDeleteVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.user.VipOpenActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactHistoryActivity extends BaseActivity {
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
    @BindView(R.id.vip_text)
    TextView vipText;
    @BindView(R.id.vip_open)
    LinearLayout vipOpen;

    /**
     * Recycle-bin entries as shown. getData clears and refills this list; it shrinks after a
     * delete, a restore or a history event.
     */
    List<PhoneContact> contacts = new ArrayList<>();
    /**
     * Entries selected in manage mode; this is the list passed to the delete and restore calls. A
     * size equal to contacts means all are selected.
     */
    List<PhoneContact> backContacts = new ArrayList<>();
    /**
     * True while the manage menu is showing. setModifyState flips it, and a successful delete or
     * restore resets it to false.
     */
    boolean modifyState = false;
    ContactHistoryAdapter adapter;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initUI() {
        setActionTitle("回收站");
        setRightText("管理");
        setToolBar(R.color.white, true);
        AdBigInterUtil.getJumpInter(activity);
        // The upgrade banner appears only for users who are not SVIP; onPayEvent hides it after
        // payment.
        vipOpen.setVisibility(LoginUtil.isSVip() ? View.GONE : View.VISIBLE);
        vipText.setText("回收站号码保存30天，开通SVIP永久保存");
        contactSidebar.setTextView(contactDialog);
        adapter = new ContactHistoryAdapter(this, contacts, backContacts, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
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
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The right-hand text switches between manage and cancel, so each tap toggles manage mode
        // with nothing preselected.
        setModifyState(null);
    }

    /**
     * Flips manage mode on every call. The selection is cleared first and then set to phoneContact
     * when it is non-null, so a new mode never inherits earlier picks.
     */
    public void setModifyState(PhoneContact phoneContact) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        backContacts.clear();
        if (phoneContact != null) {
            backContacts.add(phoneContact);
        }
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    /**
     * With both lists empty the counts match, so the size check alone would tick the box; the
     * guard keeps it unchecked.
     */
    public void setCheckAllSate() {
        if (backContacts.size() > 0) {
            bottom.setCheckState(backContacts.size() == contacts.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    @Override
    protected void initListener() {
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
            // Select-all works only in manage mode on a non-empty bin. A partial selection becomes
            // full, and a full selection becomes empty.
            if (modifyState && contacts.size() > 0) {
                if (backContacts.size() != contacts.size()) {
                    backContacts.clear();
                    backContacts.addAll(contacts);
                } else {
                    backContacts.clear();
                }
                notifyDataSetChanged();
                setCheckAllSate();
            }
        });
        bottom.setDeleteClick(() -> {
            // Deletion is confirmed through a two-button dialog before deleteHistory runs.
            if (backContacts.size() > 0) {
                UIHelper.showTowButtonDialog(activity, "删除后将无法找回，确定删除？",
                        "取消", "确定", null, () -> {
                            deleteHistory();
                        });
            } else {
                showToast("请选择要删除的联系人");
            }
        });
        // Clear-all covers the whole bin regardless of selection or mode. On success the screen
        // finishes rather than emptying the list; on error the list is left as it was.
        bottom.setCleanClick(() -> {
            //清空回收站
            if (contacts.size() > 0) {
                UIHelper.showTowButtonDialog(activity, "确定清空回收站？",
                        "取消", "确定", null, () -> {
                            showProgressDialog("清空中,请稍后");
                            ContactEngine.historyCleanAll(new HttpCallBack() {
                                @Override
                                public <T> void onSuccess(JSONObject jsonObject, T result) {
                                    ((ContactHistoryDeleteVo) result).setCookies();
                                    hideProgressDialog();
                                    showToast("清空成功");
                                    finish();
                                }

                                @Override
                                public void onError() {
                                    hideProgressDialog();
                                    showToast("清空失败");
                                }
                            });
                        });
            }
        });
        bottom.setRestoreClick(() -> {//确认还原
            if (backContacts.size() > 0) {
                UIHelper.showTowButtonDialog(activity, "确定还原选中的联系人？",
                        "取消", "确定", null, () -> {
                            restore();
                        });
            } else {
                showToast("请选择要还原的联系人");
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed by either getData callback. A reload from onPayEvent
        // calls getData without opening one.
        showProgressDialog("加载中,请稍后");
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    private void getData() {
        ContactUtil.getHistoryPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> phoneContacts) {
                // The list is cleared first, so a reload such as the one from onPayEvent replaces
                // it instead of appending duplicates. A null or empty result leaves an empty bin.
                contacts.clear();
                if (phoneContacts != null && phoneContacts.size() > 0) {
                    contacts.addAll(phoneContacts);
                }
                adapter.refresh();
                showGoneEmpty();
                hideProgressDialog();
            }

            @Override
            public void onError() {
                showGoneEmpty();
                hideProgressDialog();
                showToast("数据加载失败");
            }
        });
    }

    public void showGoneEmpty() {
        if (contacts != null && contacts.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void deleteHistory() {
        if (backContacts.size() <= 0) {
            showToast("请选择要删除的联系人");
            return;
        }
        // The server request is capped at 1000 contacts. With 1001 selected, a toast is shown and
        // nothing is sent.
        if (backContacts.size() > 1000) {
            showToast("一次最多删除1000条数据");
            return;
        }
        showProgressDialog("删除中...");
        ContactEngine.deleteHistory(backContacts, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T result) {
                ((ContactHistoryDeleteVo) result).setCookies();
                showToast("删除成功");
                // The deleted entries leave the view, the selection is cleared and manage mode is
                // switched off directly, with the bottom menu, adapter and right text reset to
                // match.
                contacts.removeAll(backContacts);
                backContacts.clear();
                modifyState = false;
                bottom.showGoneMenu(modifyState);
                adapter.setModifyState(modifyState);
                adapter.refresh();
                showGoneEmpty();
                setRightText("管理");
                hideProgressDialog();
            }

            @Override
            public void onError() {
                showToast("删除失败");
                hideProgressDialog();
            }
        });
    }


    /**
     * Redraws through adapter.refresh, so selection and mode changes use the same refresh path as
     * data loads.
     */
    public void notifyDataSetChanged() {
        adapter.refresh();
    }

    @Override
    public void onContactHistoryEvent(ContactHistoryEvent event) {
        super.onContactHistoryEvent(event);
        // In manage mode the event only toggles manage mode, through setModifyState, and the list
        // is left unchanged. Otherwise the entry whose id equals the event contact's id is removed
        // and the list redrawn. If no id matches, nothing changes.
        if (modifyState) {
            setModifyState(null);
        } else {
            PhoneContact phoneContact = null;
            for (PhoneContact item : contacts) {
                if (item.getId().equals(event.getPhoneContact().getId())) {
                    phoneContact = item;
                }
            }
            if (phoneContact != null) {
                contacts.remove(phoneContact);
                adapter.refresh();
            }
        }
    }

    /**
     * Two-stage restore: the server call comes first, and device contacts are written only after
     * it succeeds. On a server error nothing is written and the selection stays.
     */
    private void restore() {
        showProgressDialog("还原中...");
        ContactEngine.historyRestore(backContacts, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T result) {
                ((ContactBackUpVo) result).setCookies();
                // addContact runs on a worker thread. Its progress callback puts the percentage
                // into the dialog text; for example, progress 40 shows as 40%.
                TaskExecutor.executeTask(activity, () -> {
                    ContactUtil.addContact(backContacts, false, new ContactOperationListener() {
                        @Override
                        public void onProgress(boolean isSuccess, int progress) {
                            updateProgressDialog("还原中" + progress + "%");
                        }

                        @Override
                        public void onSuccess(boolean isSuccess, int backNum, int skipNum) {
                        }
                    }, false);
                    // addContact still reads backContacts, so the entries are removed from
                    // contacts and the selection cleared only after that call returns. The UI
                    // reset then runs on the main thread.
                    LibAppUtils.runOnUI(() -> {
                        contacts.removeAll(backContacts);
                        backContacts.clear();
                        modifyState = false;
                        bottom.showGoneMenu(modifyState);
                        adapter.setModifyState(modifyState);
                        adapter.refresh();
                        showGoneEmpty();
                        setRightText("管理");
                        hideProgressDialog();
                        showToast("还原成功");
                    });
                });
            }

            @Override
            public void onError() {
                showToast("还原失败");
                hideProgressDialog();
            }
        });
    }

    @OnClick(R.id.vip_open)
    public void onViewClicked() {
        // Opens the VIP purchase screen with the recycle-bin login type.
        VipOpenActivity.lunch(activity, LoginType.CONTACT_HISTORY_DAY);
    }

    @Override
    public void onPayEvent(PayEvent event) {
        super.onPayEvent(event);
        // After a payment that makes the user SVIP, the banner is hidden and the bin reloaded;
        // otherwise nothing here changes.
        if (LoginUtil.isSVip()) {
            vipOpen.setVisibility(View.GONE);
            getData();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_history;
    }

}

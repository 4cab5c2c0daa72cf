/*
 * Shows the phone's contacts in a list grouped by initial letter, and lets the user select and
 * delete some of them or clear them all. initData shows a progress dialog and starts getData on a
 * background task. getData gives each contact a sort letter, sorts the list and posts it to
 * handler. handler's MSG_REFRESH_SUCCESS case fills contacts and refreshes the adapter. The
 * selection lives in deleteContacts, a list shared with ContactListAdapter, and modifyState
 * switches between browsing and selecting. deleteLocal runs on a background task and ends with
 * MSG_DELETE_SUCCESS, which removes the selected items from contacts and leaves selection mode.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.comparator.PinyinComparator;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactLocalActivity extends BaseActivity {
    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.contact_dialog)
    TextView contactDialog;
    @BindView(R.id.contact_sidebar)
    SideBar contactSidebar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * True while the list is in selection mode. setModifyState flips it and the MSG_DELETE_SUCCESS
     * case resets it to false.
     */
    private boolean modifyState;
    /**
     * Rows shown by the adapter. This same list object is handed to ContactListAdapter, so it is
     * changed in place (addAll, removeAll) and never replaced.
     */
    private List<PhoneContact> contacts = new ArrayList<>();
    /**
     * Contacts currently checked for deletion, also shared with the adapter. Comparing its size
     * with contacts drives the select-all state.
     */
    private List<PhoneContact> deleteContacts = new ArrayList<>();
    private ContactListAdapter adapter;

    /**
     * Message codes for handler: getData sends MSG_REFRESH_SUCCESS and deleteLocal sends
     * MSG_DELETE_SUCCESS.
     */
    public static final int MSG_REFRESH_SUCCESS = 1003;
    public static final int MSG_DELETE_SUCCESS = 1004;
    public static final int MSG_DELETE_ERRO = 1005;

    /**
     * Opens this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactLocalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_local;
    }

    @Override
    public void initUI() {
        setActionTitle("本地联系人");
        setToolBar(R.color.white, true);
        setRightText("管理");
        AdBigInterUtil.getJumpInter(activity);
        emptyView = findViewById(R.id.emptyView);
        // While a letter is being touched, the sidebar displays it in contactDialog.
        contactSidebar.setTextView(contactDialog);
        // The adapter starts in browse mode (false), which matches the initial value of
        // modifyState.
        adapter = new ContactListAdapter(activity, contacts, deleteContacts, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The sticky-header decoration caches section headers. The observer below clears that
        // cache on every full data change, so the headers stay correct after a load or a delete.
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
        bottom.setAllClick(() -> {
            // Select-all works as a toggle. If not everything is selected, everything becomes
            // selected; if everything already is, the selection is cleared. Example: with 5
            // contacts and 2 selected, the count becomes 5; with 5 of 5 selected, it becomes 0.
            // The button does nothing outside selection mode or when the list is empty.
            if (modifyState && contacts.size() > 0) {
                if (deleteContacts.size() != contacts.size()) {
                    deleteContacts.clear();
                    deleteContacts.addAll(contacts);
                } else {
                    deleteContacts.clear();
                }
                notifyDataSetChanged();
                setCheckAllSate();
            }
        });
        bottom.setDeleteClick(() -> {
            // If UIHelper.showMiGuide returns true, the click ends here.
            if (UIHelper.showMiGuide(activity)) return;
            // Nothing is deleted unless at least one contact is selected and the user confirms the
            // dialog.
            if (deleteContacts.size() > 0) {
                UIHelper.showTowButtonDialog(activity,
                        "确定删除选中联系人吗？", "取消", "确定", null, () -> {
                            deleteLocal();
                        });
            } else {
                showToast("请选择要删除的联系人");
            }
        });
        bottom.setCleanClick(() -> {
            // Clear-all calls ContactUtil.deleteAll on a background task and shows progress as a
            // percentage. It then finishes the screen on the UI thread, so the local lists are
            // never updated.
            if (contacts.size() > 0) {
                UIHelper.showTowButtonDialog(activity,
                        "确定清空本地联系人？", "取消", "确定", null, () -> {
                            showProgressDialog("清空中，请稍后");
                            TaskExecutor.executeTask(activity, () -> {
                                ContactUtil.deleteAll(new ContactOperationListener() {
                                    @Override
                                    public void onProgress(boolean isImportOpt, int progress) {
                                        updateProgressDialog("清空中" + progress + "%");
                                    }

                                    @Override
                                    public void onSuccess(boolean isImportOpt, int successCount, int errorCount) {

                                    }
                                }, false);
                                runOnUiThread(() -> {
                                    hideProgressDialog();
                                    showToast("清空成功");
                                    finish();
                                });
                            });
                        });
            }
        });
        contactSidebar.setOnTouchingLetterChangedListener(s -> {
            if (adapter != null) {
                // getPositionForSection returns -1 when no contact has the touched letter, and in
                // that case the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 将该分组置于列表顶部
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // This dialog is dismissed by the MSG_REFRESH_SUCCESS case once getData posts its result.
        showProgressDialog("加载中,请稍后");
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    /**
     * Toggles selection mode. The selection is always cleared first. When a contact is passed, it
     * becomes the only selected item; onRightTextClick passes null. The adapter's mode is set
     * before notifyDataSetChanged so that the rows redraw in the new mode.
     */
    public void setModifyState(PhoneContact contact) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        deleteContacts.clear();
        if (contact != null) {
            deleteContacts.add(contact);
        }
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        setModifyState(null);
    }

    /**
     * 设置全选按钮
     */
    public void setCheckAllSate() {
        // The box is checked only when every contact is selected. An empty selection always leaves
        // it unchecked. This also covers an empty list, where the sizes 0 and 0 would otherwise
        // count as equal.
        if (deleteContacts.size() > 0) {
            bottom.setCheckState(contacts.size() == deleteContacts.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    /**
     * 获取所有联系人信息
     */
    private void getData() {
        // Loads the contacts off the UI thread. The sort letter is the first character of the
        // name, passed through Pinyin.toPinyin, with its first letter upper-cased; for example, a
        // name starting with "anna" gets "A". Empty names, and names whose first character does
        // not come out as A–Z, get "#".
        TaskExecutor.executeTask(activity, () -> {
            List<PhoneContact> contactList = ContactUtil.getAllPhone();
            if (contactList != null && contactList.size() > 0) {
                for (PhoneContact phoneContact : contactList) {
                    if (StringUtil.isNotEmpty(phoneContact.getName())) {
                        char ch = phoneContact.getName().charAt(0);
                        String headerZM = Pinyin.toPinyin(ch);
                        headerZM = headerZM.substring(0, 1).toUpperCase();
                        if (headerZM.matches("[A-Z]")) {
                            phoneContact.setSortLetters(headerZM);
                        } else {
                            phoneContact.setSortLetters("#");
                        }
                    } else {
                        phoneContact.setSortLetters("#");
                    }
                }
                // Sorting runs only on a non-empty list. A null or empty result is still posted,
                // so the handler can hide the dialog and show the empty view.
                Collections.sort(contactList, new PinyinComparator());
            }
            Message message = Message.obtain();
            message.obj = contactList;
            message.what = MSG_REFRESH_SUCCESS;
            handler.sendMessage(message);
        });
    }

    /**
     * Deletes the selected contacts by id through ContactUtil.deleteById, showing progress. It
     * then posts MSG_DELETE_SUCCESS so the list is updated in handler, and sets RESULT_OK for the
     * caller.
     */
    private void deleteLocal() {
        showProgressDialog("删除中...");
        TaskExecutor.executeTask(activity, () -> {
            ContactUtil.deleteById(deleteContacts, new ContactOperationListener() {
                @Override
                public void onProgress(boolean isImportOpt, int progress) {
                    updateProgressDialog("删除中" + progress + "%");
                }

                @Override
                public void onSuccess(boolean isImportOpt, int successCount, int errorCount) {

                }
            }, false);
            handler.sendEmptyMessage(MSG_DELETE_SUCCESS);
            showToast("删除成功");
            setResult(Activity.RESULT_OK);
        });
    }

    /**
     * 显示隐藏空布局
     */
    public void showGoneEmpty() {
        // The empty view is shown exactly when contacts has no rows.
        if (contacts != null && contacts.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Receives the results posted by the background tasks and applies them to the lists, the
     * adapter and the bottom menu.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_SUCCESS:
                    hideProgressDialog();
                    // A non-empty result is appended to contacts, the list the adapter already
                    // holds, and then the adapter refreshes.
                    List<PhoneContact> phones = (List<PhoneContact>) msg.obj;
                    if (phones != null && phones.size() > 0) {
                        contacts.addAll(phones);
                        adapter.refresh();
                    }
                    showGoneEmpty();
                    break;
                case MSG_DELETE_SUCCESS:
                    hideProgressDialog();
                    modifyState = false;
                    // removeAll drops every selected contact from contacts. deleteContacts itself
                    // is left as it is; setModifyState clears it the next time selection mode is
                    // entered.
                    if (contacts.size() > 0 && deleteContacts.size() > 0) {
                        contacts.removeAll(deleteContacts);
                    }
                    adapter.setModifyState(modifyState);
                    bottom.showGoneMenu(modifyState);
                    adapter.refresh();
                    setRightText("管理");

                    showGoneEmpty();
                    break;
                // This case only hides the progress dialog.
                case MSG_DELETE_ERRO:
                    hideProgressDialog();
                    break;

            }
        }
    };
}

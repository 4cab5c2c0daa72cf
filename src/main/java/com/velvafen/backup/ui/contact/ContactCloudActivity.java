/*
 * Shows the contacts stored in the cloud in an indexed list with sticky letter headers, and lets
 * the user select and delete some of them or wipe them all. initData starts getCloudPhones, whose
 * callback appends to data and refreshes the adapter. The adapter is built over the same data and
 * delete lists, so the selection kept in delete is shared with ContactListAdapter. A toolbar text
 * toggles modifyState, which shows the bottom menu, clears the selection and switches the adapter
 * into selection mode. After a successful delete, the cached cloud list in Hawk is rewritten with
 * the remaining contacts and the server's sync version.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.Interface.ContactListListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.vo.ContactCloudDeleteVo;
import com.velvafen.backup.bean.vo.ContactCloudVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云端联系人
 */
public class ContactCloudActivity extends BaseActivity {

    /**
     * All cloud contacts on screen. The adapter is given this list, so it is only changed in place
     * (addAll, removeAll) and never reassigned.
     */
    private List<PhoneContact> data = new ArrayList<>();
    /**
     * Contacts selected for deletion, also given to the adapter. It is cleared whenever selection
     * mode is toggled and after each successful delete.
     */
    private List<PhoneContact> delete = new ArrayList<>();

    private ContactListAdapter adapter;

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

    /**
     * True while the list is in selection mode. It starts false and is flipped only by
     * setModifyState.
     */
    private boolean modifyState;

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactCloudActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_local;
    }

    @Override
    public void initUI() {
        setActionTitle("云端联系人");
        setRightText("管理");

        setToolBar(R.color.white, true);

        AdBigInterUtil.getJumpInter(activity);

        // The sidebar writes the letter being touched into contactDialog.
        contactSidebar.setTextView(contactDialog);
        // The adapter receives the data and delete lists that this activity later changes and then
        // notifies it about.
        adapter = new ContactListAdapter(activity, data, delete, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Sticky headers come from the adapter's sections. Their cached layout is dropped on every
        // full data change so the headers match the new list.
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
        // Jumps the list to the first contact under the touched letter. getPositionForSection
        // gives -1 when no contact has that letter, and then the list stays where it is.
        contactSidebar.setOnTouchingLetterChangedListener((s) -> {
            if (adapter != null) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 puts the row at the top edge, while scrollToPosition alone
                    // only brings it into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);

                }
            }
        });

        // Select-all toggles. If not every contact is selected, all are selected; otherwise the
        // selection is cleared. It works only in selection mode and refuses lists over 1000 items,
        // the same cap deleteCloud uses. For example, with 5 contacts and 2 selected, delete
        // becomes all 5, and a second tap empties it.
        bottom.setAllClick(() -> {

            if (modifyState) {
                if (data.size() > 0) {
                    if (data.size() > 1000) {
                        showToast("一次最多删除1000条数据");
                    } else {
                        if (delete.size() != data.size()) {
                            delete.clear();
                            delete.addAll(data);
                        } else {
                            delete.clear();
                        }
                        notifyDataSetChanged();
                        setCheckAllSate();
                    }
                }
            }
        });

        bottom.setDeleteClick(() -> {
            if (delete.size() > 0) {
                // Deletion needs confirmation; deleteCloud runs only from the confirm button.
                UIHelper.showTowButtonDialog(activity, "删除后可以在回收站找回被删除联系人,确定删除？", "取消", "确定", null, this::deleteCloud);
            } else {
                showToast("请选择要删除的联系人");
            }
        });

        // Wipes all cloud contacts after confirmation. Unlike delete, it ignores the selection and
        // modifyState and only requires the list to be non-empty.
        bottom.setCleanClick(() -> {
            if (data.size() > 0) {
                UIHelper.showTowButtonDialog(activity, "该操作将彻底清空云端联系人(不进入回收站),确定清空？", "取消", "确定", null, () -> {
                    showProgressDialog("清空中,请稍后");
                    ContactEngine.cleanAll(new HttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject json, T vo) {
                            ContactCloudVo vo1 = (ContactCloudVo) vo;

                            // setCookies is handed to TaskExecutor with the activity. The dialog
                            // is hidden and the screen finished right away, without waiting for
                            // that task.
                            TaskExecutor.executeTask(activity, () -> {
                                vo1.setCookies();
                            });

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
    }

    @Override
    protected void initData() {
        // Both getData callbacks hide this dialog.
        showProgressDialog("加载中,请稍后");
        getData();

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // null means no contact is preselected when the mode is toggled.
        setModifyState(null);
    }

    /**
     * Toggles selection mode and always clears the selection first. A non-null contact then
     * becomes the only selected item. After that, the bottom menu, the adapter mode, the rows and
     * the select-all check box are updated, in that order.
     */
    public void setModifyState(PhoneContact phoneContact) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        delete.clear();
        if (phoneContact != null) {
            delete.add(phoneContact);
        }
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    /**
     * Loads cloud contacts through ContactUtil. A null or empty result leaves data unchanged, and
     * both outcomes end by updating the empty view and hiding the dialog.
     */
    private void getData() {
        ContactUtil.getCloudPhones(activity, new ContactListListener() {
            @Override
            public void onSuccess(List<PhoneContact> cloudList) {
                if (cloudList != null && cloudList.size() > 0) {
                    // Appends rather than replaces; in this class getData is called only from
                    // initData.
                    data.addAll(cloudList);
                    adapter.refresh();
                }

                showGoneEmpty();
                hideProgressDialog();
            }

            @Override
            public void onError() {
                showGoneEmpty();
                hideProgressDialog();
            }
        });
    }

    /**
     * The empty view is visible exactly when data is empty.
     */
    public void showGoneEmpty() {
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The select-all box is checked only when the selection is non-empty and as large as data.
     * With empty data and an empty selection, 0 equals 0 but the box stays unchecked.
     */
    public void setCheckAllSate() {
        if (delete.size() > 0) {
            bottom.setCheckState(delete.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    /**
     * Deletes the selected contacts on the server, at most 1000 per call. On success, the selected
     * items are removed from data and the selection is emptied. The cached ContactCloudVo under
     * contact_cloud_list then gets the new sync version and the remaining list, so the cache
     * matches the screen.
     */
    private void deleteCloud() {
        if (delete.size() > 0) {
            if (delete.size() > 1000) {
                showToast("一次最多删除1000条数据");
            } else {
                showProgressDialog("删除中...");
                ContactEngine.deleteCloud(delete, new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject json, T vo) {
                        ContactCloudDeleteVo vo1 = (ContactCloudDeleteVo) vo;
                        vo1.setCookies();

                        showToast("删除成功");
                        // removeAll has to run before delete.clear, or nothing would be removed
                        // from data.
                        data.removeAll(delete);
                        delete.clear();

                        adapter.refresh();
                        ContactCloudVo contactCloudVo = Hawk.get("contact_cloud_list");
                        contactCloudVo.setSynVersion(vo1.getSynVersion());
                        contactCloudVo.setData(data);
                        Hawk.put("contact_cloud_list", contactCloudVo);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError() {
                        showToast("删除失败");
                        hideProgressDialog();
                    }
                });
            }
        } else {
            showToast("请选择要删除的联系人");
        }
    }

    /**
     * Rebinds every row and also fires the observer that invalidates the sticky headers.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

}

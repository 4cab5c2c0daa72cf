/*
 * Lists the device's call log, optionally narrowed to one name or number, and lets the user select
 * entries and delete them. The log is read on a worker thread into data. The adapter shares that
 * list and the delete selection list. The toolbar's right text switches modify mode on and off,
 * and the bottom menu selects all or deletes. Deletion runs on a worker, then prunes data on the
 * UI thread and posts events, so the sync screen recounts and non-detail lists reload.
 */
package com.velvafen.backup.ui.calllog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.eventbus.CallLogCountEvent;
import com.velvafen.backup.bean.eventbus.CallLogLocalDeleteEvent;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.CallLogUtil;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地通话记录
 *
 */
public class CallLogLocalActivity extends BaseActivity{

    @BindView(R.id.bottom)             BottomMenuView bottom;
    @BindView(R.id.recyclerView)       SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)          EmptyView emptyView;

    /**
     * data and delete are handed to the adapter by reference in initUI, so changes made here show
     * up after notifyDataSetChanged and are made on the UI thread.
     */
    private List<CallLog> data = new ArrayList<>();
    private List<CallLog> delete = new ArrayList<>();
    private CallLogAdapter adapter;
    private String name;
    private String phone;
    /**
     * modifyState is true while selection and the bottom menu are shown; isDetail marks a list
     * opened from a detail screen.
     */
    private boolean modifyState = false;
    private boolean isDetail = false;

    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String DETAIL = "detail";

    /**
     * Extras are only put for non-empty values, so a missing name or phone reads back as null in
     * initUI and is passed on as null to CallLogUtil.getCallLog.
     */
    public static void lunch(AppCompatActivity activity, String name, String phone, boolean isDetail){
        Intent intent = new Intent();
        if (StringUtil.isNotEmpty(name)) intent.putExtra(NAME, name);
        if (StringUtil.isNotEmpty(phone)) intent.putExtra(PHONE, phone);
        intent.putExtra(DETAIL, isDetail);
        intent.setClass(activity, CallLogLocalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("本地通话记录");
        setRightText("管理");
        setToolBar(R.color.white, true);
        name = getIntent().getStringExtra(NAME);
        phone = getIntent().getStringExtra(PHONE);
        isDetail = getIntent().getBooleanExtra(DETAIL, false);
        // The adapter needs isDetail from the intent, so the extras are read before it is built.
        adapter = new CallLogAdapter(this, data, delete, R.layout.item_call_log, isDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍等");
        getData();
    }

    private void getData(){
        // The call log is read on a worker thread. The list is refilled on the UI thread, together
        // with telling the adapter, so the view never reads a list that is being changed.
        TaskExecutor.executeTask(activity, () -> {
            List<CallLog> callLogs = CallLogUtil.getCallLog(name, phone);
            LibAppUtils.runOnUI(() -> {
                hideProgressDialog();
                data.clear();
                if (callLogs.size() > 0) {
                    data.addAll(callLogs);
                }
                adapter.notifyDataSetChanged();
                showGoneEmpty();
            });
        });
    }

    @Override
    protected void initListener() {
        bottom.setAllClick(() -> {
            // Select-all toggles. With 5 entries and 3 selected it selects all 5; with all 5
            // selected it clears. It is ignored outside modify mode or on an empty list.
            if (modifyState && data.size() > 0){
                if (delete.size() != data.size()){
                    delete.clear();
                    delete.addAll(data);
                } else {
                    delete.clear();
                }
                adapter.notifyDataSetChanged();
                setCheckAllSate();
            }
        });
        bottom.setDeleteClick(() -> {
            // An empty selection only shows a toast; nothing is sent to the worker.
            if (delete.size() > 0){
                showProgressDialog("删除中，请稍后");
                TaskExecutor.executeTask(activity, () -> {
                    for (CallLog callLog : delete){
                        CallLogUtil.deleteByID(callLog.get_id());
                    }
                    LibAppUtils.runOnUI(() -> {
                        hideProgressDialog();
                        showToast("删除成功");
                        // data is pruned before delete is cleared, since removeAll needs the
                        // selection; clearing first would leave the deleted rows on screen.
                        data.removeAll(delete);
                        adapter.notifyDataSetChanged();
                        delete.clear();
                        showGoneEmpty();
                        setCheckAllSate();
                        // Only a detail-mode list posts the delete event, so other instances,
                        // which reload on it, pick up the change; CallLogCountEvent makes the sync
                        // screen recount local calls.
                        if (isDetail){
                            EventBus.getDefault().post(new CallLogLocalDeleteEvent());
                        }
                        EventBus.getDefault().post(new CallLogCountEvent());
                    });
                });
            } else {
                showToast("请选择要删除的通话记录");
            }
        });
    }

    @Override
    public void onCallLogLocalDeleteEvent(CallLogLocalDeleteEvent event) {
        super.onCallLogLocalDeleteEvent(event);
        // A detail-mode list ignores the event, including the one it posted itself, because it has
        // already removed the rows.
        if (!isDetail) {
            getData();
        }
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The selection in delete is kept when toggling here, unlike setModifyState, which resets
        // it.
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles modify mode and restarts the selection with just item when it is not null, then
     * refreshes the select-all checkbox.
     */
    public void setModifyState(CallLog item) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        delete.clear();
        if (item != null) {
            delete.add(item);
        }
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        adapter.notifyDataSetChanged();
        setCheckAllSate();
    }

    public void showGoneEmpty(){
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The select-all box is checked only when at least one entry is selected and all are selected;
     * with an empty list and no selection it stays unchecked rather than 0 == 0 marking it.
     */
    public void setCheckAllSate(){
        if (delete.size() > 0) {
            bottom.setCheckState(delete.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int setContentLayout() {
        // Reuses the cloud list's layout, which must hold the bottom, recyclerView and emptyView
        // ids bound to this activity.
        return R.layout.act_call_log_cloud;
    }

}

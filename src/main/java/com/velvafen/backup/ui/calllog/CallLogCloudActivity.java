/*
 * Shows the cloud copy of the call log, either whole or narrowed to one name or number given at
 * launch, and lets the user select and delete entries. initUI builds the adapter over the data and
 * delete lists, which it shares by reference, and initData then fills data through
 * CallLogUtil.getCloudCallLog. Manage mode is toggled by the right text or by a long press relayed
 * from the adapter, and each toggle is pushed to the adapter. A delete goes to CallEngine, then
 * removes the rows here and posts a CallLogCloudDeleteEvent for each one.
 */
package com.velvafen.backup.ui.calllog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velvafen.backup.Interface.CallLogListListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLog;
import com.velvafen.backup.bean.eventbus.CallLogCloudDeleteEvent;
import com.velvafen.backup.bean.vo.CallLogListVo;
import com.velvafen.backup.bean.vo.CallSynVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.CallEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.CallLogUtil;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.LoadMoreView;
import com.jie.tool.util.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CallLogCloudActivity extends BaseActivity {

    /**
     * Intent keys; NAME and PHONE are put only when non-empty, so an absent filter reads back as
     * null.
     */
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String DETAIL = "detail";
    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private String name;
    private String phone;
    private boolean isDetail = false;
    private boolean modifyState = false;

    /**
     * Shared with the adapter by reference; change them in place so the adapter keeps seeing the
     * same lists.
     */
    List<CallLog> data = new ArrayList<>();
    CallLogAdapter adapter;
    List<CallLog> delete = new ArrayList<>();

    /**
     * isDetail true hides each row's more button. With neither name nor phone, the whole cloud log
     * is listed and the cache is rewritten after deletes.
     */
    public static void lunch(Activity activity, String name, String phone, boolean isDetail) {
        Intent intent = new Intent();
        if (StringUtil.isNotEmpty(name)) {
            intent.putExtra(NAME, name);
        }
        if (StringUtil.isNotEmpty(phone)) {
            intent.putExtra(PHONE, phone);
        }
        intent.putExtra(DETAIL, isDetail);
        intent.setClass(activity, CallLogCloudActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("云端通话记录");
        setRightText("管理");
        setToolBar(R.color.white, true);
        name = getIntent().getStringExtra(NAME);
        phone = getIntent().getStringExtra(PHONE);
        isDetail = getIntent().getBooleanExtra(DETAIL, false);
        emptyView = findViewById(R.id.emptyView);
        //RecyclerView适配方法
        LoadMoreView loadMoreView = new LoadMoreView(activity, recyclerView);
        loadMoreView.setLoadColor(R.color.bg_green);
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        // Must exist before initData runs, since the load callback notifies it.
        adapter = new CallLogAdapter(this, data, delete, R.layout.item_call_log, isDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_call_log_cloud;
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍等");
        getData();
    }

    /**
     * 数据加载
     */
    private void getData() {
        // Results are appended to data rather than replacing it; a null or empty result leaves
        // data unchanged and shows the empty view.
        CallLogUtil.getCloudCallLog(name, phone, new CallLogListListener() {

            @Override
            public void onSuccess(List<CallLog> callLogs) {
                if (callLogs != null && callLogs.size() > 0) {
                    data.addAll(callLogs);
                    adapter.notifyDataSetChanged();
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

    @Override
    protected void initListener() {
        //全选事件
        bottom.setAllClick(()
                -> {
            if (modifyState) {
                if (data.size() > 0) {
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
        });
        //删除事件
        bottom.setDeleteClick(()
                -> {
            // Nothing selected, or more than 1000 rows, stops here before any request is sent.
            if (delete.size() <= 0) {
                showToast("请选择要删除的通话记录");
                return;
            }
            if (delete.size() > 1000) {
                showToast("一次最多删除1000条数据");
                return;
            }
            showProgressDialog("删除中，请稍后");
            CallEngine.delete(delete, new HttpCallBack() {

                @Override
                public <T> void onSuccess(JSONObject result, T data) {
                    // Cast without a null check, so a success callback must deliver a CallSynVo;
                    // its sync version and total count feed the cache update below.
                    CallSynVo callSynVo = (CallSynVo) data;
                    callSynVo.setCookies();
                    showToast("删除成功");
                    // After the server confirms, the rows are dropped locally. The cached
                    // "call_cloud_list" in Hawk is then rewritten with the new sync version, the
                    // new total and the remaining rows, so it stays in step without refetching.
                    // A filtered list leaves the cache behind the new version, so it is refetched.
                    // Every open call list, the full one under a filtered one too, drops the rows.
                    for (CallLog callLog : new ArrayList<>(delete)) {
                        EventBus.getDefault().post(new CallLogCloudDeleteEvent(callLog));
                    }
                    // Also drops any rows the event handler has not already removed.
                    CallLogCloudActivity.this.data.removeAll(delete);
                    delete.clear();
                    adapter.notifyDataSetChanged();
                    CallLogListVo vo = Hawk.get("call_cloud_list");
                    // Both null means the unfiltered list, since lunch omits empty filters.
                    if (name == null && phone == null) {
                        vo.setSynVersion(callSynVo.getSynVersion());
                        vo.setTotalCount(callSynVo.getTotalCount());
                        vo.setData(CallLogCloudActivity.this.data);
                        Hawk.put("call_cloud_list", vo);
                    }
                    hideProgressDialog();
                }

                @Override
                public void onError() {
                    showToast("删除失败,请重新删除");
                    hideProgressDialog();
                }
            });
        });
        bottom.setAllClick(()
                -> {
            if (modifyState) {
                if (data.size() > 0) {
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
        });
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Unlike setModifyState, this toggle keeps the current selection.
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
    }

    /**
     * Called by the adapter's long press only outside manage mode, so it enters manage mode with
     * the pressed row as the sole selection. For example, with 10 rows, delete holds 1 and
     * check-all stays off. A null callLog toggles with an empty selection.
     */
    public void setModifyState(CallLog callLog) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        delete.clear();
        if (callLog != null) {
            delete.add(callLog);
        }
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    /**
     * Check-all is on only when every row is selected, e.g. 3 of 3; the size guard keeps it off
     * when both lists are empty, where 0 equals 0.
     */
    public void setCheckAllSate() {
        if (delete.size() > 0) {
            bottom.setCheckState(delete.size() == data.size() ? true : false);
        } else {
            bottom.setCheckState(false);
        }
    }

    /**
     * Called after both load outcomes, success or failure.
     */
    public void showGoneEmpty() {
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCallLogCloudDeleteEvent(CallLogCloudDeleteEvent event) {
        super.onCallLogCloudDeleteEvent(event);
        // Matches by id rather than by instance, because the event's CallLog may come from another
        // screen's list; each list drops its own matching object.
        CallLog callLog = containsCallLog(data, event.getCallLog());
        if (callLog != null) {
            data.remove(callLog);
        }
        CallLog deleteCallLog = containsCallLog(delete, event.getCallLog());
        if (deleteCallLog != null) {
            delete.remove(deleteCallLog);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first entry whose id equals item's id, or null.
     */
    private CallLog containsCallLog(List<CallLog> callLogs, CallLog item) {
        for (CallLog callLog : callLogs) {
            if (callLog.getId().equals(item.getId())) {
                return callLog;
            }
        }
        return null;
    }

}

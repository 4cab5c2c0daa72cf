/*
 * Shows the messages stored in the cloud backup, one page at a time, and lets the user select and
 * delete some of them or clear them all. msgList and deleteMsg are the same list objects the
 * adapter reads and edits, so a tap on an item changes the selection here directly. getData
 * appends each server page to msgList and moves page forward. A successful delete sets page back
 * to 1 and reloads with LoadType.DELETE, which empties both lists before the first page is added
 * again.
 */
package com.velvafen.backup.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoadType;
import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.bean.vo.MsgCloudVo;
import com.velvafen.backup.bean.vo.MsgRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.MsgEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.MsgUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.LoadMoreView;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgCloudActivity extends BaseActivity {

    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private MsgListAdapter adapter;
    /**
     * Given to MsgListAdapter by reference, so the adapter always draws from this list; the
     * adapter's item clicks add to and remove from deleteMsg.
     */
    private List<Msg> msgList = new ArrayList<>();
    private List<Msg> deleteMsg = new ArrayList<>();

    private boolean modifyState;
    /**
     * The next page to ask the server for, counting from 1; it goes up after every successful
     * load, including an empty one.
     */
    int page = 1;
    /**
     * Decides whether a load-more request is sent; it is false once a page comes back empty or
     * shorter than 50 items.
     */
    private boolean hasMore = true;

    public static void lunch(Activity context){
        Intent intent = new Intent();
        intent.setClass(context,MsgCloudActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_msg_cloud;
    }

    @Override
    protected void initUI() {
        setActionTitle("云端短信");
        setRightText("管理");
        setToolBar(R.color.white, true);

        LoadMoreView loadMoreView = new LoadMoreView(activity,recyclerView);
        loadMoreView.setLoadColor(R.color.bg_green);
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);

        adapter = new MsgListAdapter(activity, msgList,deleteMsg);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The sticky month headers are cached by this decoration, so every full data change
        // (onChanged) must invalidate them, or headers would show months from the old list.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍后");
        getData(LoadType.INIT);
    }

    /**
     * All three load kinds share this callback. MORE only adds a toast, and DELETE first leaves
     * edit mode and empties both lists. In every success case the page is appended and hasMore is
     * updated.
     */
    final void getData(LoadType type) {
        MsgEngine.getCloudMsg(page, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject orgJson, T resultBean) {
                if(type==LoadType.MORE)
                    showToast("数据加载成功");
                // Clearing is needed because the delete handler reset page to 1, so this response
                // holds the first page again and would otherwise duplicate rows.
                if (type == LoadType.DELETE) {
                    msgList.clear();
                    deleteMsg.clear();
                    modifyState = false;
                    bottom.showGoneMenu(false);
                    adapter.setModifyState(false);
                    setRightText("管理");
                    showToast("删除成功");
                }
                MsgCloudVo vo = (MsgCloudVo) resultBean;
                if (vo.getData() != null && vo.getData().size() > 0) {
                    MsgUtil.decodeMsg(vo.getData());
                    msgList.addAll(vo.getData());
                    // The page size is read as 50: a page of 50 items leaves hasMore true and
                    // allows another request, while a page of 37 sets it false and load-more
                    // stops.
                    hasMore = vo.getData().size() >= 50;
                } else
                    hasMore = false;
                adapter.refresh();
                page++;
                recyclerView.loadMoreFinish(false, hasMore);

                hideProgressDialog();
                showGoneEmpty();
            }

            @Override
            public void onError() {
                // Passing false for hasMore stops the footer from asking for more. page is not
                // advanced, so a later load would ask for the same page again.
                recyclerView.loadMoreFinish(false, false);
                hideProgressDialog();
                showGoneEmpty();
                if(type==LoadType.DELETE)
                    showToast("删除失败");
                else
                    showToast("数据加载失败");
            }
        });
    }

    /**
     * Each call toggles edit mode and empties the selection. A long-pressed message comes in as
     * currMsg and starts out selected; the toolbar button passes null.
     */
    public void setModifyState(Msg currMsg) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        deleteMsg.clear();
        if (currMsg != null)
            deleteMsg.add(currMsg);
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    /**
     * The select-all box is checked only when at least one item is selected and every loaded item
     * is selected. For example, 3 of 3 checks it, 2 of 3 does not, and 0 of 0 does not.
     */
    public void setCheckAllSate() {
        if (deleteMsg.size() > 0) {
            bottom.setCheckState(deleteMsg.size() == msgList.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        setModifyState(null);
    }

    @Override
    protected void initListener() {
        recyclerView.setLoadMoreListener(() -> {
            if (hasMore) {
                getData(LoadType.MORE);
            }
        });

        // Works as a toggle: if anything is still unselected it selects every loaded message, and
        // if everything is selected it clears the selection. It does nothing outside edit mode or
        // when the list is empty.
        bottom.setAllClick(() -> {
            if (modifyState && msgList.size() > 0) {
                if (deleteMsg.size() != msgList.size()) {
                    deleteMsg.clear();
                    deleteMsg.addAll(msgList);
                } else {
                    deleteMsg.clear();
                }
                notifyDataSetChanged();
                setCheckAllSate();
            }
        });
        // The delete request is sent only for a selection of 1 to 1000 messages.
        bottom.setDeleteClick(() -> {
            if (deleteMsg.size() <= 0) {
                showToast("请选择要删除的短信");
                return;
            }
            if(deleteMsg.size()>1000){
                showToast("一次最多删除1000条数据");
                return;
            }
            showProgressDialog("删除中，请稍后");
            MsgEngine.deleteCloudMsg(deleteMsg, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject orgJson, T resultBean) {
                    MsgRestoreVo vo = (MsgRestoreVo) resultBean;
                    vo.setCookies();
                    // Tells the activity that opened this one that the cloud data changed.
                    setResult(RESULT_OK);
                    // Resetting to page 1 before the DELETE reload makes the list start again from
                    // the top after items were removed.
                    page = 1;
                    getData(LoadType.DELETE);
                }

                @Override
                public void onError() {
                    showToast("删除失败,请重新删除");
                    hideProgressDialog();
                }
            });
        });
        bottom.setCleanClick(() -> {
            if (msgList.size() > 0) {
                UIHelper.showTowButtonDialog(activity, "确定清空云端短信？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        showProgressDialog("清空中,请稍后");
                        MsgEngine.cleanAll(new HttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject orgJson, T resultBean) {
                                MsgRestoreVo vo = (MsgRestoreVo) resultBean;
                                vo.setCookies();
                                hideProgressDialog();
                                showToast("清空成功");
                                // The screen closes after a full clear instead of reloading an
                                // empty list.
                                finish();
                            }

                            @Override
                            public void onError() {
                                hideProgressDialog();
                                showToast("清空失败");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The empty view shows whenever msgList has no items, including after a failed first load.
     */
    public void showGoneEmpty(){
        if(msgList!=null&&msgList.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}

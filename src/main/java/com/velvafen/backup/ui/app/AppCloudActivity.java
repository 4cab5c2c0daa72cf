/*
 * Shows the apps stored in the cloud as a four-column grid and lets the user select and delete
 * some of them or clear them all. initData loads the list through AppInfoUtil.getCloudApp into
 * `data`. `data` and the selection list `delete` are handed to AppCloudAdapter by reference. The
 * adapter reads `delete` to draw checkboxes and changes it on taps, then calls back
 * notifyDataSetChanged and setCheckAllSate here. Manage mode is switched by the right toolbar text
 * or by a long press through setModifyState, which keeps the toolbar text, bottom menu and adapter
 * flag in step.
 */
package com.velvafen.backup.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.Interface.AppListListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.vo.AppRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.AppEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.AppInfoUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppCloudActivity extends BaseActivity {

    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    AppCloudAdapter adapter;
    /**
     * The same list instance the adapter displays; adding or removing here changes the grid after
     * a notify.
     */
    List<AppInfo> data = new ArrayList<>();
    /**
     * Selected items, shared with the adapter; membership tests and removeAll rely on AppInfo
     * equality.
     */
    List<AppInfo> delete = new ArrayList<>();
    /**
     * True while in manage mode; the adapter keeps its own copy, so every change must also go
     * through adapter.setModifyState.
     */
    boolean modifyState;

    /**
     * Starts this screen from the given activity with an explicit intent carrying no extras.
     */
    public static void lunch(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AppCloudActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_app_cloud;
    }

    @Override
    public void initUI() {
        setActionTitle("云端APP");
        setRightText("管理");
        setToolBar(R.color.white, true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        // Passes `data` and `delete` by reference so the adapter and this activity see one
        // selection.
        adapter = new AppCloudAdapter(this, data, delete, R.layout.item_app_cloud);
        recyclerView.setAdapter(adapter);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void initListener() {
        // Select-all acts as a toggle: with 4 items and 1 selected, a tap selects all 4; tapping
        // again with 4 of 4 selected clears the selection. It does nothing outside manage mode or
        // on an empty list.
        bottom.setAllClick(()->{
            if(modifyState && data.size() > 0){
                if(delete.size() != data.size()){
                    delete.clear();
                    delete.addAll(data);
                }else{
                    delete.clear();
                }
                notifyDataSetChanged();
                setCheckAllSate();
            }
        });

        bottom.setDeleteClick(()->{
            // Rejects an empty selection or one over 1000 items with a toast before any network
            // call is made.
            if(delete.size() <= 0){
                showToast("请选择要删除的APP");
                return;
            }
            if(delete.size() > 1000){
                showToast("一次最多删除1000条数据");
                return;
            }
            showProgressDialog("删除中...");
            AppEngine.deleteCloudApp(delete, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T bean) {
                    // A null bean is treated as a failed delete, with the same toast as onError.
                    AppRestoreVo vo = (AppRestoreVo)bean;
                   if(vo != null){
                       showToast("删除成功");
                       vo.setCookies();
                       // Removes the deleted items from the grid before clearing the selection,
                       // since removeAll needs the selected items; the steps after that leave
                       // manage mode without calling setModifyState's toggle.
                       data.removeAll(delete);
                       delete.clear();
                       modifyState = false;
                       bottom.showGoneMenu(modifyState);
                       adapter.setModifyState(modifyState);
                       setRightText("管理");
                       notifyDataSetChanged();
                       showGoneEmpty();
                       hideProgressDialog();
                   }else{
                       hideProgressDialog();
                       showToast("删除错误，请重试");
                   }
                }

                @Override
                public void onError() {
                    hideProgressDialog();
                    showToast("删除错误，请重试");
                }
            });
        });

        bottom.setCleanClick(()->{
            // Runs only when there is something to clear, and only after the confirm dialog; on
            // success the screen finishes instead of emptying the list.
            if(data.size() > 0){
                UIHelper.showTowButtonDialog(activity, "确定清空云端APP？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        showProgressDialog("清空中,请稍后");
                        AppEngine.cleanAll(new HttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject jsonObject, T bean) {
                                AppRestoreVo vo = (AppRestoreVo)bean;
                                vo.setCookies();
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
                    }
                });
            }
        });
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Null toggles manage mode without preselecting any item.
        setModifyState(null);
    }


    /**
     * Every call flips the mode and clears the selection, so leaving manage mode drops it. The
     * adapter passes an item only from a long press outside manage mode, so a non-null info is
     * preselected as the mode turns on.
     */
    public void setModifyState(AppInfo info){
        modifyState = !modifyState;
        delete.clear();
        if(info != null){
            delete.add(info);
        }
        setRightText(modifyState ? "取消" : "管理");
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }


    /**
     * The check-all indicator is on only when the selection is non-empty and equals the list size,
     * e.g. 4 of 4. The size guard keeps it off for an empty list, where 0 == 0 would otherwise
     * turn it on.
     */
    public void setCheckAllSate(){
        if(delete.size() > 0){
            bottom.setCheckState(delete.size() == data.size());
        }else{
            bottom.setCheckState(false);
        }
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中,请稍后");
        AppInfoUtil.getCloudApp(new AppListListener() {
            @Override
            public void onSuccess(List<AppInfo> datas) {
                // A null or empty result leaves `data` untouched, but the empty view is still
                // updated.
                if(datas != null && datas.size() > 0){
                    data.addAll(datas);
                    notifyDataSetChanged();
                }
                showGoneEmpty();
                hideProgressDialog();
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showGoneEmpty();
            }
        });
    }
    public void showGoneEmpty(){
        if(data != null && data.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Also called by the adapter after each tap, redrawing the whole grid so the checkboxes match
     * `delete`.
     */
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

}

/*
 * Shows the user's photo albums in a two-column grid, with a progress bar of used against total
 * storage, and lets the user create, rename and open albums. initData opens a progress dialog and
 * starts two independent requests: getData refills the data list that the adapter also holds, and
 * getSpaceInfo redraws the progress button. Create and rename go through InputActivity and come
 * back in onActivityResult, where a success reloads the list. Bus events for directory changes,
 * payments and album covers each trigger the matching refresh. The adapter calls back into
 * modifyName, getSpaceInfo and updateEmptyState.
 */
package com.velvafen.backup.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.eventbus.PhotoBackgroundEvent;
import com.velvafen.backup.bean.eventbus.PhotoDirectoryEvent;
import com.velvafen.backup.bean.vo.PhotoDirectoryVo;
import com.velvafen.backup.bean.vo.SpaceInfoVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.ui.user.VipUpdateActivity;
import com.velvafen.backup.utils.RequestCode;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhotoDirectoryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.floatMenu)
    FloatingActionMenu floatMenu;
    @BindView(R.id.progress_btn)
    AnimDownloadProgressButton progressBtn;

    private PhotoDirectoryAdapter adapter;
    /**
     * The adapter is given this same list object, so getData and the adapter's delete change it in
     * place and then only notify. Reassigning the field would leave the grid showing the old list.
     */
    private List<PhotoDirectory> data = new ArrayList<>();

    /**
     * Album chosen for renaming. modifyName is its only setter, and the MODIFY_NAME result reads
     * its id, so that result works only after modifyName has run.
     */
    private PhotoDirectory photoDirectory;

    public static void lunch(Activity activity){
        Intent intent=new Intent();
        intent.setClass(activity,PhotoDirectoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white,true);
        setActionTitle("相册列表");
        setRightText("升级空间");

        adapter=new PhotoDirectoryAdapter(this,data,R.layout.item_photo_directory);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // The button stays in its downloading state; getSpaceInfo later only sets its text and
        // percentage.
        progressBtn.setState(AnimDownloadProgressButton.DOWNLOADING);

        floatMenu.setClosedOnTouchOutside(true);

        progressBtn.setTextSize(35);
    }

    @Override
    protected void initData() {
        // Only getData's callbacks hide this dialog, on success or error. getSpaceInfo never
        // touches it, so the dialog does not wait for the space request.
        showProgressDialog("加载中，请稍后");

        getData();
        getSpaceInfo();

        adBannerUtil= AdBannerUtil.getAdBannerUtil(activity,null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_directory;
    }

    @OnClick({R.id.fab1, R.id.fab2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab1:
                floatMenu.close(true);
                // Passes a null album, so the phone-photo screen reads null from its intent.
                PhotoGroupActivity.lunch(activity,null);
                break;
            case R.id.fab2:
                floatMenu.close(true);
                // INPUT_NAME comes back to onActivityResult as the request code for creating an album.
                InputActivity.lunch(activity,"创建相册","请输入相册名称",null,RequestCode.INPUT_NAME,false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. For RESULT_OK, both cases read the edited text from the
        // "new_value" extra.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case RequestCode.INPUT_NAME://相册创建
                    String title = data.getStringExtra("new_value");
                    showProgressDialog("相册创建中");
                    // A null id is passed when creating, while the rename case passes the album's
                    // id. On success the dialog stays up until getData's callback hides it; only
                    // the error path hides it here.
                    PhotoEngine.dealDirectory(null,title,new HttpCallBack(){
                        @Override
                        public <T> void onSuccess(JSONObject jsonObject, T t) {
                            showToast("相册创建成功");
                            getData();
                        }

                        @Override
                        public void onError() {
                            showToast("相册创建失败");
                            hideProgressDialog();
                        }
                    });
                    break;

                case RequestCode.MODIFY_NAME://相册名称修改

                    // Reuses the title declared in the INPUT_NAME case, because all switch cases share
                    // one scope.
                    title=data.getStringExtra("new_value");
                    activity.showProgressDialog("修改中，请稍后");
                    // Uses the album stored by modifyName. Unlike the create case, this one hides
                    // the dialog itself on success before the reload starts.
                    PhotoEngine.dealDirectory(photoDirectory.getId(),title, new HttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject jsonObject, T t) {
                            //重新加载
                            activity.hideProgressDialog();
                            activity.showToast("修改成功");
                            getData();
                        }

                        @Override
                        public void onError() {
                            activity.hideProgressDialog();
                            activity.showToast("修改失败");
                        }
                    });
                    break;
            }
        }
    }

    /**事件通知*/
    @Override
    public void onPhotoDirectoryEvent(PhotoDirectoryEvent event) {
        super.onPhotoDirectoryEvent(event);
        // Refreshes both the storage bar and the list. PhotoGroupActivity posts this event from
        // onDestroy after photos were uploaded there.
        getSpaceInfo();
        getData();
    }

    public void getSpaceInfo(){
        PhotoEngine.getSpaceInfo(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                SpaceInfoVo vo=(SpaceInfoVo)t;
                // The ratio is computed in double and then truncated to int. For example, used 250
                // and total 1000 give 0.25 * 100 = 25. Negative results are clamped to 0 on the
                // next line.
                int percent=(int)(((double)vo.getData().getUsed()/vo.getData().getTotal())*100);
                progressBtn.setProgressText("空间使用情况："+ StringUtil.getSpace(vo.getData().getUsed())+"/"+ StringUtil.getSpace(vo.getData().getTotal()), percent<0?0:percent);
            }

            // A failed space request leaves the bar as it was.
            @Override
            public void onError() {

            }
        });
    }

    public void getData(){
        PhotoEngine.getDirectoryList(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                hideProgressDialog();

                PhotoDirectoryVo vo=(PhotoDirectoryVo)t;

                // Clearing before adding makes a reload replace the list rather than append to it.
                // A null or empty payload leaves the list empty, so the empty view shows.
                data.clear();
                if(vo.getData()!=null&&vo.getData().size()>0){
                    data.addAll(vo.getData());
                }

                adapter.notifyDataSetChanged();

                updateEmptyState();
            }

            @Override
            public void onError() {
                // On error the current list is kept, and only the empty view is re-evaluated.
                hideProgressDialog();

                updateEmptyState();
            }
        });
    }

    public void updateEmptyState(){
        // unbind sets emptyView to null, hence the check.
        if(emptyView!=null){
            if(data!=null&&data.size()>0){
                emptyView.goneEmptyView();
            }else{
                emptyView.showEmptyView();
            }
        }
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);

        // This is the right-hand toolbar text set in initUI. After a payment, onPayEvent refreshes
        // the storage bar.
        VipUpdateActivity.lunch(activity);
    }

    @Override
    public void onPayEvent(PayEvent event) {
        super.onPayEvent(event);
        getSpaceInfo();
    }

    @Override
    public void onPhotoBackgroundEvent(PhotoBackgroundEvent event) {
        super.onPhotoBackgroundEvent(event);
        // A cover change only needs the list reloaded, not the storage bar.
        getData();
    }

    /**
     * Stores the album for the MODIFY_NAME result. Its current name prefills the input.
     */
    public void modifyName(PhotoDirectory photoDirectory){
        this.photoDirectory=photoDirectory;
        InputActivity.lunch(activity,"修改相册","请输入相册名称",photoDirectory.getName(),RequestCode.MODIFY_NAME,false);
    }
}

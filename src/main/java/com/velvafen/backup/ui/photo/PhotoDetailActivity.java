/*
 * Shows the photos of one cloud directory in a three-column staggered grid and lets the user
 * select photos to delete or move. data holds the loaded photos and choose holds the selection;
 * PhotoDetailAdapter shares both lists by reference, toggles choose on tap, and calls back into
 * setCheckAllSate and notifyDataSetChanged. A long press or the right toolbar text enters modify
 * state through setModifyState, which resets choose. A move goes through ChooseDirectoryActivity
 * and completes in onActivityResult. Deletes, moves and bus events set updateDirectory, and
 * onDestroy then posts a PhotoDirectoryEvent.
 */
package com.velvafen.backup.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoCloud;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.eventbus.PhotoBackgroundEvent;
import com.velvafen.backup.bean.eventbus.PhotoDeleteEvent;
import com.velvafen.backup.bean.eventbus.PhotoDetailEvent;
import com.velvafen.backup.bean.eventbus.PhotoDirectoryEvent;
import com.velvafen.backup.bean.vo.CloudPhotoVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.RequestCode;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.ad.AdBannerUtil;
import com.melnykov.fab.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhotoDetailActivity extends BaseActivity {
    /**
     * The adapter holds this same list object, so it is only changed in place.
     */
    List<PhotoCloud> data = new ArrayList<>();
    /**
     * Selected photos; every setModifyState call clears this list, and it is passed unchanged to
     * deletePhoto and movePhoto.
     */
    List<PhotoCloud> choose = new ArrayList<>();
    public static final String PHOTO_DIRECTORY = "photo_directory";
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.add)
    FloatingActionButton add;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @BindView(R.id.bottom)
    BottomMenuView bottom;

    private PhotoDirectory photoDirectory;
    private PhotoDetailAdapter adapter;
    private boolean modifyState = false;
    /**
     * Set whenever this screen changed the directory's contents, and read only in onDestroy.
     */
    boolean updateDirectory = false;

    public static void lunch(Activity activity, PhotoDirectory photoDirectory) {
        Intent intent = new Intent();
        intent.putExtra(PHOTO_DIRECTORY, photoDirectory);
        intent.setClass(activity, PhotoDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_detail;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("云相册");
        setRightText("管理");
        // Must be set before the adapter is built and before initData, which reads the directory's
        // name and id.
        photoDirectory = (PhotoDirectory) getIntent().getSerializableExtra(PHOTO_DIRECTORY);
        adapter = new PhotoDetailAdapter(this, photoDirectory, data, choose, R.layout.item_photo_list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        add.attachToRecyclerView(recyclerView);
        add.hide(false);
        // The button is first hidden without animation, then animated into view after 300 ms.
        new Handler().postDelayed(() -> {
            add.show(true);
        }, 300);
    }

    @Override
    protected void initListener() {
        bottom.setDeleteClick(() -> {
            // Delete and move both require between 1 and 1000 selected photos; for example, 1001
            // selected photos only shows a toast and nothing is sent.
            if (choose.size() <= 0) {
                showToast("请选择要删除的图片");
            } else {
                if (choose.size() > 1000) {
                    showToast("一次最多删除1000条数据");
                } else {
                    LibUIHelper.showTowButtonDialog(activity, null, "确定从云相册删除这些图片？", "取消", "确定", null, () -> {
                        showProgressDialog("删除中，请稍等");
                        PhotoEngine.deletePhoto(choose, new HttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject object, T t) {
                                showToast("删除成功");
                                hideProgressDialog();
                                // removeAll must run before setModifyState, which clears choose;
                                // in the reverse order nothing would be removed from data.
                                data.removeAll(choose);
                                setModifyState(false, null);
                                updateEmptyState();
                                updateDirectory = true;
                            }

                            @Override
                            public void onError() {
                                showToast("删除失败，请检查网络");
                                hideProgressDialog();
                            }
                        });
                    });
                }

            }
        });
        bottom.setMoveClick(() -> {
            if (choose.size() <= 0) {
                showToast("请选择要移动的图片");
            } else {
                if (choose.size() > 1000) {
                    showToast("一次最多移动1000张图片");
                } else {
                    // The selection stays in choose while ChooseDirectoryActivity is open, and
                    // onActivityResult reads it from there.
                    ChooseDirectoryActivity.lunch(activity, photoDirectory);
                }
            }
        });
        bottom.setAllClick(() -> {
            // Acts only in modify state with photos loaded, and toggles between all and none; for
            // example, 3 of 5 selected becomes 5 of 5, and 5 of 5 becomes 0.
            if (modifyState && data.size() > 0) {
                if (choose.size() != data.size()) {
                    choose.clear();
                    choose.addAll(data);
                } else {
                    choose.clear();
                }
                notifyDataSetChanged();
                setCheckAllSate();
            }
        });
    }

    @Override
    protected void initData() {
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        // Once the directory is known, the toolbar shows its name in place of the generic title
        // set in initUI.
        setActionTitle(photoDirectory.getName());
        showProgressDialog("加载中，请稍后");
        getData();
    }

    private void getData() {
        PhotoEngine.getPhotoList(photoDirectory.getId(), new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, @Nullable T t) {
                hideProgressDialog();
                CloudPhotoVo cloudPhotoVo = (CloudPhotoVo) t;
                data.clear();
                if (null != cloudPhotoVo.getData() && cloudPhotoVo.getData().size() > 0) {
                    data.addAll(cloudPhotoVo.getData());
                }
                // The empty view is updated before the adapter is notified, so an empty result
                // shows the placeholder.
                updateEmptyState();
                notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // On failure the photos already loaded stay in data, and the empty view reflects
                // them.
                updateEmptyState();
                hideProgressDialog();
                showToast("加载失败，请检查网络");
            }
        });
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        PhotoGroupActivity.lunch(activity, photoDirectory);
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The right text toggles modify state; each toggle starts again with nothing selected.
        setModifyState(!modifyState, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_DIRECTORY is the request code used by ChooseDirectoryActivity.lunch.
        if (requestCode == RequestCode.CHOOSE_DIRECTORY && resultCode == RESULT_OK) {
            PhotoDirectory directory = (PhotoDirectory) data.getSerializableExtra(ChooseDirectoryActivity.DIRECTORY);
            showProgressDialog("移动中，请稍后");
            // The photos still in choose are moved into the id of the directory picked in
            // ChooseDirectoryActivity.
            PhotoEngine.movePhoto(directory.getId(), choose, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject object, T t) {
                    showToast("移动成功");
                    hideProgressDialog();
                    // The qualified reference is needed because the Intent parameter shadows the
                    // data field, and removeAll again has to come before setModifyState clears
                    // choose.
                    PhotoDetailActivity.this.data.removeAll(choose);
                    setModifyState(false, null);
                    updateEmptyState();
                    updateDirectory = true;
                }

                @Override
                public void onError() {
                    showToast("移动失败，请检查网络");
                    hideProgressDialog();
                    updateEmptyState();
                }
            });
        }
    }

    public void updateEmptyState() {
        // Guarded because emptyView is null once the view bindings have been cleared.
        if (emptyView != null) {
            if (null != data && data.size() > 0) {
                emptyView.goneEmptyView();
            } else {
                emptyView.showEmptyView();
            }
        }
    }

    /**
     * The selection always starts again from empty; a long-pressed photo becomes the first
     * selected item, and null leaves nothing selected.
     */
    public void setModifyState(boolean modifyState, PhotoCloud photoCloud) {
        this.modifyState = modifyState;
        setRightText(modifyState ? "取消" : "管理");
        choose.clear();
        if (null != photoCloud) {
            choose.add(photoCloud);
        }
        // In modify state the add button is hidden and the bottom menu is shown; leaving modify
        // state reverses both.
        add.setVisibility(modifyState ? View.GONE : View.VISIBLE);
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    public void setCheckAllSate() {
        if (choose.size() > 0) {
            // Check-all shows as checked only when every loaded photo is selected; with nothing
            // selected it is unchecked, even when data is empty.
            bottom.setCheckState(choose.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    @Override
    public void onPhotoDetailEvent(PhotoDetailEvent photoDetailEvent) {
        super.onPhotoDetailEvent(photoDetailEvent);
        // The list is reloaded from the server after a detail change, and the directory is marked
        // as changed.
        updateDirectory = true;
        getData();
    }

    @Override
    public void onPhotoDeleteEvent(PhotoDeleteEvent photoDeleteEvent) {
        super.onPhotoDeleteEvent(photoDeleteEvent);
        // The event's position indexes data directly, and the photo is removed locally without a
        // reload.
        int position = photoDeleteEvent.getPosition();
        data.remove(position);
        notifyDataSetChanged();
        updateEmptyState();
        updateDirectory = true;
    }

    @Override
    public void onPhotoBackgroundEvent(PhotoBackgroundEvent photoBackgroundEvent) {
        super.onPhotoBackgroundEvent(photoBackgroundEvent);
        // The adapter holds this same directory object, so after the reload the cover mark follows
        // the new background id.
        photoDirectory.setBgImageId(photoBackgroundEvent.getBgImageId());
        getData();
    }

    @Override
    public void onDestroy() {
        // The event is posted before super.onDestroy, and only if something changed here.
        if (updateDirectory) {//更新相册
            EventBus.getDefault().post(new PhotoDirectoryEvent());
        }
        super.onDestroy();
    }

    /**
     * The adapter calls this method too, after it toggles a selection.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}

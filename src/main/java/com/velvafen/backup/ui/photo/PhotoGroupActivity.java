/*
 * Lists the phone's local photos in groups and keeps that list in step with uploads started from
 * it. Loading needs the storage permission first. It then fetches a list of strings from the
 * server into cloudList, and on success or failure scans local media with that list on a
 * background task, sorts the groups and swaps them into the adapter on the UI thread. Each upload
 * event records the uploaded file; when any activity result comes back, those files are removed
 * from their groups and emptied groups are dropped. If anything was uploaded, closing the screen
 * posts a PhotoDirectoryEvent.
 */
package com.velvafen.backup.ui.photo;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.PhotoGroup;
import com.velvafen.backup.bean.comparator.ComparatorPhotoGroup;
import com.velvafen.backup.bean.eventbus.PhotoDirectoryEvent;
import com.velvafen.backup.bean.eventbus.PhotoUploadEvent;
import com.velvafen.backup.bean.vo.PhotoCreateTimeVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.MediaUtil;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhotoGroupActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private PhotoGroupAdapter adapter;
    private List<PhotoGroup> data=new ArrayList<>();
    /**
     * Files reported by upload events that still have to be removed from the shown groups.
     * onActivityResult empties it once they are applied.
     */
    private List<FileInfo> uploadList=new ArrayList<>();
    /**
     * Filled from getCreateTime and passed to MediaUtil.getPhotoGroup. It is only ever appended
     * to, never cleared.
     */
    private List<String> cloudList=new ArrayList<>();

    private final static String PHOTO_DIRECTORY="photo_directory";
    /**
     * Read from the launch intent in initData. The album screen launches this one with null, so it
     * may be null.
     */
    public PhotoDirectory photoDirectory;

    /**
     * Set by any upload event. It tells onDestroy to post the refresh event.
     */
    private boolean updateDirectory=false;

    public static void lunch(AppCompatActivity activity, PhotoDirectory photoDirectory){
        Intent intent=new Intent();
        // The album travels in the intent as a Serializable and is read back with
        // getSerializableExtra in initData.
        intent.putExtra(PHOTO_DIRECTORY,photoDirectory);
        intent.setClass(activity,PhotoGroupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("手机相册");
        setToolBar(R.color.white,true);

        adapter=new PhotoGroupAdapter(this,data,R.layout.item_photo_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        photoDirectory=(PhotoDirectory)getIntent().getSerializableExtra(PHOTO_DIRECTORY);

        adBannerUtil= AdBannerUtil.getAdBannerUtil(activity,null);

        // The UI-thread step in getLocalPhoto hides this dialog.
        showProgressDialog("加载中,请稍后");
        getData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_group;
    }

    private void getData(){
        // Without the permission this branch only makes the request. Loading resumes in
        // onPermissionsGranted, which repeats the fetch below.
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "请开启手机储存权限！",
                    0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            PhotoEngine.getCreateTime(new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T t) {
                    PhotoCreateTimeVo vo=(PhotoCreateTimeVo)t;
                    if(vo.getData()!=null&&vo.getData().size()>0){
                        cloudList.addAll(vo.getData());
                    }

                    getLocalPhoto();

                }

                @Override
                public void onError() {
                    // A failed fetch still scans local media, using cloudList as it stood.
                    getLocalPhoto();
                }
            });
        }
    }

    private void getLocalPhoto(){
        // The media scan and the sort run off the UI thread. data is written and the adapter
        // notified only inside runOnUiThread.
        TaskExecutor.executeTask(activity, () -> {
            List<PhotoGroup> list=MediaUtil.getPhotoGroup(cloudList);
            Collections.sort(list,new ComparatorPhotoGroup());
            runOnUiThread(()->{
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();

                hideProgressDialog();

                updateEmptyState();
            });
        });
    }

    /**事件通知*/
    @Override
    public void onPhotoUploadEvent(PhotoUploadEvent event) {
        super.onPhotoUploadEvent(event);
        uploadList.add(event.getUpload());

        updateDirectory=true;//更新上级目录
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result. It only acts once an upload event has been
        // recorded and some groups are shown.
        if(uploadList.size()>0&&this.data.size()>0){
            // The copy only decides which groups remain. The groups are shared objects, so
            // removing images from them also changes the shown data: all of it runs here, on the
            // UI thread.
            List<PhotoGroup> list=new ArrayList<>(this.data);
            for(FileInfo info:uploadList){
                // For example, if an uploaded photo sits in a group of three, that group keeps two
                // images and its top image becomes the first one left.
                deleteContain(list,info);
            }
            this.data.clear();
            this.data.addAll(list);

            adapter.notifyDataSetChanged();

            // Clearing uploadList keeps later results from reapplying the same removals.
            uploadList.clear();
            list.clear();

            updateEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        if(updateDirectory){//通知更新上级目录
            // PhotoDirectoryActivity reloads both its list and its storage bar for this event
            // type.
            EventBus.getDefault().post(new PhotoDirectoryEvent());
        }

        super.onDestroy();
    }

    /**从列表中删除已上传的图片*/
    private void deleteContain(List<PhotoGroup> list, FileInfo info) {
        // Walks the shown data rather than the copy, since both hold the same group objects. A
        // group emptied here is removed only from the copy, which then replaces data. For example,
        // a group whose single image matches the path ends up with no children and is dropped from
        // the list.
        for(int i=0;i<this.data.size();i++){
            List<FileInfo> imageList=this.data.get(i).getImage();
            for(int j=0;j<imageList.size();j++){
                // Matches by path equality, so the file is found even though the event's FileInfo
                // is a different object.
                if(imageList.get(j).getPath().equals(info.getPath())){
                    PhotoGroup group=this.data.get(i);
                    List<FileInfo> children=group.getImage();
                    children.remove(j);
                    if(children.size()==0){
                        list.remove(group);
                    }else{
                        // Keeps the group's cover pointing at an image still in the group.
                        group.setTopImagePath(children.get(0).getPath());
                    }
                }
            }
        }
    }

    public void updateEmptyState(){
        // emptyView is null after unbind, hence the check.
        if(emptyView!=null){
            if(data!=null&&data.size()>0){
                emptyView.goneEmptyView();
            }else{
                emptyView.showEmptyView();
            }
        }
    }

    /**权限回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same fetch-then-scan sequence as the granted branch of getData.
        PhotoEngine.getCreateTime(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                PhotoCreateTimeVo vo=(PhotoCreateTimeVo)t;
                if(vo.getData()!=null&&vo.getData().size()>0){
                    cloudList.addAll(vo.getData());
                }

                getLocalPhoto();

            }

            @Override
            public void onError() {
                getLocalPhoto();
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast, and no list is loaded.
        showToast("请进入权限管理，打开手机储存权限");
    }

}

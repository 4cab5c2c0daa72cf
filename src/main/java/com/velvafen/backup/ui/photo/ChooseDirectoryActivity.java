/*
 * Lists the user's photo directories, leaving out the one passed in, so the user can pick a
 * destination; tapping a row in ChooseDirectoryAdapter finishes this screen with that directory as
 * its result. initUI reads the directory to leave out from the intent and attaches the adapter to
 * the data list. initData shows a progress dialog and loads the directories through PhotoEngine.
 * Each reload clears and refills that same list, then notifies the adapter. The add button opens
 * InputActivity for a name; when it returns, dealDirectory is called and the list is loaded again.
 */
package com.velvafen.backup.ui.photo;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.vo.PhotoDirectoryVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.utils.RequestCode;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseDirectoryActivity extends BaseActivity {
    /**
     * Extra key under which the tapped directory is returned to the caller.
     */
    public static final String DIRECTORY = "directory";
    /**
     * Extra key for the directory to leave out; it holds the same string as
     * PhotoDetailActivity.PHOTO_DIRECTORY but is a separate constant.
     */
    public static final String PHOTO_DIRECTORY = "photo_directory";
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and add
     * and never reassigned.
     */
    private List<PhotoDirectory> data = new ArrayList<>();
    private ChooseDirectoryAdapter adapter;

    @BindView(R.id.add)
    LinearLayout add;

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;

    /**
     * Directory to leave out of the list; when it is null, every directory from the server is
     * shown.
     */
    private PhotoDirectory photoDirectory;

    /**
     * Started for result with request code CHOOSE_DIRECTORY, which PhotoDetailActivity.onActivityResult
     * checks. The passed directory is left out of the list and may be null.
     */
    public static void lunch(AppCompatActivity activity, PhotoDirectory photoDirectory) {
        Intent intent = new Intent();
        intent.putExtra(PHOTO_DIRECTORY, photoDirectory);
        intent.setClass(activity, ChooseDirectoryActivity.class);
        activity.startActivityForResult(intent, RequestCode.CHOOSE_DIRECTORY);
    }

    @Override
    protected void initUI() {
        setActionTitle("选择相册");
        setToolBar(R.color.white, true);
        // Read here before initData runs, because the getData callback compares each server entry
        // against it.
        photoDirectory = (PhotoDirectory) getIntent().getSerializableExtra(PHOTO_DIRECTORY);
        adapter = new ChooseDirectoryAdapter(this, data, R.layout.item_choose_directory);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_choose_directory;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍后");
        getData();
    }

    /**
     * Used both on first load and after dealDirectory succeeds; either way its callback dismisses
     * the progress dialog that was shown before the call.
     */
    private void getData() {
        PhotoEngine.getDirectoryList(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                hideProgressDialog();
                PhotoDirectoryVo vo = (PhotoDirectoryVo) t;
                // The list is cleared even when the server returns nothing, so an empty result
                // empties the screen instead of keeping old rows.
                data.clear();
                if (null != vo.getData() && vo.getData().size() > 0) {
                    // Leave out the directory the photos currently belong to
                    for (PhotoDirectory photoDirectory : vo.getData()) {
                        if (ChooseDirectoryActivity.this.photoDirectory != null) {
                            // Ids are compared with equals; for example, with the current
                            // directory id "7" and server ids 3, 7 and 9, only 3 and 9 are added.
                            if (photoDirectory.getId().equals(ChooseDirectoryActivity.this.photoDirectory.getId())) {
                            } else {
                                data.add(photoDirectory);
                            }
                        } else {
                            data.add(photoDirectory);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // On failure the list keeps whatever it showed before, and no toast is shown.
                hideProgressDialog();
            }
        });
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        // Request code INPUT_NAME routes the entered name back to onActivityResult.
        InputActivity.lunch(activity, "创建相册", "请输入相册名称", null, RequestCode.INPUT_NAME, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.INPUT_NAME:
                    String name = data.getStringExtra("new_value");
                    showProgressDialog("相册创建中");
                    // Called with a null first argument and the entered name; the success path
                    // does not dismiss the dialog itself because getData's callback does.
                    PhotoEngine.dealDirectory(null, name, new HttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject object, T t) {
                            showToast("相册创建成功");
                            getData();
                        }

                        @Override
                        public void onError() {
                            // On failure no reload follows, so the dialog is dismissed here.
                            showToast("相册创建失败");
                            hideProgressDialog();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}

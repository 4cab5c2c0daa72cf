/*
 * Lets the user pick review screenshots into a four-column grid and submit the first one to earn
 * points. Submitting uploads that first photo through ScoreUploadPraise, then passes the returned
 * URL to ScoreEngine.award with the type "goodComment". On success it stores the returned user
 * data in Hawk under "user_info", posts ScorePraiseEvent and finishes. The isPublish flag blocks
 * repeat submissions while a request is running, and each failure path clears it again.
 */
package com.velvafen.backup.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.adapter.PraiseAddPhotoAdapter;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.view.GridSpacesDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ScorePraiseActivity extends BaseActivity {

    private PraiseAddPhotoAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The same list object is given to the adapter in initData and refilled in onActivityResult,
     * followed by notifyDataSetChanged.
     */
    private List<LocalMedia> photoList = new ArrayList<>();
    /**
     * Set in uploadAlbum and cleared by the award success callback and by both error callbacks, so
     * a second tap on the right text is ignored until the current request ends.
     */
    private boolean isPublish = false;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScorePraiseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_praise;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("提交好评截图");
        setRightText("提交");
    }

    @Override
    protected void initData() {
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.addItemDecoration(new GridSpacesDecoration(4, LibUIHelper.dipToPx(5), false));
        adapter = new PraiseAddPhotoAdapter(activity, photoList);
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        if (isPublish) {
            return;
        }
        if (photoList.size() == 0) {
            showToast("请选择好评截图");
            return;
        }
        uploadAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the current photoList unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // picture selector result
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        // A new selection replaces the old one instead of adding to it; a null or
                        // empty result leaves the list empty, and submitting then shows the prompt
                        // toast.
                        photoList.clear();
                        if (list != null && list.size() > 0) {
                            photoList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Only index 0 is uploaded; onRightTextClick has already returned early when the list is
     * empty, so get(0) has an element.
     */
    private void uploadAlbum() {
        isPublish = true;
        showProgressDialog("提交中...");
        new ScoreUploadPraise().upload(activity, photoList.get(0), new ScoreUploadCallBack() {
            @Override
            public void onComplete(String url) {
                submit(url);
            }

            @Override
            public void onError() {
                isPublish = false;
                hideProgressDialog();
                showToast("提交失败");
            }
        });
    }

    /**
     * The success branch casts the bean to UserVo before storing its data, so the award response
     * must carry that type.
     */
    private void submit(String url) {
        ScoreEngine.award("goodComment", url, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                isPublish = false;
                hideProgressDialog();
                showToast("提交成功");
                Hawk.put("user_info", ((UserVo) bean).getData());
                EventBus.getDefault().post(new ScorePraiseEvent());
                finish();
            }

            @Override
            public void onError() {
                isPublish = false;
                hideProgressDialog();
                showToast("提交失败");
            }
        });
    }
}

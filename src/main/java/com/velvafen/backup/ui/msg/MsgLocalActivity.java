/*
 * Shows the messages received on the device under the same month-grouped list used for cloud
 * messages. initData reads them on a background task and adds them to msgList. It then sends
 * MSG_REFRESH_SUCCESS to a Handler, so the adapter refresh and the empty-view update happen on the
 * thread that created the activity.
 */
package com.velvafen.backup.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.MsgUtil;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgLocalActivity extends BaseActivity {

    public static final int MSG_REFRESH_SUCCESS = 1003;
    private RecyclerView recyclerView;
    private MsgListAdapter adapter;
    private List<Msg> msgList = new ArrayList<>();
    private EmptyView emptyView;


    /**
     * Made with the no-argument constructor while the activity is built, so it uses that thread's
     * Looper. UI work in handleMessage depends on this.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_SUCCESS:
                    hideProgressDialog();
                    adapter.refresh();
                    emptyView.setVisibility(msgList.size()>0?View.GONE:View.VISIBLE);
                    break;
            }
        }
    };

    public static void lunch(Activity context){
        Intent intent = new Intent();
        intent.setClass(context,MsgLocalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_msg_local;
    }

    @Override
    protected void initUI() {
        setActionTitle("本地短信");
        setToolBar(R.color.white, true);

        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);
        // An empty choose list is passed and edit mode is never turned on here, so a tap on a row
        // always opens the detail screen.
        adapter = new MsgListAdapter(activity, msgList,new ArrayList<>());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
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
        TaskExecutor.executeTask(activity,()->{
            List<Msg> receiverMsg = MsgUtil.getReceiverMsg(activity);
            if(receiverMsg!=null&&receiverMsg.size()>0)
                msgList.addAll(receiverMsg);
             // The message is sent even when nothing was found, so the progress dialog always
             // closes and the empty view appears.
             mHandler.sendEmptyMessage(MSG_REFRESH_SUCCESS);
        });

    }

    @Override
    protected void initListener() {

    }
}

/*
 * Lists the received text messages that are not yet backed up and uploads the ones the user
 * selects. initData asks the server for the accept times it already stores, reads the device's
 * received messages in a task, and keeps those whose time is not in that list. It then signals
 * mHandler, which refreshes the adapter and shows the empty view when nothing is left. The
 * selection list is shared with the adapter; the bottom menu's backup action sends it through
 * MsgEngine and closes the screen on success.
 */
package com.velvafen.backup.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.bean.vo.MsgAcceptTimeVo;
import com.velvafen.backup.bean.vo.MsgRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.MsgEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.EventBusUtil;
import com.velvafen.backup.utils.MsgUtil;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.SoundUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgBackupActivity extends BaseActivity {

  public static void lunch(Activity activity) {
    // Builds an explicit intent with no extras and starts this screen from the given activity.
    Intent intent = new Intent();
    intent.setClass(activity, MsgBackupActivity.class);
    activity.startActivity(intent);
  }

  @BindView(R.id.bottom)
  BottomMenuView bottom;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.emptyView)
  EmptyView emptyView;

  private MsgListAdapter adapter;
  private List<Msg> msgList = new ArrayList<>();
  /**
   * The same list instance is given to the adapter and read when backup is tapped, so it must not
   * be replaced with a new list.
   */
  private List<Msg> chooseList = new ArrayList<Msg>();

  @Override
  protected int setContentLayout() {
    return R.layout.act_msg_backup;
  }

  @Override
  protected void initUI() {
    setActionTitle("短信备份");
    setToolBar(R.color.white, true);
    bottom.showGoneMenu(true);
    // The adapter holds msgList itself, which is filled later by initData; reassigning the field
    // would cut it off from the adapter.
    adapter = new MsgListAdapter(activity, msgList, chooseList);
    adapter.setModifyState(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    StickyRecyclerHeadersDecoration headerDecor = new StickyRecyclerHeadersDecoration(adapter);
    recyclerView.addItemDecoration(headerDecor);
    // The decoration caches sticky headers, so they are invalidated on every full data change to
    // keep them in step with the list.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        headerDecor.invalidateHeaders();
      }
    });
    adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
  }

  @Override
  protected void initData() {
    showProgressDialog("加载中，请稍后");
    MsgEngine.getAcceptTime(new HttpCallBack() {
      @Override
      public <T> void onSuccess(JSONObject json, T t) {
        MsgAcceptTimeVo vo = (MsgAcceptTimeVo) t;
        List<String> timeList = vo.getData();
        TaskExecutor.executeTask(activity, () -> {
          // This local msgList shadows the field, so the messages that are kept are added through
          // MsgBackupActivity.this.msgList.
          List<Msg> msgList = MsgUtil.getReceiverMsg(activity);
          if (msgList != null && msgList.size() > 0) {
            if (timeList != null && timeList.size() > 0) {
              // Skip messages whose accept time is already backed up
              for (Msg msg : msgList) {
                // Matching is on exact text: an accept time of 12345 is dropped only if the server
                // list holds the string "12345".
                if (!timeList.contains(String.valueOf(msg.getAcceptTime()))) {
                  MsgBackupActivity.this.msgList.add(msg);
                }
              }
            } else {
              // With no stored times from the server, every received message is offered.
              MsgBackupActivity.this.msgList.addAll(msgList);
            }
          }
          // The list changes here, but the adapter is refreshed only through mHandler, which runs
          // the UI work on the thread that created the handler.
          mHandler.sendEmptyMessage(0);
          hideProgressDialog();
        });
      }

      @Override
      public void onError() {
        showToast("获取数据失败");
        hideProgressDialog();
      }
    });
  }

  @Override
  protected void initListener() {
    bottom.setBackupClick(() -> {
      // With an empty selection no request is sent.
      if (chooseList.size() == 0) {
        showToast("请选择要备份的短信");
      } else {
        showProgressDialog("备份中,请稍后");
        MsgEngine.backupMsg(chooseList, new HttpCallBack() {
          @Override
          public <T> void onSuccess(JSONObject json, T t) {
            MsgRestoreVo vo = (MsgRestoreVo) t;
            vo.setCookies();
            showToast("备份成功");
            EventBusUtil.postBackupMsg();
            hideProgressDialog();
            // The completion sound plays only when the open_sound preference is true; the default
            // is false.
            SoundUtil.PlaySound(LibSPUtil.getInstance().getBoolean("open_sound", false), R.raw.complete);
            finish();
          }

          @Override
          public void onError() {
            // backupMsg encoded the chosen messages in place: give them their text back for the retry.
            MsgUtil.decodeMsg(chooseList);
            showToast("备份失败,请重新备份");
            hideProgressDialog();
          }
        });
      }
    });
  }

  /**
   * Created by the no-argument Handler constructor while the activity is built, so it is tied to
   * that thread's looper. Every message, whatever its what value, triggers the same refresh.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      adapter.refresh();
      emptyView.setVisibility(msgList.size() > 0 ? View.GONE : View.VISIBLE);
    }
  };

  public void notifyDataSetChanged() {
    // This also fires the observer registered in initUI, so the sticky headers are recomputed.
    adapter.notifyDataSetChanged();
  }
}

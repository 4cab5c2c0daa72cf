/*
 * Shows the user's birthdays, fetched through BirthdayEngine, in a RecyclerView and offers a
 * management mode for deleting several at once. The activity owns two lists: data, the rows shown,
 * and delete, the rows selected. Both are handed to BirthdayListAdapter. The adapter changes
 * delete on row clicks and calls back into setModifyState, notifyDataSetChanged and
 * setCheckAllSate. The adapter created in initUI must exist before any fetch result or click
 * arrives, because every refresh goes through it.
 */
package com.velvafen.backup.ui.birthday;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.comparator.BirthdayComparator;
import com.velvafen.backup.bean.eventbus.BirthdayRefreshEvent;
import com.velvafen.backup.bean.vo.BirthdayListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.BirthdayEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 生日列表
 */

public class BirthdayListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows in display order. getData refills this list in place, so the reference handed to the
     * adapter stays valid.
     */
    List<Birthday> data = new ArrayList<>();
    /**
     * Rows selected in management mode. The adapter adds and removes items here on row clicks, and
     * the list is cleared whenever the mode flips.
     */
    List<Birthday> delete = new ArrayList<>();
    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.add)
    FloatingActionButton add;
    //管理模式
    private boolean modifyState;
    private BirthdayListAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.act_birthday_list;
    }

    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BirthdayListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("生日管家");
        setRightText("管理");
        setToolBar(R.color.white, true);
        adapter = new BirthdayListAdapter(this, data, delete, R.layout.item_birthday);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The button is tied to the list's scrolling and hidden without animation, then shown with
        // animation 300 ms later.
        add.attachToRecyclerView(recyclerView);
        add.hide(false);
        new Handler().postDelayed(() -> {
            add.show(true);
        }, 300);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void initData() {
        // Both the success and error callbacks of getData close this dialog.
        showProgressDialog("加载中,请稍后");
        AdBigInterUtil.getJumpInter(activity);
        getData();
    }

    /**
     * Replaces data with the server's list. The list is cleared first, so a null or empty response
     * leaves no rows, and each item's init() runs before the sort with BirthdayComparator. On
     * error the old rows stay, and only the empty view and the dialog are updated.
     */
    private void getData() {
        BirthdayEngine.getBirthdayList(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T vo) {
                BirthdayListVo birthdayListVo = (BirthdayListVo) vo;
                List<Birthday> newData = birthdayListVo.getData();
                data.clear();
                if (newData != null && newData.size() > 0) {
                    for (Birthday birthday : newData) {
                        birthday.init();
                        data.add(birthday);
                    }
                    Collections.sort(data, new BirthdayComparator());
                }
                notifyDataSetChanged();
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

    @Override
    protected void initListener() {
        findViewById(R.id.add).setOnClickListener(this);
        // Select-all toggles. With 3 rows and 2 selected it selects all 3; with all 3 selected it
        // clears the selection. It does nothing outside management mode or when there are no rows.
        bottom.setAllClick(() -> {
            if (!modifyState || data.size() <= 0) {
                return;
            }
            if (delete.size() != data.size()) {
                delete.clear();
                delete.addAll(data);
            } else {
                delete.clear();
            }
            notifyDataSetChanged();
            setCheckAllSate();
        });
        bottom.setDeleteClick(() -> {
            if (delete.size() <= 0) {
                showToast("请选择要删除的生日");
                return;
            }
            // A selection of more than 1000 rows is refused before any network call is made.
            if (delete.size() > 1000) {
                showToast("一次最多删除1000条数据");
                return;
            }
            showProgressDialog("删除中...");
            BirthdayEngine.deleteBirthday(delete, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T vo) {
                    if (vo != null) {
                        showToast("删除成功");
                        // This must run before setModifyState, which clears delete; in the other
                        // order nothing would be removed from data. A null vo counts as a failed
                        // delete.
                        data.removeAll(delete);
                        setModifyState(null);
                        showGoneEmpty();
                        hideProgressDialog();
                    } else {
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
    }

    /**
     * Flips management mode rather than setting it, so each call toggles it. If a birthday is
     * given, it becomes the only selection. The method also swaps the toolbar text, hides the add
     * button while managing, shows or hides the bottom menu, passes the flag to the adapter and
     * redraws.
     */
    public void setModifyState(Birthday birthday) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        delete.clear();
        if (birthday != null) {
            delete.add(birthday);
        }
        add.setVisibility(modifyState ? View.GONE : View.VISIBLE);
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        setModifyState(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            BirthdayAddActivity.lunch(activity);
        }
    }

    /**
     * The select-all box shows as checked only when at least one row is selected and the selection
     * size equals the row count. An empty list therefore reads as unchecked.
     */
    public void setCheckAllSate() {
        if (delete.size() > 0) {
            bottom.setCheckState(delete.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    /**
     * Shows the empty view with its prompt whenever there are no rows, and hides it otherwise.
     */
    public void showGoneEmpty() {
        if (data == null || data.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("快来记录TA的生日吧!");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-fetches the whole list when a BirthdayRefreshEvent reaches this hook. No progress dialog
     * is opened for this fetch.
     */
    @Override
    public void onBirthdayRefresh(BirthdayRefreshEvent birthdayRefreshEvent) {
        super.onBirthdayRefresh(birthdayRefreshEvent);
        //刷新列表
        getData();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

}

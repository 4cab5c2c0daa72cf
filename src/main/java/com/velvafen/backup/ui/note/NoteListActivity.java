/*
 * Shows the user's notes as a paged, year-grouped list and lets them select and delete notes in a
 * manage mode. getData asks NoteEngine.list for page `page` of 20 notes. On success, page 1 clears
 * the list, new notes are appended, hasMore is set, page is incremented and the adapter is
 * refreshed. noteList and deleteNoteList are shared by reference with NoteListAdapter, which reads
 * both when binding rows and toggles entries in deleteNoteList on clicks. Any reload from the top
 * must set page to 1 before calling getData, as the delete callback and onNoteRefresh do.
 */
package com.velvafen.backup.ui.note;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoadType;
import com.velvafen.backup.bean.Note;
import com.velvafen.backup.bean.eventbus.NoteRefreshEvent;
import com.velvafen.backup.bean.vo.NoteListVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.NoteEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.LoadMoreView;
import com.velvafen.backup.view.index.StickyRecyclerHeadersDecoration;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.melnykov.fab.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoteListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed by reference to the adapter, so every change here must be followed by
     * adapter.refresh() to reach the screen.
     */
    private List<Note> noteList = new ArrayList<>();
    /**
     * Notes checked in manage mode; the adapter adds and removes entries and draws checkmarks with
     * contains().
     */
    private List<Note> deleteNoteList = new ArrayList<>();
    @BindView(R.id.add)
    FloatingActionButton add;
    @BindView(R.id.bottom)
    BottomMenuView bottom;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * True while manage mode is on; flipped by onRightTextClick and setModifyState.
     */
    private boolean modifyState;

    private NoteListAdapter adapter;
    /**
     * Next page to request, starting at 1; it is incremented only after a successful load, and a
     * load of page 1 clears noteList first.
     */
    int page = 1;
    private int pageSize = 20;
    /**
     * Becomes false once a page returns fewer than pageSize notes, which stops the load-more
     * listener from requesting more.
     */
    private boolean hasMore = true;

    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoteListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("记事本");
        setRightText("管理");
        setToolBar(R.color.white, true);
        emptyView = findViewById(R.id.emptyView);
        // The footer shows load progress, and setLoadMoreView makes it follow the loadMoreFinish
        // calls made in getData.
        LoadMoreView loadMoreView = new LoadMoreView(activity, recyclerView);
        loadMoreView.setLoadColor(R.color.bg_green);
        recyclerView.addFooterView(loadMoreView);    // 添加为Footer。
        recyclerView.setLoadMoreView(loadMoreView);  // 设置LoadMoreView更新监听。
        adapter = new NoteListAdapter(this, noteList, deleteNoteList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        // The sticky-header decoration caches header views, so it is invalidated whenever the
        // adapter reports a full data change, e.g. after refresh().
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // The button hides and shows as the list scrolls; it starts hidden with no animation and
        // appears animated 300 ms later.
        add.attachToRecyclerView(recyclerView);
        add.hide(false);
        new Handler().postDelayed(() -> add.show(true), 300L);
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍等");
        getData(LoadType.INIT);
        AdBigInterUtil.getJumpInter(activity);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    /**
     * The type only changes which toast is shown and whether manage mode is left; paging is driven
     * entirely by the page and hasMore fields.
     */
    final void getData(LoadType type) {
        NoteEngine.list(page, pageSize, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T result) {
                if (type == LoadType.MORE) {
                    showToast("数据加载成功");
                }
                if (type == LoadType.DELETE) {
                    // Only a delete reaches this branch, and manage mode is on then, so this
                    // toggle turns it off and empties the selection.
                    setModifyState(null);
                    showToast("删除成功");
                }
                NoteListVo vo = (NoteListVo) result;
                // Checked before page++ below, so only a load from the first page replaces the
                // list instead of appending to it.
                if (page == 1) {
                    noteList.clear();
                }
                if (vo.getData() != null && vo.getData().size() > 0) {
                    noteList.addAll(vo.getData());
                    // Example: 20 notes returned gives hasMore true and page 2; 7 notes gives
                    // hasMore false.
                    hasMore = vo.getData().size() >= pageSize;
                } else {
                    hasMore = false;
                }
                page++;
                recyclerView.loadMoreFinish(false, hasMore);
                adapter.refresh();
                hideProgressDialog();
                showGoneEmpty();
            }

            @Override
            public void onError() {
                // Reporting no more data stops the footer from retrying after a failed request.
                recyclerView.loadMoreFinish(false, false);
                hideProgressDialog();
                showGoneEmpty();
                if (type == LoadType.DELETE) {
                    showToast("删除失败");
                } else {
                    showToast("数据加载失败");
                }
            }
        });
    }


    @Override
    protected void initListener() {
        findViewById(R.id.add).setOnClickListener(this);
        recyclerView.setLoadMoreListener(() -> {
            if (hasMore) {
                getData(LoadType.MORE);
            }
        });
        bottom.setAllClick(() -> {
            // Select-all does nothing outside manage mode or when there are no notes.
            if (!modifyState || noteList.size() <= 0) return;
            // Toggles the selection: with 3 of 5 notes checked, all 5 become checked; with 5 of 5
            // checked, the selection is cleared.
            if (deleteNoteList.size() != noteList.size()) {
                deleteNoteList.clear();
                deleteNoteList.addAll(noteList);
            } else {
                deleteNoteList.clear();
            }
            notifyDataSetChanged();
            setCheckAllSate();
        });
        bottom.setDeleteClick(() -> {
            if (deleteNoteList.size() <= 0) {
                showToast("请选择要删除的记事");
                return;
            } else if (deleteNoteList.size() > 1000) {
                showToast("一次最多删除1000条数据");
                return;
            }
            showProgressDialog("删除中，请稍后");
            NoteEngine.delete(deleteNoteList, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T result) {
                    // Resetting page makes the reload clear and refetch from the start; the
                    // progress dialog stays up until getData's callback hides it.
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
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        add.setVisibility(modifyState ? View.GONE : View.VISIBLE);
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
    }


    /**
     * Flips manage mode, clears the selection and pre-checks the given note. A long press passes
     * its note to enter manage mode with that note checked; after a delete, null is passed to
     * leave manage mode with an empty selection.
     */
    public void setModifyState(Note note) {
        modifyState = !modifyState;
        setRightText(modifyState ? "取消" : "管理");
        deleteNoteList.clear();
        if (note != null) deleteNoteList.add(note);
        this.add.setVisibility(modifyState ? View.GONE : View.VISIBLE);
        bottom.showGoneMenu(modifyState);
        adapter.setModifyState(modifyState);
        notifyDataSetChanged();
        setCheckAllSate();
    }

    /**
     * The select-all box is checked only when every note is selected; e.g. 4 of 4 checks it, while
     * 3 of 4 or 0 of 0 leaves it unchecked.
     */
    public void setCheckAllSate() {
        if (deleteNoteList.size() > 0) {
            bottom.setCheckState(deleteNoteList.size() == noteList.size());
        } else {
            bottom.setCheckState(false);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            NoteAddActivity.lunch(activity);
        }
    }

    /**
     * Another screen has changed the notes, so the list is reloaded from the first page.
     */
    @Override
    public void onNoteRefresh(NoteRefreshEvent refreshEvent) {
        super.onNoteRefresh(refreshEvent);
        page = 1;
        getData(LoadType.INIT);
    }


    /**
     * An empty list shows a one-time guide note instead of the empty view. The "note_guide" flag
     * is stored as false before the note is added, so later empty lists show the empty view. The
     * adapter opens notes with an empty id in NoteGuideActivity rather than the detail screen.
     */
    public void showGoneEmpty() {
        if (noteList != null && noteList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            boolean guide = LibSPUtil.getInstance().getBoolean("note_guide", true);
            if (guide) {
                LibSPUtil.getInstance().put("note_guide", false);
                noteList.add(new Note("欢迎使用记事本功,您可以记录日常备忘，电话号码等等。并且您记录的内容将会加密同步到云端，赶快来使用吧！"));
                adapter.refresh();
                setRightText(null);
            } else
                emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_note_list;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}

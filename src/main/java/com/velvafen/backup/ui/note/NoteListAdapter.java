/*
 * Binds notes to list rows grouped under sticky year headers, holding the activity's noteList and
 * deleteNoteList by reference. refresh rebuilds the items from noteList, and each note's header id
 * is the year of its dealTime. Current-year headers collapse to zero height. Row clicks toggle
 * selection in manage mode, and otherwise open the note. A long press calls back into the activity
 * to enter manage mode.
 */
package com.velvafen.backup.ui.note;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Note;
import com.velvafen.backup.utils.EncryptUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.index.BaseAdapter;
import com.velvafen.backup.view.index.StickyRecyclerHeadersAdapter;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TimeUtil;

import java.util.List;

public class NoteListAdapter extends BaseAdapter<Note, NoteListAdapter.NoteViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private List<Note> noteList;
    private List<Note> deleteNoteList;
    private NoteListActivity activity;
    private boolean modifyState;
    /**
     * Taken once, at construction, and compared with header ids to hide the header for this year.
     */
    private int currentYear;

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }

    public NoteListAdapter(NoteListActivity activity, List<Note> noteList, List<Note> deleteNoteList) {
        this.noteList = noteList;
        this.activity = activity;
        this.deleteNoteList = deleteNoteList;
        currentYear = TimeUtil.getYear(System.currentTimeMillis());
        addAll(noteList);
    }

    /**
     * Reloads the items from the shared noteList and redraws; the activity calls this after every
     * load so the displayed items match the list.
     */
    public void refresh() {
        clear();
        addAll(noteList);
        notifyDataSetChanged();
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
        return new NoteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, int position) {
        // Indents the divider by 25dp when the next note falls in the same year and draws it full
        // width before a year change. With years 2023, 2023, 2022, row 0 is indented and row 1 is
        // not; the last row is left as bound.
        if (position + 1 < noteList.size()) {
            long h1 = getHeaderId(position);
            long h2 = getHeaderId(position + 1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.leftMargin = h1 == h2 ? UIHelper.dipToPx(25) : 0;
            holder.divider.requestLayout();
        }
        final Note note = getItem(position);
        int m = TimeUtil.getMonth(note.getDealTime());
        int d = TimeUtil.getDay(note.getDealTime());
        holder.time.setText(m + "月" + d + "日");
        // Content is stored encoded and decoded only for display.
        holder.content.setText(EncryptUtil.decode(note.getContent()));
        holder.check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // The checkmark follows deleteNoteList membership, so the selection survives rebinding.
        holder.check.setImageResource(deleteNoteList.contains(note) ? R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In manage mode a tap toggles the note's selection, then updates the select-all
                // state and redraws every row.
                if (modifyState) {
                    if (deleteNoteList.contains(note)) {
                        deleteNoteList.remove(note);
                    } else {
                        deleteNoteList.add(note);
                    }
                    activity.setCheckAllSate();
                    activity.notifyDataSetChanged();
                } else if (StringUtil.isNotEmpty(note.getId()))
                    NoteDetailActivity.lunch(activity, note);
                else NoteGuideActivity.lunch(activity, note);
            }
        });
        // Returning true consumes the long press so no click follows; inside manage mode a long
        // press changes nothing.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!modifyState) {
                    activity.setModifyState(note);
                }
                return true;
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same year share one sticky header.
        return TimeUtil.getYear(noteList.get(position).getDealTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false);
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //修改高度
        View itemView = holder.itemView;
        View divider1 = holder.itemView.findViewById(R.id.divider1);
        View divider2 = holder.itemView.findViewById(R.id.divider2);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A zero height hides the current year's header while keeping the decoration's header
        // slot.
        if (currentYear == getHeaderId(position)) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            lp.height = 0;   //当年的记事不显示年份头部
        } else {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            TextView textView = holder.itemView.findViewById(R.id.header);
            lp.height = UIHelper.dipToPx(20);
            // The header reads the year followed by the year suffix, for example 2022 for older
            // notes.
            textView.setText(getHeaderId(position) + "年");
        }
        itemView.requestLayout();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView content, time;
        public ImageView check, divider;

        public NoteViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.day);
            check = view.findViewById(R.id.check);
            divider = view.findViewById(R.id.divider);
        }
    }
}

/*
 * Binds a list of messages to rows grouped under sticky year-month headers, and in edit mode marks
 * rows as chosen. Rows read msgList, the caller's own list, while refresh copies it into the base
 * adapter's storage and notifies. Taps toggle membership in chooseList, another caller-owned list,
 * and then let the hosting activity redraw. Outside edit mode a tap opens the detail screen and a
 * long press can start edit mode.
 */
package com.velvafen.backup.ui.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.index.BaseAdapter;
import com.velvafen.backup.view.index.StickyRecyclerHeadersAdapter;
import com.jie.tool.util.TimeUtil;

import java.util.List;

public class MsgListAdapter extends BaseAdapter<Msg, MsgListAdapter.MsgViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<Msg> msgList;
    private List<Msg> chooseList;
    private boolean modifyState;
    public BaseActivity activity;

    public MsgListAdapter(BaseActivity context, List<Msg> msgList, List<Msg> chooseList) {
        activity = context;
        this.msgList = msgList;
        this.chooseList = chooseList;
    }

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }

    /**
     * Callers change msgList first and then call this. Clearing before copying keeps the base
     * adapter's items the same as msgList rather than adding them twice.
     */
    public void refresh(){
        this.clear();
        this.addAll(msgList);
        notifyDataSetChanged();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        // The divider is indented 25dp when the next row falls in the same month and runs full
        // width at the last row of a month. The final row has no next row, so its divider is left
        // as it is.
        if (position + 1 < msgList.size()) {
            long currId = getHeaderId(position);
            long nextId = getHeaderId(position + 1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            layoutParams.leftMargin = currId == nextId ? UIHelper.dipToPx(25): 0;
            holder.divider.requestLayout();
        }
        Msg msg = msgList.get(position);
        holder.tvName.setText(msg.getFromName());
        holder.tvTime.setText(TimeUtil.getDay(msg.getAcceptTime()) + "/" + TimeUtil.getWeek(msg.getAcceptTime()));
        holder.tvContent.setText(msg.getContent());
        holder.check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // Whether a row counts as chosen is decided by List.contains, so it follows Msg's equals.
        holder.check.setImageResource(chooseList.contains(msg) ? R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyState) {
                    if (chooseList.contains(msg)) {
                        chooseList.remove(msg);
                    } else {
                        // The selection grows one tap at a time only up to 50 messages. Further
                        // taps show a toast and leave the list unchanged.
                        if (chooseList.size() < 50) {
                            chooseList.add(msg);
                        } else {
                            activity.showToast("每次最多只能备份50条短信");
                        }
                    }

                    // The redraw goes through the host activity when it is a known screen.
                    // MsgCloudActivity also updates its select-all box first.
                    if (activity instanceof MsgCloudActivity) {
                        MsgCloudActivity act = (MsgCloudActivity) activity;
                        act.setCheckAllSate();
                        act.notifyDataSetChanged();
                    } else if (activity instanceof MsgBackupActivity) {
                        ((MsgBackupActivity) activity).notifyDataSetChanged();
                    }else
                        notifyDataSetChanged();
                } else {
                    MsgDetailActivity.lunch(activity, msg);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts edit mode only on the cloud screen and only when not already
                // in it. The pressed message is passed in so it starts out selected. Returning
                // true consumes the press.
                if (!modifyState && activity instanceof MsgCloudActivity)
                    ((MsgCloudActivity) activity).setModifyState(msg);
                return true;
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        Msg msg = msgList.get(position);
        // Rows with the same id share one header. The year is shifted two digits left so the month
        // fills the last two digits: month 7 of year Y becomes Y*100+7. Because months stay below
        // 100, ids from different years never match.
        return TimeUtil.getYear(msg.getAcceptTime()) * 100L + TimeUtil.getMonth(msg.getAcceptTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false);
        TextView header = view.findViewById(R.id.header);
        header.setPadding(UIHelper.dipToPx(10), 0, 0, 0);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is built from the same year and month that getHeaderId uses, so the
        // label matches the group.
        Msg msg = msgList.get(position);
        int year = TimeUtil.getYear(msg.getAcceptTime());
        int month = TimeUtil.getMonth(msg.getAcceptTime());
        TextView textView = holder.itemView.findViewById(R.id.header);
        textView.setText(year + "年" + month + "月");
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private ImageView check;
        public ImageView divider;

        public MsgViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name);
            tvContent = itemView.findViewById(R.id.content);
            tvTime = itemView.findViewById(R.id.day);
            check = itemView.findViewById(R.id.check);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

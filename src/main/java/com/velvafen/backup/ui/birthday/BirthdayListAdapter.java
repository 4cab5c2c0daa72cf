/*
 * Binds each Birthday to a list row and turns row clicks into either selection changes or
 * navigation, depending on the management flag the activity sets. It shares the activity's delete
 * list, so a row's check mark reflects membership there. After each toggle it asks the activity to
 * redraw and to update the select-all state. A long press outside management mode hands the
 * birthday to the activity's setModifyState, so that row starts out selected.
 */
package com.velvafen.backup.ui.birthday;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.utils.UIHelper;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 生日列表适配器
 */

public class BirthdayListAdapter extends SuperAdapter<Birthday> {


    private List<Birthday> data;
    private List<Birthday> delete;
    private BirthdayListActivity activity;
    /**
     * Only stored by setModifyState. Rows pick it up on their next bind, so the caller must redraw
     * the list after changing it.
     */
    private boolean modifyState;

    public BirthdayListAdapter(final BirthdayListActivity activity, List<Birthday> data, List<Birthday> delete, int layoutResId) {
        super(activity, data, layoutResId);
        this.activity = activity;
        this.data = data;
        this.delete = delete;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Birthday birthday) {
        ImageView sex = holder.itemView.findViewById(R.id.sex);
        ImageView check = holder.itemView.findViewById(R.id.check);
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView day = holder.itemView.findViewById(R.id.day);
        TextView afterDayTv = holder.itemView.findViewById(R.id.after_day);
        TextView afterDay = holder.itemView.findViewById(R.id.day_count);
        View today = holder.itemView.findViewById(R.id.today);
        LinearLayout checkLayout = holder.itemView.findViewById(R.id.check_layout);
        checkLayout.setVisibility(modifyState ? View.VISIBLE : View.GONE);

        // The check uses contains, so whether a row shows as checked depends on Birthday's
        // equality.
        check.setImageResource(delete.contains(birthday) ? R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);
        name.setText(birthday.getName());
        day.setText(UIHelper.getBirthdaySimple(birthday.getMonth(), birthday.getDay(), birthday.getIsLunar(),birthday.getLeapMonth()));
        // A sex value of 1 picks the girl icon; any other value picks the boy icon.
        sex.setBackgroundResource(birthday.getSex() == 1 ? R.drawable.icon_head_girl : R.drawable.icon_head_boy);
        // The values 0, 1 and 2 get word labels, and the today marker shows only for 0. Any other
        // value, such as 15, shows the number with the after-day label visible.
        if (birthday.getAfterDay() == 0) {
            afterDay.setText("今天");
            afterDayTv.setVisibility(View.GONE);
            today.setVisibility(View.VISIBLE);
        } else if (birthday.getAfterDay() == 1) {
            afterDay.setText("明天");
            afterDayTv.setVisibility(View.GONE);
            today.setVisibility(View.GONE);
        } else if (birthday.getAfterDay() == 2) {
            afterDay.setText("后天");
            afterDayTv.setVisibility(View.GONE);
            today.setVisibility(View.GONE);
        } else {
            today.setVisibility(View.GONE);
            afterDayTv.setVisibility(View.VISIBLE);
            afterDay.setText((String.valueOf(birthday.getAfterDay())));
        }

        holder.itemView.setOnClickListener(v -> {
            if (modifyState) {
                if (delete.contains(birthday)) {
                    delete.remove(birthday);
                } else {
                    delete.add(birthday);
                }
                activity.notifyDataSetChanged();
                activity.setCheckAllSate();
            } else {
                BirthdayAddActivity.lunch(activity, birthday);
            }
        });
        // Consumes every long press. In management mode it does nothing else; otherwise it enters
        // the mode with this birthday preselected.
        holder.itemView.setOnLongClickListener(v -> {
            if (modifyState) {
                return true;
            }
            activity.setModifyState(birthday);
            return true;
        });
    }

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }
}

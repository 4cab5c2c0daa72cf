/*
 * Renders one call-log row per CallLogBase. The time line shows when the call happened, with an
 * icon only for outgoing calls, and the second line shows the direction and length or an
 * unanswered label.
 */
package com.velvafen.backup.ui.contact;

import android.provider.CallLog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLogBase;
import com.jie.tool.util.TimeUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ContactCallLogAdapter extends SuperAdapter<CallLogBase> {
    /**
     * Kept as an AppCompatActivity so that drawables and colors can be looked up in onBind.
     */
    private AppCompatActivity activity;

    public ContactCallLogAdapter(AppCompatActivity context, List<CallLogBase> items, int layoutResId) {
        super(context, items, layoutResId);
        this.activity = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CallLogBase item) {
        TextView time = holder.findViewById(R.id.day);
        TextView duration = holder.findViewById(R.id.duration);
        time.setText(TimeUtil.getCallTime(item.getTime()));
        time.setCompoundDrawablesWithIntrinsicBounds(null, null, item.getType() == CallLog.Calls.OUTGOING_TYPE ? ActivityCompat.getDrawable(activity, R.drawable.icon_call_out) : null, null);
        // Duration decides the case. Above zero prints 呼出 or 呼入 plus the formatted length, in
        // black. Zero or less prints 未接通 for outgoing calls, or 未接听 for any other type in the
        // text_birthday_time color. For example, an incoming entry with duration 0 gets 未接听 and
        // the second color.
        if (item.getDuration() > 0) {
            duration.setText((item.getType() == CallLog.Calls.OUTGOING_TYPE ? "呼出" : "呼入") + TimeUtil.getCallDuration(item.getDuration()));
            time.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
        } else {
            if (item.getType() == CallLog.Calls.OUTGOING_TYPE) {
                duration.setText("未接通");
                time.setTextColor(ActivityCompat.getColor(activity, R.color.text_black));
            } else {
                duration.setText("未接听");
                time.setTextColor(ActivityCompat.getColor(activity, R.color.text_birthday_time));
            }
        }
    }
}

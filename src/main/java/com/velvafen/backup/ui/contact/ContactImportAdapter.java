/*
 * Binds each backup-file record to a row showing its name and formatted time, and opens
 * ContactImportChooseActivity for that record when the row is tapped.
 */
package com.velvafen.backup.ui.contact;

import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.DadaInfo;
import com.jie.tool.util.TimeUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ContactImportAdapter extends SuperAdapter<DadaInfo> {
    /**
     * Held as the concrete activity type because the row click launches the choose screen from it.
     */
    private ContactImportRecordActivity activity;

    public ContactImportAdapter(ContactImportRecordActivity context, List<DadaInfo> items, int layoutResId) {
        super(context, items, layoutResId);
        this.activity = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, DadaInfo item) {

        TextView nameView = holder.findViewById(R.id.name);
        TextView timeView = holder.findViewById(R.id.time);

        nameView.setText(item.getName());
        timeView.setText(TimeUtil.getCurrentTime(item.getTime()));
        // The lambda captures this row's item, so a recycled holder gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener(v -> ContactImportChooseActivity.lunch(activity,item));
    }
}

/*
 * Binds VipPrivilege items into rows whose appearance depends on two flags: vip, which is fixed
 * when the adapter is built, and the activity's svip field, which is read on every bind. When vip
 * is true, every row is drawn active with the blue icon, black text and a checked box. Otherwise a
 * row is active only while activity.svip is true. Tapping a row opens VipDetailActivity with an
 * index equal to the row position, shifted by the list size when vip is false.
 */
package com.velvafen.backup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.VipPrivilege;
import com.velvafen.backup.ui.user.VipDetailActivity;
import com.velvafen.backup.ui.user.VipOpenActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class VipPrivilegeAdapter extends SuperAdapter<VipPrivilege> {
    private VipOpenActivity activity;
    /**
     * Same list reference that is handed to the super constructor; its size is read at click time
     * to offset the detail index.
     */
    private List<VipPrivilege> data;
    private boolean vip;

    public VipPrivilegeAdapter(VipOpenActivity context, boolean vip, List<VipPrivilege> items, int layoutResId) {
        super(context, items, layoutResId);
        this.activity = context;
        this.data = items;
        this.vip = vip;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, VipPrivilege item) {
        TextView text = holder.findViewById(R.id.text);
        TextView subText = holder.findViewById(R.id.subText);
        ImageView icon = holder.findViewById(R.id.icon);
        ImageView checkbox = holder.findViewById(R.id.checkbox);
        int textColor = ActivityCompat.getColor(activity, R.color.text_black);
        int textColorGray = ActivityCompat.getColor(activity, R.color.text_light_gray);

        text.setText(item.getText());
        subText.setText(item.getSubText());
        if (vip) {
            icon.setImageResource(item.getIconBlue());
            text.setTextColor(textColor);
            subText.setTextColor(textColor);
            checkbox.setImageResource(R.drawable.icon_pay_checked);
        } else {
            // Non-vip rows follow activity.svip on each bind, so changing that field and rebinding
            // switches the icon, checkbox and both text colors together.
            icon.setImageResource(activity.svip ? item.getIconBlue() : item.getIconGray());
            checkbox.setImageResource(activity.svip ? R.drawable.icon_pay_checked : R.drawable.icon_pay_uncheck);
            text.setTextColor(activity.svip ? textColor : textColorGray);
            subText.setTextColor(activity.svip ? textColor : textColorGray);
        }
        holder.itemView.setOnClickListener(v -> {
            // Example: with 4 items and vip false, tapping position 1 passes 5; with vip true, the
            // same tap passes 1.
            VipDetailActivity.lunch(activity, vip ? layoutPosition : layoutPosition + data.size());
        });
    }
}

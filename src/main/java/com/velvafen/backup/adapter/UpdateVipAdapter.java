/*
 * Binds each VipProduct into a selectable list row and shares selection state with the owning
 * VipUpdateActivity. Each row reads the activity's select position to choose the highlighted
 * background, and its recommend position to decide whether to show the recommend badge. A tap
 * writes the row's position back into select, rebinds every row, and asks the activity to refresh
 * its selected price.
 */
package com.velvafen.backup.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.VipProduct;
import com.velvafen.backup.ui.user.VipUpdateActivity;
import com.jie.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class UpdateVipAdapter extends SuperAdapter<VipProduct> {
    /**
     * Kept as the concrete activity type because binding reads the activity's public select,
     * recommend and isPayWx fields and also writes select.
     */
    private VipUpdateActivity activity;

    public UpdateVipAdapter(VipUpdateActivity context, List<VipProduct> items, int layoutResId) {
        super(context, items, layoutResId);
        this.activity = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, VipProduct item) {
        View content = holder.itemView.findViewById(R.id.content);
        TextView size = holder.itemView.findViewById(R.id.size);
        TextView price = holder.itemView.findViewById(R.id.price);
        TextView recommend = holder.itemView.findViewById(R.id.recommend);
        TextView detail = holder.itemView.findViewById(R.id.detail);
        size.setText(StringUtil.getSpaceSize(item.getSize()) + "云空间");
        if (activity.isPayWx) {
            price.setText(StringUtil.formatPrice(item.getPayPrice()));
        } else {
            price.setText(StringUtil.formatPrice(item.getPayPrice()));
        }
        detail.setText("原价:" + StringUtil.formatPrice(item.getOriginalPrice()));
        // setFlags replaces the paint's whole flag set, so anti-aliasing and strike-through are
        // passed together to draw the original price crossed out.
        detail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the row whose position equals activity.select gets the selected background; all
        // other rows get the normal one.
        content.setBackgroundResource(layoutPosition == activity.select ?
                R.drawable.bg_update_vip_select : R.drawable.bg_update_vip_normal);
        recommend.setVisibility(layoutPosition == activity.recommend ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // select must change before notifyDataSetChanged so that the rebind moves the
            // highlight to this row; setSelectPrice runs last and sees the new position.
            activity.select = layoutPosition;
            notifyDataSetChanged();
            activity.setSelectPrice();
        });
    }
}

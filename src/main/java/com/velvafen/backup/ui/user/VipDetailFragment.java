/*
 * Shows one membership benefit: an icon, a heading, a main line and an optional second line. lunch
 * packs a VipDetail into the fragment's arguments, and initUI reads it back whenever the views are
 * built. Because the data lives in the arguments, it survives the framework recreating the
 * fragment. The container for the second line is hidden when that text is empty.
 */
package com.velvafen.backup.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.VipDetail;
import com.velvafen.backup.ui.BaseFragment;
import com.jie.tool.util.StringUtil;

public class VipDetailFragment extends BaseFragment {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.sub_content)
    TextView subContent;
    @BindView(R.id.layout_sub_content)
    LinearLayout layoutSubContent;
    private VipDetail vipDetail;

    private static final String VIP_DETAIL = "vip_detail";

    /**
     * Uses arguments rather than a constructor parameter because the framework recreates fragments
     * through the no-argument constructor and restores only their arguments.
     */
    public static VipDetailFragment lunch(VipDetail vipDetail) {
        VipDetailFragment fragment = new VipDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIP_DETAIL, vipDetail);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View v) {
        // Read from the arguments on every view build; a fragment created without lunch has no
        // arguments and fails at this point.
        vipDetail = (VipDetail) getArguments().getSerializable(VIP_DETAIL);
        // StringUtil.isEmpty drives both the visibility and the text: an empty sub-content hides
        // layoutSubContent and sets its text to StringUtil.EMPTY, while a non-empty one is shown
        // as given.
        layoutSubContent.setVisibility(StringUtil.isEmpty(vipDetail.getSubContent()) ? View.GONE : View.VISIBLE);
        icon.setImageResource(vipDetail.getIcon());
        title.setText(vipDetail.getTitle());
        content.setText(vipDetail.getContent());
        subContent.setText(StringUtil.isEmpty(vipDetail.getSubContent()) ? StringUtil.EMPTY : vipDetail.getSubContent());
    }

    @Override
    protected void initListener(View v) {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_vip_detail;
    }
}

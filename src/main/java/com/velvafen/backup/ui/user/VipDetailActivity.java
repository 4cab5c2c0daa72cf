/*
 * Shows a swipeable detail page for each membership benefit, with a tab strip above the pages and
 * a button at the bottom. lunch starts the screen and passes the index of the page to open.
 * initData reads that index and builds twelve VipDetailFragment pages from fixed icons and texts.
 * It then attaches the pages to the pager and the tab strip before selecting the requested page.
 * Tab labels come from TITLE by index, so the order of the pages and the order of TITLE must
 * match.
 */
package com.velvafen.backup.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.adapter.ViewPagerAdapter;
import com.velvafen.backup.bean.VipDetail;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.view.MySlidingTabLayout;
import com.jie.tool.util.StringUtil;

import java.util.ArrayList;

public class VipDetailActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    MySlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.open)
    TextView open;

    /**
     * Pages in tab order: the page at index i is shown under the label TITLE[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter adapter;

    /**
     * Tab labels, paired with pager pages by index, so the array needs exactly one entry for each
     * fragment added in initData (twelve). A few pages show their own heading rather than their
     * TITLE entry.
     */
    private static final String[] TITLE = {"相册同步", "短信同步", "联系人同步", "生日提醒", "高速服务器",
            "人工客服", "APP同步", "通话记录同步", "回收站", "去广告", "相册云空间", "尊贵标识"};
    private static final String POSITION = "position";


    /**
     * Page selected first, read from the launching intent; it is 0 when the extra is absent.
     */
    private int position;

    /**
     * Starts this screen from the given activity, where position is the zero-based page to show;
     * for example, 3 opens the fourth page.
     */
    public static void lunch(Activity activity, int position) {
        Intent intent = new Intent();
        intent.putExtra(POSITION, position);
        intent.setClass(activity, VipDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.vip_black, false);
        setLeftIcon(R.drawable.icon_ab_back_gold);
        setActionTitle(StringUtil.EMPTY);
    }

    @Override
    protected void initData() {
        position = getIntent().getIntExtra(POSITION, 0);

        // The order of these adds fixes each page's index, which has to line up with TITLE and
        // with the positions callers pass to lunch.
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail0, TITLE[0], "会员用户可备份手机图片到云端", "换机后可将云端图片下载到手机相册")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail1, TITLE[1], "会员用户可备份重要短信到云端", "会员用户备份短信数量无限制")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail2, "解除联系人同步限制", "普通用户同步联系人最大数量1000条", "会员用户同步联系人条数无限制")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail3, TITLE[3], "普通用户添加生日无提醒", "会员用户会提醒将要过生日的好友")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail4, TITLE[4], "会员用户尊享VIP服务器", "专属服务器性能更高、同步速度更快")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail5, TITLE[5], "会员用户一对一人工客服", "会员专属客服QQ:10000001")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail6, TITLE[6], "超级会员可备份用户APP到云端", "换机后可从云端恢复APP到新机(仅应用商店存在APP)")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail7, TITLE[7], "超级会员可同步手机通话记录", "一键轻松备份到云端和还原到本地")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail8, "回收站永久保存", "普通用户回收站联系人仅可保存30天", "超级会员回收站联系人永久保存")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail9, "超级会员去广告", "普通用户会展示全部广告", "超级会员无广告，用户体验大幅提升")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail10, TITLE[10], "超级会员额外赠送1G相册云空间", "赠送的相册云空间终生免费使用")));
        mFragments.add(VipDetailFragment.lunch(new VipDetail(R.drawable.icon_vip_detail11, TITLE[11], "超级会员用户尊享SVIP身份标识", "黑金超级会员卡，彰显尊贵身份")));


        adapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (12), so every page stays alive and swiping never tears
        // down and rebuilds a page's views.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Runs after setAdapter so that the pager already holds its pages when the tabs are
        // attached.
        slidingTabLayout.setViewPager(viewPager, TITLE);
        // ViewPager clamps an out-of-range index to the nearest valid page, so a position of 20
        // shows the last page and -1 shows the first.
        viewPager.setCurrentItem(position);
        // The bottom button is hidden for users that LoginUtil reports as SVIP; for everyone else
        // it gets its label and stays visible.
        if (LoginUtil.isSVip()) {
            open.setVisibility(View.GONE);
        } else {
            open.setText("立即开通");
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int setContentLayout() {
        return R.layout.act_vip_detail;
    }

    /**
     * The button only closes this screen; it does not start any other screen or flow itself.
     */
    @OnClick(R.id.open)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Builds one text tab per title in a horizontally scrolling row and ties the row to a ViewPager
 * both ways: a tap on a tab sets the pager's current item, and the pager's page-selected callback
 * recolours the tabs and scrolls the chosen one to the row's left edge. The inner LinearLayout
 * holds the tabs in page order, so a tab's child index is its page number.
 */
package com.velvafen.backup.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs over a ViewPager: tapping a tab shows its page and the tab of the page
 * shown is highlighted.
 */
public class MySlidingTabLayout extends HorizontalScrollView {

    /**
     * Only child of this scroll view; child i is the tab of page i, which select relies on when it
     * maps a position to a child.
     */
    private final LinearLayout tabs;

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Drops tabs from an earlier call so the child indexes start again at page 0.
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 20, 30, 20);
            // A copy of i for the click lambda, which can only capture effectively final locals.
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabs.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the page already showing, since onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#E2B866") : Color.parseColor("#BBBBBB"));
        }
        // With more pages than titles, getChildAt would give null here, so the scroll is skipped.
        if (position < tabs.getChildCount()) {
            // Brings the chosen tab's left edge to the row's left; the scroll view clamps this at
            // the end of the row.
            smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
    }
}

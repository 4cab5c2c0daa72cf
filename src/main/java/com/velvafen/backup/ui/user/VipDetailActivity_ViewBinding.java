/*
 * Binds VipDetailActivity's view fields to views found by id and routes clicks on the open view to
 * onViewClicked; unbind clears those references again. The single-argument constructor searches
 * the activity's whole window, so it must run after the content layout is set. The clicked view is
 * kept in openView so that unbind can detach its listener.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.MySlidingTabLayout;

public class VipDetailActivity_ViewBinding implements Unbinder {
    private VipDetailActivity target;

    private View openView;

    public VipDetailActivity_ViewBinding(VipDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipDetailActivity_ViewBinding(final VipDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in the error message.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", MySlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", TextView.class);
        openView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // posted re-enable has run, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VipDetailActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewPager = null;
        target.open = null;

        openView.setOnClickListener(null);
        openView = null;
    }
}

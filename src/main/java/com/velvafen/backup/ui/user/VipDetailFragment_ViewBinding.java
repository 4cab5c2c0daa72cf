/*
 * Looks up VipDetailFragment's five view fields by id inside the fragment's inflated root view,
 * which the caller passes in as source, and assigns them. unbind sets those fields back to null.
 * No listeners are attached, so unbind only has fields to clear.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class VipDetailFragment_ViewBinding implements Unbinder {
    private VipDetailFragment target;

    public VipDetailFragment_ViewBinding(VipDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // expected type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.subContent = Utils.findRequiredViewAsType(source, R.id.sub_content, "field 'subContent'", TextView.class);
        target.layoutSubContent = Utils.findRequiredViewAsType(source, R.id.layout_sub_content, "field 'layoutSubContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipDetailFragment target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.content = null;
        target.subContent = null;
        target.layoutSubContent = null;
    }
}

/*
 * Connects ContactCloudActivity's annotated view fields to the views in a layout, and later clears
 * them. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches any root it is given. findRequiredViewAsType fails when an id is absent or the view
 * has another type, and names the field in its message. unbind may run only once: it nulls every
 * bound field, and a second call throws IllegalStateException.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;
import com.velvafen.backup.view.BottomMenuView;
import com.velvafen.backup.view.EmptyView;
import com.velvafen.backup.view.index.SideBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactCloudActivity_ViewBinding implements Unbinder {
    private ContactCloudActivity target;

    public ContactCloudActivity_ViewBinding(ContactCloudActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactCloudActivity_ViewBinding(ContactCloudActivity target, View source) {
        this.target = target;

        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", BottomMenuView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                SwipeRecyclerView.class);
        target.contactSidebar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'contactSidebar'",
                SideBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
        target.contactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'contactDialog'",
                TextView.class);
    }

    @Override
    public void unbind() {
        ContactCloudActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails the check above.
        this.target = null;


        target.bottom = null;
        target.recyclerView = null;
        target.contactSidebar = null;
        target.emptyView = null;
        target.contactDialog = null;
    }
}

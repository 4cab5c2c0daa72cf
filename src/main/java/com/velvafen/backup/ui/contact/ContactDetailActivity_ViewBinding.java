/*
 * Binds ContactDetailActivity's name text and number list to the views with those ids. By default
 * it searches the window decor view; otherwise it searches the given root. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.backup.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
    private ContactDetailActivity target;

    public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactDetailActivity_ViewBinding(ContactDetailActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, fails here with the field name in the error.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        ContactDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.listview = null;
    }
}

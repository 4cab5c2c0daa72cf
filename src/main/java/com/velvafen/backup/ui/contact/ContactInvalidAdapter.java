/*
 * Outer list adapter in which each row shows one contact's name and hosts a nested vertical list
 * of that contact's numbers.
 */
package com.velvafen.backup.ui.contact;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ContactInvalidAdapter extends SuperAdapter<PhoneContact> {
    private ContactInvalidActivity activity;

    public ContactInvalidAdapter(ContactInvalidActivity activity, List<PhoneContact> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, PhoneContact item) {
        TextView name = holder.findViewById(R.id.name);
        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // A new inner adapter and layout manager are made on every bind. The inner adapter is
        // given the contact itself, so the ticks it records land in that contact's delete set,
        // which the activity reads.
        ContactInvalidInnerAdapter innerAdapter = new ContactInvalidInnerAdapter(activity, item, R.layout.item_contact_unuser_inner);
        name.setText(item.getName());
        recyclerView.setAdapter(innerAdapter);
    }
}

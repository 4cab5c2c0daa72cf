/*
 * Adapter that shows contacts in sections with sticky headers, one section per sort letter. It
 * keeps a reference to the activity's contact list and copies it into the BaseAdapter item store,
 * and refresh repeats that copy. The header id is the first sort letter's character code, so
 * neighbouring contacts with the same letter share one header. Tapping a row posts the contact's
 * name as an event and closes the picker activity.
 */
package com.velvafen.backup.ui.birthday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.utils.EventBusUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.index.BaseAdapter;
import com.velvafen.backup.view.index.StickyRecyclerHeadersAdapter;

import java.util.List;

public class BirthdayContactAdapter extends BaseAdapter<PhoneContact, BirthdayContactAdapter.ContactViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, not a copy. getPositionForSection and the divider check read it directly,
     * while rows are read from BaseAdapter's items.
     */
    private List<PhoneContact> contacts;

    public BirthdayContactAdapter(AppCompatActivity activity, List<PhoneContact> contacts) {
        this.contacts = contacts;
        this.activity = activity;
        // Copies whatever the list holds at construction. The activity's list is still empty at
        // that point, so rows appear only after refresh.
        addAll(contacts);
    }

    private AppCompatActivity activity;

    public void refresh() {
        clear();
        addAll(contacts);
        notifyDataSetChanged();
    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final PhoneContact vo = getItem(position);
        // The divider is inset 25dp when the next row has the same letter and drawn full width at
        // the end of a section. For example, two neighbouring 'Z' rows both have id 90, so the
        // upper row gets the inset. The last row has no next row and is not adjusted.
        if (position + 1 < contacts.size()) {
            long id1 = getHeaderId(position);
            long id2 = getHeaderId(position + 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            params.leftMargin = id1 == id2 ? UIHelper.dipToPx(25) : 0;
            holder.divider.requestLayout();
        }
        holder.mName.setText(vo.getName());
        holder.check.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // Posts the picked name as an event, and finish returns to the screen that opened this
            // picker.
            EventBusUtil.postBirthdayContact(vo.getName());
            activity.finish();
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the character code as the section id, for example 'A' is 65 and '#' is 35. It
        // requires every contact to have a non-empty sort letter, which the loading task sets.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.header);
        textView.setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    /**
     * Scans from the top and returns the first row whose letter matches, so it depends on the list
     * being sorted by letter. It returns -1 when no row matches, for example a letter with no
     * contacts.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mTime;
        public ImageView check;
        public ImageView divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.day);
            check = itemView.findViewById(R.id.check);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

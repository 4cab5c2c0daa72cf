/*
 * Sorted contact list with sticky letter headers, shared by several contact screens. Rows come
 * from the contacts list passed in, which addAll and refresh copy into BaseAdapter's item store.
 * The selection lives in backContacts, a list owned by the caller. In modify state a tap toggles a
 * contact's selection and has the host activity update its select-all state; outside it, a tap
 * opens the detail screen. Headers group rows by the first character of each contact's sort
 * letters.
 */
package com.velvafen.backup.ui.contact;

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
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.index.BaseAdapter;
import com.velvafen.backup.view.index.StickyRecyclerHeadersAdapter;

import java.util.List;

public class ContactListAdapter extends BaseAdapter<PhoneContact, ContactListAdapter.ContactViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * When true, rows show check marks and taps select contacts rather than open details.
     */
    private boolean modifyState;
    private AppCompatActivity activity;
    private List<PhoneContact> contacts;
    /**
     * Selected contacts, shared with the host activity; contains and remove rest on PhoneContact's
     * equals.
     */
    private List<PhoneContact> backContacts;
    private boolean isHistory;

    public ContactListAdapter(AppCompatActivity activity, List<PhoneContact> contacts, List<PhoneContact> backContacts, boolean isHistory) {
        this.contacts = contacts;
        this.activity = activity;
        this.isHistory = isHistory;
        this.backContacts = backContacts;
        addAll(contacts);
    }

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }

    /**
     * Copies from contacts again, so a caller changes that list in place and then calls this.
     */
    public void refresh() {
        clear();
        addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final PhoneContact contact = getItem(position);
        // A divider is indented 25dp when the next row has the same header, and runs full width
        // before a new letter and on the last row. For example, between "Alice" and "Amy" (both
        // "A") it is indented; between "Amy" and "Bob" it is not.
        if (position + 1 < contacts.size()) {
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
            long currId = getHeaderId(position);
            long nextId = getHeaderId(position + 1);
            params.leftMargin = currId == nextId ? UIHelper.dipToPx(25) : 0;
            holder.divider.requestLayout();
        } else {
            ((RelativeLayout.LayoutParams) holder.divider.getLayoutParams()).leftMargin = 0;
            holder.divider.requestLayout();
        }
        holder.mName.setText(contact.getName());
        holder.check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(backContacts.contains(contact) ? R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);
        holder.itemView.setOnClickListener(v -> {
            if (modifyState) {
                if (backContacts.contains(contact)) {
                    backContacts.remove(contact);
                } else {
                    backContacts.add(contact);
                }
                // Each known host refreshes its select-all state; the cloud and local screens
                // redraw through their own notifyDataSetChanged, and the other two through this
                // adapter's.
                if (activity instanceof ContactCloudActivity) {
                    ((ContactCloudActivity) activity).setCheckAllSate();
                    ((ContactCloudActivity) activity).notifyDataSetChanged();
                } else if (activity instanceof ContactLocalActivity) {
                    ((ContactLocalActivity) activity).setCheckAllSate();
                    ((ContactLocalActivity) activity).notifyDataSetChanged();
                } else if (activity instanceof ContactImportChooseActivity) {
                    ((ContactImportChooseActivity) activity).setCheckAllSate();
                    notifyDataSetChanged();
                } else if (activity instanceof ContactExportActivity) {
                    ((ContactExportActivity) activity).setCheckAllSate();
                    notifyDataSetChanged();
                }
            } else {
                ContactDetailActivity.lunch(activity, contact, isHistory);
            }
        });
        // Only the cloud screen enters modify state on a long press, starting from the pressed
        // contact; returning true consumes the press either way.
        holder.itemView.setOnLongClickListener(v -> {
            if (!modifyState) {
                if (activity instanceof ContactCloudActivity) {
                    ((ContactCloudActivity) activity).setModifyState(contact);
                } else if (activity instanceof ContactLocalActivity) {
                }
            }
            return true;
        });
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first sort letter, for example 65 for "A" and 35
        // for "#", so adjacent rows with the same letter share one header.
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
        TextView headerView = holder.itemView.findViewById(R.id.header);
        headerView.setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    /**
     * Scans from the top for the first row whose uppercased sort letter equals section, and
     * returns -1 when none does.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ImageView check;
        public ImageView divider;

        public ContactViewHolder(View v) {
            super(v);
            mName = v.findViewById(R.id.name);
            check = v.findViewById(R.id.check);
            divider = v.findViewById(R.id.divider);
        }
    }
}

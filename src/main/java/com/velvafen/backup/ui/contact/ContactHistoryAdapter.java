/*
 * Lists contacts for the history screen in a sticky-header recycler view, grouping rows by the
 * first character of each contact's sort letters. The adapter keeps the caller's contacts list and
 * copies it into BaseAdapter's items on construction and on refresh, while backContacts is a
 * selection list shared with the activity. In modify state a row click toggles the contact's
 * membership in that selection and asks the activity to update its check-all state; otherwise it
 * opens the contact detail screen. A long click outside modify state hands the contact to the
 * activity so it can enter modify state.
 */
package com.velvafen.backup.ui.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.index.BaseAdapter;
import com.velvafen.backup.view.index.StickyRecyclerHeadersAdapter;
import com.jie.tool.util.TimeUtil;

import java.util.List;

public class ContactHistoryAdapter extends BaseAdapter<PhoneContact, ContactHistoryAdapter.ContactViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private ContactHistoryActivity activity;
    /**
     * Owned by the caller; changes to it only show up after refresh copies it again.
     */
    private List<PhoneContact> contacts;
    /**
     * Selection shared with the activity; membership is tested with contains and remove, so it
     * relies on PhoneContact equality.
     */
    private List<PhoneContact> backContacts;
    private boolean modifyState;
    private boolean isHistory;

    public ContactHistoryAdapter(ContactHistoryActivity activity, List<PhoneContact> contacts, List<PhoneContact> backContacts, boolean isHistory) {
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
     * Replaces all rows with the current contents of contacts and redraws everything, which also
     * lets observers such as a header decoration invalidate their cache.
     */
    public void refresh() {
        clear();
        addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_history, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        final PhoneContact phoneContact = getItem(position);
        // Indents the divider 25dp when the next row has the same header id and draws it full
        // width at a group boundary or on the last row. Example: first letters A, A, B give row 0
        // an indented divider and rows 1 and 2 full-width ones.
        if (position + 1 < contacts.size()) {
            long currentHead = getHeaderId(position);
            long nextHead = getHeaderId(position + 1);
            ((RelativeLayout.LayoutParams) holder.divider.getLayoutParams()).leftMargin = currentHead == nextHead ? UIHelper.dipToPx(25) : 0;
            holder.divider.requestLayout();
        } else {
            ((RelativeLayout.LayoutParams) holder.divider.getLayoutParams()).leftMargin = 0;
            holder.divider.requestLayout();
        }
        holder.mName.setText(phoneContact.getName());
        holder.mPhone.setText(phoneContact.getPhoneStr());
        holder.check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // The check icon is set even when hidden, so it is already correct when modify state turns
        // on.
        holder.check.setImageResource(backContacts.contains(phoneContact) ? R.drawable.icon_cb_theme_blue_checked : R.drawable.icon_cb_theme_blue_uncheck);
        holder.itemView.setOnClickListener(view -> {
            if (modifyState) {
                if (backContacts.contains(phoneContact)) {
                    backContacts.remove(phoneContact);
                } else {
                    backContacts.add(phoneContact);
                }
                activity.setCheckAllSate();
                activity.notifyDataSetChanged();
            } else {
                ContactDetailActivity.lunch(activity, phoneContact, isHistory);
            }
        });
        // Without SVIP the row shows days left before deletion, computed as CONTACT_HISTORY_DAY
        // minus the contact's day count; for example a limit of 30 and a day count of 12 give 18.
        if (LoginUtil.isSVip()) {
            holder.mDay.setVisibility(View.GONE);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTime.setText(TimeUtil.getYearDayString(phoneContact.getDealTime()));
        } else {
            int day = Config.CONTACT_HISTORY_DAY - phoneContact.getDay();
            holder.mTime.setVisibility(View.GONE);
            holder.mDay.setVisibility(View.VISIBLE);
            holder.mDay.setText(day + "天后删除");
        }
        // Returning true consumes the long press so the click listener does not fire for the same
        // gesture.
        holder.itemView.setOnLongClickListener(v -> {
            if (!modifyState) {
                activity.setModifyState(phoneContact);
            }
            return true;
        });
    }

    /**
     * The header id is the character code of the first sort letter, so rows sharing that character
     * share a header; an empty sort string would throw here.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.header);
        textView.setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    /**
     * Scans contacts from the start and returns the index of the first one whose uppercased first
     * sort letter equals section, or -1 if none matches. It reads contacts rather than the
     * adapter's copied items, so the indexes line up only when both lists hold the same order, as
     * after refresh.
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

    /**
     * Caches the row's child views once per holder so binding does not repeat findViewById.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView mTime, mName, mPhone, mDay;
        public ImageView check, divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.time);
            mName = itemView.findViewById(R.id.name);
            mPhone = itemView.findViewById(R.id.phone);
            mDay = itemView.findViewById(R.id.day);
            check = itemView.findViewById(R.id.check);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

// Stand-in for SuperAdapter (not served here): a RecyclerView adapter over a list, one layout per row.
package org.byteam.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list itself (not a copy): changes the caller makes show after a notify….
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    private final LayoutInflater inflater;
    private final List<T> data;
    private final int layoutResId;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.data = items != null ? items : new ArrayList<>();
        this.layoutResId = layoutResId;
    }

    /** Fills the row at layoutPosition with item. */
    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, holder.getItemViewType(), position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

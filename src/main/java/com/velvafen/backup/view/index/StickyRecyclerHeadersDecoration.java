/*
 * Reserves room above the first row of each header group in getItemOffsets and paints the headers
 * over the rows in onDrawOver. Header views are created, bound, measured and laid out once per
 * header id and cached, so both callbacks reuse the same view and height; invalidateHeaders must
 * be called after data changes for them to be rebuilt. A negative header id means the row has no
 * header. The topmost laid-out row always gets a header, held at the top edge and pushed up by the
 * next group's header.
 */
package com.velvafen.backup.view.index;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each group's header above its first row, and the header of the group at the top of the
 * list pinned there until the next group pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    /**
     * Raw type, so holders pass back into the adapter through the unchecked calls in getHeader.
     */
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Keyed by header id; a cached header keeps its first binding until invalidateHeaders clears
     * the map.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the laid-out headers, so they are bound again from the current data. */
    public void invalidateHeaders() {
        headers.clear();
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group; otherwise a change of header id from the row above
        // does.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Measures at the list's full width and the header's natural height, then lays it out
            // at the origin so draw works without attaching it to a parent.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(width, height);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                && adapter.getHeaderId(position) >= 0 && startsGroup(position)) {
            // The gap above a group's first row equals its header's height; onDrawOver paints the
            // header into that gap.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Top of the header drawn just below; children are walked bottom-up so it is known by the
        // time the topmost child is reached.
        int nextTop = Integer.MAX_VALUE;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()
                    || adapter.getHeaderId(position) < 0) {
                continue;
            }
            // Child 0 is the topmost laid-out row; it gets a header even in mid-group, and that
            // one is the pinned header.
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (first) {
                // Holds the header at 0 while its row scrolls off, but never lower than the next
                // header's top minus its height. Example: child top -100 and header 40 px give
                // -140, raised to 0, then with the next header at 25 lowered to min(0, 25 - 40) =
                // -15.
                top = Math.min(Math.max(0, top), nextTop - header.getHeight());
            }
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
            // Passes this header's top to the ones drawn above it.
            nextTop = top;
        }
    }
}

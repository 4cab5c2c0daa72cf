package com.velvafen.backup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shown in place of a list that has nothing to show: a line of text, "暂无数据" unless set.
 */
public class EmptyView extends FrameLayout {

    private final TextView textView;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextSize(15);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 120, 0, 120);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showEmptyView() {
        setVisibility(View.VISIBLE);
    }

    public void goneEmptyView() {
        setVisibility(View.GONE);
    }

    /**
     * Follows the list shown by recyclerView's adapter: this view shows while data is empty and
     * the list shows otherwise. data must be the list instance the adapter shows.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<?> data) {
        Runnable update = () -> {
            boolean empty = data.isEmpty();
            setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        };
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update.run();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update.run();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update.run();
            }
        });
        update.run();
    }
}

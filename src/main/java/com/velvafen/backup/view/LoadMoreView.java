/*
 * Footer for a SwipeRecyclerView that mirrors its load-more state: the list calls onLoading,
 * onWaitToLoadMore, onLoadFinish or onLoadError, and each switches between the spinner and a
 * message. Tapping the footer asks the listener handed over in onWaitToLoadMore to load the next
 * page. When loading ends with nothing more to fetch and a footer is attached, the view removes
 * itself from the list's footers.
 */
package com.velvafen.backup.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * <p>Description:</p>
 * <p>LoadMore.</p>
 */
public class LoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    /**
     * Kept so onLoadFinish can detach this view from the list's footers.
     */
    private SwipeRecyclerView recyclerView;

    private AVLoadingIndicatorView mLoadingView;
    private TextView mTvMessage;
    /**
     * Null until onWaitToLoadMore runs, so taps before then are ignored.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    public LoadMoreView(Context context, SwipeRecyclerView swipeRecyclerView) {
        super(context);

        this.recyclerView = swipeRecyclerView;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_loadmore, this);

        mLoadingView = findViewById(R.id.loading_view);
        mTvMessage = findViewById(R.id.tv_message);

        // The whole footer is the tap target, not just the message.
        setOnClickListener(this);
        // 默认隐藏，只有用户需要时才显示
        setVisibility(GONE);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the application's
     * resources.
     */
    public void setLoadColor(int color) {
        mLoadingView.setIndicatorColor(MyApplication.getInstance().getResources().getColor(color));
    }

    /**
     * Loading more.
     */
    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("数据加载中...");
    }

    /**
     * Load finish.
     *
     * @param dataEmpty data is empty.
     * @param hasMore   has more data to load.
     */
    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // Removal happens only when no more data exists and the list has at least one footer;
        // otherwise, including when hasMore is false but no footer is attached, the tap prompt is
        // shown instead.
        if (!hasMore && recyclerView.getFooterCount() > 0) {
            recyclerView.removeFooterView(this);
        } else {
            setVisibility(VISIBLE);
            mLoadingView.setVisibility(GONE);
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText("点击加载更多");
        }
    }

    /**
     * Wait to load more.
     *
     * @param loadMoreListener callback.
     */
    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;

        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("点击加载更多");

    }

    /**
     * Load error.
     *
     * @param errorCode    error code.
     * @param errorMessage error message, shown to the user.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // The spinner is hidden and the caller's error text replaces the prompt; the stored
        // listener stays, so a tap retries.
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onClick(View view) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}

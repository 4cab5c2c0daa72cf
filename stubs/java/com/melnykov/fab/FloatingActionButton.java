// Stand-in for melnykov FloatingActionButton (the served one needs the old support RecyclerView): a button that slides away while a list scrolls down.
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hidden means moved below its parent's bottom edge (translationY); its visibility is left alone.
 */
public class FloatingActionButton extends ImageButton {

    private static final long DURATION_MS = 200;
    private final int scrollThreshold;
    private boolean visible = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollThreshold = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void show(boolean animate) {
        toggle(true, animate, false);
    }

    public void hide(boolean animate) {
        toggle(false, animate, false);
    }

    private void toggle(final boolean show, final boolean animate, boolean force) {
        if (visible == show && !force) {
            return;
        }
        visible = show;
        int height = getHeight();
        if (height == 0 && !force) {
            // Not laid out yet: move it once its size is known.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    toggle(visible, animate, true);
                    return true;
                }
            });
            return;
        }
        int margin = getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
        float y = show ? 0 : height + margin;
        animate().cancel();
        if (animate) {
            animate().translationY(y).setDuration(DURATION_MS);
        } else {
            setTranslationY(y);
        }
    }

    /** Hides the button while the list scrolls down and shows it while it scrolls up. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (Math.abs(dy) > scrollThreshold) {
                    if (dy > 0) {
                        hide(true);
                    } else {
                        show(true);
                    }
                }
            }
        });
    }
}

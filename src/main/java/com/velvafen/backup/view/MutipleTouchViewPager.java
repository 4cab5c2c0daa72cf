package com.velvafen.backup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MutipleTouchViewPager extends ViewPager {
    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, so dispatchTouchEvent
     * can check it.
     */
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is recorded before forwarding, so it always matches what the parent chain was
        // told.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * For multi-touch events while interception is disallowed, temporarily allows
     * interception during dispatch and restores the disallowed state afterwards.
     *
     * @param ev The motion event.
     * @return True if the event was handled by the view, false otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With two or more pointers, the pager may intercept even though a child disallowed it.
        // The child's request is restored afterwards, so single-pointer handling stays with the
        // child.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}

package com.jalsario.usicplayer.library.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's content and lets it be dragged away from the left edge: released past the
 * threshold (a share of the width) the content slides out and the activity finishes, otherwise it
 * springs back.
 */
public class HonorSwipeBackLayout extends FrameLayout {

    private static final float SWIPE_THRESHOLD = 0.5f;

    private final ViewDragHelper dragHelper;

    private final List<SwipeListener> listeners = new ArrayList<>();

    private Activity activity;

    private View content;

    private int contentLeft;

    private boolean thresholdTold;

    public HonorSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the window's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        content.setBackgroundResource(background);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass during a drag keeps the content where the finger left it.
        if (content != null) {
            content.offsetLeftAndRight(contentLeft);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                thresholdTold = false;
                for (SwipeListener listener : listeners) {
                    listener.onSwipeStart(state);
                }
            } else if (state == ViewDragHelper.STATE_IDLE && contentLeft >= getWidth() && activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            float offset = (float) left / getWidth();
            for (SwipeListener listener : listeners) {
                listener.onSwipeStateChange(left, offset);
            }
            if (offset >= SWIPE_THRESHOLD && !thresholdTold) {
                thresholdTold = true;
                for (SwipeListener listener : listeners) {
                    listener.onSwipeThreshold();
                }
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalLeft = contentLeft >= getWidth() * SWIPE_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            invalidate();
        }
    }

    public interface SwipeListener {
        void onSwipeStart(int state);

        void onSwipeStateChange(int position, float positionOffset);

        void onSwipeThreshold();
    }
}

package com.jalsario.usicplayer.library.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HonorSwipeBackLayout extends FrameLayout {
    public HonorSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener listener) {
    }

    public void attachToActivity(Activity activity) {
    }

    public interface SwipeListener {
        void onSwipeStart(int state);

        void onSwipeStateChange(int position, float positionOffset);

        void onSwipeThreshold();
    }
}

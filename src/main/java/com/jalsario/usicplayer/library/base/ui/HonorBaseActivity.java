package com.jalsario.usicplayer.library.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalsario.usicplayer.library.R;

import unnamed.LanguageUtils;
import unnamed.SwipeBackHelper;

/**
 * Every screen starts in the stored language and can be dragged away from its left edge.
 */
public abstract class HonorBaseActivity extends FragmentActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtils.restoreLanguage(this);
        super.onCreate(savedInstanceState);
        // The title was read before the stored language was applied.
        setTitle(R.string.app_name);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.setupSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attach();
    }
}

package com.jalsario.usicplayer.library.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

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
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.setupSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attach();
    }
}

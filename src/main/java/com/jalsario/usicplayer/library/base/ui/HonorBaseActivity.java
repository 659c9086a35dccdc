package com.jalsario.usicplayer.library.base.ui;

import android.support.v4.app.FragmentActivity;

public abstract class HonorBaseActivity extends FragmentActivity {
}

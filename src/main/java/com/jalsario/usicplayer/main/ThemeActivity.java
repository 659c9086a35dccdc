package com.jalsario.usicplayer.main;

import com.jalsario.usicplayer.base.MusicBaseActivity;

public class ThemeActivity extends MusicBaseActivity {
}

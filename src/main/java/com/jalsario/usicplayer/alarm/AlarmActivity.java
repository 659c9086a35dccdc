package com.jalsario.usicplayer.alarm;

import com.jalsario.usicplayer.base.MusicBaseActivity;

public class AlarmActivity extends MusicBaseActivity {
}

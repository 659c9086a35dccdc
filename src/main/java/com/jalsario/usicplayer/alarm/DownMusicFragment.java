package com.jalsario.usicplayer.alarm;

import android.support.v4.app.Fragment;

public class DownMusicFragment extends Fragment {
}

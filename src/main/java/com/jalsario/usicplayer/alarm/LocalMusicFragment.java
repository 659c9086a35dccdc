package com.jalsario.usicplayer.alarm;

import android.support.v4.app.Fragment;

public class LocalMusicFragment extends Fragment {
}

package com.jalsario.usicplayer.main.fragment;

import android.support.v4.app.Fragment;

public class Playdetail_abum_fragment extends Fragment {
    public static Playdetail_abum_fragment newInstance() {
        return new Playdetail_abum_fragment();
    }
}

package com.jalsario.usicplayer.main.fragment;

import android.support.v4.app.Fragment;

public class Playdatail_AD_Fragment extends Fragment {
    public static Playdatail_AD_Fragment newInstance() {
        return new Playdatail_AD_Fragment();
    }
}

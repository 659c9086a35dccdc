/*
 * Inflates the fixed play_ad_fragment layout, with no data, arguments or listeners. newInstance
 * just returns a new fragment, so nothing is carried across recreation.
 */
package com.jalsario.usicplayer.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsario.usicplayer.R;

/**
 * The player's ad page: a banner.
 */
public class Playdatail_AD_Fragment extends Fragment {
    public static Playdatail_AD_Fragment newInstance() {
        return new Playdatail_AD_Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.play_ad_fragment, container, false);
    }
}

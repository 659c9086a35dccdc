package com.jalsario.usicplayer.main.fragment;

import android.support.v4.app.Fragment;

public class FolderFragment extends Fragment {
}

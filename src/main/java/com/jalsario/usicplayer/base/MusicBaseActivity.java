/*
 * Abstract activity base extending HonorBaseActivity and adding no members.
 */
package com.jalsario.usicplayer.base;

import com.jalsario.usicplayer.library.base.ui.HonorBaseActivity;

public abstract class MusicBaseActivity extends HonorBaseActivity {
}

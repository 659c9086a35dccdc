/*
 * Listener with two hooks: a MediaEntity with a play flag, and current/total integers.
 */
package unnamed;

import com.jalsario.usicplayer.bean.MediaEntity;

public interface PlaybackListener {
	public void updateUI(MediaEntity currentMusicInfo, boolean isPlayNow);
	public void updateDuration(int current, int total);
}

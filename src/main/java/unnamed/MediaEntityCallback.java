/*
 * Listener that receives one MediaEntity; BalloonPopup treats null as no song found.
 */
package unnamed;

import com.jalsario.usicplayer.bean.MediaEntity;

public interface MediaEntityCallback {
     public void onResult(MediaEntity entity);
}

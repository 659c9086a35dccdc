/*
 * Listener that receives a successfully loaded list of MediaEntity items.
 */
package unnamed;

import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.List;

public interface MediaListCallback {
     public void onSuccess(List<MediaEntity> mediaInfos);
}

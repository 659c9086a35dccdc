/*
 * Listener that receives a loaded list of PlaylistBill items on success.
 */
package unnamed;

import java.util.List;

public interface MusicFolderListCallback {
	public void onSuccess(List<PlaylistBill> mediaInfos);
}

/*
 * Persisted playlist keyed by its name, holding a persistent list of media entities. getTitle and
 * getSongs are aliases that route through getName and getSongList, so changing those two also
 * changes what the aliases return.
 */
package unnamed;

import com.jalsario.usicplayer.bean.MediaEntity;

public class PlaylistBill extends PersistentObject implements PersistentModel {

    @PrimaryKey
    private String name;
    private PersistentList<MediaEntity> songs;
    public String getTitle() {
        return getName();
    }

    @Override
    public void setSongs(PersistentList songs) {
        this.songs= songs;
    }

    @Override
    public void setName(String name) {
        this.name=name;
    }

    public PersistentList<MediaEntity> getSongs() {
        return getSongList();
    }
    @Override
    public String getName() {
        return name;
    }

    @Override
    public PersistentList getSongList(){
        return songs;
    }
}

package unnamed;

/**
 * A named list of songs.
 */
public interface PersistentModel {
    void setSongs(PersistentList songs);

    void setName(String name);

    String getName();

    PersistentList getSongList();
}

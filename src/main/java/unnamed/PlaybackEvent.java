/*
 * Mutable event payload carrying a position, a song list, a single song and an active flag, all
 * set through setters. A newly constructed instance holds 0, null, null and false.
 */
package unnamed;

import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.List;

public class PlaybackEvent {

    private int position;
    private List<MediaEntity> songs;
    private boolean active;
    private MediaEntity song;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSong(MediaEntity song) {
        this.song = song;
    }

    public void setSongs(List<MediaEntity> songs) {
        this.songs = songs;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public MediaEntity getSong() {
        return song;
    }

    public List<MediaEntity> getSongs() {
        return songs;
    }

    public boolean isActive() {
        return active;
    }
}

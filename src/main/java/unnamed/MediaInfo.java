/*
 * Declares song fields as accessor pairs: the method with no argument returns a value, and the
 * same name with one argument sets it. Only the shape is fixed here, and implementing classes
 * decide how each value is kept. Most fields are plain strings or numbers.
 */
package unnamed;

import com.jalsario.usicplayer.bean.ContentListBean;

/**
 * The stored fields of a song, one bare accessor pair each.
 */
public interface MediaInfo {
    int status();
    void status(int status);
    int sourceType();
    void sourceType(int sourceType);
    String title();
    void title(String title);
    String artist();
    void artist(String artist);
    String album();
    void album(String album);
    String filePath();
    void filePath(String filePath);
    int duration();
    void duration(int duration);
    String fileName();
    void fileName(String fileName);
    String lyricPath();
    void lyricPath(String lyricPath);
    int bitrate();
    void bitrate(int bitrate);
    String genre();
    void genre(String genre);
    String folderPath();
    void folderPath(String folderPath);
    String displayName();
    void displayName(String displayName);
    long dateAdded();
    void dateAdded(long dateAdded);
    String sourceUrl();
    void sourceUrl(String sourceUrl);
    String remoteId();
    void remoteId(String remoteId);
    String contentId();
    void contentId(String contentId);
    /**
     * Unlike the other fields, this pair carries a whole ContentListBean object rather than a
     * plain value.
     */
    ContentListBean contentList();
    void contentList(ContentListBean contentList);
    boolean selected();
    void selected(boolean selected);
    long lastPlayed();
    void lastPlayed(long lastPlayed);
    String extra();
    void extra(String extra);
}

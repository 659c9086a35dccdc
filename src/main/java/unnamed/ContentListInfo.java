/*
 * As with the alarm fields, each getter and setter share a name and differ only in taking an
 * argument. Nothing here fixes formats: whether the url fields hold full links or paths, and what
 * the numbers in type, songCount and playCount mean, is decided by implementations.
 */
package unnamed;

/**
 * The stored fields of a content list, one bare accessor pair each.
 */
public interface ContentListInfo {
    String name();
    void name(String name);
    String coverUrl();
    void coverUrl(String coverUrl);
    int songCount();
    void songCount(int songCount);
    int playCount();
    void playCount(int playCount);
    String creator();
    void creator(String creator);
    String creatorAvatar();
    void creatorAvatar(String creatorAvatar);
    String tag();
    void tag(String tag);
    String summary();
    void summary(String summary);
    String playUrl();
    void playUrl(String playUrl);
    String shareUrl();
    void shareUrl(String shareUrl);
    String genre();
    void genre(String genre);
    String picUrl();
    void picUrl(String picUrl);
    String detailUrl();
    void detailUrl(String detailUrl);
    int type();
    void type(int type);
    String imageUrl();
    void imageUrl(String imageUrl);
}

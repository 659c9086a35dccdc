/*
 * Describes one media item (source type, title, artist, album, genre, file, folder and lyric
 * paths, duration, bitrate, sourceUrl, ids, an optional parent ContentListBean, selection and
 * last-played time) and carries it across Android Parcels. Most fields pair MediaInfo's same-named
 * accessors with bean-style get and set methods that call through to them. sortOrder and the
 * sort-key, size, duration-text, albumId and bookmark fields are accessed directly. writeToParcel
 * and the Parcel constructor share one field order and nest the ContentListBean through its own
 * CREATOR. status is not parcelled, and both constructors start it at 1.
 */
package com.jalsario.usicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MediaInfo;
import unnamed.PersistentObject;
import unnamed.PrimaryKey;

public class MediaEntity extends PersistentObject implements Parcelable, MediaInfo {
    /**
     * Framework entry point for rebuilding an entity from a Parcel. createFromParcel runs the
     * protected constructor, so the result starts with status 1, just like a newly built entity.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
    @PrimaryKey
    private int sourceType;
    private String title;
    private String artist;
    private String album;
    private String filePath;
    private int duration;
    private String fileName;
    private String lyricPath;
    private int bitrate;
    private String genre;
    private String folderPath;
    /**
     * Not part of the parcel. Both constructors set it to 1, so a copy sent through a Parcel
     * reports 1 even if the sender's status had changed.
     */
    private int status;
    private String displayName;
    private long dateAdded;
    private String sourceUrl;
    private String remoteId;
    private String contentId;
    /**
     * May be null, since writeParcelable and readParcelable carry a null through as null.
     */
    private ContentListBean contentList;
    private boolean selected;
    private long lastPlayed;
    private String extra;
    /**
     * Not part of MediaInfo. It has only bean-style accessors and is the last int in the parcel.
     */
    private int sortOrder;
    /**
     * These seven fields, titleSortKey through artistSortKey, are not written to the parcel, so a
     * copy rebuilt from a Parcel has them at null or 0.
     */
    private String titleSortKey;
    private long size;
    private String durationText;
    private String albumSortKey;
    private int albumId;
    private String bookmark;
    private String artistSortKey;

    /**
     * Starts status at 1. Every other field stays at its default until it is set.
     */
    public MediaEntity() {
        status(1);
    }

    /**
     * Sets status to 1 first because status is not in the stream. It then reads the fields in
     * writeToParcel's order: sourceType, the ten values from title to folderPath, displayName,
     * dateAdded, sourceUrl, remoteId, contentId, the nested ContentListBean, selected, lastPlayed,
     * extra and sortOrder.
     */
    protected MediaEntity(Parcel in) {
        status(1);
        sourceType(in.readInt());
        title(in.readString());
        artist(in.readString());
        album(in.readString());
        filePath(in.readString());
        duration(in.readInt());
        fileName(in.readString());
        lyricPath(in.readString());
        bitrate(in.readInt());
        genre(in.readString());
        folderPath(in.readString());
        displayName(in.readString());
        dateAdded(in.readLong());
        sourceUrl(in.readString());
        remoteId(in.readString());
        contentId(in.readString());
        // Passing ContentListBean's class loader lets the Parcel resolve the nested bean's class.
        // A null written by writeParcelable comes back as null.
        contentList(in.readParcelable(ContentListBean.class.getClassLoader()));
        selected(in.readByte() != (byte) 0);
        lastPlayed(in.readLong());
        extra(in.readString());
        // Assigned to the field directly because sortOrder has no interface-style setter. It is
        // the last value in the stream.
        this.sortOrder = in.readInt();
    }

    @Override
    public int status() {
        return this.status;
    }

    @Override
    public void status(int status) {
        this.status = status;
    }

    @Override
    public int sourceType() {
        return this.sourceType;
    }

    @Override
    public void sourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String title() {
        return this.title;
    }

    @Override
    public void title(String title) {
        this.title = title;
    }

    @Override
    public String artist() {
        return this.artist;
    }

    @Override
    public void artist(String artist) {
        this.artist = artist;
    }

    @Override
    public String album() {
        return this.album;
    }

    @Override
    public void album(String album) {
        this.album = album;
    }

    @Override
    public String filePath() {
        return this.filePath;
    }

    @Override
    public void filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int duration() {
        return this.duration;
    }

    @Override
    public void duration(int duration) {
        this.duration = duration;
    }

    @Override
    public String fileName() {
        return this.fileName;
    }

    @Override
    public void fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String lyricPath() {
        return this.lyricPath;
    }

    @Override
    public void lyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    @Override
    public int bitrate() {
        return this.bitrate;
    }

    @Override
    public void bitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public String genre() {
        return this.genre;
    }

    @Override
    public void genre(String genre) {
        this.genre = genre;
    }

    @Override
    public String folderPath() {
        return this.folderPath;
    }

    @Override
    public void folderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public String displayName() {
        return this.displayName;
    }

    @Override
    public void displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public long dateAdded() {
        return this.dateAdded;
    }

    @Override
    public void dateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public String sourceUrl() {
        return this.sourceUrl;
    }

    @Override
    public void sourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public String remoteId() {
        return this.remoteId;
    }

    @Override
    public void remoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public String contentId() {
        return this.contentId;
    }

    @Override
    public void contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public ContentListBean contentList() {
        return this.contentList;
    }

    @Override
    public void contentList(ContentListBean contentList) {
        this.contentList = contentList;
    }

    @Override
    public boolean selected() {
        return this.selected;
    }

    @Override
    public void selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long lastPlayed() {
        return this.lastPlayed;
    }

    @Override
    public void lastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    @Override
    public String extra() {
        return this.extra;
    }

    @Override
    public void extra(String extra) {
        this.extra = extra;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int s) {
        this.sortOrder = s;
    }

    /**
     * This class has no setStatus, so status changes only through status(int) or the constructors.
     */
    public int getStatus() {
        return status();
    }

    public int getSourceType() {
        return sourceType();
    }

    public void setSourceType(int sourceType) {
        sourceType(sourceType);
    }

    public String getTitle() {
        return title();
    }

    public void setTitle(String title) {
        title(title);
    }

    public String getArtist() {
        return artist();
    }

    public void setArtist(String artist) {
        artist(artist);
    }

    public void setAlbum(String album) {
        album(album);
    }

    public String getFilePath() {
        return filePath();
    }

    public void setFilePath(String filePath) {
        filePath(filePath);
    }

    public int getDuration() {
        return duration();
    }

    public void setDuration(int duration) {
        duration(duration);
    }

    public String getFileName() {
        return fileName();
    }

    public void setFileName(String fileName) {
        fileName(fileName);
    }

    public void setLyricPath(String lyricPath) {
        lyricPath(lyricPath);
    }

    public int getBitrate() {
        return bitrate();
    }

    public void setBitrate(int bitrate) {
        bitrate(bitrate);
    }

    public String getGenre() {
        return genre();
    }

    public void setGenre(String genre) {
        genre(genre);
    }

    public String getFolderPath() {
        return folderPath();
    }

    public void setFolderPath(String folderPath) {
        folderPath(folderPath);
    }

    /**
     * Stores the argument as sourceUrl. There is no bean-style getter for it, so reads go through
     * sourceUrl().
     */
    public void setSourceUrl(String path) {
        sourceUrl(path);
    }

    /**
     * The mediaId argument becomes remoteId, which getRemoteId or remoteId() read back.
     */
    public void setRemoteId(String mediaId) {
        remoteId(mediaId);
    }

    public String getRemoteId() {
        return remoteId();
    }

    public String getContentId() {
        return contentId();
    }

    public void setContentId(String contentId) {
        contentId(contentId);
    }

    /**
     * Returns the held ContentListBean itself, so changes made to it show through this entity.
     * Replacing it goes through contentList(ContentListBean).
     */
    public ContentListBean getContentList() {
        return contentList();
    }

    public void setDateAdded(long dateAdded) {
        dateAdded(dateAdded);
    }

    public void setLastPlayed(long lastPlayed) {
        lastPlayed(lastPlayed);
    }

    public long getLastPlayed() {
        return lastPlayed();
    }

    public void setExtra(String extra) {
        extra(extra);
    }

    public void setTitleSortKey(String titleSortKey) {
        this.titleSortKey = titleSortKey;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setAlbumSortKey(String albumSortKey) {
        this.albumSortKey = albumSortKey;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setArtistSortKey(String artistSortKey) {
        this.artistSortKey = artistSortKey;
    }

    /**
     * Returns 0 because neither this entity nor the nested ContentListBean writes file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. For example, an entity with sourceType 2
     * emits 2 as the first int and its title as the first string, and the constructor reads them
     * back in that same order. status and the seven directly stored fields are left out.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType());
        dest.writeString(title());
        dest.writeString(artist());
        dest.writeString(album());
        dest.writeString(filePath());
        dest.writeInt(duration());
        dest.writeString(fileName());
        dest.writeString(lyricPath());
        dest.writeInt(bitrate());
        dest.writeString(genre());
        dest.writeString(folderPath());
        dest.writeString(displayName());
        dest.writeLong(dateAdded());
        dest.writeString(sourceUrl());
        dest.writeString(remoteId());
        dest.writeString(contentId());
        // Writes the nested ContentListBean's class name and then its own writeToParcel output,
        // passing along the same flags. A null list is written as a null marker.
        dest.writeParcelable(contentList(), flags);
        // selected goes out as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (selected() ? (byte) 1 : (byte) 0));
        dest.writeLong(lastPlayed());
        dest.writeString(extra());
        // The constructor reads this value last and directly, so moving this write requires moving
        // that read too.
        dest.writeInt(this.sortOrder);
    }
}

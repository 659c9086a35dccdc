/*
 * Holds one content list's descriptive data (name, creator and avatar, tag, summary, genre, song
 * and play counts, type and several URLs) and moves it across Android Parcels, including as a
 * nested value inside MediaEntity. Each field has a pair of same-named accessors from
 * ContentListInfo. Only picUrl, detailUrl and imageUrl also have bean-style getters, which call
 * those accessors. writeToParcel and the Parcel constructor must process the fields in one shared
 * order for an instance to survive a round trip.
 */
package com.jalsario.usicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ContentListInfo;
import unnamed.PersistentObject;

public class ContentListBean extends PersistentObject implements Parcelable, ContentListInfo {
    /**
     * The framework looks this field up by name, including when MediaEntity reads its nested list
     * with readParcelable. createFromParcel delegates to the protected constructor.
     */
    public static final Creator<ContentListBean> CREATOR = new Creator<ContentListBean>() {
        public ContentListBean createFromParcel(Parcel in) {
            return new ContentListBean(in);
        }

        public ContentListBean[] newArray(int size) {
            return new ContentListBean[size];
        }
    };
    private String coverUrl;
    private String creator;
    private String creatorAvatar;
    private String detailUrl;
    private String genre;
    private String imageUrl;
    private String name;
    private int playCount;
    private String playUrl;
    private String picUrl;
    private int songCount;
    private String summary;
    private String tag;
    private String shareUrl;
    private int type;

    /**
     * Reads in the exact write order: name, coverUrl, songCount and playCount, then creator
     * through detailUrl as strings, type as an int, and imageUrl last. Any mismatch with
     * writeToParcel misreads every later value, for example putting the summary string into
     * playUrl.
     */
    protected ContentListBean(Parcel in) {
        name(in.readString());
        coverUrl(in.readString());
        songCount(in.readInt());
        playCount(in.readInt());
        creator(in.readString());
        creatorAvatar(in.readString());
        tag(in.readString());
        summary(in.readString());
        playUrl(in.readString());
        shareUrl(in.readString());
        genre(in.readString());
        picUrl(in.readString());
        detailUrl(in.readString());
        type(in.readInt());
        imageUrl(in.readString());
    }

    /**
     * Leaves every string null and every count at 0 until they are filled in through the
     * accessors.
     */
    public ContentListBean() {
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public String coverUrl() {
        return this.coverUrl;
    }

    @Override
    public void coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public int songCount() {
        return this.songCount;
    }

    @Override
    public void songCount(int songCount) {
        this.songCount = songCount;
    }

    @Override
    public int playCount() {
        return this.playCount;
    }

    @Override
    public void playCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public String creator() {
        return this.creator;
    }

    @Override
    public void creator(String creator) {
        this.creator = creator;
    }

    @Override
    public String creatorAvatar() {
        return this.creatorAvatar;
    }

    @Override
    public void creatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    @Override
    public String tag() {
        return this.tag;
    }

    @Override
    public void tag(String tag) {
        this.tag = tag;
    }

    @Override
    public String summary() {
        return this.summary;
    }

    @Override
    public void summary(String summary) {
        this.summary = summary;
    }

    @Override
    public String playUrl() {
        return this.playUrl;
    }

    @Override
    public void playUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String shareUrl() {
        return this.shareUrl;
    }

    @Override
    public void shareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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
    public String picUrl() {
        return this.picUrl;
    }

    @Override
    public void picUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String detailUrl() {
        return this.detailUrl;
    }

    @Override
    public void detailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public int type() {
        return this.type;
    }

    @Override
    public void type(int type) {
        this.type = type;
    }

    @Override
    public String imageUrl() {
        return this.imageUrl;
    }

    @Override
    public void imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A return of 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads back in this order. songCount and playCount are the third and
     * fourth values and type is the fourteenth, so a new field must be inserted at the same
     * position in both places. Null strings are written as null and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
        dest.writeString(coverUrl());
        dest.writeInt(songCount());
        dest.writeInt(playCount());
        dest.writeString(creator());
        dest.writeString(creatorAvatar());
        dest.writeString(tag());
        dest.writeString(summary());
        dest.writeString(playUrl());
        dest.writeString(shareUrl());
        dest.writeString(genre());
        dest.writeString(picUrl());
        dest.writeString(detailUrl());
        dest.writeInt(type());
        dest.writeString(imageUrl());
    }

    /**
     * These three getters are the only bean-style accessors in this class, and they read through
     * the interface accessors rather than the fields.
     */
    public String getPicUrl() {
        return picUrl();
    }

    public String getDetailUrl() {
        return detailUrl();
    }

    public String getImageUrl() {
        return imageUrl();
    }
}

/*
 * Holds one alarm's settings (time, label, enabled, vibrate, volume, snooze, repeat flag and days,
 * and the music or ringtone to play) and carries them across Android Parcels. Each field has a
 * pair of same-named accessors from AlarmInfo, and the bean-style get, set and is methods call
 * through to those pairs. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order. CREATOR is how the framework rebuilds an instance from that stream.
 */
package com.jalsario.usicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AlarmInfo;
import unnamed.PersistentObject;
import unnamed.PrimaryKey;

public class AlarmBean extends PersistentObject implements Parcelable, AlarmInfo {
    /**
     * Android finds this public static field by name when unparcelling. createFromParcel hands the
     * stream to the protected constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
        public AlarmBean createFromParcel(Parcel in) {
            return new AlarmBean(in);
        }

        public AlarmBean[] newArray(int size) {
            return new AlarmBean[size];
        }
    };
    private boolean enabled;
    @PrimaryKey
    private int hour;
    private String label;
    private String musicTitle;
    private boolean repeat;
    private String ringtoneUri;
    private int minute;
    private String musicPath;
    private String artist;
    private String album;
    private int repeatDays;
    private boolean vibrate;
    private int snoozeMinutes;
    private int volume;

    /**
     * Reads values in exactly the order writeToParcel writes them: hour, minute, volume, enabled,
     * five strings, vibrate, repeatDays, snoozeMinutes, repeat, then ringtoneUri. A Parcel carries
     * no field names, so moving, adding or dropping a read here without the same change in
     * writeToParcel misreads every later value.
     */
    protected AlarmBean(Parcel in) {
        hour(in.readInt());
        minute(in.readInt());
        volume(in.readInt());
        // Booleans travel as one byte. Any nonzero byte reads as true, and writeToParcel writes
        // only 1 or 0.
        enabled(in.readByte() != (byte) 0);
        label(in.readString());
        musicTitle(in.readString());
        musicPath(in.readString());
        artist(in.readString());
        album(in.readString());
        vibrate(in.readByte() != (byte) 0);
        repeatDays(in.readInt());
        snoozeMinutes(in.readInt());
        repeat(in.readByte() != (byte) 0);
        ringtoneUri(in.readString());
    }

    /**
     * Leaves every field at its Java default (false, 0 or null) until the accessors fill it in.
     */
    public AlarmBean() {
    }

    @Override
    public int hour() {
        return this.hour;
    }

    @Override
    public void hour(int hour) {
        this.hour = hour;
    }

    /**
     * This class has no setHour, so hour is set only through hour(int) or the Parcel constructor.
     */
    public int getHour() {
        return hour();
    }

    @Override
    public String label() {
        return this.label;
    }

    @Override
    public void label(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        label(label);
    }

    @Override
    public boolean enabled() {
        return this.enabled;
    }

    @Override
    public void enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        enabled(enabled);
    }

    @Override
    public int minute() {
        return this.minute;
    }

    @Override
    public void minute(int minute) {
        this.minute = minute;
    }

    public void setMinute(int minute) {
        minute(minute);
    }

    @Override
    public String musicTitle() {
        return this.musicTitle;
    }

    @Override
    public void musicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void setMusicTitle(String musicName) {
        musicTitle(musicName);
    }

    @Override
    public boolean vibrate() {
        return this.vibrate;
    }

    @Override
    public void vibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrate(boolean vibrate) {
        vibrate(vibrate);
    }

    @Override
    public int volume() {
        return this.volume;
    }

    @Override
    public void volume(int volume) {
        this.volume = volume;
    }

    public void setVolume(int musicVolume) {
        volume(musicVolume);
    }

    @Override
    public String musicPath() {
        return this.musicPath;
    }

    @Override
    public void musicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicPath(String musicPath) {
        musicPath(musicPath);
    }

    @Override
    public boolean repeat() {
        return this.repeat;
    }

    @Override
    public void repeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setRepeat(boolean repeat) {
        repeat(repeat);
    }

    @Override
    public int snoozeMinutes() {
        return this.snoozeMinutes;
    }

    @Override
    public void snoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public void setSnoozeMinutes(int snoozeMinute) {
        snoozeMinutes(snoozeMinute);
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
    public String ringtoneUri() {
        return this.ringtoneUri;
    }

    @Override
    public void ringtoneUri(String ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public void setArtist(String artistName) {
        artist(artistName);
    }

    public void setAlbum(String albumName) {
        album(albumName);
    }

    public void setRingtoneUri(String uri) {
        ringtoneUri(uri);
    }

    public boolean isEnabled() {
        return enabled();
    }

    public String getLabel() {
        return label();
    }

    public int getMinute() {
        return minute();
    }

    public String getMusicTitle() {
        return musicTitle();
    }

    public boolean isVibrate() {
        return vibrate();
    }

    public int getVolume() {
        return volume();
    }

    public String getMusicPath() {
        return musicPath();
    }

    public boolean isRepeat() {
        return repeat();
    }

    public int getSnoozeMinutes() {
        return snoozeMinutes();
    }

    public String getArtist() {
        return artist();
    }

    public String getAlbum() {
        return album();
    }

    public String getRingtoneUri() {
        return ringtoneUri();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors. For example, hour 7
     * and minute 30 go out as the first two ints, and they come back into hour and minute only
     * because the constructor reads those two ints first and second.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour());
        dest.writeInt(minute());
        dest.writeInt(volume());
        dest.writeByte((byte) (enabled() ? 1 : 0));
        dest.writeString(label());
        dest.writeString(musicTitle());
        dest.writeString(musicPath());
        dest.writeString(artist());
        dest.writeString(album());
        dest.writeByte((byte) (vibrate() ? 1 : 0));
        // repeatDays sits between vibrate and snoozeMinutes, the same slot the constructor reads
        // it from.
        dest.writeInt(repeatDays());
        dest.writeInt(snoozeMinutes());
        dest.writeByte((byte) (repeat() ? 1 : 0));
        dest.writeString(ringtoneUri());
    }

    /**
     * Stores and parcels repeatDays exactly as given; this class applies no range check and gives
     * no meaning to its bits.
     */
    @Override
    public int repeatDays() {
        return this.repeatDays;
    }

    @Override
    public void repeatDays(int repeatDays) {
        this.repeatDays = repeatDays;
    }
}

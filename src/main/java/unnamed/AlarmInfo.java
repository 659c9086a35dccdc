/*
 * Each field is read by a no-argument method and written by a one-argument method of the same
 * name, so an implementation must supply both halves. No ranges, units or formats are fixed here:
 * what hour, minute, volume, snoozeMinutes and repeatDays may hold is left to implementations and
 * callers.
 */
package unnamed;

/**
 * The stored fields of an alarm, one bare accessor pair each.
 */
public interface AlarmInfo {
    int hour();
    void hour(int hour);
    String label();
    void label(String label);
    boolean enabled();
    void enabled(boolean enabled);
    int minute();
    void minute(int minute);
    String musicTitle();
    void musicTitle(String musicTitle);
    boolean vibrate();
    void vibrate(boolean vibrate);
    int volume();
    void volume(int volume);
    String musicPath();
    void musicPath(String musicPath);
    boolean repeat();
    void repeat(boolean repeat);
    int snoozeMinutes();
    void snoozeMinutes(int snoozeMinutes);
    String artist();
    void artist(String artist);
    String album();
    void album(String album);
    String ringtoneUri();
    void ringtoneUri(String ringtoneUri);
    int repeatDays();
    void repeatDays(int repeatDays);
}

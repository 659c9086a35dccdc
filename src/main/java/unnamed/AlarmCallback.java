/*
 * Single-method listener that hands one AlarmBean back to its caller.
 */
package unnamed;

import com.jalsario.usicplayer.bean.AlarmBean;

/**
 * Callback
 */
public interface AlarmCallback {
    public void onAlarm(AlarmBean bean);
}

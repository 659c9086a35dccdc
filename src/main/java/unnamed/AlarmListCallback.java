/*
 * Single-method listener that receives a whole list of AlarmBean objects.
 */
package unnamed;

import com.jalsario.usicplayer.bean.AlarmBean;

import java.util.List;

/**
 * Callback
 */
public interface AlarmListCallback {
    public void onAlarms(List<AlarmBean> beans);
}

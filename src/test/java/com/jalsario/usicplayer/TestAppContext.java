package com.jalsario.usicplayer;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.support.v4.content.LocalBroadcastManager;

import com.hwangjr.rxbus.RxBus;
import com.jalsario.usicplayer.main.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.EqualizerManager;
import unnamed.PlayerBus;
import unnamed.PlayerManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application in the tests (robolectric.properties names it). Robolectric makes a new
 * Application for every test while statics outlive it, so the singletons that AppContext prepares
 * are dropped first and made again for this one. The services the app starts are then created as
 * Android would create them, and the equalizer gets a device's five bands, which Robolectric's
 * shadow does not know.
 */
public class TestAppContext extends AppContext {

    /**
     * The services this Application started, by class.
     */
    public static final Map<Class<?>, ServiceController<?>> SERVICES = new HashMap<>();

    @Override
    public void onCreate() {
        clear(PlayerManager.class, "instance");
        clear(PlayerBus.class, "instance");
        clear(EqualizerManager.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        clear(RxBus.class, "sBus");
        ((Map<?, ?>) read(PlayerBus.class, "receivers")).clear();
        SERVICES.clear();
        super.onCreate();
        int[] centres = {60000, 230000, 910000, 3600000, 14000000};
        for (short band = 0; band < centres.length; band++) {
            EqualizerManager.getInstance().getEqualizer()
                    .setParameter(new int[]{Equalizer.PARAM_GET_BAND, centres[band]}, new short[]{band});
        }
        for (Intent started; (started = shadowOf(this).getNextStartedService()) != null; ) {
            create(started);
        }
    }

    private void create(Intent intent) {
        try {
            Class<? extends android.app.Service> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            SERVICES.put(type, Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

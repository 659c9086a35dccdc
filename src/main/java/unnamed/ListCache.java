package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept under a key in the app's private files, so they survive a restart.
 */
public class ListCache {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "lists");
        dir.mkdirs();
    }

    public static void save(List<? extends Serializable> list, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(new ArrayList<>(list));
        } catch (IOException e) {
            Logger.log("ListCache", "not saved: " + key + " " + e);
        }
    }

    /**
     * The list saved under the key, or null when there is none or it does not hold that type.
     */
    public static <T> List<T> load(String key, Class<T> type) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            List<T> list = new ArrayList<>();
            for (Object item : (List<?>) in.readObject()) {
                list.add(type.cast(item));
            }
            return list;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Logger.log("ListCache", "not loaded: " + key + " " + e);
            return null;
        }
    }
}

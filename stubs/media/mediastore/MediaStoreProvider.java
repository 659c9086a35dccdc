// Stand-in for the device's media store (the provider of the "media" authority), which Robolectric
// does not have. It answers the audio and album queries from a tab-separated file whose first line
// names the columns, honours "column=?" selections joined by AND and a "column [ASC|DESC]" order,
// and registers every song file with ShadowMediaPlayer so that it plays.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] ALBUM_COLUMNS = {"_id", "album", "album_art"};
    private static List<String> columns = new ArrayList<>();
    private static List<String[]> songs = new ArrayList<>();

    /**
     * Reads the songs file, registers each song with the media player shadow and installs the
     * provider under the "media" authority.
     */
    public static void install(String tsvPath) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(tsvPath), StandardCharsets.UTF_8);
        columns = Arrays.asList(lines.get(0).split("\t", -1));
        songs = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] row = Arrays.copyOf(line.split("\t", -1), columns.size());
            for (int i = 0; i < row.length; i++) {
                // Empty fields become null, so a selection on such a column compares against the
                // string "null" rather than an empty value.
                row[i] = row[i] == null || row[i].isEmpty() ? null : row[i];
            }
            songs.add(row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row[columns.indexOf("_data")]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(row[columns.indexOf("duration")]), 0));
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> names = columns;
        List<String[]> rows = songs;
        if (uri.getPath().endsWith("/audio/albums")) {
            names = Arrays.asList(ALBUM_COLUMNS);
            rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (String[] song : songs) {
                String id = song[columns.indexOf("album_id")];
                if (!seen.contains(id)) {
                    seen.add(id);
                    rows.add(new String[]{id, song[columns.indexOf("album")], song[columns.indexOf("album_art")]});
                }
            }
        } else if (!uri.getPath().endsWith("/audio/media")) {
            // Only the audio media and album paths answer here; the device's media store serves
            // further paths, such as artists and genres.
            throw new IllegalArgumentException("not served: " + uri);
        }
        List<String[]> kept = new ArrayList<>();
        for (String[] row : rows) {
            if (matches(names, row, selection, selectionArgs)) {
                kept.add(row);
            }
        }
        sort(names, kept, sortOrder);
        String[] shown = projection == null ? names.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(shown);
        for (String[] row : kept) {
            Object[] values = new Object[shown.length];
            for (int i = 0; i < shown.length; i++) {
                values[i] = row[index(names, shown[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int index(List<String> names, String column) {
        int index = names.indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("no column " + column);
        }
        return index;
    }

    private static boolean matches(List<String> names, String[] row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        for (int i = 0; i < terms.length; i++) {
            String[] sides = terms[i].split("=");
            if (sides.length != 2 || !sides[1].trim().equals("?")) {
                // Only "column=?" terms joined by AND are accepted, unlike the device's provider,
                // which takes full SQL selections.
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            if (!String.valueOf(row[index(names, sides[0].trim())]).equals(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static void sort(List<String> names, List<String[]> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        final int column = index(names, parts[0]);
        Comparator<String[]> order = new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                try {
                    // Columns that parse as numbers sort numerically; otherwise the rows fall back
                    // to string order.
                    return Long.compare(Long.parseLong(a[column]), Long.parseLong(b[column]));
                } catch (NumberFormatException e) {
                    return String.valueOf(a[column]).compareTo(String.valueOf(b[column]));
                }
            }
        };
        Collections.sort(rows, parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? Collections.reverseOrder(order) : order);
    }

    @Override
    public String getType(Uri uri) {
        // The device's media store reports MIME types here; this provider always gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The device's media store accepts inserts, updates and deletes; here all three throw.
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in is read-only");
    }
}

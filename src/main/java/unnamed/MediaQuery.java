/*
 * Reads audio rows from the external MediaStore, newest first, and turns each into a MediaEntity
 * with formatted duration, sort keys and album-art path. queryMediaList drives the cursor loop and
 * calls queryAlbumArt once per row for the art lookup. Any exception stops the loop, and the songs
 * collected so far are returned.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaQuery {
    private static final String TAG = MediaQuery.class.getCanonicalName();

    //遍历媒体文件获得歌曲
    public static List<MediaEntity> queryMediaList(Context context, String selection) {
        List<MediaEntity> songs = new ArrayList<MediaEntity>();
        MediaEntity item;
        Cursor cursor = null;
        try {
            // selection is passed straight through as the WHERE clause, so null selects every
            // audio row. Sorting by DATE_ADDED DESC puts the newest files first.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    selection, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
            if (null == cursor) {
                Logger.log(TAG, "The getMediaList cursor is null.");
            } else if (cursor.getCount() <= 0) {
                Logger.log(TAG, "The getMediaList cursor count is 0.");
            } else {
                while (cursor.moveToNext()) {
                    item = new MediaEntity();
                    // The row _ID is stored through setSourceType; PlayerManager and PlayerBus
                    // match songs by this value.
                    item.setSourceType(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    item.setTitleSortKey(StringUtil.toSortKey(item.getTitle()));
                    item.displayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    item.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                    item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    item.setDurationText(TimeUtil.formatDuration(item.getDuration()));

                    // Rows whose SIZE column reads as the text false are skipped after the earlier
                    // fields are set, so that item is dropped rather than added.
                    if ("false".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)))) {
                        continue;
                    }
                    item.setFileName(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                    item.setAlbumSortKey(StringUtil.toSortKey(item.getFileName()));
                    // getColumnIndexOrThrow throws if album_id or bookmark is absent; the catch
                    // below then ends the whole loop, not just this row.
                    item.setAlbumId(cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow("album_id")));
                    item.setBookmark(cursor.getString(cursor.getColumnIndexOrThrow("bookmark")));
                    item.setGenre(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    item.setArtistSortKey(StringUtil.toSortKey(item.getGenre()));
                    item.setFilePath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    // This is one extra query per row, and it gives null when the album has no
                    // matching row.
                    String album = queryAlbumArt(context, String.valueOf(item.getAlbumId()));

                    item.setRemoteId(album);
                    songs.add(item);
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage() + "");
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (null != cursor) {
                cursor.close();
            }
        }

        return songs;
    }

    /**
     * 根据专辑id获取专辑图片
     *
     * @param context 上下文对象
     * @param albumId 专辑Id
     */
    private static String queryAlbumArt(Context context, String albumId) {
        ContentResolver resolver = context.getContentResolver();
        // Looks up album_art for one album _id; the result stays null when no album row matches.
        Cursor mCursor = resolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{
                        "_id", "album_art"}, "_id=?",
                new String[]{String.valueOf(albumId)}, null);
        String album_art = null;
        if (mCursor.moveToFirst()) {
            album_art = mCursor.getString(mCursor
                    .getColumnIndex("album_art"));
        }
        mCursor.close();

        return album_art;
    }
}

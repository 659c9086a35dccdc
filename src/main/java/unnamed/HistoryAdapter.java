/*
 * Binds play-history rows: title, genre, last-played time formatted by DateFormatUtil, and a cover
 * image. The cover is set in two steps. First it comes from getRemoteId as a local file, or the
 * default drawable when that is empty. Then, when getContentList is not null, it is reloaded from
 * that object's coverUrl into the same ImageView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class HistoryAdapter extends RecyclerAdapter<MediaEntity> {
    public HistoryAdapter(List<MediaEntity> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, MediaEntity history) {
        final ImageView song_icon = holder.getView(R.id.song_icon);

        TextView songName = holder.getView(R.id.song_name);
        songName.setText(history.getTitle());
        TextView artist = holder.getView(R.id.song_artist);
        artist.setText(history.getGenre());
        TextView playTime = holder.getView(R.id.song_duration);
        playTime.setText(DateFormatUtil.formatTimestamp(history.getLastPlayed()));
        // An empty id sets the default image directly; otherwise the id is treated as a file path
        // for Picasso.
        if (FileUtils.isEmpty(history.getRemoteId())) {
            song_icon.setImageResource(R.drawable.music_default_grid);
        } else {
            Picasso.with(holder.getItemView().getContext())
                    .load(new File(history.getRemoteId()))
                    .placeholder(R.drawable.music_default_grid).into(song_icon);
        }
        // This request targets the same view as the one above, and Picasso keeps only the latest
        // request per target, so coverUrl wins when present. A failed load falls back to the
        // default drawable.
        if (history.getContentList() != null) {
                Picasso.with(holder.getItemView().getContext())
                        .load(history.getContentList().coverUrl())
                        .placeholder(R.drawable.music_default_grid)
                        .error(R.drawable.music_default_grid)
                        .into(song_icon);
        }



    }
}

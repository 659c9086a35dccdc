/*
 * Minimal song list adapter: it inflates choice_song_list_item_layout and sets only each row's
 * title, with no listeners or selection state.
 */
package unnamed;

import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.List;

public class ChoiceSongAdapter extends RecyclerAdapter<MediaEntity> {
    public ChoiceSongAdapter(List<MediaEntity> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.choice_song_list_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, MediaEntity song) {
        TextView songName = holder.getView(R.id.song_name);
        songName.setText(song.getTitle());
    }
}

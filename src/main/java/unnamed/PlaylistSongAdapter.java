/*
 * Lists songs in the play queue with title and genre. The close button removes the song from
 * PlayerBus's playlist and from this adapter's data, then redraws all rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PlaylistSongAdapter extends ContextRecyclerAdapter<MediaEntity> {
    public PlaylistSongAdapter(Context context, List<MediaEntity> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ContextViewHolder holder, final MediaEntity song, int position) {

        TextView songName = holder.getView(R.id.play_list_name);
        songName.setText(song.getTitle());

        TextView artist = holder.getView(R.id.play_list_artist);
        artist.setText(song.getGenre());

        ImageView btnMenu = holder.getView(R.id.close);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The song leaves the player first, then this list. Removal is by object, so the
                // first element equal to this song goes even if positions have shifted since
                // binding.
                PlayerBus.getInstance().deleteFromPlayList(song);
                data.remove(song);
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}

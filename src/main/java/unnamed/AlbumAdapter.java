/*
 * Binds media rows for the album list: title, genre, a menu button and a playing-indicator
 * animation. The button opens SongMenus.showSongMenu for the row's entity. setPlayingSong stores
 * the current entity and redraws every row. A row counts as playing when its getSourceType equals
 * that entity's, and its animation then runs or stops according to PlayerBus.isPlaying.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AlbumAdapter extends RecyclerAdapter<MediaEntity> {
    /**
     * Null until setPlayingSong is called. While null, no row shows the animation.
     */
    private MediaEntity playingSong;

    public AlbumAdapter(List<MediaEntity> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_list_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final MediaEntity album) {
        TextView songName = holder.getView(R.id.song_name);
        songName.setText(album.getTitle());
        TextView album_name = holder.getView(R.id.song_artist);
        album_name.setText(album.getGenre());
        ImageView btnMenu = holder.getView(R.id.image_button_action);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SongMenus.showSongMenu(holder.getItemView().getContext(), holder.getItemView(), album);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ImageView anim_playing = holder.getView(R.id.anim_playing);
        // The cast expects the image's drawable to be an AnimationDrawable. When the view has no
        // drawable, the whole indicator block is skipped.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) anim_playing.getDrawable();
        if(mAnimationDrawable!=null){
            // Rows are matched by getSourceType value, so every row sharing that value shows the
            // indicator.
            if (playingSong != null && playingSong.getSourceType() == album.getSourceType()) {
                anim_playing.setVisibility(View.VISIBLE);
                if (PlayerBus.getInstance().isPlaying()) {
                    mAnimationDrawable.start();

                } else {
                    mAnimationDrawable.stop();
                }
            } else {
                // Stopping as well as hiding keeps a recycled view from carrying a running
                // animation onto a non-playing row.
                anim_playing.setVisibility(View.GONE);
                mAnimationDrawable.stop();
            }
        }


    }

    /**
     * A full redraw is needed because the old playing row must also switch its indicator off.
     */
    public void setPlayingSong(MediaEntity playingSong) {
        this.playingSong = playingSong;
        notifyDataSetChanged();
    }
}

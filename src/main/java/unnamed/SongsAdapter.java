/*
 * Binds song rows with title, genre, a cover image, a menu button and a playing-indicator
 * animation. The cover loads getRemoteId as a file through Picasso, or uses the default drawable
 * when the id is empty. setPlayingSong stores the current entity and redraws. Rows whose
 * getSourceType equals that entity's show the animation, running or stopped according to
 * PlayerBus.isPlaying. getItemViewType returns each entity's getStatus value.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SongsAdapter extends RecyclerAdapter<MediaEntity> {
    /**
     * While null, every row hides its indicator.
     */
    private MediaEntity playingSong = null;

    public SongsAdapter(List<MediaEntity> datas, Activity activity) {
        super(datas, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.songs_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final MediaEntity song) {
        final ImageView song_icon = holder.getView(R.id.song_icon);

        TextView songName = holder.getView(R.id.song_name);
        songName.setText(song.getTitle());
        TextView artist = holder.getView(R.id.song_artist);
        artist.setText(song.getGenre());
        // An empty id sets the default drawable directly. Otherwise the id is a file path, and the
        // default drawable shows until Picasso finishes.
        if (FileUtils.isEmpty(song.getRemoteId())) {
            song_icon.setImageResource(R.drawable.music_default_grid);
        } else {
            Picasso.with(holder.getItemView().getContext())
                    .load(new File(song.getRemoteId()))
                    .placeholder(R.drawable.music_default_grid).into(song_icon);
        }

        ImageView btnMenu = holder.getView(R.id.image_button_action);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SongMenus.showSongMenu(holder.getItemView().getContext(), holder.getItemView(), song);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ImageView anim_playing = holder.getView(R.id.anim_playing);
        // The cast expects the view's drawable to be an AnimationDrawable. A view with no drawable
        // skips the indicator logic entirely.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) anim_playing.getDrawable();
        if(mAnimationDrawable!=null){
            if (playingSong != null && playingSong.getSourceType() == song.getSourceType()) {
                anim_playing.setVisibility(View.VISIBLE);
                if (PlayerBus.getInstance().isPlaying()) {
                    mAnimationDrawable.start();
                } else {
                    mAnimationDrawable.stop();
                }
            } else {
                // Stopping as well as hiding keeps a reused view from running the animation on a
                // non-playing row.
                anim_playing.setVisibility(View.GONE);
                mAnimationDrawable.stop();
            }
        }


    }

    /**
     * A full redraw is needed so the previously playing row also turns its indicator off.
     */
    public void setPlayingSong(MediaEntity playingSong) {
        this.playingSong = playingSong;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView recycles views only between rows of equal type, so rows with different
        // getStatus values never share a view.
        return datas.get(position).getStatus();
    }
}

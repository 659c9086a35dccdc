/*
 * Binds artist rows with the genre field as the name, getSortOrder followed by a songs label as
 * the count line, and a menu button. Clicking the button asks MediaRepository for that artist's
 * songs. The callback then opens a song-list menu anchored at the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ArtistAdapter extends RecyclerAdapter<MediaEntity> {
    public ArtistAdapter(List<MediaEntity> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.artist_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final MediaEntity artist) {

        ImageView song_icon = holder.getView(R.id.song_icon);

        TextView songName = holder.getView(R.id.song_name);
        // Concatenating with "" turns a null genre into the text "null" instead of passing null to
        // setText.
        songName.setText(artist.getGenre() + "");
        TextView artist_add = holder.getView(R.id.song_artist);
        // No separator is added between the getSortOrder value and the label text, so any spacing
        // must come from the string resource.
        artist_add.setText(artist.getSortOrder()
                + holder.getItemView().getContext()
                .getString(R.string.music_drawer_songs));
        ImageView btnMenu = holder.getView(R.id.image_button_action);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                // The query key is the same genre value shown as the name. The menu opens from
                // onSuccess, not from the click itself.
                MediaRepository.getInstance().loadSongsByArtist(artist.getGenre(), new MediaListCallback() {
                    @Override
                    public void onSuccess(List<MediaEntity> media) {
                        SongMenus.showSongListMenu(holder.getItemView().getContext(), clickedView, media);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}

/*
 * Shows the play list in a popup, hiding entries with status 2. A tap maps the shown row back to
 * its index in the full list and posts it through PlayerBus.stickIndex, and the clear action posts
 * clearList. Both dismiss the popup after posting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayListPopup {

    public static void showPlayList(final Context context, final View parent,
                                    List<MediaEntity> playList) {

        List<MediaEntity> songs = new ArrayList<>();
        final View contentView = LayoutInflater.from(context).inflate(R.layout.play_list_layout, null);
        contentView.setBackgroundColor(Color.BLACK);
        contentView.getBackground().setAlpha(150);
        final ListView listView = contentView.findViewById(R.id.play_list);
        TextView clearList = contentView.findViewById(R.id.clear_play_list);
        // Filtering into a separate list leaves playList untouched, and the click handler relies
        // on that to recount positions.
        for (MediaEntity mediaEntity : playList) {
            if (mediaEntity.getStatus() != 2) {
                songs.add(mediaEntity);
            }
        }
        listView.setAdapter(new PlaylistSongAdapter(context, songs, R.layout.play_list_item_layout));

        // The popup is created before the listeners so they can capture it for dismissal.
        final PopupWindow popupWindow = PopupHelper.showPopup(parent, contentView, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the shown list; each status-2 entry up to it shifts the playList
                // position by one.
                int position = i;
                // Example: statuses [0, 2, 0, 0] show rows e0, e2, e3. Tapping row 1 meets the
                // status-2 entry at p=1, so position becomes 2, which is e2 in playList.
                for (int p = 0; p <= position; p++) {
                    if (playList.get(p).getStatus() == 2) {
                        position++;
                    }
                }
                PlayerBus.getInstance().stickIndex(position);
                popupWindow.dismiss();
            }
        });
        clearList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerBus.getInstance().clearList();
                popupWindow.dismiss();
            }
        });

    }

}

/*
 * Binds playlist rows with name, song count and a menu button. A title equal, ignoring case, to
 * one fixed literal is shown as the localized default playlist string instead. The button loads
 * that playlist's songs by title and opens a bill song-list menu that also receives the title.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OrderBillAdapter extends RecyclerAdapter<PlaylistBill> {
    public OrderBillAdapter(List<PlaylistBill> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderbill_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final PlaylistBill bill) {
        TextView billName = holder.getView(R.id.text_view_name);
        // The check is on the stored title. Other titles are shown as they are, and a null title
        // appears as "null".
        if("\u6211\u559c\u6b22".equalsIgnoreCase(bill.getTitle())){
            billName.setText(holder.getItemView().getContext().getString(R.string.music_default_playlist));
        }else{
            billName.setText(bill.getTitle()+"");
        }

        TextView info = holder.getView(R.id.text_view_info);
        // The count line is the size of the persistent song list, so a playlist with twelve songs
        // shows "12".
        info.setText(bill.getSongs().size()+"");
        ImageView btnMenu = holder.getView(R.id.image_button_action);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                // The raw title, not the localized label, is the lookup key and is passed on to
                // the menu.
                MediaRepository.getInstance().loadSongsByBill(bill.getTitle(), new MediaListCallback() {
                    @Override
                    public void onSuccess(List<MediaEntity> media) {
                        SongMenus.showBillSongListMenu(holder.getItemView().getContext(), clickedView, media, bill.getTitle());
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}

/*
 * Multi-select list of playlists, where each row shows the title, the song count and a check icon.
 * Selection is kept in a map from position to itself. toggleSelection and selectRange change the
 * map, report its new size through SelectionListener and redraw all rows. convert reads the map by
 * layout position to pick the icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillMenuAdapter extends RecyclerAdapter<PlaylistBill> {

    /**
     * Keys and values are both the row position, and only the keys are used for lookups.
     * getSelectedItems hands out this same map.
     */
    private Map<Integer, Integer> selectedItems = new HashMap<>();
    private SelectionListener selectionListener;

    public BillMenuAdapter(List<PlaylistBill> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bill_menu_item_layout;
    }

    /**
     * Removes the position if present, otherwise adds it. The listener gets true on add and false
     * on remove, with the count after the change. Toggling position 2 twice leaves the size where
     * it started.
     */
    public void toggleSelection(int position) {
        if (selectedItems.containsKey(position)) {
            selectedItems.remove(position);
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(false, selectedItems.size());
            }
        } else {
            selectedItems.put(position, position);
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(true, selectedItems.size());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, PlaylistBill playlistBill) {
        TextView billName = holder.getView(R.id.text_view_name);
        billName.setText(playlistBill.getTitle() + "");
        TextView info = holder.getView(R.id.text_view_info);
        info.setText(playlistBill.getSongs().size() + "");
        ImageView chooseIcon = holder.getView(R.id.drawer_language_select);
        // Layout position is the same indexing that toggleSelection and selectRange use, so the
        // icon reflects the current map.
        if (selectedItems.containsKey(holder.getLayoutPosition())) {
            chooseIcon.setImageResource(R.drawable.ic_choose_playlist_prd);
        } else {
            chooseIcon.setImageResource(R.drawable.ic_choose_playlist);
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public Map<Integer, Integer> getSelectedItems() {
        return selectedItems;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean viewShow, int count);
    }

    /**
     * Any value other than -1 adds positions 0 to endPosition-1, skipping those already present,
     * and reports true. For example, selectRange(3) on an empty map selects 0, 1 and 2 and reports
     * 3. -1 clears everything and reports false with count 0. A value of 0 adds nothing yet still
     * reports true.
     */
    public void selectRange(int endPosition) {
        if (endPosition != -1) {
            for (int i = 0; i < endPosition; i++) {
                if (!selectedItems.containsKey(i)) {
                    selectedItems.put(i, i);
                }
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(true, selectedItems.size());
            }
        } else {
            if (endPosition == -1) {
                selectedItems.clear();
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(false, selectedItems.size());
            }
        }
        notifyDataSetChanged();
    }
}

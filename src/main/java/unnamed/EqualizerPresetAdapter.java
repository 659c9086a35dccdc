/*
 * Lists preset names and highlights one. setSelectedPosition stores the index and redraws. convert
 * gives the row at that layout position the selected background and every other row the unselected
 * one.
 */
package unnamed;

import android.widget.TextView;

import com.jalsario.usicplayer.R;

import java.util.List;

public class EqualizerPresetAdapter extends RecyclerAdapter<String> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public EqualizerPresetAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eq_item_layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, String eqName) {
        TextView textView = holder.getView(R.id.item_name);
        // Both branches set a background so that recycled views lose any stale highlight.
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.getItemView().setBackgroundResource(R.drawable.scenario_item_bg_selected);
        } else {
            holder.getItemView().setBackgroundResource(R.drawable.scenario_item_bg_noselected);
        }
        textView.setText(eqName);
    }
}

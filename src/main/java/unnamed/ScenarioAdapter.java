/*
 * Lists scenario names and gives the row at selectedPosition the selected background.
 * setSelectedPosition only stores the index and does not notify, so the change shows only after
 * the caller refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.jalsario.usicplayer.R;

import java.util.List;

public class ScenarioAdapter extends ContextRecyclerAdapter<String> {

    private int selectedPosition = -1;

    public ScenarioAdapter(Context context, List<String> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(ContextViewHolder holder, String eqName, int position) {
        TextView textView = holder.getView(R.id.item_name);
        // Both branches set a background so that recycled rows lose a previous highlight.
        if (position == selectedPosition) {
            holder.getItemView().setBackgroundResource(R.drawable.scenario_item_bg_selected);
        } else {
            holder.getItemView().setBackgroundResource(R.drawable.scenario_item_bg_noselected);
        }
        textView.setText(eqName);
    }
}

/*
 * Grid of theme drawables given as resource ids. The row at selectedPosition gets a yellow
 * background behind its icon, and setSelectedPosition updates the index and redraws all rows.
 */
package unnamed;

import android.graphics.Color;
import android.widget.ImageView;

import com.jalsario.usicplayer.R;

import java.util.List;

public class ThemeAdapter extends RecyclerAdapter<Integer> {

    /**
     * Starts at 0, so the first theme is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public ThemeAdapter(List<Integer> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_item_layout;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final Integer themeDrawable) {
        ImageView themeIcon = holder.getView(R.id.theme_icon);
        // Each data item is itself a drawable resource id passed straight to setImageResource.
        themeIcon.setImageResource(themeDrawable);

        // Both branches set a color. Transparent clears the highlight on recycled views.
        if (selectedPosition == holder.getLayoutPosition()) {
            themeIcon.setBackgroundColor(Color.YELLOW);
        } else {
            themeIcon.setBackgroundColor(Color.TRANSPARENT);
        }

    }
}

/*
 * Uses the same row binding as OrderBillAdapter: orderbill_item_layout, the fixed-title
 * substitution and the song count. The menu button is hidden, so rows offer no actions.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;

import java.util.List;

public class OrderBillReadOnlyAdapter extends RecyclerAdapter<PlaylistBill> {
    public OrderBillReadOnlyAdapter(List<PlaylistBill> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderbill_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final PlaylistBill bill) {
        TextView billName = holder.getView(R.id.text_view_name);
        if("\u6211\u559c\u6b22".equalsIgnoreCase(bill.getTitle())){
            billName.setText(holder.getItemView().getContext().getString(R.string.music_default_playlist));
        }else{
            billName.setText(bill.getTitle()+"");
        }

        TextView info = holder.getView(R.id.text_view_info);
        info.setText(bill.getSongs().size()+"");
        ImageView btnMenu = holder.getView(R.id.image_button_action);
        // GONE removes the shared layout's button and its space, and no click listener is
        // attached.
        btnMenu.setVisibility(View.GONE);
    }
}

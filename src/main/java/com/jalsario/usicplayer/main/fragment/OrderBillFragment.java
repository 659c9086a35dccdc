/*
 * Shows the bills from loadBills either as a plain list or, while editing is on, as a picker. The
 * edit button flips editing and calls load. load resets the button text, shows or hides the select
 * buttons, hides the delete bar and builds a new adapter, so every switch starts with nothing
 * picked. Deleting removes the picked bills in one DataStore transaction and then posts
 * SERVICE_TO_DELTE. That post makes every registered Reloader reload, this tab included, keeping
 * the current editing state.
 */
package com.jalsario.usicplayer.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.jalsario.usicplayer.R;

import java.util.List;

import unnamed.BillMenuAdapter;
import unnamed.DataStore;
import unnamed.MediaRepository;
import unnamed.OrderBillAdapter;
import unnamed.PlaybackEvent;
import unnamed.PlaylistBill;

/**
 * The playlists. In edit mode a tap picks or unpicks a playlist, and the picked ones can be
 * deleted together.
 */
public class OrderBillFragment extends LibraryFragment {
    private boolean editing;
    private TextView edit;
    private View selectAll;
    private View selectNone;
    private View deleteBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderbill_layout;
    }

    /**
     * The views are found before super runs, because super.onViewCreated calls load, which reads
     * them; the other order would hit null fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        edit = view.findViewById(R.id.bill_edit);
        selectAll = view.findViewById(R.id.bill_select_all);
        selectNone = view.findViewById(R.id.bill_select_none);
        deleteBar = view.findViewById(R.id.bill_delete_bar);
        edit.setOnClickListener(v -> {
            editing = !editing;
            load();
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void load() {
        edit.setText(editing ? R.string.main_bill_done : R.string.main_bill_edit);
        selectAll.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectNone.setVisibility(editing ? View.VISIBLE : View.GONE);
        // A new adapter starts with no picks, so the bar is hidden; the selection listener shows
        // it again once the count is above zero.
        deleteBar.setVisibility(View.GONE);
        MediaRepository.getInstance().loadBills(bills -> {
            if (editing) {
                showPicker(bills);
            } else {
                list.setAdapter(new OrderBillAdapter(bills));
            }
        });
    }

    private void showPicker(final List<PlaylistBill> bills) {
        final BillMenuAdapter adapter = new BillMenuAdapter(bills);
        adapter.setOnItemClickListener((parent, view, position, id) -> adapter.toggleSelection(position));
        adapter.setSelectionListener((viewShow, count) -> deleteBar.setVisibility(count > 0 ? View.VISIBLE : View.GONE));
        // These button listeners are set again for each picker built, so they always act on the
        // newest adapter.
        selectAll.setOnClickListener(v -> adapter.selectRange(adapter.getItemCount()));
        selectNone.setOnClickListener(v -> adapter.selectRange(-1));
        deleteBar.findViewById(R.id.bill_delete).setOnClickListener(v -> {
            DataStore store = DataStore.open();
            store.beginTransaction();
            // Selected keys are positions in bills; each bill is matched in the store by name, and
            // a name not found there is skipped.
            for (Integer position : adapter.getSelectedItems().keySet()) {
                PlaylistBill bill = store.where(PlaylistBill.class).equalTo("name", bills.get(position).getName()).findFirst();
                if (bill != null) {
                    bill.deleteFromStore();
                }
            }
            store.commitTransaction();
            store.close();
            // Posted only after commit and close, so reloading tabs read the store without the
            // deleted bills.
            RxBus.get().post("SERVICE_TO_DELTE", new PlaybackEvent());
        });
        list.setAdapter(adapter);
    }
}

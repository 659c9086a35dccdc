/*
 * Builds the popup menus for one song, a list of songs, or the songs of a bill, plus the chooser
 * that adds songs to a bill. Each menu inflates its layout, dims the background, shows it through
 * PopupHelper.showPopup, then wires row listeners that pass the song or songs to PlayerBus and
 * dismiss the window. The add-to-bill row first loads the bills through MediaRepository.loadBills
 * and opens showBillChoiceMenu from the callback, which calls PlayerManager.updateBill for the
 * tapped bill. Every click handler is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields; each call builds a new popup.
 */
public class SongMenus {

    /**
     * 弹出歌曲相关功能菜单
     *
     * @param entity   歌曲实体
     * @param anchor   锚点View
     */
    public static void showSongMenu(Context context, View anchor, MediaEntity entity) {

        // Inflated with no parent view, so the layout parameters on the XML root are not applied.
        View songFunctionView = LayoutInflater.from(context).inflate(R.layout.song_function_layout,null);

        songFunctionView.setBackgroundColor(Color.BLACK);
        // Alpha 150 out of 255 makes the black backdrop about 59% opaque; the alpha is set on the
        // drawable that setBackgroundColor just installed.
        songFunctionView.getBackground().setAlpha(150);


        RelativeLayout addToNext = songFunctionView.findViewById(R.id.menu_play_next);
        TextView cancel = songFunctionView.findViewById(R.id.menu_cancel);

        // The window is shown before the listeners are attached, and each listener captures it so
        // that any row can close the menu.
        PopupWindow window = PopupHelper.showPopup(anchor, songFunctionView, null);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu action always runs between the enter and exit trace calls; every
                // handler in this class follows the same pattern.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        addToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // true for the play-next row; the queue row below passes false to the same method.
                PlayerBus.getInstance().addSongToNext(entity, true);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout addToEnd = songFunctionView.findViewById(R.id.menu_queue);
        addToEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PlayerBus.getInstance().addSongToNext(entity, false);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout addToBill = songFunctionView.findViewById(R.id.menu_add);
        addToBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Bills load asynchronously, so this menu stays open until the list arrives on the
                // main thread; the chooser is shown first and this menu is dismissed after it. The
                // exit trace call below runs at once, before the bills arrive.
                MediaRepository.getInstance().loadBills(new MusicFolderListCallback() {
                    @Override
                    public void onSuccess(List<PlaylistBill> bills) {
                        showSongMenuForBill(context, entity, anchor, bills);

                        window.dismiss();
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        final RelativeLayout delete = songFunctionView.findViewById(R.id.menu_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PlayerBus.getInstance().deleteSong(entity);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Delete is hidden when there is a current entity and this song's source type equals its
        // source type; the null check skips the comparison when there is none. The popup is
        // already showing, so the row disappears from the open menu.
        if (PlayerBus.getInstance().getCurrentEntity() != null && entity.getSourceType() == PlayerBus.getInstance().getCurrentEntity().getSourceType()) {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * 列表歌曲功能菜单
     */
    public static void showSongListMenu(Context context, View anchor, List<MediaEntity> songs){
        // Same popup setup as showSongMenu, but with a list layout and actions that take the whole
        // list.
        View songFunctionView = LayoutInflater.from(context).inflate(R.layout.song_list_function_layout,null);

        songFunctionView.setBackgroundColor(Color.BLACK);
        songFunctionView.getBackground().setAlpha(150);


        RelativeLayout addToNext = songFunctionView.findViewById(R.id.menu_play_next);
        TextView cancel = songFunctionView.findViewById(R.id.menu_cancel);

        PopupWindow window = PopupHelper.showPopup(anchor, songFunctionView, null);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        addToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Play-next resets the repeat mode to 0 and then inserts the list at position 0;
                // the queue row passes -1 instead, and showBillSongListMenu uses the same values.
                PlayerBus.getInstance().setRepeatMode(0);
                PlayerBus.getInstance().addSongsToList(songs, 0);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout addToEnd = songFunctionView.findViewById(R.id.menu_queue);
        addToEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PlayerBus.getInstance().addSongsToList(songs, -1);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout addToBill = songFunctionView.findViewById(R.id.menu_add);
        addToBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                MediaRepository.getInstance().loadBills(new MusicFolderListCallback() {
                    @Override
                    public void onSuccess(List<PlaylistBill> bills) {
                        // The whole list is passed on, so one bill choice adds every song at once.
                        showBillChoiceMenu(context, songs, anchor, bills);
                        window.dismiss();
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        RelativeLayout delete = songFunctionView.findViewById(R.id.menu_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Unlike showSongMenu, the delete row here is never hidden.
                PlayerBus.getInstance().deleteSongs(songs);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 歌单列表歌曲功能菜单
     */
    public static void showBillSongListMenu(Context context, View anchor, final List<MediaEntity> songs, final String billName){
        // Play-next and queue work as in showSongListMenu, but the delete row removes the bill
        // itself by name rather than its songs, and there is no add-to-bill row.
        View songFunctionView = LayoutInflater.from(context).inflate(R.layout.bill_song_list_function_layout,null);

        songFunctionView.setBackgroundColor(Color.BLACK);
        songFunctionView.getBackground().setAlpha(150);


        RelativeLayout addToNext = songFunctionView.findViewById(R.id.menu_play_next);
        TextView cancel = songFunctionView.findViewById(R.id.menu_cancel);

        PopupWindow window = PopupHelper.showPopup(anchor, songFunctionView, null);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        addToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PlayerBus.getInstance().setRepeatMode(0);
                PlayerBus.getInstance().addSongsToList(songs, 0);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout addToEnd = songFunctionView.findViewById(R.id.menu_queue);
        addToEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PlayerBus.getInstance().addSongsToList(songs, -1);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RelativeLayout delete = songFunctionView.findViewById(R.id.menu_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A store is opened per click. Begin and commit bracket the delete so it is
                // written as one transaction, and the store is closed after the commit, or in
                // its place when the delete throws.
                DataStore store = DataStore.open();
                store.beginTransaction();
                try {
                    // Looks up by the name field, the same field loadSongsByBill matches. With no
                    // match nothing is deleted, yet the empty transaction still commits and the
                    // event below is still posted.
                    PlaylistBill bill = store.where(PlaylistBill.class).equalTo("name", billName).findFirst();  //删除歌单
                    if (bill != null) {
                        bill.deleteFromStore();
                    }
                    store.commitTransaction();
                } finally {
                    store.close();
                }
                // Posted only after the store is closed and only if the delete did not throw, so
                // subscribers are notified after the commit.
                RxBus.get().post("SERVICE_TO_DELTE", new PlaybackEvent());
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * 为指定歌曲显示歌单选择菜单
     */
    public static void showSongMenuForBill(Context context, MediaEntity entity, View anchor, List<PlaylistBill> bills) {
        // Wraps the single song in a one-element list so one chooser serves both the single-song
        // and the list menus.
        List<MediaEntity> songs = new ArrayList<>();
        songs.add(entity);
        showBillChoiceMenu(context, songs, anchor, bills);
    }


    /**
     * 为指定列表显示歌单选择菜单
     */
    public static void showBillChoiceMenu(Context context, final List<MediaEntity> songs, View anchor, List<PlaylistBill> bills) {

        View chooseView = LayoutInflater.from(context).inflate(R.layout.choice_bill_layout, null);


        chooseView.setBackgroundColor(Color.BLACK);
        chooseView.getBackground().setAlpha(150);


        RecyclerView billList = chooseView.findViewById(R.id.bill_list);
        TextView funtionCancel = chooseView.findViewById(R.id.funtion_cancel);

        // The adapter rows come from the same bills list that the click handler indexes, so a row
        // position maps straight to bills.get(index).
        final OrderBillReadOnlyAdapter adapter = new OrderBillReadOnlyAdapter(bills);
        billList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        billList.setLayoutManager(manager);
        billList.addItemDecoration(new DividerDecoration(context, LinearLayoutManager.VERTICAL));
        final PopupWindow window = PopupHelper.showPopup(anchor, chooseView, null);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, index, this);
                // Adds the songs to the tapped bill by its title with the flag true. bills is not
                // reloaded, so it holds the bills as loadBills delivered them.
                PlayerManager.getInstance().updateBill(songs, true, bills.get(index).getTitle());
                window.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        funtionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                window.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}

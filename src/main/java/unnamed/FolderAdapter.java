/*
 * Shows each media entity as its containing folder, with the parent directory's name and path
 * derived from getFilePath. The menu button loads the songs under that parent path through
 * MediaRepository. The callback then opens a song-list menu.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsario.usicplayer.R;
import com.jalsario.usicplayer.bean.MediaEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerAdapter<MediaEntity> {
    public FolderAdapter(List<MediaEntity> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.folder_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, final MediaEntity folder) {
        String path = folder.getFilePath();
        // The path needs a directory part: "/music/a.mp3" shows name "music" and path "/music". A
        // bare file name has no parent, so getParentFile returns null and the calls below throw
        // NullPointerException.
        final File file = new File(path);

        TextView folderName = holder.getView(R.id.text_view_name);
        folderName.setText(file.getParentFile().getName()+"");
        TextView folder_add = holder.getView(R.id.text_view_info);
        folder_add.setText(file.getParentFile().getPath() + "");
        ImageView btnMenu = holder.getView(R.id.image_button_action);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                // The parent path shown in the info line is also the query key, so two songs in
                // one folder produce identical rows and the same menu.
                MediaRepository.getInstance().loadSongsByPath(file.getParentFile().getPath()+"", new MediaListCallback() {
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

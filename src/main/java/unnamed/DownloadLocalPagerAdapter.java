/*
 * Two-page fragment pager that creates a DownMusicFragment and a LocalMusicFragment once in its
 * constructor. It hands out those same instances by position, and the page count is the list size.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalsario.usicplayer.alarm.DownMusicFragment;
import com.jalsario.usicplayer.alarm.LocalMusicFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadLocalPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    public DownloadLocalPagerAdapter(FragmentManager fm) {
        super(fm);
        // Insertion order sets page order: DownMusicFragment at 0, LocalMusicFragment at 1.
        fragments.add(new DownMusicFragment());
        fragments.add(new LocalMusicFragment());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}

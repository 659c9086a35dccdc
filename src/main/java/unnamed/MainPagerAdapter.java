/*
 * Six-page fragment pager built once in the constructor. The pages are, in order, the History,
 * OrderBill, Songs, Folder, Artist and Album fragments, with tab titles taken from the array
 * passed in.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalsario.usicplayer.main.fragment.AlbumFragment;
import com.jalsario.usicplayer.main.fragment.ArtistFragment;
import com.jalsario.usicplayer.main.fragment.FolderFragment;
import com.jalsario.usicplayer.main.fragment.HistoryFragment;
import com.jalsario.usicplayer.main.fragment.OrderBillFragment;
import com.jalsario.usicplayer.main.fragment.SongsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The constructor argument replaces this empty array. getPageTitle indexes it by position, so
     * the array needs at least six entries or it throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[0];
    public MainPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        // Insertion order is page order and must line up with the titles array.
        fragments.add(new HistoryFragment());
        fragments.add(new OrderBillFragment());
        fragments.add(new SongsFragment());
        fragments.add(new FolderFragment());
        fragments.add(new ArtistFragment());
        fragments.add(new AlbumFragment());

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

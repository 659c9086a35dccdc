/*
 * Fixed two-page fragment pager. When the pager asks for a page, position 0 builds
 * Playdatail_AD_Fragment and position 1 builds Playdetail_abum_fragment, each through newInstance.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalsario.usicplayer.main.fragment.Playdatail_AD_Fragment;
import com.jalsario.usicplayer.main.fragment.Playdetail_abum_fragment;

public class DetailPagerAdapter extends FragmentPagerAdapter {

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count must match the cases in getItem, which returns null for any other position.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                f = Playdatail_AD_Fragment.newInstance();
                break;
            case 1:
                f = Playdetail_abum_fragment.newInstance();
                break;
        }
        return f;
    }

}

/*
 * Looks up an AdView in the given activity by resource id, keeps it in a field and returns it.
 */
package unnamed;

import com.jalsario.usicplayer.main.MainActivity;
import com.google.android.gms.ads.AdView;

public class AdViewHolder {

    private AdView adView;

    public AdView bindAdView(MainActivity mainActivity,int resId) {
        adView = mainActivity.findViewById(resId);
        return adView;
    }

}

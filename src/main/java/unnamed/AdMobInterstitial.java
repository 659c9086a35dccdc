package unnamed;

import android.content.Context;
import android.util.Log;

public class AdMobInterstitial {
     public nx interstitial;

    /**
     * Each call replaces the interstitial field with a new object.
     */
    public void loadInterstitial(Context context, String unitId) {
        interstitial = new nx(context);
        interstitial.a(unitId);
        nu request = new nu.a().a();
        interstitial.a(request);
        Log.d("AdMob_Interstitial", "load");
        interstitial.a(new ns() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("AdMob_Interstitial",i+"");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The callback reads the field, so it acts on whichever object is current when it
                // fires. b() is called only when a() returns true.
                if (interstitial.a()){
                    interstitial.b();
                    Log.d("AdMob_Interstitial","show");
                }
            }
        });
    }
}

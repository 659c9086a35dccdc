package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial {
     public InterstitialAd interstitial;

    /**
     * Each call replaces the interstitial field with a new object.
     */
    public void loadInterstitial(Context context, String unitId) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(unitId);
        AdRequest request = new AdRequest.Builder().build();
        interstitial.loadAd(request);
        Log.d("AdMob_Interstitial", "load");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("AdMob_Interstitial",i+"");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The callback reads the field, so it acts on whichever object is current when it
                // fires. show() is called only when isLoaded() returns true.
                if (interstitial.isLoaded()){
                    interstitial.show();
                    Log.d("AdMob_Interstitial","show");
                }
            }
        });
    }
}

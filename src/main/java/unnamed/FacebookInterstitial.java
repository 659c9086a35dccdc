/*
 * Loads a Facebook Audience Network interstitial and shows it from the load callback, so it
 * appears as soon as it is ready. On a load error it calls back the context through
 * FallbackListener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitial {

    private InterstitialAd interstitial;

    public interface FallbackListener{
        void onAdFailed();
    }

    FallbackListener fallback;


    public void showInterstitial(Context context, String placementId){
        // The context must implement FallbackListener; otherwise this cast throws
        // ClassCastException before any ad is requested.
        fallback = (FallbackListener)context;
        interstitial = new InterstitialAd(context,placementId);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("PlayActivity", "fail request adMob");
                fallback.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading starts only after the listener is attached, so no callback is missed.
        interstitial.loadAd();
    }
}

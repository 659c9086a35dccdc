// Stand-in for the ad network's interstitial, which is not rebuilt: it never fills. A load answers
// with onError after the load call has returned, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public boolean show() {
        return false;
    }
}

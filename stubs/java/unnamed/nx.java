// Stand-in for the ad service's interstitial under the shrunk name AdMobInterstitial calls, which is
// not rebuilt: it never fills. A load answers with onAdFailedToLoad after the load call has
// returned, on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class nx {
    private String unitId;
    private ns listener;

    public nx(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Loads an ad for the request; no ad is ever served, so the listener hears a failure. */
    public void a(nu request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ns.ERROR_NO_FILL);
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(ns listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void b() {
    }
}

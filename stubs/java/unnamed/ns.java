// Stand-in for the ad service's ad listener under its shrunk name, which is not rebuilt.
package unnamed;

public abstract class ns {
    public static final int ERROR_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

// Stand-in for the ad network's ad type, which is not rebuilt.
package com.facebook.ads;

public interface Ad {
}

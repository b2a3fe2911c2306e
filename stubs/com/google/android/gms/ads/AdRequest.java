// Stand-in for the ad SDK's ad request: it carries nothing, as the game sets no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

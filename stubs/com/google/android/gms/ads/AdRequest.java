// Stand-in for Google Mobile Ads' request (ad services are not rebuilt): carries nothing, since
// no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

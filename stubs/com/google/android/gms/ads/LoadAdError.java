// Stand-in for Google Mobile Ads' load error (ad services are not rebuilt).
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // The real LoadAdError.toString gives a JSON description with domain, cause and response
        // info; here it is only code and message.
        return code + ": " + message;
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads, newer than the served 19.0.1; not rebuilt):
// an ad request; it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads, newer than the served 19.0.1; not rebuilt):
// the listener of banner and native loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

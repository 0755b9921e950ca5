// Stand-in for Google Mobile Ads (com.google.android.gms.ads, newer than the served 19.0.1; not rebuilt):
// the status handed to the start listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads, newer than the served 19.0.1; not rebuilt):
// the listener of paid events; a stand-in ad earns nothing, so it is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
}

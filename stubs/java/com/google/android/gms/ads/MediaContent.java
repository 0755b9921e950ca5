// Stand-in for Google Mobile Ads (com.google.android.gms.ads, newer than the served 19.0.1; not rebuilt):
// a native ad's main media; a stand-in ad has none to play.
package com.google.android.gms.ads;

public final class MediaContent {
}

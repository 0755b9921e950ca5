// Stand-in for an outside SDK hook that MainActivity calls as com.android.facebook.ads.get(activity): no
// served package has this name and the code tells nothing of what it does, so the call does nothing here.
package com.android.facebook;

import android.content.Context;

public final class ads {
    private ads() {
    }

    public static void get(Context context) {
    }
}

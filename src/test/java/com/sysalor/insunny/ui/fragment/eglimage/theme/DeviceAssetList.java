package com.sysalor.insunny.ui.fragment.eglimage.theme;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A host fault with assets, mended as a device behaves: the host lists every file below an asset folder
 * ("white_border/icon.png") where a device lists only the folder's own entries ("white_border"). No resource
 * package can mend it (see README, "Asset folders under Robolectric").
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssetList extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) return null;
        Set<String> own = new LinkedHashSet<>();
        for (String name : all) own.add(name.split("/", 2)[0]);
        return own.toArray(new String[0]);
    }
}

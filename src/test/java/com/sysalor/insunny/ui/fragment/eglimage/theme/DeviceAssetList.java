package com.sysalor.insunny.ui.fragment.eglimage.theme;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Two host faults with assets, mended as a device behaves: the host lists every file below an asset
 * folder ("white_border/icon.png") where a device lists only the folder's own entries
 * ("white_border"), and the host opens no asset whose path has non-ASCII letters (the editor's
 * "素材" folders); those are read from the merged assets folder the build names.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssetList extends ShadowArscAssetManager14 {
    @RealObject AssetManager real;

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) return null;
        Set<String> own = new LinkedHashSet<>();
        for (String name : all) own.add(name.split("/", 2)[0]);
        return own.toArray(new String[0]);
    }

    @Implementation
    protected InputStream open(String fileName, int accessMode) throws IOException {
        if (fileName.chars().allMatch(c -> c < 128)) return reflector(Open.class, real).open(fileName, accessMode);
        Properties config = new Properties();
        try (InputStream in = DeviceAssetList.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new FileInputStream(new File(config.getProperty("android_merged_assets"), fileName));
    }

    @ForType(AssetManager.class)
    interface Open {
        @Direct
        InputStream open(String fileName, int accessMode);
    }
}

/*
 * Stores a service id in shared preferences under CutoutLib.cutoutBaseUrl and reads it back
 * through ServiceConfigs, then requests a sealed payload and sign at VIP_PRIORITY. The test cannot
 * know the exact timestamp inside the sign. It therefore recomputes the MD5 of package name,
 * service id and each millisecond between two clock reads. The previous preference value is put
 * back at the end.
 */
package com.sysalor.cutout.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.sysalor.common.util.BaseContext;
import com.sysalor.common.util.Md5Util;
import com.sysalor.common.util.SPUtil;
import com.sysalor.cutout.CutoutLib;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing of a cutout upload: the service id stored for the base URL, the RSA-sealed payload and the MD5 sign. */
@RunWith(RobolectricTestRunner.class)
public class ServiceConfigsTest {
    @Test
    public void uploadIsSignedWithTheStoredServiceId() {
        Context context = RuntimeEnvironment.getApplication();
        BaseContext.instance.init(context, "http://localhost/", b -> kotlin.Unit.INSTANCE);
        CutoutLib.context = context;
        // The earlier value is kept so it can be restored for other tests that share these
        // preferences.
        String stored = SPUtil.getSP(CutoutLib.cutoutBaseUrl, "");
        SPUtil.setSP(CutoutLib.cutoutBaseUrl, "uuid-7");
        assertEquals("uuid-7", ServiceConfigs.INSTANCE.getServiceUUID());

        long before = System.currentTimeMillis();
        Pair<String, String> sealed = ServiceConfigs.INSTANCE.getDecryptAndSign(ServiceConfigs.VIP_PRIORITY);
        long after = System.currentTimeMillis();

        String payload = sealed.getFirst();
        assertFalse(payload.isEmpty());
        assertFalse(payload.contains("\n"));
        // one block of the 1024-bit key
        assertEquals(128, Base64.decode(payload, Base64.DEFAULT).length);

        boolean signed = false;
        // Trying every t in [before, after] covers whichever instant getDecryptAndSign read.
        for (long t = before; t <= after && !signed; t++) {
            signed = Md5Util.encoderByMd5(context.getPackageName() + "uuid-7" + t).equals(sealed.getSecond());
        }
        assertTrue(signed);
        SPUtil.setSP(CutoutLib.cutoutBaseUrl, stored);
    }
}

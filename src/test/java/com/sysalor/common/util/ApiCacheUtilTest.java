/*
 * Initialises BaseContext with the test application, then saves a body under a URL-like key
 * through ApiCacheUtil and reads it back. A different query string yields an empty string. Expiry
 * is tested by ageing the cache file's modification time.
 */
package com.sysalor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API response cache: a saved answer is reused for five minutes, then only when asked to ignore its age. */
@RunWith(RobolectricTestRunner.class)
public class ApiCacheUtilTest {
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The cache file is later located under this context's files directory; the lambda ignores
        // its argument.
        BaseContext.instance.init(context, "http://localhost/", b -> kotlin.Unit.INSTANCE);
    }

    @Test
    public void savedAnswerIsReusedUntilItExpires() {
        String key = "v1/materials?page=1&category=7";
        String body = "{\"code\":1,\n\"data\":[1,2,3]}";
        assertTrue(ApiCacheUtil.INSTANCE.saveApi(key, body));
        assertEquals(body, ApiCacheUtil.INSTANCE.getApiCache(key, false));
        // Only the page differs from the saved key, yet nothing is found, so the whole query
        // string takes part in the key.
        assertEquals("", ApiCacheUtil.INSTANCE.getApiCache("v1/materials?page=2&category=7", false));

        File file = new File(new File(BaseContext.instance.getContext().getFilesDir(), "API/cache"),
                ApiCacheUtil.INSTANCE.getMD5FileName(key));
        // Back-dates the file by CACHE_TIME plus one second, just past expiry. A normal read then
        // returns empty, while passing true ignores the age and still returns the body.
        assertTrue(file.setLastModified(System.currentTimeMillis() - ApiCacheUtil.CACHE_TIME - 1000));
        assertEquals("", ApiCacheUtil.INSTANCE.getApiCache(key, false));
        assertEquals(body, ApiCacheUtil.INSTANCE.getApiCache(key, true));
    }
}

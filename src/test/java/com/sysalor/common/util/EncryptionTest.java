/*
 * Round-trips a JSON body through Encryption with a key from genKey. The encoded text must differ
 * from the body, and only the same key may recover it.
 */
package com.sysalor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DESede body encoding the free-plan and purchase requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {
    @Test
    public void encodedBodyDecodesWithTheSameKeyOnly() throws Exception {
        String key = Encryption.genKey("user-42", 1);
        // A DESede key is 24 bytes, and genKey returns a 24-character string.
        assertEquals(24, key.length());
        String body = "{\"userId\":\"u1\",\"imgNumber\":3}";
        String sent = Encryption.encodeToString(key, body);
        assertNotEquals(body, sent);
        assertEquals(body, Encryption.decodeToString(key, sent));
        // A key made from a different seed must not restore the body.
        assertNotEquals(body, Encryption.decodeToString(Encryption.genKey("other", 1), sent));
    }
}

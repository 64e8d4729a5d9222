/*
 * Checks, under Robolectric, that MyCrpty's MD5 gives a stable 32-character lowercase hex digest
 * and that a field encrypted with one key decrypts back only with that same key.
 */
package com.weihua.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyCrptyTest {

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        // The expected value is the well-known MD5 digest of "abc", so this pins both the hashing
        // and the lowercase hex form of the output.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyCrpty.MD5("abc"));
        assertEquals(MyCrpty.MD5("密码"), MyCrpty.MD5("密码"));
        assertEquals(32, MyCrpty.MD5("密码").length());
    }

    @Test
    public void encryptedFieldDecryptsOnlyWithItsKey() {
        String sent = MyCrpty.serverCrptyEncrypt("13800000000", "key-1");
        assertNotEquals("13800000000", sent);
        assertEquals("13800000000", MyCrpty.serverCrptyDecryp(sent, "key-1"));
        assertNotEquals("13800000000", MyCrpty.serverCrptyDecryp(sent, "key-2"));
        // Input that is not Base64 must come back as an empty string rather than throw.
        assertEquals("", MyCrpty.serverCrptyDecryp("not base64 at all!", "key-1"));
    }
}

package com.weihua.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encodings of the protocol with the server: MD5 signatures (lower-case hex) and the
 * encryption of fields such as passwords and the device description, AES with a 128-bit key made
 * from the MD5 of the shared key, sent as Base64.
 */
public final class MyCrpty {

    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    private MyCrpty() {
    }

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits; "" for null. */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        byte[] digest = md5(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The text encrypted with the key, as Base64; "" for null text or when encryption fails. */
    public static String serverCrptyEncrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /** The text that {@link #serverCrptyEncrypt} gave for the key; "" when it doesn't decrypt. */
    public static String serverCrptyDecryp(String encrypted, String key) {
        if (encrypted == null || encrypted.isEmpty() || key == null) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.daltedex.smartinput5.func.removeads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Request signing: Base64 text and AES with a digest key. */
public class AESUtils {

    /** The data's UTF-8 bytes in Base64, on one line. */
    public static String toBase64(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The data encrypted with AES under the key (16, 24 or 32 bytes), in Base64; null on failure. */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** A step of the sign key's hidden form: not decoded here, hands back what it is given. */
    public static String a(String key, int step) {
        return key;
    }

    /** A step of the sign key's hidden form: not decoded here, hands back what it is given. */
    public static String b(String key, int step) {
        return key;
    }
}

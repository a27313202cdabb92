package com.daltavo.puexam.Util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects stored and sent data with AES-256 (CBC, PKCS#5 padding). The key is the SHA-256 of a
 * passphrase; each message gets a fresh random IV, sent in front of the cipher text, and the whole
 * is Base64 text. encrypt/decrypt protect the values kept in the preferences; encryptJSON wraps a
 * request body for the "req" field, which the server opens with decryptJSON and the same key
 * (the string resource app_key).
 */
public class SecureData {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String STORE_KEY = "com.daltavo.puexam.preferences";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * null passes through as null; any other string uses the fixed store passphrase.
     */
    public static String encrypt(String value) {
        return value == null ? null : encryptJSON(STORE_KEY, value);
    }

    public static String decrypt(String value) {
        return value == null ? null : decryptJSON(STORE_KEY, value);
    }

    /**
     * Output is Base64 of the IV (16 bytes) followed by the cipher text. For example, 5 bytes of
     * UTF-8 pad to 16, giving 32 bytes and 44 Base64 characters. The random IV makes equal inputs
     * encrypt differently, so compare plaintexts, not ciphertexts.
     */
    public static String encryptJSON(String key, String json) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Expects exactly the encryptJSON layout. Malformed Base64 throws IllegalArgumentException
     * from the decoder, and any GeneralSecurityException, such as bad padding, is rethrown as
     * IllegalArgumentException.
     */
    public static String decryptJSON(String key, String data) {
        try {
            byte[] in = Base64.getDecoder().decode(data);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not encrypted with this key", e);
        }
    }

    /**
     * SHA-256 always yields 32 bytes, so a passphrase of any length gives an AES-256 key.
     */
    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}

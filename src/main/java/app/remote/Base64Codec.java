/*
 * encode and decode are inverses because XOR with the same key bytes undoes itself: decode
 * reverses the Base64 first and then applies the same XOR again.
 */
package app.remote;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a text with a key for the server and the local store: the text's bytes XORed with the
 * key's (repeated), in Base64; with no key, plain Base64. urlSafe picks the URL-safe alphabet.
 */
public final class Base64Codec {

    private Base64Codec() { }

    public static String encode(String key, String text, boolean urlSafe) {
        byte[] bytes = mix(key, text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, flags(urlSafe));
    }

    public static String decode(String key, String text, boolean urlSafe) {
        byte[] bytes = mix(key, Base64.decode(text, flags(urlSafe)));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int flags(boolean urlSafe) {
        // Both directions must use the same urlSafe value, or the alphabets differ and decoding
        // fails.
        return Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
    }

    private static byte[] mix(String key, byte[] bytes) {
        // A null or empty key skips the XOR, leaving plain Base64 of the UTF-8 bytes.
        if (key == null || key.isEmpty()) {
            return bytes;
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats: with a 3-byte key, the text byte at index 3 is mixed with key byte
            // 0.
            out[i] = (byte) (bytes[i] ^ k[i % k.length]);
        }
        return out;
    }
}

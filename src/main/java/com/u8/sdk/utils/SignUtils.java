/*
 * Signs a parameter map with the app key as a lowercase hex MD5 digest, skipping any existing sign
 * entry so a map that already carries one can be signed again.
 */
package com.u8.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * MD5 (lowercase hex) of every param but "sign", sorted by key and joined as k1=v1&k2=v2,
     * followed by the app key.
     */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String natural order, so uppercase keys come before lowercase. For
        // example, {b=2, A=1, sign=x} with key K hashes "A=1&b=2K". The caller's map is left as it
        // was.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // Appended with no separator; with no params, the digest is of the app key alone.
        sb.append(appKey);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte gives two digits even for negative values, so the result is
                // always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so sign declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}

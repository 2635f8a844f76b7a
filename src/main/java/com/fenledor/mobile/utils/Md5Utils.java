/*
 * Builds a request signature from a sorted map as the MD5 hex of its joined entries.
 */
package com.fenledor.mobile.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * 签名: lower-case hex MD5 of "k1=v1&k2=v2" in key order (raw values, null as "").
 */
public class Md5Utils {

    public static String sign(SortedMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Unlike asUrlParams, values are not URL-encoded, so a value holding & or = changes
            // the signed string. Example: {a=1, b=null} signs "a=1&b=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask and %02x give two lower-case digits per byte, so the result is
                // always 32 characters; byte 0x0a gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Encrypts text with AES in CBC mode using a key and IV held in this class, and builds the
 * URL-parameter strings that are encrypted or sent as form bodies. The cipher output is standard
 * Base64 with line breaks, which initSDK strips before re-encoding.
 */
package com.fenledor.mobile.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加密, output as Base64 text (Base64.DEFAULT).
 */
public class AESCBCUtils {
    /**
     * The key must be 16, 24 or 32 bytes in UTF-8 and the IV 16 bytes; otherwise cipher.init
     * throws and encrypt returns null.
     */
    private static final String KEY = "fld_sdk_aes_key1";
    private static final String IV = "fld_sdk_aes_iv01";
    private static AESCBCUtils instance;

    public static AESCBCUtils getInstance() {
        if (instance == null) {
            instance = new AESCBCUtils();
        }
        return instance;
    }

    /**
     * @return the Base64 text of the cipher bytes, or null on failure.
     */
    public String encrypt(String text) {
        try {
            // A new Cipher is made on each call, so concurrent calls share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            // Padding rounds up to the next 16-byte block and adds a full block when the text is
            // already aligned: 30 bytes of text give 32, and 32 give 48.
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // DEFAULT adds a newline every 76 characters and at the end.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("fenledor", "encrypt failed: " + e);
            return null;
        }
    }

    /**
     * "k=v&k=v" in map order; values URL-encoded (UTF-8), null as "".
     */
    public static String asUrlParams(Map<String, String> map) {
        // Keys are written raw and only values are encoded. An empty map gives "", and a null
        // value gives "k=" with nothing after it. For example {a="1 2", b=null} gives a=1+2&b=.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 support is required of every Java runtime, so this branch is not
                    // expected to run.
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}

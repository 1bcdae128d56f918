package com.talleno.lib.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the parameters sorted by key, joined as key=value with '&', followed by the
 * secret of the sign type, as a lower-case hex MD5.
 */
public class SecurityUtils {
    /**
     * Secrets of this setup: the prefix followed by the sign type (APIConst.PROPERTY_SIGN,
     * APIConst.SHOP_SIGN, 1 for the intercom).
     */
    private static final String SIGN_SECRET_PREFIX = "talleno-sign-";

    /**
     * A null value is signed as an empty one.
     */
    public static String signParams(Map<String, String> params, int signType) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(SIGN_SECRET_PREFIX).append(signType);
        return md5(sb.toString());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

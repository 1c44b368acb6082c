/*
 * Builds request signatures by concatenating the parts in order, with null parts counted as empty,
 * and hashing the UTF-8 bytes with MD5.
 */
package com.prilabex.baselib.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 请求签名：各部分依次相连后取 MD5（32 位小写十六进制）。
 */
public final class SignatureUtils {
    private static volatile SignatureUtils instance;

    public static SignatureUtils getInstance() {
        if (instance == null) {
            synchronized (SignatureUtils.class) {
                if (instance == null) {
                    instance = new SignatureUtils();
                }
            }
        }
        return instance;
    }

    public String sign(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part == null ? "" : part);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %032x restores leading zeros, so the result
            // is always 32 lowercase hex characters.
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

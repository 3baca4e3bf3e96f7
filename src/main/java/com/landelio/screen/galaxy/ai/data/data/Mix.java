/*
 * Hashes text into lowercase hex strings with MessageDigest. MultipleSelectActivity chains the two
 * functions to fill MessageData.k.
 */
package com.landelio.screen.galaxy.ai.data.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request signature k = sha256Hex(md5Hex(text) + salt).
 */
public class Mix {

    public static String md5Hex(String text) {
        return hex("MD5", text);
    }

    public static String sha256Hex(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            // Encoding as UTF-8 makes the digest independent of the device's default charset.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two digits, reading negative bytes as unsigned: -1
                // gives "ff" and 10 gives "0a". MD5 therefore yields 32 characters and SHA-256
                // yields 64.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5 and SHA-256, so this path is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}

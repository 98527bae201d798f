/*
 * Appends an MD5 signature of the request body to the body itself.
 */
package com.dramevex.gamesdk.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * @return the content with "&sign=" and the lower-case hex MD5 of the content appended
     */
    public static String getSignString(String content) {
        try {
            // The digest is taken over the UTF-8 bytes of the whole string, so the signature
            // changes with the order of its pairs.
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, negative bytes included, so the
                // sign is always 32 characters; byte 0x0a gives "0a".
                sign.append(String.format("%02x", b));
            }
            return content + "&sign=" + sign;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}

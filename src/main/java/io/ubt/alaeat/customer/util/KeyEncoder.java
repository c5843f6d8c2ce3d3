/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes and writes them as 32 lower-case hex
 * characters.
 */
package io.ubt.alaeat.customer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class KeyEncoder {

    public static String encode(String text) {
        MessageDigest digest = md5();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String hash(File file) throws IOException {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            // Reads the file in 8 KB pieces, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return toHex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected to be
            // thrown.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte is formatted as its unsigned value, so -1 becomes "ff", and 5
            // becomes "05".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

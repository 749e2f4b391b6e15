/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16-byte digest as hex.
 */
package m.query.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <h2>加密工具</h2>
 */
public class EncryptUtils {

    private static EncryptUtils encryptUtils;

    private EncryptUtils() {
    }

    public static synchronized EncryptUtils instance() {
        if (encryptUtils == null)
            encryptUtils = new EncryptUtils();

        return encryptUtils;
    }

    /**
     * MD5, 32 位小写十六进制
     */
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0..255, and %02x keeps the leading
                // zero. Each byte therefore gives exactly two characters, and the result is 32
                // long.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}

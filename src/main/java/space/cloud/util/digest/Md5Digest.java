package space.cloud.util.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of texts, as the cloud rule data keys its entries (package names and paths).
 */
public final class Md5Digest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Md5Digest() {
    }

    /**
     * The 16-byte MD5 of text's UTF-8 bytes; null for null.
     */
    public static byte[] compute(String text) {
        if (text == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

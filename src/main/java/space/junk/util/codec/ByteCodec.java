package space.junk.util.codec;

import android.util.Base64;

/**
 * Text form of binary values in the junk-rule data (digests, encrypted path parts): URL-safe
 * Base64 without padding or line breaks, so that the text never holds '+', '/' or ',' (the
 * separators of the rule path expressions). decode also accepts padded text.
 */
public final class ByteCodec {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private ByteCodec() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, FLAGS);
    }

    /**
     * The bytes of text; null for null or text that is not in this form.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, FLAGS);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

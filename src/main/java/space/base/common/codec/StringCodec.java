package space.base.common.codec;

import java.nio.charset.Charset;

/**
 * The engine's string codec for its built-in literals. The literals of this build are stored in
 * plain text, so decoding hands back the text's own bytes (UTF-8).
 */
public final class StringCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private StringCodec() {
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF_8);
    }
}

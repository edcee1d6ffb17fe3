// Stand-in for protobuf-lite's Internal byte helper (a string's UTF-8 bytes), used by the leftover
// EmptyByteString.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteDecoder {
    private ByteDecoder() {}

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Stand-in for the protobuf runtime's ByteString, with only what AppHelper's message printer
 * (escapeBytes, appendField, printMessage) uses: an immutable run of bytes made from a string's
 * UTF-8 encoding, its size and bytes, the empty value, and equality by content.
 */
package lib.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

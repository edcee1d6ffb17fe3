/*
 * Byte string whose byte array comes from a fixed decoder call.
 */
package unnamed;

final class EmptyByteString extends ByteStringBase {
    public EmptyByteString(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] toByteArray() {
        // The array passed to the constructor is not read here.
        return ByteDecoder.decode("");
    }
}

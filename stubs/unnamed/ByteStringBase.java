// Stand-in for protobuf-lite's ByteString (an immutable run of bytes), used by the leftovers
// EmptyByteString and KmsAeadKeyFactory.
package unnamed;

public class ByteStringBase {
    private final byte[] bytes;

    public ByteStringBase(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}

// Stand-in for a Play services safe-parcelable holding an int and a byte array, used by the
// leftover IntBytesCreator.
package unnamed;

public final class IntBytesParcel {
    public final int value;
    public final byte[] bytes;

    public IntBytesParcel(int value, byte[] bytes) {
        this.value = value;
        this.bytes = bytes;
    }
}

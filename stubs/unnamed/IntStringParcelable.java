// Stand-in for a Play services safe-parcelable holding an int and a string, used by the leftover
// IntStringParcelCreator.
package unnamed;

public final class IntStringParcelable {
    public final int value;
    public final String text;

    public IntStringParcelable(int value, String text) {
        this.value = value;
        this.text = text;
    }
}

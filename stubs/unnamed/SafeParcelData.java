// Stand-in for a Play services safe-parcelable of eight fields (flags, a version string, an int,
// bytes, two string arrays and a long), used by the leftover SafeParcelCreator.
package unnamed;

public final class SafeParcelData {
    public final boolean firstFlag;
    public final String version;
    public final int intValue;
    public final byte[] bytes;
    public final String[] firstStrings;
    public final String[] secondStrings;
    public final boolean secondFlag;
    public final long longValue;

    public SafeParcelData(boolean firstFlag, String version, int intValue, byte[] bytes,
                          String[] firstStrings, String[] secondStrings, boolean secondFlag, long longValue) {
        this.firstFlag = firstFlag;
        this.version = version;
        this.intValue = intValue;
        this.bytes = bytes;
        this.firstStrings = firstStrings;
        this.secondStrings = secondStrings;
        this.secondFlag = secondFlag;
        this.longValue = longValue;
    }
}

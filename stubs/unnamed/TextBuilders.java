// Stand-in for a string-builder helper (starts a StringBuilder with the given parts), used by the
// leftover ImageSize.
package unnamed;

public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}

// Stand-in for a string-building helper (appends the given parts in order), used by the leftover
// TreeNode.
package unnamed;

public final class TextAppender {
    private TextAppender() {}

    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}

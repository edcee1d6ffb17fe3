package unnamed;

public final class NullPlaceholderFormat extends FormatBase {
    @Override
    public final String format() {
        StringBuilder sb = new StringBuilder(50);
        sb.append("null null null\n");
        sb.append("0 \u0000 null\n");
        return sb.toString();
    }
}

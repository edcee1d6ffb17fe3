// Stand-in for Flogger's FormatOptions (the flags, width and precision of a printf spec), used by
// the leftover MessageFormatter. Flag bits, in the order " #(+,-0": 0x1 space, 0x2 '#', 0x4 '(',
// 0x8 '+', 0x10 ',', 0x20 '-', 0x40 '0'; 0x80 asks for upper case. -1 means no width or precision.
package unnamed;

public final class FormatOptions {
    public static final FormatOptions DEFAULT = new FormatOptions(0, -1, -1);
    private static final String FLAG_CHARS = " #(+,-0";
    private static final int UPPER_CASE = 0x80;

    public final int flags;
    public final int width;
    public final int precision;

    public FormatOptions(int flags, int width, int precision) {
        this.flags = flags;
        this.width = width;
        this.precision = precision;
    }

    public boolean isDefault() {
        return flags == 0 && width == -1 && precision == -1;
    }

    public boolean shouldUpperCase() {
        return (flags & UPPER_CASE) != 0;
    }

    /** Writes the spec between '%' and the conversion letter: flags, width, then ".precision". */
    public StringBuilder appendTo(StringBuilder out) {
        for (int i = 0; i < FLAG_CHARS.length(); i++) {
            if ((flags & (1 << i)) != 0) {
                out.append(FLAG_CHARS.charAt(i));
            }
        }
        if (width != -1) {
            out.append(width);
        }
        if (precision != -1) {
            out.append('.').append(precision);
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormatOptions)) {
            return false;
        }
        FormatOptions other = (FormatOptions) o;
        return flags == other.flags && width == other.width && precision == other.precision;
    }

    @Override
    public int hashCode() {
        return (flags * 31 + width) * 31 + precision;
    }
}

// Stand-in for Flogger's formatting helpers (the locale messages are formatted in, a toString that
// can't throw, a description of a failed Formattable, and hex digits), used by the leftover
// MessageFormatter.
package unnamed;

import java.util.Formattable;
import java.util.Locale;

public final class FormatUtils {
    public static final Locale LOCALE = Locale.ROOT;

    private FormatUtils() {}

    public static String safeToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            String text = value.toString();
            return text != null ? text : value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
        } catch (RuntimeException e) {
            return describeFailure(value, e.toString());
        }
    }

    public static String describeFailure(Object value, String failure) {
        return "{" + value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value)) + ": " + failure + "}";
    }

    public static void appendHex(StringBuilder out, long value, boolean upperCase) {
        String hex = Long.toHexString(value);
        out.append(upperCase ? hex.toUpperCase(LOCALE) : hex);
    }
}

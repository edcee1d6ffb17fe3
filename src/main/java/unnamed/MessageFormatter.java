/*
 * Formats one argument into a shared StringBuilder for a message template. appendFormatted first
 * checks the argument against the type class the conversion expects and writes an INVALID marker
 * on a mismatch. It then takes a fast path for Formattable values, default options, characters and
 * plain hex. Other cases rebuild a printf spec and fall back to String.format with the shared
 * locale.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Formattable;
import java.util.Formatter;

public final class MessageFormatter extends MessageBuilderBase implements ArgumentHandler {

    /**
     * Arguments supplied with the template, kept in caller order.
     */
    public final Object[] args;
    /**
     * Destination for all output; every path in this class appends to it rather than returning a
     * string.
     */
    public final StringBuilder output;

    public int argIndex = 0;

    public MessageFormatter(MessageTemplate template, Object[] args, StringBuilder output) {
        super(template);

        this.args = args;
        this.output = output;
    }

    /**
     * Writes a marker in place of the value, for example "[INVALID: format=%d,
     * type=java.lang.String, value=abc]" for a string passed to an integer conversion. The value
     * goes through safeToString, so a throwing toString does not abort the message.
     */
    public static void appendInvalid(StringBuilder output, Object arg, String spec) {
        output.append("[INVALID: format=");
        output.append(spec);
        output.append(", type=");
        output.append(arg.getClass().getCanonicalName());
        output.append(", value=");
        output.append(FormatUtils.safeToString(arg));
        output.append("]");
    }

    /**
     * The first switch validates by type class, and the second picks a fast path by conversion.
     * Any conversion that breaks out of the second switch reaches the String.format fallback at
     * the end.
     */
    public final void appendFormatted(Object arg, FormatConversion conversion, FormatOptions spec) {
        FormatType expectedType = conversion.type;
        String rawSpec = conversion.defaultSpec;

        // Check that the argument matches the type the conversion expects.
        switch (expectedType.ordinal()) {
            // Type class 0 accepts any object.
            case 0:
                break;
            // Type class 1 accepts only Boolean.
            case 1:
                if (!(arg instanceof Boolean)) {
                    appendInvalid(output, arg, rawSpec);
                    return;
                }
                break;
            // Type class 2 accepts a Character as it is. It also accepts an Integer, Byte or Short
            // only if its value is a valid Unicode code point, so an Integer 0x110000 is reported
            // invalid.
            case 2:
                if (arg instanceof Character) {
                    break;
                }
                if (!(arg instanceof Integer) && !(arg instanceof Byte) && !(arg instanceof Short)) {
                    appendInvalid(output, arg, rawSpec);
                    return;
                }
                if (!Character.isValidCodePoint(((Number) arg).intValue())) {
                    appendInvalid(output, arg, rawSpec);
                    return;
                }
                break;
            case 3:
                // Type class 3 accepts the integral types, including BigInteger. Long is allowed
                // here but not in type class 2.
                if (!(arg instanceof Integer) && !(arg instanceof Long) && !(arg instanceof Byte)
                        && !(arg instanceof Short) && !(arg instanceof BigInteger)) {
                    appendInvalid(output, arg, rawSpec);
                    return;
                }
                break;
            case 4:
                // Type class 4 accepts the floating types, including BigDecimal.
                if (!(arg instanceof Double) && !(arg instanceof Float) && !(arg instanceof BigDecimal)) {
                    appendInvalid(output, arg, rawSpec);
                    return;
                }
                break;
            default:
                throw null;
        }
        switch (conversion.ordinal()) {
            case 0:
                if (arg instanceof Formattable) {
                    Formattable formattable = (Formattable) arg;
                    int specFlags = spec.flags;
                    // Maps the option bits to java.util.FormattableFlags values.
                    int flags = specFlags & 0xa2;
                    // The mask 0xa2 selects the bits 0x20, 0x80 and 0x02, which map to
                    // LEFT_JUSTIFY (1), UPPERCASE (2) and ALTERNATE (4). For example, specFlags
                    // 0xa0 becomes 1 | 2 = 3.
                    if (flags != 0) {
                        flags = ((specFlags & 0x20) == 0 ? 0 : 1)
                                | ((specFlags & 0x80) != 0 ? 2 : 0)
                                | ((specFlags & 2) == 0 ? 0 : 4);
                    }
                    // The length is recorded so that output written before a failure inside
                    // formatTo can be cut off again.
                    int output0Length = output.length();
                    Formatter formatter = new Formatter(output, FormatUtils.LOCALE);
                    try {
                        formattable.formatTo(formatter, flags, spec.width, spec.precision);
                    } catch (RuntimeException e) {
                        // Drop any partial output and append a description of the failure instead.
                        output.setLength(output0Length);
                        try {
                            String string;
                            try {
                                // toString on the exception may itself throw; if it does, the
                                // simple class name of that second exception is used instead.
                                string = e.toString();
                            } catch (RuntimeException e2) {
                                string = e2.getClass().getSimpleName();
                            }
                            formatter.out().append(FormatUtils.describeFailure(formattable, string));
                        } catch (IOException ignore) {
                        }
                    }
                    return;
                }
                // A non-Formattable value with no options is appended through safeToString, which
                // skips String.format entirely.
                if (spec.isDefault()) {
                    output.append(FormatUtils.safeToString(arg));
                    return;
                }
                break;

            case 1:
            case 3:
                // Conversions 1 and 3 append the object directly when no options are set.
                if (spec.isDefault()) {
                    output.append(arg);
                    return;
                }
                break;

            case 2:
                // Character values are appended as they are, numbers as code points.
                if (spec.isDefault()) {
                    if (arg instanceof Character) {
                        output.append(arg);
                    } else {
                        int codePoint = ((Number) arg).intValue();
                        // A code point that fits in 16 bits is one char. A larger one, such as
                        // 0x1F600, becomes a surrogate pair through Character.toChars.
                        if (codePoint >>> 16 == 0) {
                            output.append((char) codePoint);
                        } else {
                            output.append(Character.toChars(codePoint));
                        }
                    }
                    return;
                }
                break;

            case 5:
                // Hex digits are written directly unless options other than the 0x80 flag are set.
                FormatOptions hexDigitsSpec = spec;
                // The options are reduced to just the 0x80 bit. Without that bit they reduce to
                // DEFAULT; with the bit and anything else, they reduce to a spec holding only that
                // bit.
                if (!spec.isDefault()) {
                    int options = spec.flags;
                    int keptFlag = options & 0x80;
                    if (keptFlag == 0) {
                        hexDigitsSpec = FormatOptions.DEFAULT;
                    } else if (keptFlag != options || spec.width != -1 || spec.precision != -1) {
                        hexDigitsSpec = new FormatOptions(keptFlag, -1, -1);
                    }
                }
                // The direct hex path runs only when the reduced options equal the original ones.
                // Any width, precision or other flag sends the value on to String.format.
                if (hexDigitsSpec.equals(spec)) {
                    Number number = (Number) arg;
                    boolean isUpper = spec.shouldUpperCase();
                    long value = number.longValue();
                    if (number instanceof Long) {
                        FormatUtils.appendHex(output, value, isUpper);
                    } else if (number instanceof Integer) {
                        // Smaller integers are masked to their own width so negatives print as
                        // unsigned of that size. For example, Integer -1 gives ffffffff rather
                        // than sixteen f's.
                        FormatUtils.appendHex(output, value & 0xFFFFFFFFL, isUpper);
                    } else if (number instanceof Byte) {
                        FormatUtils.appendHex(output, value & 0xFFL, isUpper);
                    } else if (number instanceof Short) {
                        FormatUtils.appendHex(output, value & 0xFFFFL, isUpper);
                    } else if (number instanceof BigInteger) {
                        // BigInteger keeps its sign in base 16, so -255 prints as -ff.
                        String s = ((BigInteger) number).toString(16);
                        output.append(isUpper ? s.toUpperCase(FormatUtils.LOCALE) : s);
                    } else {
                        CoroutineErrors.fail("unsupported number type: " + number.getClass());
                    }
                    return;
                }
                break;

            case 4:
                break;
            default:
                break;
        }
        // Rebuild the format spec from the options before falling back to String.format().
        if (!spec.isDefault()) {
            // When options are present, the default spec is replaced by one rebuilt from them.
            // With default options, rawSpec stays conversion.defaultSpec.
            int conv = conversion.formatChar;
            if (spec.shouldUpperCase()) {
                // Clearing bit 0x20 turns an ASCII lower-case conversion letter into upper case,
                // for example 'x' (0x78) into 'X' (0x58).
                conv &= ~0x20;  // Remove the upper-case bit.
            }
            StringBuilder builder = new StringBuilder("%");
            spec.appendTo(builder);
            builder.append((char) conv);
            rawSpec = builder.toString();
        }
        // The result is formatted with the shared locale, so it does not depend on the device's
        // default locale.
        output.append(String.format(FormatUtils.LOCALE, rawSpec, arg));
    }
}

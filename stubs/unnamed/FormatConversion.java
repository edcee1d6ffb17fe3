// Stand-in for Flogger's FormatChar (a printf conversion: its letter, the kind of argument it takes
// and its plain spec), used by the leftover MessageFormatter, which switches on the ordinal
// (0 string, 1 boolean, 2 char, 3 decimal, 4 octal, 5 hex).
package unnamed;

public enum FormatConversion {
    STRING('s', FormatType.GENERAL),
    BOOLEAN('b', FormatType.BOOLEAN),
    CHAR('c', FormatType.CHARACTER),
    DECIMAL('d', FormatType.INTEGRAL),
    OCTAL('o', FormatType.INTEGRAL),
    HEX('x', FormatType.INTEGRAL),
    FLOAT('f', FormatType.FLOAT),
    SCIENTIFIC('e', FormatType.FLOAT),
    GENERAL('g', FormatType.FLOAT),
    EXPONENT_HEX('a', FormatType.FLOAT);

    public final char formatChar;
    public final FormatType type;
    public final String defaultSpec;

    FormatConversion(char formatChar, FormatType type) {
        this.formatChar = formatChar;
        this.type = type;
        this.defaultSpec = "%" + formatChar;
    }
}

// Stand-in for Flogger's FormatType (which kind of argument a conversion takes), used by the
// leftover MessageFormatter, which switches on the ordinal.
package unnamed;

public enum FormatType {
    GENERAL,
    BOOLEAN,
    CHARACTER,
    INTEGRAL,
    FLOAT
}

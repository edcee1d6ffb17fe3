// Stand-in for Flogger's ParameterVisitor (writes one log argument with its conversion and
// options), implemented by the leftover MessageFormatter.
package unnamed;

public interface ArgumentHandler {
    void appendFormatted(Object arg, FormatConversion conversion, FormatOptions options);
}

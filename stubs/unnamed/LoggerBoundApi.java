// Stand-in for Flogger's FluentLogger.Api (the logging API of a logger), implemented by the
// leftover LogLevelBackend.
package unnamed;

public interface LoggerBoundApi extends LogApi {
}

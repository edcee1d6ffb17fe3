// Stand-in for Flogger's LoggingApi (the fluent API a log statement is written against), used by
// the leftover LogLevelBackend.
package unnamed;

public interface LogApi {
}

// Stand-in for the event logger an execution configuration carries (no calls are made on it),
// used by the leftover ExecutionConfig.
package unnamed;

public interface EventLogger {
}

// Stand-in for the clock an execution configuration carries (no calls are made on it), used by
// the leftover ExecutionConfig.
package unnamed;

public interface TimeSource {
}

// Stand-in for the event logger an execution configuration carries (no calls are made on it there),
// used by the leftovers ExecutionConfig and FutureCallbackRegistrar; the leftover JarLoaderCallable
// logs an event code through it.
package unnamed;

public interface EventLogger {
    void logEvent(int eventCode);
}

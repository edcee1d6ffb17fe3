/*
 * Holds a shared scheduled executor in a volatile static field, so a write from one thread is seen
 * by reads on other threads.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

final class SchedulerHolder {
    public static volatile ScheduledExecutorService scheduler;
}

/*
 * Stand-in for a result handed to a result callback (leftovers NoOpConsumer and ResultCallback3).
 */
package unnamed;

public class CallbackResult {
}

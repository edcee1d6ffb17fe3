/*
 * Stand-in for a library's default configuration object, held by the leftover DefaultHolder.
 */
package unnamed;

public final class DefaultConfig {
}

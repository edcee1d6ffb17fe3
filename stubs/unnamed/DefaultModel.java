/*
 * Stand-in for a library's default Model, held by the leftover ModelDefaults.
 */
package unnamed;

public final class DefaultModel implements Model {
}

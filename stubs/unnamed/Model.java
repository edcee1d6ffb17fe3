/*
 * Stand-in for a library's model type, whose default instance the leftover ModelDefaults holds.
 */
package unnamed;

public interface Model {
}

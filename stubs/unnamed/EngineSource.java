/*
 * Stand-in for a source an Engine is built from (used by the leftover EngineHolder).
 */
package unnamed;

public interface EngineSource {
}

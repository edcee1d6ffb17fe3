/*
 * Stand-in for the options an Engine is built with (used by the leftover EngineHolder).
 */
package unnamed;

public final class EngineOptions {
}

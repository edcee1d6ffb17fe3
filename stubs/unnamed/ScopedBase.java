/*
 * Stand-in for a library's base class, extended by the leftover Scoped (ScopedHolder.kt).
 */
package unnamed;

public abstract class ScopedBase {
}

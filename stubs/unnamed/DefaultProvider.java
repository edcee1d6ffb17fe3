/*
 * Stand-in for a library's default provider, held by the leftover InstanceHolder.
 */
package unnamed;

public final class DefaultProvider {
}

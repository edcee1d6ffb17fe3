/*
 * Stand-in for an obfuscated type (named oz0 in the shrunk build) that the leftover ValueStore reads
 * values from and writes them to.
 */
package unnamed;

public interface oz0 {
}

/*
 * Stand-in for an obfuscated supertype (named i02 in the shrunk build) of the leftover interface
 * NamedValueSource.
 */
package unnamed;

public interface i02 {
}

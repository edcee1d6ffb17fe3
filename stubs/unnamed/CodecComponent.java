/*
 * Stand-in for a library's codec component, supplied by the leftover ComponentProvider.
 */
package unnamed;

public interface CodecComponent {
}

/*
 * Stand-in for a source of strings read one by one, iterated by the leftover StringIterable; next
 * returns null once it is exhausted.
 */
package unnamed;

public interface Source {
    String next();
}

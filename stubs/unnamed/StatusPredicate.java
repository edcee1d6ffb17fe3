/*
 * Stand-in for a library's check of status codes, implemented by the leftovers StatusFilter and
 * ExtendedStatusFilter.
 */
package unnamed;

public interface StatusPredicate {
    boolean isSupported(int status);
}

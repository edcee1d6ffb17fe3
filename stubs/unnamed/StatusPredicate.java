/*
 * Stand-in for protobuf-lite's Internal.EnumVerifier (which enum numbers or status codes a field
 * accepts), implemented by the leftovers StatusFilter and ExtendedStatusFilter.
 */
package unnamed;

public interface StatusPredicate {
    boolean isSupported(int status);
}

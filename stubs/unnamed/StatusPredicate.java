// Stand-in for protobuf-lite's Internal.EnumVerifier (which enum numbers a field accepts), used by
// the leftover ExtendedStatusFilter.
package unnamed;

public interface StatusPredicate {
    boolean isSupported(int status);
}

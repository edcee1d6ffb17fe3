/*
 * Stand-in for protobuf-lite's Internal.EnumVerifier (which enum numbers or status codes a field
 * accepts) under the name the leftovers StatusFilter and ExtendedStatusFilter implement; it is the
 * library's EnumVerifier, whose isInRange answers through isSupported, so ClientConfig can name
 * ExtendedStatusFilter in its schema.
 */
package unnamed;

import com.google.protobuf.Internal;

public interface StatusPredicate extends Internal.EnumVerifier {
    boolean isSupported(int status);

    @Override
    default boolean isInRange(int number) {
        return isSupported(number);
    }
}

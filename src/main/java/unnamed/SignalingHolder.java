/*
 * Declares an empty package-private class that implements SignalingContract and adds no members.
 */
package unnamed;

final class SignalingHolder implements SignalingContract {

}

/*
 * EventCallback implementation that declares no members of its own.
 */
package unnamed;

final class EmptyCallback implements EventCallback {
}

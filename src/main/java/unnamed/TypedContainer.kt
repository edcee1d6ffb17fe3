/*
 * Marker interface extending ValueContainer without adding members.
 */
package unnamed

public interface TypedContainer : ValueContainer

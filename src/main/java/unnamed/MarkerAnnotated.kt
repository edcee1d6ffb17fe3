/*
 * An empty marker interface that declares no members.
 */
package unnamed

interface MarkerAnnotated

/*
 * A marker interface with no members; it carries only its two annotations.
 */
package unnamed;

@ElementCollectionOfPrimitiveType
@ImmutableAnnotation
public interface Marker2 {}

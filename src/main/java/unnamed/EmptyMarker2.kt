package unnamed

/**
 * Empty class whose only content is the Marker annotation.
 */
@Marker
class EmptyMarker2 {

}

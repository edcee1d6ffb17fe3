package unnamed

/**
 * Marker interface.
 */
@InterfaceMarker
interface ExperimentalMarker

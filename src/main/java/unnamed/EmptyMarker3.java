package unnamed;

/** Empty marker. */
class EmptyMarker3 {
}

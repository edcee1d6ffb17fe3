/*
 * Runtime implementation of the Marker annotation that reports Marker.class as its type.
 */
package unnamed;

public final class MarkerImpl implements Marker {
    @Override
    public Class<Marker> annotationType() {
        return Marker.class;
    }
}

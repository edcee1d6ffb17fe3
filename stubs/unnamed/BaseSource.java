// Stand-in for the media3 source interface that the leftover ReleasableSource extends.
package unnamed;

public interface BaseSource {
}

// Stand-in for a Play services ads internal: the configuration of an ad loader (its image
// orientation), used by the leftover RemoteAdLoader.
package unnamed;

public final class AdLoaderConfig {
    public final int imageOrientation;

    public AdLoaderConfig(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }
}

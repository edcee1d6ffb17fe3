// Stand-in for a Play services ads internal: the state of an ad load, used by the leftover
// RemoteAdLoader.
package unnamed;

public final class LoadState {
    public final boolean loading;

    public LoadState(boolean loading) {
        this.loading = loading;
    }
}

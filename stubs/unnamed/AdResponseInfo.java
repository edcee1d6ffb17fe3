// Stand-in for a Play services ads internal: the response info of a loaded ad (its adapter name),
// used by the leftover RemoteAdLoader.
package unnamed;

public final class AdResponseInfo {
    public final String adapterName;

    public AdResponseInfo(String adapterName) {
        this.adapterName = adapterName;
    }
}

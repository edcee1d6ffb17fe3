// Stand-in for a Play services ads internal: the ad loader interface (IAdLoader) the remote side
// calls, used by the leftover RemoteAdLoader.
package unnamed;

public abstract class AdLoaderStub {
    public abstract void loadAd(AdRequestParcel request);

    public abstract boolean isLoading();

    public abstract String getAdapterClassName();

    public abstract String getMediationAdapterName();

    public abstract void loadAds(AdRequestParcel request, int maxAds);
}

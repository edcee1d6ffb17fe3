// Stand-in for a Play services ads internal: the core of an ad loader (its operation, the last
// response, and the requests it was given; no ad server is reachable, so a request stays
// unanswered), used by the leftover RemoteAdLoader.
package unnamed;

public final class AdLoaderCore {
    public final AdLoadOperation operation;
    public final int imageOrientation;
    public AdResponseInfo response;
    public AdRequestParcel lastRequest;
    public int requestedAds;

    public AdLoaderCore(AdLoadOperation operation, int imageOrientation) {
        this.operation = operation;
        this.imageOrientation = imageOrientation;
    }

    public synchronized void load(AdRequestParcel request, int count) {
        lastRequest = request;
        requestedAds = count;
    }
}

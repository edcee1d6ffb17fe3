// Stand-in for a Play services ads internal: the request parameters (the ad request), used by the
// leftover AdRequestSignalSourceFactory.
package unnamed;

public final class RequestParams {
    public final AdRequestParcel request;

    public RequestParams(AdRequestParcel request) {
        this.request = request;
    }
}

// Stand-in for a Play services ads internal: the ad request parcel (its ad unit id), used by the
// leftover RemoteAdLoader.
package unnamed;

public final class AdRequestParcel {
    public final String adUnitId;

    public AdRequestParcel(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

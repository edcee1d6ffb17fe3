// Stand-in for a Play services ads internal: a custom template ad as the ad's API gives it (over
// the remote ad), used by the leftover OnCustomClickStub.
package unnamed;

public final class CustomTemplateAdWrapper {
    public final RemoteCustomTemplateAd ad;

    public CustomTemplateAdWrapper(RemoteCustomTemplateAd ad) {
        this.ad = ad;
    }
}

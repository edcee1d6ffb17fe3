// Stand-in for the Firebase sessions model of the application an event comes from (its app id and
// package identity), used by the leftover AnalyticsConfigFactory.
package unnamed;

public final class ApplicationConfig {
    public final String appId;
    public final PackageIdentity packageIdentity;

    public ApplicationConfig(String appId, PackageIdentity packageIdentity) {
        this.appId = appId;
        this.packageIdentity = packageIdentity;
    }
}

// Stand-in for the Firebase sessions model of the app's package (name, version name, version code,
// the current process and the app's processes), used by the leftover AnalyticsConfigFactory.
package unnamed;

import java.util.List;

public final class PackageIdentity {
    public final String packageName;
    public final String versionName;
    public final String appBuildVersion;
    public final ProcessDetails currentProcessDetails;
    public final List<ProcessDetails> appProcessDetails;

    public PackageIdentity(String packageName, String versionName, String appBuildVersion,
                           ProcessDetails currentProcessDetails, List<ProcessDetails> appProcessDetails) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }
}

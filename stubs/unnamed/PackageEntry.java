// Stand-in for an entry naming a package and the lowest version it works with, used by the
// leftover PackageCompatibilityFilter.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageEntry {
    public final String name;
    public final long minVersionCode;

    public PackageEntry(String name, long minVersionCode) {
        this.name = name;
        this.minVersionCode = minVersionCode;
    }

    /** The configured package is installed at this entry's version or later (or, if allowed, absent). */
    public boolean isCompatible(Context context, PackageConfig config, boolean allowMissing) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(config.packageName, 0);
            return info.getLongVersionCode() >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return allowMissing;
        }
    }

    public boolean isSupported(PackageConfig config) {
        return config.enabled;
    }
}

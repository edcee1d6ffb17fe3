/*
 * Scores a PackageEntry 1 when three things hold: its name equals the configured package name or
 * the matcher's alternate name for the config, it is compatible (checked with the flag false), and
 * it is supported. Every other entry scores 0.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

final class PackageCompatibilityFilter implements ItemFilter {
    public final Context context;
    public final PackageConfig config;

    public PackageCompatibilityFilter(Context context, PackageConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final int evaluate(Object obj) {
        PackageEntry item = (PackageEntry) obj;
        HashMap hashMap = PackageMatcher.ENTRIES;
        String str = item.name;
        if (str.equals(this.config.packageName) || str.equals(PackageMatcher.alternateName(this.config))) {
            return (item.isCompatible(this.context, this.config, false) && item.isSupported(this.config)) ? 1 : 0;
        } else {
            return 0;
        }
    }
}

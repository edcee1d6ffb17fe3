// Stand-in for a Play services ads internal: the file configuration of the program-jar loader (its
// entries by kind, its event logger and its file suffix), used by the leftover JarLoaderCallable.
package unnamed;

import java.util.Map;

public final class FileConfig {
    public final EventLogger logger;
    private final String suffix;
    private final Map<Integer, ConfigEntry> entries;

    public FileConfig(EventLogger logger, String suffix, Map<Integer, ConfigEntry> entries) {
        this.logger = logger;
        this.suffix = suffix;
        this.entries = entries;
    }

    public ConfigEntry getEntry(int kind) {
        return entries.get(kind);
    }

    public String getSuffix() {
        return suffix;
    }
}

// Stand-in for a generated protobuf-lite message (the config entry that the leftover
// ConfigMessage2 holds as a field; nothing reads its fields there). The leftover JarLoaderCallable
// reads the artifact of an entry (the directory its files are in).
package unnamed;

public final class ConfigEntry {
    private final Artifact artifact;

    public ConfigEntry() {
        this(null);
    }

    public ConfigEntry(Artifact artifact) {
        this.artifact = artifact;
    }

    public Artifact getArtifact() {
        return artifact;
    }

    public static final class Artifact {
        private final String directory;

        public Artifact(String directory) {
            this.directory = directory;
        }

        public String getDirectory() {
            return directory;
        }
    }
}

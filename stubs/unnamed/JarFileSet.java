// Stand-in for a Play services ads internal: the files of a program jar (its artifact, the jar, the
// cache and the optimized-code directories), used by the leftover JarLoaderCallable.
package unnamed;

import java.io.File;

public final class JarFileSet {
    public final ConfigEntry.Artifact artifact;
    public final File library;
    public final File cacheDirectory;
    public final File optimizedDirectory;

    public JarFileSet(ConfigEntry.Artifact artifact, File library, File cacheDirectory, File optimizedDirectory) {
        this.artifact = artifact;
        this.library = library;
        this.cacheDirectory = cacheDirectory;
        this.optimizedDirectory = optimizedDirectory;
    }
}

// Stand-in for a Play services ads internal: the owner of the program-jar loader (its file
// configuration), used by the leftover JarLoaderCallable.
package unnamed;

public final class JarLoaderOwner {
    public final FileConfig fileConfig;

    public JarLoaderOwner(FileConfig fileConfig) {
        this.fileConfig = fileConfig;
    }
}

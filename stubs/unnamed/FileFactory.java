// Stand-in for a Play services ads internal: the file paths of the program-jar loader (a name in
// the suffix folder of a base directory), used by the leftover JarLoaderCallable.
package unnamed;

import java.io.File;

public final class FileFactory {
    private FileFactory() {
    }

    public static File resolve(String baseDirectory, String name, String suffix) {
        return new File(new File(baseDirectory, suffix), name);
    }
}

/*
 * Locates the files of a library under the directory of config entry 1 and returns them as a
 * JarFileSet. If that entry is missing, it logs an event and returns null.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

final class JarLoaderCallable implements Callable {
  public final JarLoaderOwner owner;

  public JarLoaderCallable(final JarLoaderOwner owner) {
    this.owner = owner;
  }

  @Override
  public Object call() {
    final FileConfig fileConfig = this.owner.fileConfig;
    final ConfigEntry artifactConfig = fileConfig.getEntry(1);
    if (artifactConfig == null) {
      fileConfig.logger.logEvent(15315);
      return null;
    } else {
      final String baseDirectory = artifactConfig.getArtifact().getDirectory();
      File library = FileFactory.resolve(baseDirectory, "pcam.jar", fileConfig.getSuffix());
      // Calling getClass on a null File throws NullPointerException, so a null from resolve fails
      // at this point.
      library.getClass();
      // Prefers the "pcam.jar" file and falls back to "pcam" only when the former does not exist
      // on disk.
      if (!library.exists()) {
        library = FileFactory.resolve(baseDirectory, "pcam", fileConfig.getSuffix());
        library.getClass();
      }

      final File optimizedDirectory = FileFactory.resolve(baseDirectory, "pcopt", fileConfig.getSuffix());
      optimizedDirectory.getClass();

      // The empty name resolves the cache location from the base directory and suffix alone.
      File cacheDirectory = FileFactory.resolve(baseDirectory, "", fileConfig.getSuffix());
      cacheDirectory.getClass();

      return new JarFileSet(artifactConfig.getArtifact(), library, cacheDirectory, optimizedDirectory);
    }
  }
}

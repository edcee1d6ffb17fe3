/*
 * Registers the name media3.database with MediaLibraryInfo once, when this class is initialized.
 */
package unnamed;

public final class Media3DatabaseLoader {
  static {
    androidx.media3.common.MediaLibraryInfo.registerModule("media3.database");
  }
}

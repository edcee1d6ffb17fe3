/*
 * File filter that compares the Guava extension of a file's name with a fixed string.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class EmptyExtensionFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        // Dereferencing pathname makes a null argument throw NullPointerException.
        pathname.getClass();
        return com.google.common.io.Files.getFileExtension(pathname.getName()).equals("");
    }
}

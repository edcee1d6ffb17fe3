package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class EmptyExtensionFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        pathname.getClass();
        return FileUtils.getExtension(pathname).equals("");
    }
}

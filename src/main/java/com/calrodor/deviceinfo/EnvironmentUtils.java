package com.calrodor.deviceinfo;

import java.util.LinkedHashSet;
import java.util.Set;

class EnvironmentUtils {

    private EnvironmentUtils() {}

    /** The directories of the PATH variable, or null when it is not set. */
    static Set<String> getSystemPaths() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        Set<String> dirs = new LinkedHashSet<>();
        for (String dir : path.split(":")) {
            if (!dir.isEmpty()) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}

/*
 * Looks for a named executable in each directory of the system path set that EnvironmentUtils
 * returns, and reports whether su or busybox exists anywhere on it. Existence checks go through
 * the static, replaceable fs field.
 */
package com.calrodor.deviceinfo;

import java.util.HashSet;
import java.util.Set;

class RootUtils {

    static Fs fs = new RealFs();

    public RootUtils() {}

    private static boolean binaryExists(String binDir) {
        return fs.exists(binDir);
    }

    public static Set<String> getBinaryPaths(String binary) {
        Set<String> binPaths = new HashSet<>();

        Set<String> binDirs = EnvironmentUtils.getSystemPaths();
        // With no path set the result is an empty set, so both presence checks report false.
        if (binDirs == null) {
            return binPaths;
        }

        for (String dir : binDirs) {
            // Adding the slash makes "/system/bin" and "/system/bin/" give the same file path,
            // which the set then stores once.
            if (!dir.endsWith("/")) {
                dir = dir.concat("/");
            }

            String binFile = dir + binary;
            if (binaryExists(binFile)) {
                binPaths.add(binFile);
            }
        }

        return binPaths;
    }

    public static boolean isBusyboxPresent() {
        return !getBinaryPaths("busybox").isEmpty();
    }

    public static boolean isSuPresent() {
        return !getBinaryPaths("su").isEmpty();
    }
}

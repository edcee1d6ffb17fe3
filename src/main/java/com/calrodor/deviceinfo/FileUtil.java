package com.calrodor.deviceinfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

class FileUtil {

    private FileUtil() {}

    /** The first line of a (sysfs) text file, or null when it can't be read or is empty. */
    static String loadFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}

package com.calrodor.deviceinfo;

class ConversionUtil {

    private ConversionUtil() {}

    /** Whole megabytes (1024 * 1024 bytes), rounded down. */
    static long bytesToMegabytes(long bytes) {
        return bytes / (1024L * 1024L);
    }
}

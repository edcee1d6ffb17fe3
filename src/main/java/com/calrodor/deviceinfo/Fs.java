package com.calrodor.deviceinfo;

/** The file checks RootUtils makes. */
interface Fs {
    boolean exists(String path);
}

package com.calrodor.deviceinfo;

import java.io.File;

/** Fs over the device's own file system. */
class RealFs implements Fs {
    @Override
    public boolean exists(String path) {
        return new File(path).exists();
    }
}

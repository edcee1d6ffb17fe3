/*
 * Lists the Linux input devices found in sysfs as a JSON array. getProperties scans the input
 * class directory for subdirectories named "input" plus digits and, for each one, builds an object
 * with the device name and an identifier object holding bus type, product, vendor and version.
 * Each value is the first line of the matching sysfs file, read through FileUtil and kept as a
 * string. The directory path is static and non-final, so it can be pointed elsewhere before
 * scanning.
 */
package com.calrodor.deviceinfo;

import java.io.File;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InputDevicesProperties {

    private static final String IDENTIFIER = "identifier";
    private static final String NAME = "name";
    private static final String BUS_TYPE = "busType";
    private static final String PRODUCT = "product";
    private static final String VENDOR = "vendor";
    private static final String VERSION = "version";

    static String SYS_CLASS_INPUT_DIR_PATH = "/sys/class/input/";
    /**
     * Pattern.matches needs the whole name to match, so "input3" is included while "event3" and
     * "input3a" are not.
     */
    private static final String SYS_CLASS_INPUT_INPUT_DIR_REGEX = "input[0-9]+";

    public InputDevicesProperties() {}

    private static JSONObject getDeviceProperties(File deviceDirectory) throws JSONException {
        JSONObject device = new JSONObject();
        JSONObject deviceIdentifier = new JSONObject();

        String devicePath = deviceDirectory.getPath();

        device.put(NAME, FileUtil.loadFirstLine(devicePath + "/name"));
        deviceIdentifier.put(BUS_TYPE, FileUtil.loadFirstLine(devicePath + "/id/bustype"));
        deviceIdentifier.put(PRODUCT, FileUtil.loadFirstLine(devicePath + "/id/product"));
        deviceIdentifier.put(VENDOR, FileUtil.loadFirstLine(devicePath + "/id/vendor"));
        deviceIdentifier.put(VERSION, FileUtil.loadFirstLine(devicePath + "/id/version"));

        device.put(IDENTIFIER, deviceIdentifier);

        return device;
    }

    public static JSONArray getProperties() throws JSONException {
        JSONArray results = new JSONArray();
        File sysClassInputDirectory = new File(SYS_CLASS_INPUT_DIR_PATH);
        File[] inputDevicesDirectories = sysClassInputDirectory.listFiles();

        // listFiles gives null when the directory is missing or unreadable; an empty array is
        // returned then.
        if (inputDevicesDirectories == null) {
            return results;
        }

        for (File inputDir : inputDevicesDirectories) {
            if (inputDir.isDirectory() && Pattern.matches(SYS_CLASS_INPUT_INPUT_DIR_REGEX, inputDir.getName())) {
                results.put(getDeviceProperties(inputDir));
            }
        }

        return results;
    }
}

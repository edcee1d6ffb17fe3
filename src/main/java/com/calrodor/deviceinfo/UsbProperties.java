/*
 * Reads the first line of each of four files in the android_usb sysfs directory and stores each
 * trimmed value under its file name.
 */
package com.calrodor.deviceinfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringFormatter;

class UsbProperties {

    public static JSONObject getProperties() throws JSONException {
        JSONObject json = new JSONObject();

        for (String fileName : FILE_NAMES) {
            try {
                String value = FileUtil.loadFirstLine(USB_FILE_PATH + fileName);
                // A null result means no line was read, and the key is then left out.
                if (value != null) {
                    json.put(fileName, value.trim());
                }
            } catch (Exception e) {
                // Every failure writes to the same "ERROR" key, so when several files fail only
                // the last message remains.
                json.put("ERROR",
                        StringFormatter.join("Can't read data for ", fileName, " - ")
                                .append(e.getMessage())
                                .toString());
            }
        }

        return json;
    }

    private static final String USB_FILE_PATH = "/sys/devices/virtual/android_usb/android0/";
    private static final String[] FILE_NAMES = {
            "iManufacturer",
            "iProduct",
            "idProduct",
            "idVendor"
    };

}

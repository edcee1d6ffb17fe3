package com.calrodor.deviceinfo;

import android.content.Context;
import android.os.Build;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Java part of a collection: the build, telephony, Wi-Fi, storage, USB, input-device,
 * permission and root properties, then the app's custom properties. Each part that fails is
 * recorded as an error and the others still run.
 */
class DataCollectorTask implements Runnable {

    private final DataCollector dataCollector;
    private final List<CustomProperties> customProperties;

    DataCollectorTask(DataCollector dataCollector, List<CustomProperties> customProperties) {
        this.dataCollector = dataCollector;
        this.customProperties = customProperties;
    }

    @Override
    public void run() {
        Context context = dataCollector.getAppContext();
        try {
            dataCollector.addProperties("build", buildProperties());
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            dataCollector.addProperties("usb", UsbProperties.getProperties());
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            dataCollector.addProperties("inputDevices", InputDevicesProperties.getProperties());
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            JSONObject root = new JSONObject();
            root.put("isSuPresent", RootUtils.isSuPresent());
            root.put("isBusyboxPresent", RootUtils.isBusyboxPresent());
            dataCollector.addProperties("root", root);
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        if (context == null) {
            dataCollector.addError("No context available; context-bound properties skipped.");
            return;
        }
        try {
            dataCollector.addProperties("telephony", TelephonyProperties.getProperties(context));
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            dataCollector.addProperties("wifi", WifiProperties.getProperties(context));
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            dataCollector.addProperties("storage", StorageProperties.getProperties(context, dataCollector));
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        try {
            dataCollector.addProperties("permissions", PermissionProperties.getProperties(context));
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
        for (CustomProperties custom : customProperties) {
            try {
                custom.collect(context, dataCollector);
            } catch (Exception e) {
                dataCollector.prepareExceptionAndAddError(e);
            }
        }
    }

    /** The Build fields; "fingerprint" is one of DataSender's dedupe keys. */
    private static JSONObject buildProperties() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fingerprint", Build.FINGERPRINT);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("device", Build.DEVICE);
        json.put("product", Build.PRODUCT);
        json.put("hardware", Build.HARDWARE);
        json.put("board", Build.BOARD);
        json.put("tags", Build.TAGS);
        json.put("type", Build.TYPE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        json.put("release", Build.VERSION.RELEASE);
        json.put("supportedAbis", new JSONArray(Build.SUPPORTED_ABIS));
        return json;
    }
}

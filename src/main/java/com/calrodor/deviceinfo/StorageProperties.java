/*
 * Adds up the total capacity of every storage volume that StorageManager reports. Removable
 * volumes go into an external total and all others into an internal total, and both are returned
 * in megabytes along with whether primary external storage is emulated. Each volume's path is read
 * by reflection and passed to StatFs. Any volume whose capacity can't be read is recorded as an
 * error in the DataCollector and counts as zero bytes.
 */
package com.calrodor.deviceinfo;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

class StorageProperties {

    private static final String TAG = StorageProperties.class.getName();

    private static final String MAX_INTERNAL_STORAGE_MB = "maxInternalStorageMB";
    private static final String MAX_EXTERNAL_STORAGE_MB = "maxExternalStorageMB";
    private static final String IS_EXTERNAL_STORAGE_EMULATED = "isExternalStorageEmulated";

    public static JSONObject getProperties(Context context, DataCollector dataCollector) throws JSONException {
        JSONObject json = new JSONObject();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        // Both totals start at zero, so a device with no removable volume reports 0 MB external,
        // and unreadable volumes add nothing.
        long maxInternalStorageBytes = 0;
        long maxExternalStorageBytes = 0;

        for (StorageVolume storageVolume : storageManager.getStorageVolumes()) {
            // Example: a built-in 64 GB volume and a 32 GB removable card give an internal sum of
            // 64 GB and an external sum of 32 GB.
            if (storageVolume.isRemovable()) {
                maxExternalStorageBytes += getStoragePathCapacityBytes(storageVolume, dataCollector);
            } else {
                maxInternalStorageBytes += getStoragePathCapacityBytes(storageVolume, dataCollector);
            }
        }

        json.put(MAX_INTERNAL_STORAGE_MB, ConversionUtil.bytesToMegabytes(maxInternalStorageBytes));
        json.put(MAX_EXTERNAL_STORAGE_MB, ConversionUtil.bytesToMegabytes(maxExternalStorageBytes));
        // This value comes from Environment for primary external storage and does not depend on
        // the loop above.
        json.put(IS_EXTERNAL_STORAGE_EMULATED, Environment.isExternalStorageEmulated());

        return json;
    }

    private static long getStoragePathCapacityBytes(StorageVolume storageVolume, DataCollector dataCollector) {
        String path = getStorageVolumePath(storageVolume);
        long totalBytes = 0;
        try {
            // An empty or invalid path makes StatFs throw IllegalArgumentException, which is
            // caught below so the volume counts as zero bytes.
            StatFs statsFs = new StatFs(path);
            totalBytes = statsFs.getTotalBytes();
        } catch (IllegalArgumentException ex) {
            // Two errors are recorded for each failure: a message naming the path, then the
            // exception itself.
            dataCollector.addError("could not get storage capacity for: " + path);
            dataCollector.prepareExceptionAndAddError(ex);
        }

        return totalBytes;
    }

    // Reads the volume's hidden mPath field by reflection
    private static String getStorageVolumePath(StorageVolume storageVolume) {
        // The empty default is returned when the field is missing, inaccessible, or holds null.
        String path = "";
        try {
            Field field = StorageVolume.class.getDeclaredField("mPath");
            // The field is not public, so without this call field.get would throw
            // IllegalAccessException.
            field.setAccessible(true);
            File fileVol = (File) field.get(storageVolume);
            if (fileVol != null) {
                path = fileVol.getPath();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The failure is only logged here and is not added to the DataCollector, so the caller
            // just receives the empty path.
            Log.d(TAG, e.getMessage());
        }

        return path;
    }

}

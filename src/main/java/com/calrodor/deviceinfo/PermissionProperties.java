/*
 * Maps each permission the app requests to whether it is currently granted. The value is true when
 * checkSelfPermission returns 0, which is PackageManager.PERMISSION_GRANTED. If the package lookup
 * fails, the error is logged and an empty object is returned.
 */
package com.calrodor.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

class PermissionProperties {

    private static final String TAG = PermissionProperties.class.getName();

    public PermissionProperties() {}

    public static JSONObject getProperties(Context context) throws JSONException {
        JSONObject results = new JSONObject();

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = pkgInfo.requestedPermissions;

            // Apps that request no permissions get a null array
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    results.put(permission, (ContextCompat.checkSelfPermission(context, permission) == 0));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.toString());
        }

        return results;
    }
}

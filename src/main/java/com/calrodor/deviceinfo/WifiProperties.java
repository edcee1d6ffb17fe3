/*
 * Reports Wi-Fi capabilities as JSON: band and protocol support from WifiManager, supported Wi-Fi
 * standards through WifiStandards, and related system features from PackageManager. getProperties
 * first checks for the Wi-Fi system feature and returns an empty object when it is missing, so
 * collectWifiProps runs only on devices that have it. Inside collectWifiProps, keys are added in
 * blocks gated by API level, so older devices get fewer keys rather than false values.
 */
package com.calrodor.deviceinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WifiStandards;

public class WifiProperties {

    public static JSONObject getProperties(Context context) throws JSONException {
        JSONObject json = new JSONObject();

        if (canAccessWifiFeatures(context)) {
            // The WifiManager is fetched only after the feature check passes.
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            // collectWifiProps fills the same object in place; it returns nothing.
            collectWifiProps(json, manager, packageManager);
        }

        return json;
    }

    private static void collectWifiProps(JSONObject json, WifiManager manager, PackageManager packageManager) throws JSONException {
        // These two flags are read at every API level, with no version gate.
        json.put("is5GHzBandSupported", manager.is5GHzBandSupported());
        json.put("isTdlsSupported", manager.isTdlsSupported());
        // Example: on API 30 the 29 and 30 blocks run but the 31 and 33 blocks are skipped, so
        // is24GHzBandSupported and isWifiStandard11beSupported are absent.
        if (Build.VERSION.SDK_INT >= 29) {
            json.put("isP2pSupported", manager.isP2pSupported());
            json.put("isWpa3SaeSupported", manager.isWpa3SaeSupported());
            json.put("isWpa3SuiteBSupported", manager.isWpa3SuiteBSupported());
            json.put("isEnhancedOpenSupported", manager.isEnhancedOpenSupported());
            json.put("isEasyConnectSupported", manager.isEasyConnectSupported());
        }
        if (Build.VERSION.SDK_INT >= 31) {
            json.put("is24GHzBandSupported", manager.is24GHzBandSupported());
            json.put("is60GHzBandSupported", manager.is60GHzBandSupported());
        }
        if (Build.VERSION.SDK_INT >= 30) {
            json.put("is6GHzBandSupported", manager.is6GHzBandSupported());
            json.put("isStaApConcurrencySupported", manager.isStaApConcurrencySupported());
            json.put("isWifiStandardLegacySupported", WifiStandards.isLegacy(manager));
            json.put("isWifiStandard11nSupported", WifiStandards.is11n(manager));
            json.put("isWifiStandard11acSupported", WifiStandards.is11ac(manager));
            json.put("isWifiStandard11axSupported", WifiStandards.is11ax(manager));
        }
        if (Build.VERSION.SDK_INT >= 33) {
            json.put("isWifiStandard11beSupported", WifiStandards.is11be(manager));
        }
        // These feature flags are read at every API level once Wi-Fi is present; a feature the
        // device lacks is stored as false.
        json.put("hasFeatureWifiAware", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE));
        json.put("hasFeatureWifiDirect", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT));
        json.put("hasFeatureWifiPasspoint", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT));
        json.put("hasFeatureWifiRtt", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_RTT));
    }

    private static boolean canAccessWifiFeatures(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

}

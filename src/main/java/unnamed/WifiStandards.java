/*
 * Wraps WifiManager.isWifiStandardSupported with one static check per ScanResult standard
 * constant, each returning whether the device reports that standard; the class holds no state, so
 * the checks may be called in any order.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

/** The Wi-Fi standards the device-info collection asks WifiManager about (API 30+; 11be API 33+). */
public final class WifiStandards {

    /**
     * Only static checks here, so the class is never instantiated.
     */
    private WifiStandards() {}

    public static boolean isLegacy(WifiManager manager) {
        return manager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_LEGACY);
    }

    public static boolean is11n(WifiManager manager) {
        return manager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11N);
    }

    public static boolean is11ac(WifiManager manager) {
        return manager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11AC);
    }

    public static boolean is11ax(WifiManager manager) {
        return manager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11AX);
    }

    public static boolean is11be(WifiManager manager) {
        return manager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11BE);
    }
}

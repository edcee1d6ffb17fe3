/*
 * Forwards Bluetooth LE scan results to the scanner's listener with signal strength, name and
 * address. Results without a device or a non-blank name are skipped, and scan failures are logged
 * and handed back to the scanner.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.util.Log

class BleScanCallback(private val scanner: BluetoothScanner) : ScanCallback() {
    public override fun onScanFailed(errorCode: Int) {
        Log.e("BAS (ZaldeNo)", "Bluetooth scan failed with error code: $errorCode")
        scanner.handleScanFailure()
    }

    public override fun onScanResult(callbackType: Int, result: ScanResult?) {
        if (result == null) {
            return
        }
        val device: BluetoothDevice = result.device ?: return
        val scanRecord: ScanRecord? = result.scanRecord
        // The advertised name from the scan record is preferred; the device's own name is read
        // only when the record has none.
        var deviceName: String? = scanRecord?.deviceName
        if (deviceName == null) {
            // Reading the name may be denied without the Bluetooth permission
            try {
                deviceName = device.name
            } catch (se: SecurityException) {
            }
        }
        if (deviceName != null && !deviceName.isBlank()) {
            val listener = scanner.listener
            if (listener != null) {
                listener.onDeviceFound(result.rssi, deviceName, device.address)
            }
        }
    }
}

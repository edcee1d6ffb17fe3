package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Classic Bluetooth discovery receiver of a [BluetoothScanner]: each ACTION_FOUND device with a
 * non-blank name goes to the scanner's listener, like a BLE result.
 */
class DiscoveryReceiver(private val scanner: BluetoothScanner) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_FOUND -> {
                val device: BluetoothDevice = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                }) ?: return
                // EXTRA_RSSI is a short; Short.MIN_VALUE when the intent carries none.
                val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
                // Reading the name may be denied without the Bluetooth permission
                val name: String? = intent.getStringExtra(BluetoothDevice.EXTRA_NAME) ?: try {
                    device.name
                } catch (se: SecurityException) {
                    null
                }
                if (name != null && name.isNotBlank()) {
                    scanner.listener?.onDeviceFound(rssi, name, device.address)
                }
            }
            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> AppLogger.log("Classic Bluetooth discovery started")
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> Log.i("BAS (ZaldeNo)", "Classic Bluetooth discovery finished")
        }
    }
}

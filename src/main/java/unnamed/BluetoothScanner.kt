package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Runs a BLE scan and Classic discovery together. The scanning and discoveryReceiverRegistered
 * flags track which of the two is active, so stopScan knows what to undo.
 */
class BluetoothScanner(private val context: Context) {

    interface ScanListener {
        fun onDeviceFound(rssi: Int, name: String, address: String)
    }

    /**
     * Resolved once, on first access. It stays null for this instance's lifetime when there is no
     * BluetoothManager or no adapter.
     */
    val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothManager?.adapter
    }

    var listener: ScanListener? = null
        private set
    private var scanning = false

    /**
     * Permissions required to perform a Bluetooth scan, varies by API level.
     */
    fun getRequiredPermissions(): Array<String> {
        // From API 31 on, BLUETOOTH_SCAN is always requested. Below 31 only fine location is
        // requested, so the array is never empty.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val perms = mutableListOf<String>()

            perms.add(android.Manifest.permission.BLUETOOTH_SCAN)

            // Different manifests declare different permissions -
            // guard each one so we don't request permissions the app doesn't declare.
            if (hasManifestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                perms.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (hasManifestPermission(android.Manifest.permission.BLUETOOTH_CONNECT)) {
                perms.add(android.Manifest.permission.BLUETOOTH_CONNECT)
            }

            perms.toTypedArray()
        } else {
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    fun hasPermissions(): Boolean {
        // Every listed permission must be granted; a single denial makes this false.
        return getRequiredPermissions().all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Check if a permission is declared in the app's AndroidManifest.xml.
     */
    fun hasManifestPermission(permission: String): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )
            // A null list means the manifest declares no permissions, so the permission counts as
            // undeclared.
            val requestedPermissions = packageInfo.requestedPermissions ?: return false
            permission in requestedPermissions
        } catch (e: Exception) {
            Log.w("DEMO (SampleDevShop)", "Could not check manifest permissions: ${e.message}")
            // A failed lookup also counts as undeclared, so getRequiredPermissions leaves that
            // permission out.
            false
        }
    }

    /**
     * Checks run in order: adapter, enabled, permissions, scanner. Each failure returns before any
     * state changes.
     */
    fun startScan(listener: BluetoothScanHandler?): Result<Unit> {
        val adapter = bluetoothAdapter
            ?: return Result.failure(IllegalStateException("Bluetooth is not available on this device"))

        if (!adapter.isEnabled) {
            return Result.failure(IllegalStateException("Bluetooth is not enabled"))
        }

        if (!hasPermissions()) {
            return Result.failure(SecurityException("Bluetooth scan permission not granted"))
        }

        val scanner: BluetoothLeScanner? =
            adapter.bluetoothLeScanner
                ?: return Result.failure(IllegalStateException("BluetoothLeScanner is unavailable"))

        // This check comes after the availability and permission checks, so a running scan still
        // reports failure if Bluetooth has since been disabled. A repeat start keeps the earlier
        // listener.
        if (scanning) {
            AppLogger.log("Bluetooth scan already running, ignoring start request")
            return Result.success(Unit)
        }

        this.listener = listener

        return try {
            // A null filter list reports every advertisement seen.
            scanner!!.startScan(
                null,
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build(),
                scanCallback
            )

            // Also start Classic Bluetooth discovery so we catch Classic-only devices
            val discoveryFilter = android.content.IntentFilter().apply {
                addAction(android.bluetooth.BluetoothDevice.ACTION_FOUND)
                addAction(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }
            // Registered before startDiscovery so ACTION_DISCOVERY_STARTED is not missed. The flag
            // is set right away so the catch block knows to unregister.
            ContextCompat.registerReceiver(context, discoveryReceiver, discoveryFilter, android.content.Context.RECEIVER_EXPORTED)
            discoveryReceiverRegistered = true

            // Any discovery already running is cancelled first, so startDiscovery begins a fresh
            // inquiry.
            if (adapter.isDiscovering) adapter.cancelDiscovery()
            val discoveryStarted = adapter.startDiscovery()
            // startDiscovery() can fail without throwing, so log its result.
            AppLogger.log("BluetoothAdapter.startDiscovery() returned $discoveryStarted")
            if (!discoveryStarted) Log.w("DEMO (SampleDevShop)", "Classic discovery did NOT start \u2014 check that BLUETOOTH_SCAN is granted and the adapter is idle")

            // Set only after both scans have been started. If anything above throws, this stays
            // false and the catch block rolls back.
            scanning = true
            AppLogger.log("Bluetooth scan started (BLE + Classic discovery)")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("DEMO (SampleDevShop)", "Failed to start Bluetooth scan: ${e.message}", e)
            try {
                // Failures here are swallowed so the caller gets the original exception.
                scanner!!.stopScan(scanCallback)
            } catch (_: Exception) {
            }
            if (discoveryReceiverRegistered) {
                try { context.unregisterReceiver(discoveryReceiver) } catch (_: IllegalArgumentException) {}
                discoveryReceiverRegistered = false
            }
            Result.failure(e)
        }
    }

    fun stopScan(): Result<Unit> {
        // Calling stop when nothing is running succeeds without doing anything.
        if (!scanning) return Result.success(Unit)

        // If the adapter has gone away, this returns failure and leaves scanning true and the
        // receiver registered. If only the scanner has gone away (Bluetooth switched off), the BLE
        // stop is skipped and the rest of the cleanup still runs.
        val adapter = bluetoothAdapter
            ?: return Result.failure(IllegalStateException("BluetoothLeScanner is unavailable"))
        val scanner = adapter.bluetoothLeScanner

        return try {
            scanner?.stopScan(scanCallback)
            // A SecurityException here does not abort the stop. The receiver is still unregistered
            // and the state reset.
            try {
                if (adapter.isDiscovering) adapter.cancelDiscovery()
            } catch (e: SecurityException) {
                Log.w("DEMO (SampleDevShop)", "Could not cancel Classic Bluetooth discovery: ${e.message}")
            }
            if (discoveryReceiverRegistered) {
                // An IllegalArgumentException means the receiver was not registered; it is
                // ignored.
                try { context.unregisterReceiver(discoveryReceiver) } catch (_: IllegalArgumentException) {}
                discoveryReceiverRegistered = false
            }
            scanning = false
            // The listener is cleared only after a successful stop.
            listener = null
            AppLogger.log("Bluetooth scan stopped")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("DEMO (SampleDevShop)", "Failed to stop Bluetooth scan: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * BLE scan failure reported by BleScanCallback: the BLE scan has already ended, so the Classic
     * discovery is stopped too and the state is reset for the next start.
     */
    fun handleScanFailure() {
        stopScan()
    }

    // Whether discoveryReceiver is currently registered
    private var discoveryReceiverRegistered = false

    // Classic Bluetooth device discovery receiver
    private val discoveryReceiver = DiscoveryReceiver(this)

    // Receives BLE scan results
    private val scanCallback = BleScanCallback(this)
}

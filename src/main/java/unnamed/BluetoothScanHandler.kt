package unnamed

/**
 * Receives the devices a [BluetoothScanner] finds (BLE results from BleScanCallback, Classic ones
 * from DiscoveryReceiver). The scanner's own name for this role is [BluetoothScanner.ScanListener].
 */
typealias BluetoothScanHandler = BluetoothScanner.ScanListener

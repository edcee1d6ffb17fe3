package unnamed

/**
 * Receives the readings of a [MagneticFieldMonitor]; the monitor's own name for this role is
 * [MagneticFieldMonitor.Listener].
 */
typealias MagneticFieldReceiver = MagneticFieldMonitor.Listener

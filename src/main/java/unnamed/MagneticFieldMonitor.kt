/*
 * Streams magnetometer readings from Android's SensorManager to one listener, adding the vector
 * length to each x, y, z sample. startListening and stopListening guard registration with the
 * listening flag. The listener field is cleared whenever registration fails or stops. Accuracy
 * reports are cached in lastAccuracy and attached to every later reading, starting at
 * SENSOR_STATUS_UNRELIABLE. Both the manager and the sensor are looked up lazily on first use.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import kotlin.math.sqrt

class MagneticFieldMonitor(private val context: Context) : SensorEventListener {

    interface Listener {
        fun onReading(x: Float, y: Float, z: Float, norm: Float, accuracy: Int)
    }

    private var listener: Listener? = null
    private var listening: Boolean = false
    private var lastAccuracy: Int = SensorManager.SENSOR_STATUS_UNRELIABLE
    val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val magneticFieldSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    fun startListening(listener: MagneticFieldReceiver, samplingPeriodUs: Int): Result<Unit> {
        val sensor = magneticFieldSensor
            ?: return Result.failure(IllegalStateException("Magnetic field sensor is not available on this device"))
        // A repeat start keeps the first listener and sampling period, and the new listener
        // argument is dropped.
        if (listening) {
            AppLogger.log("Magnetic field updates already running, ignoring start request")
            return Result.success(Unit)
        }

        // The listener is set before registering, so a reading that arrives once registration
        // takes effect already has a target.
        this.listener = listener
        val success = sensorManager.registerListener(
            this,
            sensor,
            samplingPeriodUs
        )

        if (success) {
            listening = true
            AppLogger.log("Magnetic field updates started")
            return Result.success(Unit)
        } else {
            this.listener = null
            Log.e("DEMO (ExampleLabs)", "Failed to register magnetic field sensor listener")
            return Result.failure(IllegalStateException("Failed to start magnetic field updates"))
        }
    }

    fun stopListening(): Result<Unit> {
        if (!listening) return Result.success(Unit)
        return try {
            sensorManager.unregisterListener(this)
            listening = false
            listener = null
            AppLogger.log("Magnetic field updates stopped")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("DEMO (ExampleLabs)", "Failed to stop magnetic field updates: " + e.message, e)
            Result.failure(e)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        val sensor = event.sensor
        if (sensor == null || sensor.type != Sensor.TYPE_MAGNETIC_FIELD) return

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Euclidean length of the field vector: for example, x = 3, y = 4 and z = 12 give a norm
        // of 13.
        val norm = sqrt((x * x) + (y * y) + (z * z))

        listener?.onReading(x, y, z, norm, lastAccuracy)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        if (sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
            lastAccuracy = accuracy
            AppLogger.log("Magnetic field sensor accuracy changed: $accuracy")
        }
    }

    fun isMagneticFieldAvailable(): Boolean =
        magneticFieldSensor != null
}

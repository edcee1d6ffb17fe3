/*
 * Full-screen alarm screen that is shown over the lock screen. onCreate sets the window flags,
 * shows a rounded app icon and wires up the stop button, then calls showAlarm with the "alarm" id
 * from the launching intent. onNewIntent sends a later alarm through the same showAlarm path. The
 * first showAlarm call posts loadAdMobBanner one second later on the main thread. The banner is
 * shown only when the manifest ALARM_AD value is "1" and AdManager2 reports no entitlement. The
 * stop button cancels notification 42, stops ForegroundAlarmService, reschedules the alarm and
 * reopens the app with the same id.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

class AlarmActivity : Activity() {
    /**
     * Both counters start at 0 and no code here changes them; adLoadAttempts is only read, as the
     * attempt number logged in loadAdMobBanner.
     */
    private var adLoadAttempts = 0
    private var maxAdLoadAttempts = 0

    // Track whether we already scheduled loading the banner after showAlarm
    private var bannerLoadScheduled = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception while disabling the keyguard is only logged, so onCreate continues and the
        // window flags below are still applied.
        try {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            if (keyguardManager.isKeyguardLocked) {
                @Suppress("DEPRECATION")
                keyguardManager.newKeyguardLock("AlarmUnlock").disableKeyguard()
            }
        } catch (e: Exception) {
            AppLogger.log("Error disabling keyguard: ${e.message}")
        }

        // Show over the lock screen, turn the screen on and keep it on.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        // Must run before any findViewById call below, because those views exist only once this
        // layout is inflated.
        setContentView(AppResourceIds.LayoutIds.activity_alarm)


        // App icon logic
        val appIconView = findViewById<ImageView>(AppResourceIds.ViewIds.app_icon_view)
        val appIconDrawable = AdManager2.getAppIcon(applicationContext)

        if (appIconDrawable is BitmapDrawable) {
            val bitmap: Bitmap = appIconDrawable.bitmap

            val rounded = RoundedBitmapDrawableFactory.create(
                applicationContext.resources,
                bitmap
            )

            // The corner radius scales with the bitmap, for example a 192-pixel-wide icon gets a
            // radius of 32.
            rounded.cornerRadius = bitmap.width / 6f
            appIconView.setImageDrawable(rounded)
        } else {
            // Drawables that are not bitmap-backed, such as adaptive or vector icons, are shown
            // without rounding.
            appIconView.setImageDrawable(appIconDrawable)
        }

        // Stop alarm button logic
        val stopAlarmButton: Button = findViewById(AppResourceIds.ViewIds.stop_alarm_button)
        stopAlarmButton.setOnClickListener {
            AppLogger.log("Pending Intents Size " + AlarmServiceBridge.alarmPendingIntents.size)

            // Dismiss the notification
            if (AlarmServiceBridge.mgr != null) {
                // Posts notif under id 42 and then cancels that same id, so no notification with
                // id 42 is left showing.
                AlarmServiceBridge.mgr!!.notify(42, AlarmServiceBridge.notif)
                AlarmServiceBridge.mgr!!.cancel(42)
            }

            // Stop the foreground service
            val stopIntent = Intent(this@AlarmActivity,
                ForegroundAlarmService::class.java)
            stopService(stopIntent)

            // The alarm is armed again for its next time, and the app opens with its id.
            val alarmId = intent?.getStringExtra("alarm") ?: ""
            val alarm = AlarmRepository.findAlarm(this@AlarmActivity, alarmId)
            if (alarm != null && alarm.id != "") {
                // The argument order is hour, label, sound, days, id, and minute last, so
                // reordering these values would set the wrong time.
                AlarmRepository.rescheduleAlarm(this@AlarmActivity, alarm.hour, alarm.label, alarm.sound, alarm.days, alarm.id, alarm.minute)
            }
            // getLaunchIntentForPackage returns null when the package has no launcher activity; in
            // that case the app is simply not opened.
            val openApp = packageManager.getLaunchIntentForPackage(packageName)
            if (openApp != null) {
                openApp.putExtra("alarm", alarmId)
                // NEW_TASK allows starting from this activity's context, and CLEAR_TOP with
                // SINGLE_TOP delivers the intent to an existing top instance instead of stacking a
                // new one.
                openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(openApp)
            }

            // With both counters at 0 the first test is false, so finish() runs only when
            // AdManager2.isEntitled returns true.
            if (adLoadAttempts < maxAdLoadAttempts || AdManager2.isEntitled(this@AlarmActivity)) finish()
        }

        // Check identifier
        val identifier = getIntent()?.getStringExtra("alarm")
        AppLogger.log("Triggered alarm ID: $identifier, Starting Alarm Activity!")
        showAlarm(identifier)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes the stop button's intent lookup read this newest alarm
        // id rather than the one from onCreate.
        setIntent(intent)
        AppLogger.log("Received new intent in onNewIntent with identifier: ${intent?.getStringExtra("alarm")}")
        val identifier = intent?.getStringExtra("alarm")
        AppLogger.log("Triggered alarm ID: $identifier, Starting Alarm Activity!")
        showAlarm(identifier)
    }



    /**
     * A null id, or an id with no matching alarm, leaves the message text as it is and only logs.
     */
    fun showAlarm(identifier: String?) {
        val message = findViewById<TextView>(AppResourceIds.ViewIds.txt_alarm_message)

        if (identifier != null) {
            val alarm = AlarmRepository.findAlarm(this, identifier)
            AppLogger.log("Alarm found: ${alarm?.name} for time ${alarm?.hour}:${alarm?.minute} with sound: ${alarm?.sound} and message: ${alarm?.message}")
            if (alarm != null) {
                message.text = alarm.message
                AppLogger.log("Setting alarm message: ${alarm.message}")
            } else {
                AppLogger.log("No alarm found for identifier: $identifier")
            }
        } else {
            AppLogger.log("No alarm identifier found")
        }

        // Only the first showAlarm call schedules the banner, so alarms that arrive later through
        // onNewIntent do not post further loads.
        if (!bannerLoadScheduled) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    loadAdMobBanner()
                },
                1000
            )
            bannerLoadScheduled = true
        }
    }

    fun loadAdMobBanner() {

        // Without this manifest key the method returns before touching the container, whose
        // visibility stays as the layout defines it.
        val adUnitId = ManifestMetadata.readString(
            this, "com.zaldeno.core.ADMOB_BANNER_ID"
        ) ?: return

        val bannerAd = BannerAd(this, adUnitId, false)

        // Load AdMob Banner
        val adContainer: LinearLayout = findViewById(AppResourceIds.ViewIds.admob_alarm_banner_container)
        val constraint = adContainer.parent as ConstraintLayout

        // When the key is missing, the value defaults to "1", so the ad is shown unless the user
        // is entitled.
        val alarmAd = ManifestMetadata.readString(this, "com.zaldeno.core.ALARM_AD") ?: "1"

        AppLogger.log("Alarm AD: $alarmAd, entitlement: ${AdManager2.isEntitled(this)}")

        // Only the exact string "1" enables the banner; any other value hides the container.
        if (alarmAd.equals("1") && !AdManager2.isEntitled(this)) {

            constraint.visibility = View.VISIBLE

            try {
                // The listener is attached before BannerAd.load runs so that it receives the load
                // outcome.
                bannerAd.listener = BannerLoadListener(adContainer, constraint, this)

                if (bannerAd.isLoading || bannerAd.isDisplayed) {
                    AppLogger.log("Banner already loading or ready")
                    return
                }

                AppLogger.log("Starting banner load (Attempt $adLoadAttempts)")
                BannerAd.load(bannerAd)
            } catch (e: Exception) {
                // The container is already VISIBLE at this point, so a failed load leaves it
                // visible and only logs.
                Log.e("DEMO (SampleDevShop)", "Exception in loadAdMobBanner(): ${e.message}", e)
            }
        } else {
            constraint.visibility = View.GONE
            constraint.invalidate()
        }
    }

    companion object {
        private const val REQUEST_UNLOCK = 1006
    }

}

package unnamed

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.zaldeno.core.activity.MainActivity

/**
 * The ads consent screen, over the User Messaging Platform. [preload] fetches the consent
 * information for the running main screen; [show] fetches it if needed, shows the form when one
 * is required, then stores the answer under `ads_consent` and applies it to the ad SDKs. The
 * answer is the one the form stored (ConsentStore); with no form required, consent is given.
 * [show]'s callback runs once, also when the platform fails.
 */
object ConsentForm {

    @Volatile
    private var informationReady = false

    fun preload(onDone: () -> Unit) {
        val activity = MainActivity.getInstance()
        if (activity == null || informationReady) {
            onDone()
            return
        }
        requestInformation(activity, onDone)
    }

    fun show(activity: Activity, onDone: () -> Unit) {
        if (!informationReady) {
            requestInformation(activity) { showForm(activity, onDone) }
        } else {
            showForm(activity, onDone)
        }
    }

    private fun requestInformation(activity: Activity, onDone: () -> Unit) {
        val information = UserMessagingPlatform.getConsentInformation(activity)
        information.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                informationReady = true
                onDone()
            },
            { error ->
                AppLogger.warn("[ConsentForm] Consent information update failed: ${error.message}")
                onDone()
            }
        )
    }

    private fun showForm(activity: Activity, onDone: () -> Unit) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            if (error != null) {
                AppLogger.warn("[ConsentForm] Consent form failed: ${error.message}")
            }
            val information = UserMessagingPlatform.getConsentInformation(activity)
            val consent = ConsentStore.getConsent(activity)
                ?: (information.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED)
            AppLogger.log(if (consent) "User consented to personalized ads." else "User did not consent.")
            NotificationCleaner.putBoolean("ads_consent", consent)
            AdsConsentManager.applyConsent(activity, consent)
            onDone()
        }
    }
}

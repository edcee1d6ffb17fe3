/*
 * Applies a refused consent through AdsConsentManager on a bare activity and reads the result back
 * from AppLovin's privacy settings.
 */
package com.zaldeno.core.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.applovin.sdk.AppLovinPrivacySettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.AdsConsentManager;

/** The user's answer to the ads consent question reaches the ad SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentManagerTest {

    @Test
    public void refusedConsentReachesAppLovin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdsConsentManager.applyConsent(activity, false);

        // isUserConsentSet shows that an answer was stored at all, and hasUserConsent then shows
        // that it was stored as a refusal.
        assertTrue(AppLovinPrivacySettings.isUserConsentSet(activity));
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }
}

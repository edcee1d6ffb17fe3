/* Stand-in for UMP's ConsentForm listener type (see UserMessagingPlatform). */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}

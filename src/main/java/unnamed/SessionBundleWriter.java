/*
 * Writes a session token into the wrapped Bundle under the key sessionToken, replacing any earlier
 * value.
 */
package unnamed;

import android.os.Bundle;

final class SessionBundleWriter implements SessionConstants {
    public final Bundle bundle;

    public SessionBundleWriter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void setSessionToken(String s) {
        Logger2 logger = SessionDefaults.logger;
        // Bundle.putString accepts null, so a null token is stored as null rather than rejected.
        this.bundle.putString("sessionToken", s);
    }
}

/*
 * Bundle filler that puts the held token under a fixed key only when the token is non-null,
 * leaving the bundle unchanged otherwise.
 */
package unnamed;

import android.os.Bundle;

public final class TokenBundleWriter implements BundleFiller {
    public final String token;

    public TokenBundleWriter(String token) {
        this.token = token;
    }

    @Override
    public final void apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        String token = this.token;
        if (token != null) {
            bundle.putString("arek", token);
        }
    }
}

// Stand-in for a Play services safe-parcelable holding an Intent, used by the leftover
// IntentParcelCreator.
package unnamed;

import android.content.Intent;

public final class IntentWrapper {
    public final Intent intent;

    public IntentWrapper(Intent intent) {
        this.intent = intent;
    }
}

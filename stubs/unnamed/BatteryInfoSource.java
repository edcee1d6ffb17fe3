// Stand-in for a Play services ads internal: the battery signal source (its context, and the sticky
// battery intent), used by the leftover BatteryStateCallable.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryInfoSource {
    public final Context context;

    public BatteryInfoSource(Context context) {
        this.context = context;
    }

    public Intent getBatteryIntent() {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}

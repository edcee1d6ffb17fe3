/*
 * Computes a BatteryState, a charge level and a charging flag, when called. A config flag picks
 * the source: the BatteryManager system service, or the battery Intent from the source object. If
 * the BatteryManager service is missing, the charging flag comes from the Intent, but the level
 * stays at its -1.0 default.
 */
package unnamed;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.concurrent.Callable;

final class BatteryStateCallable implements Callable {
   public final BatteryInfoSource source;

   public BatteryStateCallable(BatteryInfoSource source) {
      this.source = source;
   }

   @Override
   public final Object call() {
      ConfigKey key = ConfigKeys.batteryManagerEnabled;
      boolean useBatteryManager = (Boolean) ConfigRegistry.instance.store.get(key);
      // Both values start with defaults: charging true and level -1.0. A branch replaces them only
      // when its source gives data.
      boolean charging = true;
      BatteryInfoSource source = this.source;
      double level = -1.0;
      if (useBatteryManager) {
         BatteryManager batteryManager = (BatteryManager) source.context.getSystemService("batterymanager");
         if (batteryManager != null) {
            // 4: battery capacity in percent
            level = batteryManager.getIntProperty(4) / 100.0;
         }
         if (batteryManager != null) {
            charging = batteryManager.isCharging();
         } else {
            Intent intent = source.getBatteryIntent();
            if (intent != null) {
               int status = intent.getIntExtra("status", -1);
               // 2: charging, 5: full
               if (status != 2 && status != 5) {
                  charging = false;
               }
            } else {
               // With no battery Intent the device is treated as not charging.
               charging = false;
            }
         }
      } else {
         Intent intent = source.getBatteryIntent();
         if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // 2: charging, 5: full
            if (status != 2 && status != 5) {
               charging = false;
            }
         } else {
            charging = false;
         }
         if (intent != null) {
            // The level is turned into a fraction by dividing it by the scale, so level 57 with
            // scale 100 gives 0.57.
            level = (double) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1);
         }
      }

      return new BatteryState(level, charging);
   }
}

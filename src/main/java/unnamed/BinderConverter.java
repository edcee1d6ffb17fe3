/*
 * Converts an IBinder into an object through a single method.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
    Object fromBinder(IBinder binder);
}

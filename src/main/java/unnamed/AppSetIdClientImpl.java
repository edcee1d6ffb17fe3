/*
 * Wraps the Play services App Set ID client so each getAppSetIdInfo result is post-processed by
 * AppSetIdContinuation, which receives this instance and with it the delegate and the shared
 * AppSetIdStore.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.tasks.Task;

public final class AppSetIdClientImpl implements AppSetIdClient {

    public final AppSetIdClient delegate;
    public final AppSetIdStore appSetIdHelper;

    public AppSetIdClientImpl(Context context) {
        delegate = AppSet.getClient(context);
        AppSetIdStore store;
        // Lazily creates the shared store bound to the application context.
        synchronized (AppSetIdStore.class) {
            // The check runs under the class lock, so constructors racing on several threads still
            // create only one store; contexts passed later are not used for it.
            if (AppSetIdStore.instance == null) {
                AppSetIdStore.instance = new AppSetIdStore(context.getApplicationContext());
            }
            store = AppSetIdStore.instance;
        }
        appSetIdHelper = store;
    }

    @Override
    public Task getAppSetIdInfo() {
        return delegate.getAppSetIdInfo().continueWithTask(new AppSetIdContinuation(this));
    }
}

// Stand-in for a Play services ads internal: a provider of the application context, used by the
// leftovers AdRequestSignalSourceFactory, ContextBundleSupplier, ScheduledPoolProvider,
// ScopedProviderFactory, ServiceFactory and SignalCollectorProvider.
package unnamed;

import android.content.Context;

public interface ContextSource extends ContextSupplier {
    Context getContext();

    @Override
    default Object get() {
        return getContext();
    }
}

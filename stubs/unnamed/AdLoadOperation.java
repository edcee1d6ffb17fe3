// Stand-in for a Play services ads internal: an ad load operation (its component, context,
// callbacks, configuration and load state), used by the leftover RemoteAdLoader.
package unnamed;

import android.content.Context;

public final class AdLoadOperation {
    public final AdComponent component;
    public final Context context;
    public final LoadCallbackHolder callbacks;
    public final AdLoaderConfig config;
    public volatile LoadState state;

    public AdLoadOperation(AdComponent component, Context context, LoadCallbackHolder callbacks, AdLoaderConfig config) {
        this.component = component;
        this.context = context;
        this.callbacks = callbacks;
        this.config = config;
    }
}

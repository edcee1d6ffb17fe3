// Stand-in for a Play services ads internal: a service made from a context, its configuration and
// an executor, used by the leftover ServiceFactory2.
package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

public final class ContextService {
    public final Context context;
    public final ServiceConfig config;
    public final Executor executor;

    public ContextService(Context context, ServiceConfig config, Executor executor) {
        this.context = context;
        this.config = config;
        this.executor = executor;
    }
}

// Stand-in for a Play services ads internal: a scope made from a context (the context it holds),
// used by the leftover ScopedProviderFactory.
package unnamed;

import android.content.Context;

public final class ContextScope {
    public final Context context;

    private ContextScope(Context context) {
        this.context = context;
    }

    public static ContextScope of(Context context) {
        return new ContextScope(context);
    }
}

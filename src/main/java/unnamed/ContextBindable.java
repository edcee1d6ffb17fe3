/*
 * Declares a hook that returns a ContextBindable bound to a given Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextBindable {

    ContextBindable withContext(Context context);
}

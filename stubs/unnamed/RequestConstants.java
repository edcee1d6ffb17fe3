// Stand-in for a Play services ads internal: the constants of a fetch request (its extra header
// entries; none), used by the leftover RedirectingHttpFetcher.
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class RequestConstants {
    public static final Set entries = Collections.emptySet();

    private RequestConstants() {
    }
}

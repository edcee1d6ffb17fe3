/*
 * Process-wide singleton holding two raw lists that callers share and mutate directly.
 */
package unnamed;

import java.util.ArrayList;

public final class ListRegistry {
    public static final ListRegistry instance = new ListRegistry();
    public final ArrayList items = new ArrayList();
    public final ArrayList extras = new ArrayList();
}

// Stand-in for a Play services ads internal: the ad component of a loader (the executor its
// callbacks are dispatched on), used by the leftover RemoteAdLoader.
package unnamed;

import java.util.concurrent.Executor;

public interface AdComponent {
    Executor getDispatcher();
}

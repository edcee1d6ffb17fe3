// Stand-in for a Play services ads internal: an executor a listener is bound to, used by the
// leftover SetSupplier.
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}

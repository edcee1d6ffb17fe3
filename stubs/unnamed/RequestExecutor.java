// Stand-in for a Play services ads internal: a request executor (its handler and the executor it
// runs on), used by the leftover RequestExecutorFactory.
package unnamed;

import java.util.concurrent.Executor;

public final class RequestExecutor {
    public final RequestHandler handler;
    public final Executor executor;

    public RequestExecutor(RequestHandler handler, Executor executor) {
        this.handler = handler;
        this.executor = executor;
    }
}

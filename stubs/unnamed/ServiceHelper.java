// Stand-in for the Play core service connection helper (its logger, its handler and the binder of
// the connected service), used by the leftover ServiceConnectionImpl.
package unnamed;

import android.os.Handler;
import android.os.IBinder;

public class ServiceHelper {
    public final PlayCoreLogger logger;
    private final Handler handler;
    public IBinder binder;

    public ServiceHelper(PlayCoreLogger logger, Handler handler) {
        this.logger = logger;
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}

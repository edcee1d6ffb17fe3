// Stand-in for the Play core service connection (the bound update service once connected, and
// the handler its work runs on), used by the leftovers UpdateRequester and RequestUpdateInfoTask.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

public class ServiceConnectionManager {
    public interface UpdateServiceBinder {
        void requestUpdateInfo(String callerPackage, Bundle request, UpdateInfoCallback callback) throws RemoteException;
    }

    private final Handler handler;
    public UpdateServiceBinder service;

    public ServiceConnectionManager(Handler handler) {
        this.handler = handler;
    }

    public Handler handler() {
        return handler;
    }
}

// Stand-in for the Play core task run when the service connects (keeps the service's binder), used
// by the leftover ServiceConnectionImpl.
package unnamed;

import android.os.IBinder;

public class ConnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public ConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        connection.helper.binder = binder;
    }
}

// Stand-in for the Play core task run when the service disconnects (drops the service's binder),
// used by the leftover ServiceConnectionImpl.
package unnamed;

public class DisconnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;

    public DisconnectedTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.helper.binder = null;
    }
}

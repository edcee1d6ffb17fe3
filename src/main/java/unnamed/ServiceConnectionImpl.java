/*
 * Android ServiceConnection that logs each connect and disconnect callback and then posts a task
 * to the helper's Handler. The follow-up work therefore runs later on that handler's thread
 * instead of inside the callback. Both tasks hold this connection, and the connected task also
 * holds the binder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceHelper helper;

    public ServiceConnectionImpl(ServiceHelper serviceHelper) {
        // Fails at construction on a null helper, since both callbacks dereference it.
        Objects.requireNonNull(serviceHelper);
        this.helper = serviceHelper;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        ServiceHelper serviceHelper = this.helper;
        serviceHelper.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        ConnectedTask task = new ConnectedTask(this, binder);
        // Posting rather than running directly means the task runs only after this callback has
        // returned.
        serviceHelper.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceHelper serviceHelper = this.helper;
        serviceHelper.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        DisconnectedTask task = new DisconnectedTask(this);
        serviceHelper.getHandler().post(task);
    }
}

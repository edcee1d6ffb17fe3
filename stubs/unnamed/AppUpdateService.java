// Stand-in for the Play core app-update service client (its caller package, its service
// connection and the request it sends for a package), used by the leftover RequestUpdateInfoTask.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class AppUpdateService {
    public static final PlayLogger LOGGER = new PlayLogger("AppUpdateService");

    public final String callerPackage;
    public ServiceConnectionManager connection;

    public AppUpdateService(Context context, ServiceConnectionManager connection) {
        this.callerPackage = context.getPackageName();
        this.connection = connection;
    }

    public static Bundle buildRequest(AppUpdateService service, String packageName) {
        Bundle request = new Bundle();
        request.putString("callerPackage", service.callerPackage);
        request.putString("packageName", packageName);
        return request;
    }
}

// Stand-in for the Play core app-update service client under the name the update manager uses
// (the same client as AppUpdateService), used by the leftover UpdateRequester.
package unnamed;

import android.content.Context;

public class UpdateService extends AppUpdateService {
    public UpdateService(Context context, ServiceConnectionManager connection) {
        super(context, connection);
    }
}

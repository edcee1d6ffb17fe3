// Stand-in for the Play services app-set continuation (when Play services can't answer, the app's
// own stored id is given instead), used by the leftover AppSetIdClientImpl.
package unnamed;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdContinuation implements Continuation<AppSetIdInfo, Task<AppSetIdInfo>> {
    public final AppSetIdClientImpl client;

    public AppSetIdContinuation(AppSetIdClientImpl client) {
        this.client = client;
    }

    @Override
    public Task<AppSetIdInfo> then(Task<AppSetIdInfo> task) {
        if (task.isSuccessful()) {
            return task;
        }
        Exception error = task.getException();
        if (error instanceof ApiException
                && ((ApiException) error).getStatusCode() == CommonStatusCodes.API_NOT_CONNECTED) {
            return Tasks.forResult(new AppSetIdInfo(client.appSetIdHelper.getId(), AppSetIdInfo.SCOPE_APP));
        }
        return task;
    }
}

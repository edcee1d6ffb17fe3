/*
 * Remote call that receives an API client, cast to ServiceClient, together with a task completion
 * source.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The cast requires the client to be a ServiceClient, or a ClassCastException follows.
 */
final class TaskCallback implements RemoteCall<Api.AnyClient, TaskCompletionSource> {
   @Override
   public final void accept(Api.AnyClient client, TaskCompletionSource source) {
      ServiceClient serviceClient = (ServiceClient) client;
      throw null;
   }
}

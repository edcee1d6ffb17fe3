package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskCallback implements RemoteCall {
   @Override
   public final void accept(com.google.android.gms.common.api.a.b client, TaskCompletionSource source) {
      ServiceClient serviceClient = (ServiceClient) client;
      // Always throws NullPointerException after the cast, so the source is never completed.
      throw null;
   }
}

// Stand-in for a future completed by a callback (the handle a request completes or fails, and that
// is told when the future is cancelled; AndroidX's CallbackToFutureAdapter completer underneath),
// used by the leftover HttpRequestTask.
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class CallbackFuture {
    private CallbackFuture() {
    }

    public static final class ResultHandle {
        private final CallbackToFutureAdapter.Completer<Object> completer;

        public ResultHandle(CallbackToFutureAdapter.Completer<Object> completer) {
            this.completer = completer;
        }

        public void onCancel(Runnable listener, Executor executor) {
            completer.addCancellationListener(listener, executor);
        }

        public boolean complete(Object value) {
            return completer.set(value);
        }

        public boolean fail(Throwable error) {
            return completer.setException(error);
        }
    }
}

// Stand-in for a Play services ads internal: the callback that logs how a traced future ended, used
// by the leftover FutureCallbackRegistrar.
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public final class LoggingFutureCallback implements FutureCallback<Object> {
    public final FutureCallbackRegistrar registrar;
    public final FutureTrace trace;

    public LoggingFutureCallback(FutureCallbackRegistrar registrar, FutureTrace trace) {
        this.registrar = registrar;
        this.trace = trace;
    }

    @Override
    public void onSuccess(Object result) {
        AdLogger.logDebug("Future done: " + trace);
    }

    @Override
    public void onFailure(Throwable error) {
        ErrorLog.error("Future failed: " + trace, error);
    }
}

/*
 * Attaches a logging callback to a ListenableFuture, but only while the future-logging flag is on.
 * The callback is a LoggingFutureCallback built with this registrar and the trace, wrapped in a
 * CallbackRunner. That runner is registered to run on the scheduler field.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCallbackRegistrar {
    public final ClockSource scheduler;
    public final EventLogger eventLogger;
    public final ExecutionConfig dispatcher;
    public final TimeSource clock;

    public FutureCallbackRegistrar(ClockSource clockSource, EventLogger threadEventLogger, ExecutionConfig futureDispatcher, TimeSource policy) {
        this.scheduler = clockSource;
        this.eventLogger = threadEventLogger;
        this.dispatcher = futureDispatcher;
        this.clock = policy;
    }

    public final void addFutureCallback(ListenableFuture listenableFuture, FutureTrace futureListener) {
        // When the flag is false nothing is attached, so the future completes without any callback
        // from here.
        if (((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.FUTURE_LOGGING_ENABLED)).booleanValue()) {
            LoggingFutureCallback futureDispatcher = new LoggingFutureCallback(this, futureListener);
            CallbackRunner callbackExecutor = new CallbackRunner(listenableFuture, futureDispatcher);
            // addListener runs the CallbackRunner on the scheduler once the future completes.
            listenableFuture.addListener(callbackExecutor, this.scheduler);
        }
    }
}

/*
 * Runs one deferred action, chosen by an integer type code, with three untyped slots as its
 * arguments. Callers build a task with the general constructor or with one of three typed
 * constructors that fix the code, then hand it to an executor or handler, which calls run. Each
 * branch of run casts the slots to the types it expects, so a task built with mismatched objects
 * fails with ClassCastException only when it runs. The branches cover non-fatal crash reporting,
 * starting and cancelling background work, camera encoder, focus and recorder control, HTTP and ad
 * callbacks, audio release and reflective billing queries, and any code without a case falls to
 * the purchase-query branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;
import android.widget.ImageView;

import androidx.camera.core.CameraControl;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Runnable that performs one of several deferred actions, selected by {@link #type}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; a value with no matching case, negative ones included, runs the
     * default purchase-query branch rather than failing.
     */
    public final int type;
    /**
     * Branch arguments whose meaning depends on type; they are final and set only in the
     * constructors, so running the same task twice sees the same objects.
     */
    public final Object first, second, third;


    /**
     * Stores its arguments without checking them; the caller must pass objects that match the
     * casts in the branch for the given type, in the slot order that branch reads.
     */
    public DispatchTask(
            int type,
            Object first,
            Object second,
            Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes type 7 and stores the executor in second and the observer in third, the slot order
     * that branch 7 reads; swapping them would fail the casts at run time.
     */
    public DispatchTask(CodecEncoder.BufferInput bufferInput, ObservableSource.StateObserver observer, Executor executor) {
        this.type = 7;
        this.first = bufferInput;
        this.third = observer;
        this.second = executor;
    }

    /**
     * Fixes type 3; third holds an empty map, and branch 3 builds its event metadata from an empty
     * key map as well.
     */
    public DispatchTask(CrashReporter crashReporter, Throwable th) {
        this.type = 3;
        this.first = crashReporter;
        this.second = th;
        this.third = Collections.emptyMap();
    }

    /**
     * Fixes type 24; the message and cause become the EncodeException that branch 24 hands to the
     * callback.
     */
    public DispatchTask(EncoderCallback encoderCallback, int variant, String str, Throwable th) {
        this.type = 24;
        this.first = encoderCallback;
        this.second = str;
        this.third = th;
    }


    @Override
    public final void run() {
        // Each case reads its own slots; several cases end with an early return rather than break,
        // which skips the code after the matching branch.
        switch (type) {
            case 3:
                CrashReporter crashReporter = (CrashReporter) this.first;
                Throwable throwable = (Throwable) this.second;
                Map eventKeys = Collections.EMPTY_MAP;
                CrashController controller = crashReporter.controller;
                Thread thread = Thread.currentThread();
                CrashLog crashLog = CrashLog.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandler crashHandler = controller.crashHandler;
                // A null crash handler counts as not handling, so the event is still written;
                // while a handler reports it is handling an exception, the non-fatal event is
                // silently dropped.
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Integer division truncates to whole seconds, e.g. 12345 ms becomes 12 s.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.getCurrentSessionId();
                    // Without an open session there is nothing to attach the event to, so it is
                    // only logged as a warning and not persisted.
                    if (sessionId == null) {
                        crashLog.warn("Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        EventMetadata metadata = new EventMetadata(sessionId, timestampSeconds, eventKeys);
                        crashLog.debug("Persisting non-fatal event for session ".concat(sessionId));
                        // The event is persisted under the "error" kind, with the current thread
                        // and the metadata built from the session id and the timestamp in seconds.
                        controller.reportingCoordinator.persistEvent(throwable, thread, "error", metadata, false);
                    }
                }
                break;
            case 24:
                ((EncoderCallback) this.first).onEncodeError(new EncodeException((String) this.second, (Throwable) this.third));
                break;
            case 13:
                // Starts a unit of work unless it is missing, already running, or of a different
                // generation; every refusal posts ProcessorTask 16 with the requested id to the
                // main-thread executor.
                final WorkStarter workStarter = (WorkStarter) this.first;
                final WorkProcessor processor = workStarter.processor;
                final StartStopHandle startStopToken = (StartStopHandle) this.second;
                final WorkerParameters.a runtimeExtras = (WorkerParameters.a) this.third;
                final GenerationalWorkId workGenerationalId = startStopToken.id;
                final String workSpecId = workGenerationalId.workSpecId;
                // Handed to the spec loader and later to the runner builder, so whatever the
                // loader puts here reaches the runner.
                final ArrayList loadedItems = new ArrayList<>();
                final WorkSpecRecord workSpec =
                        (WorkSpecRecord) processor.workDatabase.n(
                                new WorkSpecLoader(1, processor, loadedItems, workSpecId));
                // A missing spec ends the branch after posting task 16; the processing log further
                // down is not written.
                if (workSpec == null) {
                    WorkLog.get()
                            .warning(
                                    WorkProcessor.TAG,
                                    "Didn't find WorkSpec for id " + workGenerationalId);
                    processor.workExecutors.mainThreadExecutor.execute(
                            new ProcessorTask(16, processor, workGenerationalId));
                } else {
                    // Holds the processor lock across the check and the registration below, so two
                    // starts for the same id cannot both create runners; the nested block takes
                    // the same lock again, which Java monitors allow.
                    synchronized (processor.lock) {
                        boolean alreadyEnqueued;
                        synchronized (processor.lock) {
                            alreadyEnqueued = processor.findWorkRunner(workSpecId) != null;
                        }
                        // When a runner already exists, a start of the same generation only joins
                        // its token set, and a different generation is refused with task 16; both
                        // paths return without logging "processing". The set is assumed to hold at
                        // least one token.
                        if (alreadyEnqueued) {
                            Set tokens =
                                    (Set) processor.workTokens.get(workSpecId);
                            if (((StartStopHandle) tokens.iterator().next()).id.generation
                                    == workGenerationalId.generation) {
                                tokens.add(startStopToken);
                                WorkLog.get()
                                        .debug(
                                                WorkProcessor.TAG,
                                                "Work "
                                                        + workGenerationalId
                                                        + " is already enqueued for processing");
                            } else {
                                processor.workExecutors.mainThreadExecutor.execute(
                                        new ProcessorTask(16, processor, workGenerationalId));
                            }
                            return;
                        }
                        // Compares the generation stored in the loaded spec with the requested
                        // one, e.g. spec generation 3 against request generation 2 refuses the
                        // start.
                        if (workSpec.generation
                                != workGenerationalId.generation) {
                            processor.workExecutors.mainThreadExecutor.execute(
                                    new ProcessorTask(16, processor, workGenerationalId));
                            return;
                        }
                        WorkRunner.Builder builder =
                                new WorkRunner.Builder(
                                        processor.appContext,
                                        processor.configuration,
                                        processor.workExecutors,
                                        processor,
                                        processor.workDatabase,
                                        workSpec,
                                        loadedItems);
                        // Runtime extras are optional; when null, the builder keeps whatever value
                        // it already had.
                        if (runtimeExtras != null) {
                            builder.runtimeExtras = runtimeExtras;
                        }
                        WorkRunner build = new WorkRunner(builder);
                        // Runs the worker on the runner's coroutine dispatcher combined with a new
                        // job, and the listener added next runs WorkCompletionTask 4 on the
                        // main-thread executor once the future finishes.
                        ListenableFuture future =
                                CoroutineFutures.launchFuture(
                                        build.taskExecutor.coroutineDispatcher.plus(Jobs.newJob()),
                                        new RunWorkerBlock(build, null));
                        future.addListener(
                                new WorkCompletionTask(4, processor, future, build),
                                processor.workExecutors.mainThreadExecutor);
                        // The runner and a new token set holding only this start token are both
                        // stored under the spec id while the lock is still held.
                        processor.runningWork.put(
                                workSpecId, build);
                        HashSet newTokens = new HashSet<>();
                        newTokens.add(startStopToken);
                        processor.workTokens.put(
                                workSpecId, newTokens);
                    }
                    // Logged after the lock is released, and only when a new runner was
                    // registered.
                    WorkLog.get()
                            .debug(
                                    WorkProcessor.TAG,
                                    processor
                                            .getClass()
                                            .getSimpleName()
                                            + ": processing "
                                            + workGenerationalId);
                }
                break;
            case 6:
                // Finishes stopping the encoder; pendingBuffers only decides whether a debug line
                // is logged, and onStopped always runs, even when the encoder is in ERROR.
                CodecEncoder encoder = (CodecEncoder) this.first;
                ArrayList pendingBuffers = (ArrayList) this.second;
                Runnable onStopped = (Runnable) this.third;
                // In ERROR the codec is left untouched, and only the callback and the state
                // handling below run.
                if (encoder.state != CodecEncoder.State.ERROR) {
                    if (!pendingBuffers.isEmpty()) {
                        CameraLog.debug(encoder.tag, "encoded data and input buffers are returned");
                    }
                    // Surface input is flushed instead of stopped, but only when flushing is not
                    // suppressed and the crash quirk is absent; flushedAfterStop records that
                    // choice for the reset check below.
                    if (encoder.encoderInput instanceof CodecEncoder.SurfaceEncoderInput && !encoder.flushSuppressed
                            && VideoQuirks.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        encoder.mediaCodec.flush();
                        encoder.flushedAfterStop = true;
                    } else {
                        encoder.mediaCodec.stop();
                    }
                }
                // Runs before the state is read, so any state change made by the callback decides
                // the transition below.
                onStopped.run();
                CodecEncoder.State pendingStartPaused = CodecEncoder.State.PENDING_START_PAUSED;
                CodecEncoder.State previousState = encoder.state;
                // A pending release releases the codec. Otherwise the codec is reset unless it was
                // flushed, set to CONFIGURED, and restarted if a start was requested meanwhile;
                // e.g. PENDING_START_PAUSED starts and then pauses at once.
                if (previousState == CodecEncoder.State.PENDING_RELEASE) {
                    encoder.releaseCodec();
                } else {
                    if (!encoder.flushedAfterStop) {
                        encoder.reset();
                    }
                    encoder.setState(CodecEncoder.State.CONFIGURED);
                    if (previousState == CodecEncoder.State.PENDING_START || previousState == pendingStartPaused) {
                        encoder.start();
                        if (previousState == pendingStartPaused) {
                            encoder.pause();
                        }
                    }
                }
                break;
            case 2:
                ((SessionStateCallbacks.Adapter) this.first).delegate.onSurfacePrepared((CameraCaptureSession) this.second, (Surface) this.third);
                break;
            case 4:
                final ResponseRelay relay = (ResponseRelay) this.first;
                final HttpCallback callback = (HttpCallback) this.second;
                final HttpResponse response = (HttpResponse) this.third;
                HttpClient.ObservedCall stored = relay.call;
                // Cancellation is checked at delivery time, so a call cancelled after its response
                // arrived still gets onFailure with an IOException reading "Canceled" instead of
                // the response.
                if (stored.delegate.isCanceled()) {
                    callback.onFailure(stored, new IOException("Canceled"));
                } else {
                    callback.onResponse(stored, response);
                }
                break;
            case 5:
                ((HttpCallback) this.second).onFailure(((ResponseRelay) this.first).call, (Throwable) this.third);
                break;
            case 7:
                CodecEncoder.BufferInput bufferInput = (CodecEncoder.BufferInput) this.first;
                ObservableSource.StateObserver stateObserver = (ObservableSource.StateObserver) this.third;
                Executor observerExecutor = (Executor) this.second;
                // Put replaces the executor if the same observer was registered before; the state
                // is read after registering and posted at once, so a new observer learns the
                // current state without waiting for a change.
                Map observers = bufferInput.observers;
                observers.put(stateObserver, observerExecutor);
                InputBufferSource.State bufferState = bufferInput.bufferState;
                observerExecutor.execute(new StateNotifyTask(12, stateObserver, bufferState));
                break;
            case 8:
                CodecEncoder.CallbackDispatcher callbackDispatcher = (CodecEncoder.CallbackDispatcher) this.first;
                Executor callbackExecutor = (Executor) this.second;
                EncoderCallback encoderCallback = (EncoderCallback) this.third;
                CodecEncoder owner = callbackDispatcher.outer;
                // Nothing is posted while the encoder is in ERROR; a rejecting executor is logged
                // and swallowed, but a null callback throws NullPointerException, which this catch
                // does not handle.
                if (owner.state != CodecEncoder.State.ERROR) {
                    try {
                        Objects.requireNonNull(encoderCallback);
                        callbackExecutor.execute(new EncoderCallbackTask(encoderCallback, 2));
                    } catch (RejectedExecutionException rejected) {
                        CameraLog.error(owner.tag, "Unable to post to the supplied executor.", rejected);
                    }
                }
                break;
            case 0:
                CameraControlImpl cameraControlImpl = (CameraControlImpl) this.first;
                Executor listenerExecutor = (Executor) this.second;
                CaptureResultListener resultListener = (CaptureResultListener) this.third;
                // Registers the listener in the callback set and records the executor it should be
                // called on, keyed by that listener.
                CameraControlImpl.CaptureCallbackSet callbackSet = cameraControlImpl.captureCallbacks;
                callbackSet.callbacks.add(resultListener);
                callbackSet.callbackExecutors.put(resultListener, listenerExecutor);
                break;
            case 1:
                CapturePipeline.ScreenFlashTask screenFlashTask = (CapturePipeline.ScreenFlashTask) this.first;
                AtomicReference<PhotoCapture.ScreenFlashListener> capturedPhotoTimestamp = (AtomicReference<PhotoCapture.ScreenFlashListener>) this.second;
                CallbackFutures.Completer flashCompleter = (CallbackFutures.Completer) this.third;

                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");

                // The deadline passed to the screen-flash UI is an absolute wall-clock time 3000
                // ms from now, e.g. 1000 becomes 4000.
                long flashTimeoutAt = System.currentTimeMillis() + 3000;
                screenFlashTask.screenFlash.apply(flashTimeoutAt, capturedPhotoTimestamp.get());
                // The completer is set as soon as apply returns, whatever the flash UI does after
                // that.
                flashCompleter.set(null);
                break;
            case 9:
                FocusMeteringController meteringControl = (FocusMeteringController) this.first;
                CallbackFutures.Completer completer = (CallbackFutures.Completer) this.second;
                MeteringAction action = (MeteringAction) this.third;
                // An inactive camera fails the request with OperationCanceledException and changes
                // no metering state.
                if (!meteringControl.isActive) {
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    Rect sensorRect =
                            meteringControl.cameraControl.zoomControl.zoomImpl.getCropSensorRegion();

                    Rational sensorAspectRatio;
                    // Uses the preview aspect ratio when known, otherwise the crop region's width
                    // over height, e.g. a 4000 by 3000 crop gives 4000/3000.
                    if (meteringControl.previewAspectRatio != null) {
                        sensorAspectRatio = meteringControl.previewAspectRatio;
                    } else {
                        Rect cropRect = meteringControl.cameraControl.zoomControl.zoomImpl.getCropSensorRegion();
                        sensorAspectRatio = new Rational(cropRect.width(), cropRect.height());
                    }

                    // A missing maximum region count is treated as 0 and passed to the rectangle
                    // builder as that limit.
                    Integer maxAfRegions = (Integer) meteringControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List<MeteringRectangle> meteringRegionsAf = meteringControl.getMeteringRectangles(action.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), sensorAspectRatio, sensorRect, 1);
                    Integer maxAeRegions = (Integer) meteringControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List<MeteringRectangle> meteringRegionsAe = meteringControl.getMeteringRectangles(action.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), sensorAspectRatio, sensorRect, 2);
                    Integer maxAwbRegions = (Integer) meteringControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List<MeteringRectangle> meteringRegionsAwb = meteringControl.getMeteringRectangles(action.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), sensorAspectRatio, sensorRect, 4);
                    // The request fails only when all three region lists are empty; any one
                    // non-empty list lets it proceed.
                    if (meteringRegionsAf.isEmpty() && meteringRegionsAe.isEmpty() && meteringRegionsAwb.isEmpty()) {
                        completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        meteringControl.cameraControl.sessionCallback.listeners.remove(meteringControl.sessionListener);
                        // A request still running is failed with a cancellation before the new
                        // completer takes its place, so at most one completer is held at a time.
                        CallbackFutures.Completer previousCompleter = meteringControl.runningCompleter;
                        if (previousCompleter != null) {
                            previousCompleter.setException(new CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                            meteringControl.runningCompleter = null;
                        }
                        meteringControl.cameraControl.sessionCallback.listeners.remove(null);
                        // The pending auto-cancel is cancelled with interruption and cleared.
                        Future<?> future2 = meteringControl.autoCancelHandle;
                        if (future2 != null) {
                            future2.cancel(true);
                            meteringControl.autoCancelHandle = null;
                        }
                        // Recorded before the session is updated, so the listener and timeouts set
                        // up below complete this request's completer.
                        meteringControl.runningCompleter = completer;
                        MeteringRectangle[] emptyRects = FocusMeteringController.EMPTY_RECTANGLES;
                        MeteringRectangle[] afRects = (MeteringRectangle[]) meteringRegionsAf.toArray(emptyRects);
                        MeteringRectangle[] aeRects = (MeteringRectangle[]) meteringRegionsAe.toArray(emptyRects);
                        MeteringRectangle[] awbRects = (MeteringRectangle[]) meteringRegionsAwb.toArray(emptyRects);
                        ScheduledExecutorService scheduledExecutorService = meteringControl.scheduler;
                        final CameraControlImpl cameraControl = meteringControl.cameraControl;
                        cameraControl.sessionCallback.listeners.remove(meteringControl.sessionListener);
                        // The auto-cancel and timeout handles are cancelled and cleared again
                        // before new ones are scheduled, so only the tasks scheduled below remain.
                        Future<?> future3 = meteringControl.autoCancelHandle;
                        if (future3 != null) {
                            future3.cancel(true);
                            meteringControl.autoCancelHandle = null;
                        }
                        Future<?> future4 = meteringControl.timeoutHandle;
                        if (future4 != null) {
                            future4.cancel(true);
                            meteringControl.timeoutHandle = null;
                        }
                        meteringControl.afRects = afRects;
                        meteringControl.aeRects = aeRects;
                        meteringControl.awbRects = awbRects;
                        long sessionUpdateId;
                        // With AF regions, focus is marked incomplete and AF is triggered after
                        // the session config update; without them, focus is marked complete but
                        // unsuccessful and no trigger is sent.
                        if (afRects.length > 0) {
                            meteringControl.isInAfAutoMode = true;
                            meteringControl.isFocusCompleted = false;
                            meteringControl.isFocusSuccessful = false;
                            sessionUpdateId = cameraControl.updateSessionConfig();
                            meteringControl.triggerAf(true);
                        } else {
                            meteringControl.isInAfAutoMode = false;
                            meteringControl.isFocusCompleted = true;
                            meteringControl.isFocusSuccessful = false;
                            sessionUpdateId = cameraControl.updateSessionConfig();
                        }
                        meteringControl.afState = 0;
                        // Whether the camera supports AF mode 1, together with the update id
                        // returned above, goes to the result listener that is then registered on
                        // the session.
                        boolean isAfAutoMode = cameraControl.getSupportedAfMode(1) == 1;
                        FocusResultListener focusListener = new FocusResultListener(meteringControl, isAfAutoMode, sessionUpdateId);
                        meteringControl.sessionListener = focusListener;
                        cameraControl.addSessionListener(focusListener);
                        // Each request gets a counter one greater than the previous one, and both
                        // scheduled tasks carry that value.
                        long timeoutId = meteringControl.focusTimeoutCounter + 1;
                        meteringControl.focusTimeoutCounter = timeoutId;

                        MeteringTimeoutTask timeoutTask = new MeteringTimeoutTask(meteringControl, timeoutId, 0);
                        // The 5000 ms timeout is always scheduled; auto-cancel is scheduled only
                        // for a duration above zero, so 0 or a negative value disables it.
                        meteringControl.timeoutHandle = scheduledExecutorService.schedule(timeoutTask, 5000L, TimeUnit.MILLISECONDS);
                        long autoCancelDuration = action.autoCancelDurationMs;
                        if (autoCancelDuration > 0) {
                            meteringControl.autoCancelHandle = scheduledExecutorService.schedule(new MeteringTimeoutTask(meteringControl, timeoutId, 1), autoCancelDuration, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                break;
            case 10:
                ObservedLiveData observedLiveData = (ObservedLiveData) this.first;
                ObservedLiveData.ValueObserver previousObserver = (ObservedLiveData.ValueObserver) this.second;
                ObservedLiveData.ValueObserver state = (ObservedLiveData.ValueObserver) this.third;
                androidx.lifecycle.z liveData = observedLiveData.liveData;
                // Detaches the previous observer, when there is one, before attaching the new one,
                // so the two are never registered at the same time.
                if (previousObserver != null) liveData.i(previousObserver);
                liveData.f(state);
                break;
            case 11:
                VideoRecorder.SurfaceRequestListener requestListener = (VideoRecorder.SurfaceRequestListener) this.first;
                EncoderSurfaceRequest surfaceRequest = (EncoderSurfaceRequest) this.second;
                ClockTimebase timebase = (ClockTimebase) this.third;
                VideoRecorder recorder = requestListener.outer;
                // A request whose serviced future is already done is ignored.
                boolean ignoreRequest = surfaceRequest.servicedFuture.isDone();
                if (!ignoreRequest) {
                    EncoderSession currentSession = recorder.videoEncoderSession;
                    // In states 1 and 3 a session already bound to this request is kept
                    switch (currentSession.state.ordinal()) {
                        case 0:
                        case 2:
                        case 4:
                            break;
                        case 1:
                        case 3:
                            ignoreRequest = currentSession.surfaceRequest == surfaceRequest;
                            break;
                        default:
                            StateErrors.failUnhandled(currentSession.state, " is not handled", "State ");
                            return;
                    }
                }
                // Logs why the request was ignored and leaves the current session in place.
                if (ignoreRequest) {
                    CameraLog.warn("Recorder", "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " + surfaceRequest.servicedFuture.isDone() + " VideoEncoderSession: " + recorder.videoEncoderSession + " has been configured with a persistent in-progress recording.");
                    break;
                }
                EncoderSession session = new EncoderSession(null, null, null);
                // Blocks this thread until the media spec is fetched; a failure is passed to the
                // error propagation helper and the config is left null.
                Future configFuture = recorder.mediaSpec.fetch();
                Object resolvedValue;
                try {
                    resolvedValue = configFuture.get();
                } catch (ExecutionException | InterruptedException failure) {
                    ErrorPropagation.propagate(failure);
                    resolvedValue = null;
                }
                ResolvedVideoConfig videoConfig = (ResolvedVideoConfig) resolvedValue;
                EncoderFactory encoderFactory = recorder.encoderFactory;
                ListenableFuture configured;
                // A newly created session is at ordinal 0, so configuration normally proceeds; any
                // other state yields a future failed with IllegalStateException.
                if (session.state.ordinal() != 0) {
                    configured = FutureUtils.failed(new IllegalStateException("configure() shouldn't be called in " + session.state));
                } else {
                    session.state = EncoderSession.State.INITIALIZING;
                    session.surfaceRequest = surfaceRequest;
                    CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session);
                    // The release and ready futures are created before configuration starts, and
                    // the configure result callback runs on the session's sequential executor.
                    session.releaseFuture = CallbackFutures.getFuture(new SessionFutureResolver(session, 0));
                    session.readyFuture = CallbackFutures.getFuture(new SessionFutureResolver(session, 1));
                    ListenableFuture setupFuture = CallbackFutures.getFuture(new SessionConfigureResolver(session, surfaceRequest, timebase, encoderFactory, videoConfig, 0));
                    FutureUtils.addCallback(setupFuture, new ConfigureFutureCallback(session), session.sequentialExecutor);
                    // Wrapped so that cancelling the returned future does not cancel the setup
                    // future itself.
                    configured = FutureUtils.nonCancelling(setupFuture);
                }
                // The recorder switches to the new session before configuration completes; the
                // callback added next receives the result on the session's sequential executor.
                recorder.videoEncoderSession = session;
                FutureUtils.addCallback(configured, new EncoderSessionCallback(requestListener, session), session.sequentialExecutor);
                break;
            case 12:
                CaptureRequestMonitor requestMonitor = (CaptureRequestMonitor) this.first;
                CaptureRequestMonitor.RequestListener monitorListener = (CaptureRequestMonitor.RequestListener) this.second;
                ListenableFuture listenableFuture = (ListenableFuture) this.third;
                Log.d("RequestMonitor", "RequestListener " + monitorListener + " done " + requestMonitor);
                // Removes the finished future from the monitor's pending set; the log line names
                // the listener and the monitor.
                requestMonitor.pendingFutures.remove(listenableFuture);
                break;
            case 14:
                // Slot order differs from branch 15: here the ad is in third and the listener in
                // second.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) this.first, (AppLovinAd) this.third, (AppLovinAdLoadListener) this.second);
                break;
            case 15:
                // The error is read from second and the listener from third, the reverse of branch
                // 14's slot order.
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.first, (AppLovinError) this.second, (AppLovinAdLoadListener) this.third);
                break;
            case 16:
                ((androidx.media3.exoplayer.audio.c.a) this.first).b.e((TrackFormat) this.second, (DecoderReuseInfo) this.third);
                break;
            case 17:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                final ReleaseListener releaseListener = (ReleaseListener) this.third;
                try {
                    // The finally block runs even if flush or release throws, so the listener is
                    // still notified and the shared counter still decremented.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The release listener is posted only while the handler's looper thread is
                    // alive; otherwise no notification is sent.
                    if (handler.getLooper().getThread().isAlive())
                        handler.post(
                                new ListenerNotifyTask(28,
                                        releaseListener));
                    // Under lock r, counter t is decremented; when it reaches zero the executor in
                    // s is shut down and cleared, e.g. with two releases outstanding, only the
                    // second shuts it down.
                    synchronized (AudioTrackAudioOutput.r) {
                        if (--AudioTrackAudioOutput.t == 0) {
                            ExecutorService executorService =
                                    AudioTrackAudioOutput.s;
                            Objects.requireNonNull(executorService);
                            executorService.shutdown();
                            AudioTrackAudioOutput.s = null;
                        }
                    }
                }
                break;
            case 18:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String workName = (String) this.second;
                WorkRuntime workRuntime = (WorkRuntime) this.third;
                // Cancels, one at a time, each id returned from the database for the given name;
                // an empty list cancels nothing.
                for (String cancelledId : (List<String>) workDatabase.w().h(workName)) {
                    WorkCanceller.cancel(workRuntime, cancelledId);
                }
                break;
            case 19:
                ((ConfigUpdateConsumer) this.first).accept((String) this.second, (com.google.firebase.remoteconfig.internal.c) this.third);
                break;
            case 20:
                ConditionalRunner conditionalRunner = (ConditionalRunner) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // The flag is read when the task runs, not when it was built, so only one of the
                // two runnables runs.
                if (conditionalRunner.enabled) {
                    runnable.run();
                } else {
                    runnable2.run();
                }
                break;
            case 21:
                androidx.media3.exoplayer.drm.d.a eventDispatcher = (androidx.media3.exoplayer.drm.d.a) this.first;
                ((androidx.media3.exoplayer.drm.d) this.second).M(eventDispatcher.a, eventDispatcher.b, (Exception) this.third);
                break;
            case 22:
                androidx.media3.exoplayer.drm.d.a drmEventDispatcher = (androidx.media3.exoplayer.drm.d.a) this.first;
                androidx.media3.exoplayer.drm.d drmListener = (androidx.media3.exoplayer.drm.d) this.second;
                androidx.media3.exoplayer.drm.m drmEvent = (androidx.media3.exoplayer.drm.m) this.third;
                // Forwards the dispatcher's a and b together with the stored event to the
                // listener.
                drmListener.F(drmEventDispatcher.a, drmEventDispatcher.b, drmEvent);
                break;
            case 23:
                GatedRunner gatedRunner = (GatedRunner) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                // As in branch 20, the enabled flag read at run time decides which of the two
                // runnables runs.
                if (gatedRunner.enabled) {
                    runnable3.run();
                } else {
                    runnable4.run();
                }
                break;
            case 25:
                IntentDispatcher intentDispatcher = (IntentDispatcher) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.third;
                try {
                    // The completion source gets a null result even if handling the intent throws;
                    // the exception still propagates after the result is set.
                    intentDispatcher.handleIntent(intent);
                } finally {
                    completionSource.setResult(null);
                }
                break;
            case 26:
                // Passes the three slots to the static image helper unchanged.
                ImageViewUtils.f((com.applovin.impl.sdk.l) this.first, (Bitmap) this.second, (ImageView) this.third);
                break;
            case 27:
                DialogConfigHolder.ObjectRef configRef = (DialogConfigHolder.ObjectRef) this.first;
                BillingUtils.ResultListener subsListener = (BillingUtils.ResultListener) this.second;
                Context billingContext = (Context) this.third;
                // Skipped entirely while the subscription checker class is disabled; any throwable
                // from the query, errors included, goes to the crash shield instead of
                // propagating.
                if (!CrashShield.disabledClasses.contains(SubscriptionChecker.class)) {
                    try {
                        ((BillingClientProxy) configRef.element).query(BillingUtils.ProductType.SUBS, new QueryResultTask(subsListener, billingContext, 1));
                    } catch (Throwable queryFailure) {
                        CrashShield.handleThrowable(SubscriptionChecker.class, queryFailure);
                    }
                }
                break;
            case 28:
                HistoryQueryWrapper historyWrapper = (HistoryQueryWrapper) this.first;
                BillingUtils.ProductType historyProductType = (BillingUtils.ProductType) this.second;
                Runnable historyCallback = (Runnable) this.third;
                if (!CrashShield.disabledClasses.contains(HistoryQueryWrapper.class)) {
                    try {
                        Object[] historyArgs = new Object[2];
                        Class[] historyInterfaces = new Class[1];
                        // Builds a dynamic proxy implementing the wrapper's listener interface, so
                        // results arrive through HistoryListenerHandler with the product type and
                        // callback.
                        Class historyListenerClass = historyInterfaces[0] = historyWrapper.listenerClass;
                        Object historyListener = Proxy.newProxyInstance(historyListenerClass.getClassLoader(), historyInterfaces,
                                historyWrapper.new HistoryListenerHandler(historyProductType, historyCallback));
                        Class historyClientClass = historyWrapper.clientClass;
                        Method historyMethod = historyWrapper.queryHistoryMethod;
                        Object historyClient = historyWrapper.getClient();
                        // The history method is invoked reflectively with two arguments: the
                        // product type's string value and the proxy listener.
                        historyArgs[0] = historyProductType.type;
                        historyArgs[1] = historyListener;
                        BillingUtils.invokeMethod(historyClientClass, historyClient, historyMethod, historyArgs);
                    } catch (Throwable historyFailure) {
                        CrashShield.handleThrowable(HistoryQueryWrapper.class, historyFailure);
                    }
                }
                break;
            default:
                PurchaseQueryWrapper purchaseWrapper = (PurchaseQueryWrapper) this.first;
                BillingUtils.ProductType purchaseProductType = (BillingUtils.ProductType) this.second;
                Runnable purchaseCallback = (Runnable) this.third;
                // Like branch 28, but the first reflective argument is a query-parameter object
                // built from the product type, and the handler receives the type and callback as
                // an array.
                if (!CrashShield.disabledClasses.contains(PurchaseQueryWrapper.class)) {
                    try {
                        Object[] purchaseArgs = new Object[2];
                        Class[] purchaseInterfaces = new Class[1];
                        Class purchaseListenerClass = purchaseInterfaces[0] = purchaseWrapper.listenerClass;
                        ClassLoader classLoader = purchaseListenerClass.getClassLoader();
                        Object[] handlerArgs = {purchaseProductType, purchaseCallback};
                        Object purchaseListener = Proxy.newProxyInstance(classLoader, purchaseInterfaces,
                                purchaseWrapper.new ListenerHandler(handlerArgs));
                        Class purchaseClientClass = purchaseWrapper.clientClass;
                        Method purchaseMethod = purchaseWrapper.queryMethod;
                        Object purchaseClient = purchaseWrapper.getClient();
                        Object queryParams = purchaseWrapper.buildQueryParams(purchaseProductType);
                        purchaseArgs[0] = queryParams;
                        purchaseArgs[1] = purchaseListener;
                        BillingUtils.invokeMethod(purchaseClientClass, purchaseClient, purchaseMethod, purchaseArgs);
                    } catch (Throwable purchaseFailure) {
                        // Any throwable from building the proxy or from the reflective call is
                        // handed to the crash shield under the purchase wrapper class.
                        CrashShield.handleThrowable(PurchaseQueryWrapper.class, purchaseFailure);
                    }
                }
                break;
        }

    }
}

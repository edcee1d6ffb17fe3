/*
 * Runs one of thirty deferred actions as a Runnable: kind picks a branch of run(), and first and
 * second carry that branch's two arguments, cast there to the types it expects. The object holds
 * no other state, so each run() call repeats the same work. Most branches forward both arguments
 * to another call. A few complete a TaskCompletionSource, resolve or fail a FutureBridge.Resolver,
 * or create Surfaces and wire them into a frame processor's renderer and output map.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.core.impl.DeferrableSurface;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.zaldeno.core.activity.DeepLinkActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.fenteno.internal.presentation.models.Stack;
import io.fenteno.internal.presentation.models.Style;
import io.fenteno.views.debug.DebugFabButton;
import io.fenteno.views.presentation.containers.HStackView;
import io.fenteno.views.presentation.views.FentenoView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch of run(): 0 to 28 each have a case, and any other value, negatives
     * included, goes to the default branch.
     */
    public final int kind;
    /**
     * Arguments for the chosen branch; each branch casts them to its own types, so a pair that
     * doesn't match kind fails with ClassCastException inside run().
     */
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Passes the group's value to each consumer in list order; an empty list does
                // nothing, and the value is read again for each consumer.
                List list = (List) first;
                ConsumerGroup group = (ConsumerGroup) second;
                for (ResultConsumer2 consumer : (List<ResultConsumer2>) list) {
                    consumer.accept(group.value);
                }
                return;
            }
            case 1:
                DebugFabButton.c((View) first, (DebugFabButton) second);
                return;
            case 2: {
                DeepLinkActivity activity = (DeepLinkActivity) first;
                Uri uri = (Uri) second;
                DeepLinkActivity.a companion = DeepLinkActivity.Companion;
                activity.e(uri);
                return;
            }
            case 3: {
                GlFrameProcessor owner = (GlFrameProcessor) first;
                OutputTarget item = (OutputTarget) second;
                // Gets a Surface from the target, passing the processor's executor and an
                // IndexedCallback of kind 1 that holds this processor and target; the surface is
                // then registered with the renderer and stored in outputs under the target.
                Surface surface = item.obtainSurface(owner.executor, new IndexedCallback(1, owner, item));
                owner.renderer.registerOutput(surface);
                owner.outputs.put(item, surface);
                return;
            }
            case 4: {
                GlFrameProcessor owner = (GlFrameProcessor) first;
                InputRequest request = (InputRequest) second;
                // The count is raised before the renderer checks, so it is incremented even when a
                // check below throws.
                owner.inputCount++;
                FrameRenderer holder = owner.renderer;
                GlChecks.checkInitialized(holder.initialized, true);
                GlChecks.checkThread(holder.glThread);
                // The new SurfaceTexture wraps the renderer's existing texture id, so frames
                // queued to the surface stream into that texture.
                int textureId = holder.textureId;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                Size size = request.resolution;
                // Producers that don't pick their own size get buffers of the requested
                // resolution, e.g. 1280x720 buffers for a 1280x720 request.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                Executor executor = owner.executor;
                request.setInfoListener(executor, new PairedAction(27, owner, request));
                // The releaser receives the processor, request, texture and surface, so it holds
                // everything this branch created.
                request.provide(surface, executor, new InputSurfaceReleaser(owner, request, texture, surface));
                // The processor itself is the frame listener, called on its handler's thread each
                // time a new frame reaches the texture.
                texture.setOnFrameAvailableListener(owner, owner.handler);
                return;
            }
            case 5: {
                DeferrableSurface surface = (DeferrableSurface) first;
                String message = (String) second;
                Size size = DeferrableSurface.k;
                try {
                    // get() on e waits; when it returns normally, n is decremented atomically and
                    // passed along with m's current value and the text "Surface terminated".
                    surface.e.get();
                    surface.e(DeferrableSurface.n.decrementAndGet(), DeferrableSurface.m.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // Any exception from that wait is logged with the stack trace text carried in
                    // second, then rethrown as IllegalArgumentException that reports the surface,
                    // its closed flag and its use count.
                    LogHelper.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + message);
                    // The closed flag and use count are read while holding the lock object a.
                    synchronized (surface.a) {
                        Object[] args = new Object[3];
                        Boolean closed = surface.c;
                        int useCount = surface.b;
                        args[0] = surface;
                        args[1] = closed;
                        args[2] = useCount;
                        String msg = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", args);
                        throw new IllegalArgumentException(msg, e);
                    }
                }
            }
            case 6: {
                PerfPrefsHolder holder = (PerfPrefsHolder) first;
                Context context = (Context) second;
                // Preferences are opened at most once: a holder that already has them, or a null
                // context, leaves prefs unchanged; mode 0 is Context.MODE_PRIVATE.
                if (holder.prefs == null && context != null) {
                    holder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            }
            case 7: {
                ((StubTarget) first).getClass();
                throw null;
            }
            case 8: {
                DualFrameProcessor owner = (DualFrameProcessor) first;
                OutputTarget item = (OutputTarget) second;
                // Same wiring as kind 3, but for the dual processor and with an IndexedCallback of
                // kind 2.
                Surface surface = item.obtainSurface(owner.executor, new IndexedCallback(2, owner, item));
                owner.renderer.registerOutput(surface);
                owner.outputs.put(item, surface);
                return;
            }
            case 9: {
                DualFrameProcessor owner = (DualFrameProcessor) first;
                InputRequest request = (InputRequest) second;
                owner.inputCount++;
                DualFrameRenderer holder = owner.renderer;
                boolean front = request.primary;
                Size size = request.resolution;
                GlChecks.checkInitialized(holder.initialized, true);
                GlChecks.checkThread(holder.glThread);
                // primary picks which of the renderer's two texture ids the new SurfaceTexture
                // wraps.
                int textureId = front ? holder.primaryTextureId : holder.secondaryTextureId;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                request.provide(surface, owner.executor, new DualSurfaceReleaser(owner, texture, surface));
                // A primary texture is only stored on the processor; this branch attaches the
                // frame listener to a secondary texture alone.
                if (front) {
                    owner.primaryTexture = texture;
                } else {
                    owner.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(owner, owner.handler);
                }
                return;
            }
            case 10: {
                ResolverTracker owner = (ResolverTracker) first;
                FutureBridge.Resolver callback = (FutureBridge.Resolver) second;
                // Drops the resolver from the tracker's pending collection.
                owner.pending.remove(callback);
                return;
            }
            case 11: {
                Map.Entry entry = (Map.Entry) first;
                EventHolder.Event value = (EventHolder.Event) second;
                ((ObserverSet.Observer) entry.getKey()).onEvent(value);
                return;
            }
            case 12:
                ((ObserverSet.Observer) first).onEvent((EventHolder.Event) second);
                return;
            case 13:
                ((SurfaceHost.Callbacks.Listener) first).onSurface((Surface) second);
                return;
            case 14: {
                Map.Entry entry = (Map.Entry) first;
                StatusUpdate value = (StatusUpdate) second;
                ((StatusObserver) entry.getKey()).onStatus(value);
                return;
            }
            case 15: {
                FirebaseMessaging messaging = (FirebaseMessaging) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                try {
                    // The task is completed either with the result of a() or with any Exception it
                    // throws.
                    source.setResult(messaging.a());
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            case 16: {
                FutureBridge.Resolver callback = (FutureBridge.Resolver) first;
                Future future = (ListenableFuture) second;
                // The resolver is given null before the future is cancelled with interruption
                // allowed.
                callback.resolve(null);
                future.cancel(true);
                return;
            }
            case 17:
                HStackView.f((FentenoView) first, (Style) second);
                return;
            case 18:
                HStackView.g((HStackView) first, (Stack) second);
                return;
            case 19: {
                gp0 continuation = (gp0) first;
                ResumeSignal value = (ResumeSignal) second;
                int code = ResumeSignal.code;
                continuation.C(value, do9.a);
                return;
            }
            case 20: {
                androidx.camera.core.u owner = (androidx.camera.core.u) first;
                androidx.camera.core.u other = (androidx.camera.core.u) second;
                androidx.camera.core.g.d mode = androidx.camera.core.g.s_2;
                owner.e();
                if (other != null) {
                    other.e();
                }
                return;
            }
            case 21: {
                ValueSupplier supplier = (ValueSupplier) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                try {
                    // As in kind 15, the supplier's value or its Exception completes the task.
                    source.setResult(supplier.compute());
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            case 22:
                ImageViewUtils.b((ImageView) first, (Bitmap) second);
                return;
            case 23:
                com.zaldeno.core.webapp.e.n((com.zaldeno.core.webapp.e) first, (ListenableFuture) second);
                return;
            case 24: {
                JobService service = (JobInfoSchedulerService) first;
                JobParameters params = (JobParameters) second;
                int jobId = JobInfoSchedulerService.a;
                // wantsReschedule is false, so the job scheduler doesn't reschedule the job for
                // this finish.
                service.jobFinished(params, false);
                return;
            }
            case 25: {
                ObservableValue owner = (ObservableValue) first;
                FutureBridge.Resolver callback = (FutureBridge.Resolver) second;
                ObservableValue.Holder value = (ObservableValue.Holder) owner.source.current();
                // A null holder means the observable has no value yet, so the callback fails with
                // IllegalStateException; a holder whose value is null still resolves, with null.
                if (value == null) {
                    callback.fail(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    callback.resolve(value.value);
                }
                return;
            }
            case 26:
                M9.a((io.appmetrica.analytics.impl.sg) first, (Ag) second);
                return;
            case 27:
                M9.a((M9) first, (io.appmetrica.analytics.impl.sg) second);
                return;
            case 28: {
                MaterialButton button = (MaterialButton) first;
                Runnable action = (Runnable) second;
                int[] states = MaterialButton.N;
                // The action runs first; if params were saved, they are applied once, then cleared
                // and z reset; a layout pass is requested in either case.
                action.run();
                LinearLayout.LayoutParams params = button.C;
                if (params != null) {
                    button.setLayoutParams(params);
                    button.C = null;
                    button.z = -2.1474836E09F;
                }
                button.requestLayout();
                return;
            }
            default:
                // Kinds 29 and up, and negative kinds, reach this branch, which expects a
                // MaxFullscreenAdImpl and a Long.
                MaxFullscreenAdImpl.p((MaxFullscreenAdImpl) first, (Long) second);
                return;
        }
    }
}

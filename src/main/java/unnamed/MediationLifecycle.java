/*
 * Forwards context lifecycle events (resume, pause, destroy) to the adapter held in a
 * MediationAdapterWrapper. Each handler wraps any Throwable the adapter raises in zzfmd, then
 * catches that zzfmd in the same method and logs it through AdLogger, so adapter failures are
 * logged rather than passed to the caller. onResume also hands a non-null Context to the adapter,
 * wrapped in WrappedObject, after resuming it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfmd;

public final class MediationLifecycle
        implements ContextLifecycleListener
{
    public final MediationAdapterWrapper mediationAdapter;

    public MediationLifecycle(MediationAdapterWrapper arg0)
    {
        mediationAdapter = arg0;
    }

    @Override
    public final void onResume(Context context)
    {
        try
        {
            MediationAdapterWrapper wrapper = mediationAdapter;
            MediationAdapter adapter;
            try
            {
                adapter = wrapper.adapter;
                adapter.resume();
            }
            catch (Throwable e)
            {
                // Wrapping in zzfmd sends both resume and setContext failures to the one outer
                // catch below, so each is logged with the same message.
                throw new zzfmd(e);
            }
            // A null context still counts as a completed resume; only the setContext step is
            // skipped.
            if (context == null)
            {
                return;
            }
            try
            {
                adapter.setContext(new WrappedObject<>(context));
            }
            catch (Throwable e)
            {
                throw new zzfmd(e);
            }
        }
        catch (zzfmd zzfmdSail)
        {
            int verbosity = LogConfig.verbosity;
            AdLogger.logError("Cannot invoke onResume for the mediation adapter.", zzfmdSail);
        }
    }

    @Override
    public final void onDestroy(Context context)
    {
        try
        {
            MediationAdapterWrapper wrapper = mediationAdapter;
            try
            {
                wrapper.adapter.destroy();
            }
            catch (Throwable e)
            {
                throw new zzfmd(e);
            }
        }
        catch (zzfmd zzfmdSail)
        {
            int verbosity = LogConfig.verbosity;
            AdLogger.logError("Cannot invoke onDestroy for the mediation adapter.", zzfmdSail);
        }
    }

    @Override
    public final void onPause(Context arg0)
    {
        try
        {
            MediationAdapterWrapper wrapper = mediationAdapter;
            try
            {
                wrapper.adapter.pause();
            }
            catch (Throwable e)
            {
                throw new zzfmd(e);
            }
        }
        catch (zzfmd zzfmdSail)
        {
            int verbosity = LogConfig.verbosity;
            AdLogger.logError("Cannot invoke onPause for the mediation adapter.", zzfmdSail);
        }
    }
}

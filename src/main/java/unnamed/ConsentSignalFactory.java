/*
 * Sets a consent-limited flag on a mediation adapter and passes it the caller's context, and get()
 * returns the ClockValue given at construction.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzdol;
import com.google.android.gms.internal.ads.zzfmd;

final class ConsentSignalFactory implements ConsentSignal {
	public final AdapterHolder adHolder;
	public final ClockValue contextHolder;

	public ConsentSignalFactory(ConsentSignalModule module, AdapterHolder adHolder, ClockValue contextHolder) {
		this.adHolder = adHolder;
		this.contextHolder = contextHolder;
	}

	@Override
	public final void enable(boolean isConsentLimited, Context context, SignalParams params) throws zzdol {
		try {
			// The adapter must be a MediationAdapterWrapper, or this cast throws. The flag is set
			// before attachContext, so it stays set even if attaching fails.
			MediationAdapterWrapper wrapper = (MediationAdapterWrapper)this.adHolder.adapter;
			wrapper.setConsentLimited(isConsentLimited);
			try {
				wrapper.remoteAdapter.attachContext(new WrappedObject<>(context));
			} catch(Throwable e) {
				throw new zzfmd(e);
			}
		} catch(zzfmd e) {
			// Any Throwable from attachContext reaches callers as zzdol, carrying the original
			// error as its cause.
			throw new zzdol(e.getCause());
		}
	}

	@Override
	public final ClockValue get() {
		return this.contextHolder;
	}
}

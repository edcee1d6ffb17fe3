/*
 * Presents a banner ad view: it returns the view, applies an ad size to a container and remembers
 * it, and answers size, width, height and video-controller queries. Those answers come from the
 * remembered size, the inherited ad configuration or the ad response. startAsync queues a start
 * task on the executor before the base class start runs. getAdSize uses the size remembered by
 * bindLayout and falls back to the configuration until one has been stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzfmd;

import java.util.Iterator;
import java.util.concurrent.Executor;

final class BannerAdPresenter extends AdPresenterBase {
    public final Context context;
    public final View adView;
    public final AdWebView listener;
    public final SizeSpec minSize;
    public final AdLoaderSource adLoader;
    public final PauseListeners webView;
    public final Executor executor;
    public final ConfigSource scheduler;
    public final TimeSource clock;
    /**
     * Set only by bindLayout when both container and listener are present; while null, getAdSize
     * falls back to the configuration.
     */
    public AdSizeSpec lastAdSize;

    public BannerAdPresenter(PresenterArgs args, Context context, SizeSpec minSize, View adView, AdWebView listener, AdLoaderSource adLoader, TimeSource clock, PauseListeners webView, ConfigSource scheduler, Executor executor) {
        super(args);
        this.context = context;
        this.adView = adView;
        this.listener = listener;
        this.minSize = minSize;
        this.adLoader = adLoader;
        this.clock = clock;
        this.webView = webView;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void startAsync() {
        // The start task is only queued here; when it runs relative to the base start depends on
        // the executor.
        this.executor.execute(new PresenterStartTask(this));
        super.startAsync();
    }

    @Override
    public final View getView() {
        return this.adView;
    }

    @Override
    public final void bindLayout(FrameLayout container, AdSizeSpec adSize) {
        // A null container or listener makes this a no-op, so lastAdSize keeps its previous value.
        if (container != null && this.listener != null) {
            this.listener.setAdSize(AdSizeConverter.convert(adSize));
            container.setMinimumHeight(adSize.minHeightPx);
            container.setMinimumWidth(adSize.minWidthPx);
            this.lastAdSize = adSize;
        }
    }

    @Override
    public final VideoControllerRef getVideoController() {
        try {
            // A zzfmd thrown by the loader is reported as having no video controller.
            return this.adLoader.videoController();
        } catch (zzfmd ignored) {
            return null;
        }
    }

    @Override
    public final SizeSpec getAdSize() {
        if (this.lastAdSize != null) {
            boolean fullWidth = this.lastAdSize.fluid;
            // A fluid size is reported as width -3, height 0 with the flag set; any other stored
            // size, e.g. 320x50, is returned with its own width and height.
            if (fullWidth) {
                return new SizeSpec(-3, 0, true);
            } else {
                int width = this.lastAdSize.width;
                int height = this.lastAdSize.height;
                return new SizeSpec(width, height, false);
            }
        }
        ClockValue clockInstance = this.adConfig;
        // With matchFirstParty set, the loop looks for an adTypes entry containing "FirstParty":
        // if one exists it falls through to the first configured size, and if none does, the
        // view's current width and height are returned.
        if (clockInstance.matchFirstParty) {
            Iterator iterator = clockInstance.adTypes.iterator();
            String adString;
            do {
                if (!iterator.hasNext()) {
                    View adView = this.adView;
                    return new SizeSpec(adView.getWidth(), adView.getHeight(), false);
                }
                adString = (String) iterator.next();
            } while (adString == null || !adString.contains("FirstParty"));
        }
        return (SizeSpec) clockInstance.adSizes.get(0);
    }

    @Override
    public final SizeSpec getMinSize() {
        return this.minSize;
    }

    @Override
    public final int getWidthPx() {
        ConfigKey configKey1 = ConfigKeys.WIDTH_GATE_ENABLED;
        ConfigRegistry registry = ConfigRegistry.INSTANCE;
        // The width is 0 only when the gate flag is on, the config asks for zero width and the
        // bypass flag is off; in every other case it comes from the ad response.
        if ((Boolean) registry.flags.get(configKey1) && this.adConfig.useZeroWidth) {
            ConfigKey configKey2 = ConfigKeys.WIDTH_GATE_BYPASS;
            if (!(Boolean) registry.flags.get(configKey2)) {
                return 0;
            }
        }
        return adResponse.body.size.width;
    }

    @Override
    public final int getHeightPx() {
        return adResponse.body.size.height;
    }

    @Override
    public final void pauseAds() {
        PauseListeners webView = this.webView;
        // The pause callback is dispatched while holding the listener set's own monitor.
        synchronized (webView) {
            webView.dispatch(PauseCallback.INSTANCE);
        }
    }
}

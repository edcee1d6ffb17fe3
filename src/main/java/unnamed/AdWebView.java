/*
 * Declares the contract for a WebView-backed ad surface. It joins ordinary web view operations
 * (loading URLs or data, navigation history, clients, listeners, pause and resume) with ad state:
 * request info, ad unit, several ad sizes, data store, manager, listener, task manager, in-app
 * browser and touch handler. It also declares lifecycle flags such as loading, loaded, paused,
 * destroyed and fullscreen. Callers hold a single reference and reach both the view and the ad
 * state through it. The interface fixes no order of calls; any sequencing is left to
 * implementations.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

// WebView interface combining android.webkit.WebView operations with ad-specific hooks.
@NonNullApi
public interface AdWebView extends LoadingControllerProvider, AdRequestInfoProvider, AdWebViewClientHost, ActivityViewHost,
        AdContentLoader, AdScriptHost, SessionValueProvider, TouchTarget, AdUnitProvider, AdLifecycle, AdViewProvider,
        WebViewProvider, AdRenderer, BackgroundHost {
    Context getAdContext();

    void resetState();

    @Override
    AdWebViewClient getAdWebViewClient();

    void setAdListener(AdEventListener adEventListener);

    void setOverlay(PreferenceStore preferenceStore);

    void setVerticalScrollEnabled(boolean z);

    @Override
    Activity getActivity();

    void loadAdContent(ClockValue clockValue, AdUnitInfo adUnitInfo);

    void setRequestedOrientation(int i);

    @Override
    LoadingController getLoadingController();

    void setAdSize(AdDimensions adDimensions);

    TouchHandler getTouchHandler();

    InAppBrowser getInAppBrowser();

    AdTaskManager getTaskManager();

    @Override
    SessionValue getAdSizeInfo();

    boolean applyFlag(int i, boolean z);

    /**
     * Raw ArrayList, so callers must cast the elements they read.
     */
    ArrayList getChildViews();

    void setInterstitial(boolean z);

    void recordImpression();

    void setActive(boolean z);

    void setAdInfo(AdRequestInfo adRequestInfo);

    boolean isLoading();

    @Override
    AdRequestInfo getAdRequestInfo();

    String getAdUrl();

    @Override
    AdWebSettings getWebSettings();

    boolean isLoaded();

    void setBackgroundAlpha(int i);

    boolean isDestroyed();

    boolean canGoBack();

    @Override
    AdUnitInfo getAdUnit();

    void resumeLoading();

    void destroy();

    void stopAdLoading();

    AdDataStore getAdDataStore();

    /**
     * These signatures match public methods of android.view.View, so a class that extends WebView
     * and implements this interface gets them by inheritance.
     */
    @Override
    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    int getWidth();

    void goBack();

    void setDataStore(AdDataStore adDataStore);

    void reloadAd();

    /**
     * The current size, the forced size, the override setter and setAdSize are separate members;
     * the interface does not say which of them takes precedence.
     */
    AdDimensions getAdSizeCurrent();

    boolean isAttachedToWindow();

    void finish();

    AdDimensions getAdSizeForced();

    AdEventListener getAdLoader();

    /**
     * Raw ListenableFuture, so the result type is unchecked at the call site.
     */
    ListenableFuture getFutureTask();

    void clearAdHistory();

    /**
     * These loading and client setters match WebView's own signatures, so a WebView subclass
     * satisfies them without extra code.
     */
    void loadData(String str, String str2, String str3);

    void loadDataWithBaseURL(String str, String str2, String str3, String str4, String str5);

    void loadUrl(String str);

    boolean isTransparent();

    AdManager getAdManager();

    void setAdManager(AdManager adManager);

    void setAdConfig(AdConfig adConfig);

    void onPause();

    void onResume();

    void setCookie(String str, String str2);

    void setJavaScriptEnabled(boolean z);

    void setAnimated(int i, boolean z);

    void attachContext(Context context);

    void registerJsHandler(String str, JsHandler jsHandler);

    @Override
    void setBackgroundColor(int i);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setWebChromeClient(WebChromeClient webChromeClient);

    void setWebViewClient(WebViewClient webViewClient);

    void registerScript(String str, AdScript adScript);

    boolean isPaused();

    void freeze();

    @Override
    ClockValue getAdView();

    void unregisterScript(String str, AdScript adScript);

    void setHidden(boolean z);

    boolean isFullscreen();

    WebView getWebView();

    @Override
    View getViewForAd();

    void setAdSizeOverride(AdDimensions adDimensions);

    PreferenceStore getPreferenceStore();
}

package com.zaldeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the web page's side of the app's preloaded WebView, which under Robolectric loads and runs
 * nothing: each new URL it is told to load is fetched from the stand-in server (only
 * http://127.0.0.1 URLs; any other page stays empty) and reported to its WebViewClient as started,
 * committed and finished; the app's script probe for the page's handleBasResponse function is
 * answered from the fetched page.
 */
public final class PagePlayer {
    private String playedUrl;
    private String page = "";
    private ValueCallback<String> answered;

    /** The app's preloaded WebView (WebViewFragment's), or null before it exists. */
    public static WebView preloadedWebView() {
        try {
            Class<?> fragment = Class.forName("unnamed.WebViewFragment");
            Object companion = fragment.getField("Companion").get(null);
            return (WebView) companion.getClass().getMethod("getPreloadedWebView").invoke(companion);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The page last fetched for the WebView. */
    public String page() {
        return page;
    }

    public String url() {
        return playedUrl;
    }

    public void play() throws Exception {
        WebView web = preloadedWebView();
        if (web == null) return;
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        if (url != null && !url.equals(playedUrl)) {
            playedUrl = url;
            page = url.startsWith("http://127.0.0.1") ? fetch(url) : "";
            WebViewClient client = shadow.getWebViewClient();
            if (client != null) {
                client.onPageStarted(web, url, null);
                client.onPageCommitVisible(web, url);
                client.onPageFinished(web, url);
            }
        }
        ValueCallback<String> probe = shadow.getLastEvaluatedJavascriptCallback();
        String script = shadow.getLastEvaluatedJavascript();
        if (probe != null && probe != answered && script != null && script.contains("handleBasResponse")) {
            answered = probe;
            probe.onReceiveValue(page.contains("function handleBasResponse") ? "true" : "false");
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        } finally {
            connection.disconnect();
        }
    }
}

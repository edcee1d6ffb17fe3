package com.zaldeno.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's web view (a shadow named in robolectric.properties) keeping every script it is handed. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> evaluated = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        evaluated.add(script);
        super.evaluateJavascript(script, callback);
    }
}

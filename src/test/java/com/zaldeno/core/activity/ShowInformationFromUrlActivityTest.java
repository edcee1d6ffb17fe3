/*
 * Builds the info activity with no extras and checks two things: the URL that Robolectric's web
 * view shadow last saw loaded, and that fetching the same URL directly answers HTTP 200 with a
 * body mentioning "privacy policy".
 */
package com.zaldeno.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;
import unnamed.AppResourceIds;

/** The info page opened without a URL loads the privacy page of the backend (the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class ShowInformationFromUrlActivityTest {

    @Test
    public void infoPageLoadsThePrivacyPageFromTheBaseUrl() throws Exception {
        StandInServer.start();
        ShowInformationFromUrlActivity activity =
                Robolectric.buildActivity(ShowInformationFromUrlActivity.class).setup().get();

        WebView webView = activity.findViewById(AppResourceIds.ViewIds.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The whole URL is compared as text, so a change to the base address, the path, or the
        // order or encoding of either query parameter fails here.
        assertEquals("http://127.0.0.1:8089/api/privacy?package_name=com.zaldeno.core&lang=en", loaded);

        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream body = connection.getInputStream()) {
            // The body is lower-cased first, so the check holds however the page capitalises the
            // heading.
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).toLowerCase().contains("privacy policy"));
        }
    }
}

/*
 * Checks under Robolectric that the numeric constants in AppResourceIds still name the matching
 * packaged resources: a string by entry name and text, a color by value, and a layout whose
 * inflated tree holds both expected views.
 */
package com.zaldeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppResourceIds;

/** The packaged resources answer the numeric ids that AppResourceIds pins. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {

    @Test
    public void pinnedIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("retry", context.getResources().getResourceEntryName(AppResourceIds.StringIds.retry));
        assertEquals("Retry", context.getString(AppResourceIds.StringIds.retry));
        // Opaque black in ARGB; both sides are ints, so the literal's set sign bit matches
        // getColor's result.
        assertEquals(0xFF000000, context.getColor(AppResourceIds.ColorIds.black));

        View main = LayoutInflater.from(context).inflate(AppResourceIds.LayoutIds.main, null);
        assertNotNull(main.findViewById(AppResourceIds.ViewIds.admob_banner_container));
        // Compares exact classes, so a FrameLayout subclass here would fail.
        assertEquals(FrameLayout.class, main.findViewById(AppResourceIds.ViewIds.fragment_container).getClass());
    }
}

package com.zaldeno.core.application;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ManifestMetadata;

/** Settings come from the meta-data of the app's own manifest. */
@RunWith(RobolectricTestRunner.class)
public class ManifestMetadataTest {

    @Test
    public void baseUrlIsTheManifestSetting() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:8089", ManifestMetadata.baseUrl(context));
    }

    /** aapt stores "1" as a number; callers compare the text with "1". */
    @Test
    public void numericSettingReadsAsItsText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1", ManifestMetadata.readString(context, "com.zaldeno.core.USES_FOREGROUND_SERVICE"));
    }
}

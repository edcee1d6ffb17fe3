package com.zaldeno.core.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.AdNetwork;
import unnamed.AppResourceIds;
import unnamed.BannerAd;
import unnamed.BannerLoadListener;
import unnamed.ManifestMetadata;

/** The alarm screen's banner, loaded through BannerAd and the first commit's AdLoadCallback. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity activity;
    private LinearLayout container;
    private View area;
    private BannerAd banner;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(AppResourceIds.LayoutIds.activity_alarm);
        container = activity.findViewById(AppResourceIds.ViewIds.admob_alarm_banner_container);
        // The area is the container's parent. It starts visible so the tests can see whether the
        // listener hides it.
        area = (View) container.getParent();
        area.setVisibility(View.VISIBLE);
        banner = new BannerAd(activity, ManifestMetadata.readString(activity, "com.zaldeno.core.ADMOB_BANNER_ID"), false);
        banner.setListener(new BannerLoadListener(container, area, activity));
    }

    @After
    public void restoreNetwork() {
        // These fields are static and outlive each test, so resetting them keeps a failing network
        // from reaching later tests in the same process.
        AdNetwork.fill = true;
        AdNetwork.errorCode = 3;
    }

    @Test
    public void loadedBannerGoesIntoItsContainer() {
        BannerAd.load(banner);
        shadowOf(getMainLooper()).idle();

        assertSame(banner.getAdView(), container.getChildAt(0));
        assertEquals(View.VISIBLE, area.getVisibility());
    }

    /** A network error is loaded again 2 s and then 4 s later; only the third failure hides the area. */
    @Test
    public void networkErrorIsRetriedBeforeTheBannerAreaHides() {
        AdNetwork.fill = false;
        AdNetwork.errorCode = 2;

        BannerAd.load(banner);
        shadowOf(getMainLooper()).idle();
        // After the first load and the retry 2 s later, the area must still be visible, because
        // two failures are not yet enough to hide it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, area.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Only after the further 4 s, once the load has failed a third time, is the area gone and
        // the container empty.
        assertEquals(View.GONE, area.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}

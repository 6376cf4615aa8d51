/*
 * Opens the privacy screen under Robolectric and checks that its web view loads the page bundled
 * in the app's assets. It also checks that the back button opens the menu with the NO_SPLASH extra
 * and finishes the policy screen.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Before
    public void setUp() {
        // Media players report a one-hour duration with no preparation delay, so the screen's
        // music does not end during the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void showsBundledPageAndBackReturnsToMenu() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The web view is the policy view's first child.
        WebView page = (WebView) policy.policyView.getChildAt(0);
        assertEquals("file:///android_asset/android/index.html", shadowOf(page).getLastLoadedUrl());

        policy.policyView.getmBack().performClick();
        Intent next = shadowOf(policy).getNextStartedActivity();
        assertEquals(MenuHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NO_SPLASH", next.getStringExtra("NO_SPLASH"));
        assertTrue(policy.isFinishing());
    }
}

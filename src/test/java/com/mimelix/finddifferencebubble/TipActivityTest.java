/*
 * Opens the tips screen and checks that paging closes it at the sixth page only: page five leaves
 * it open, page six finishes it. After each page change, idle runs the queued main-thread work
 * before the check.
 */
package com.mimelix.finddifferencebubble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.history.PagerContainerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void pagingToTheEmptySixthPageClosesTips() {
        TipActivity tips = Robolectric.buildActivity(TipActivity.class).setup().get();
        // The pager sits inside a PagerContainerView, the first child of the content frame.
        ViewPager pager = ((PagerContainerView) ((ViewGroup) tips.findViewById(android.R.id.content))
                .getChildAt(0)).getViewPager();
        // Page indexes start at 0, so 4 is the fifth page and 5 the sixth.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isFinishing());

        pager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tips.isFinishing());
    }
}

/*
 * Builds a full-screen tutorial backdrop by stacking views in the order they are added: the theme
 * background, a translucent black shade, then a ViewPager. The pager is added last, so it draws on
 * top and gets touches first. Callers reach it through viewPager or getViewPager to attach their
 * pages.
 */
package app.history;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.ads.AppHelper;

/**
 * Tutorial screen: the theme background under a dark layer, with the pager of tip pages over it.
 */
public class PagerContainerView extends RelativeLayout {

    public ViewPager viewPager;

    public PagerContainerView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        AppHelper.addThemeBackground(this);

        View shade = new View(context);
        // An alpha of 150 out of 255 makes the shade about 59% opaque, so the theme background
        // stays faintly visible.
        shade.setBackgroundColor(Color.argb(150, 0, 0, 0));
        shade.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shade);

        viewPager = new ViewPager(context);
        // With an id, the pager can save and restore its own view state, such as the current page.
        viewPager.setId(View.generateViewId());
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewPager);
    }

    public ViewPager getViewPager() { return viewPager; }
}

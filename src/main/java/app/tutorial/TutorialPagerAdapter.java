/*
 * Supplies the tutorial pages. The page count comes from the string array, and each page pairs one
 * title with one help image and a row of star indicators marking the current page. Page index 5
 * hides its image, its text and its indicator row, so it shows as empty.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.history.TutorialPageView;

import com.mimelix.finddifferencebubble.R;

public class TutorialPagerAdapter extends PagerAdapter {

    public Context        context;

    public String[]       titles;
    /**
     * Indexed by page position, so this array needs at least as many entries as the titles array;
     * index 5 repeats the fifth image but is never visible.
     */
    public int[]          helpImages = {
            R.drawable.phone_1,
            R.drawable.phone_2,
            R.drawable.phone_3,
            R.drawable.phone_4,
            R.drawable.phone_5,
            R.drawable.phone_5
    };

    public TutorialPageView pageView;
    public LinearLayout     pageLayout;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
        this.titles = this.context.getResources().getStringArray(R.array.string_array);
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int index) {
        this.pageView = new TutorialPageView(this.context);

        this.pageLayout = this.pageView.getLinearLayout();
        this.pageLayout.setVisibility(index == 5 ? View.GONE : View.VISIBLE);

        ImageView imageHelp = this.pageView.getImageHelp();
        imageHelp.setScaleX(0.5f);
        imageHelp.setScaleY(0.5f);
        imageHelp.setImageResource(this.helpImages[index]);
        imageHelp.setVisibility(index == 5 ? View.GONE : View.VISIBLE);

        TextView textDown = this.pageView.getTextdown();
        textDown.setText(this.titles[index]);
        textDown.setVisibility(index == 5 ? View.GONE : View.VISIBLE);

        // Each page gets one star. The current page's star is fully opaque and the others are at
        // half alpha, while the star for index 5 is hidden. For example, on page 2, stars 0, 1, 3
        // and 4 are at 0.5 and star 2 is at 1.0.
        TextView dots[] = new TextView[this.titles.length];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this.context);
            dots[i].setText("\u2b50");
            dots[i].setTextSize(20);
            dots[i].setTextColor(Color.WHITE);
            dots[i].setAlpha(i == index ? 1.0f : 0.5f);
            dots[i].setVisibility(i == 5 ? View.GONE : View.VISIBLE);
            this.pageLayout.addView(dots[i]);
        }

        container.addView(this.pageView);
        return this.pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

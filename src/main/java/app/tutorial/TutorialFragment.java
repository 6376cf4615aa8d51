/*
 * Shows the tutorial as a swipeable pager. The fragment builds a PagerContainerView, fills its
 * ViewPager from TutorialPagerAdapter and listens for page changes. Every page change plays a pop
 * sound, and reaching page index 5, which the adapter renders blank, closes the hosting activity.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppHelper;
import app.history.PagerContainerView;

import com.mimelix.finddifferencebubble.R;

public class TutorialFragment extends Fragment
{
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Instancia o contêiner do Pager.
        PagerContainerView pagerContainerView = new PagerContainerView(getContext());

        // Obtém o ViewPager.
        ViewPager viewPager = pagerContainerView.getViewPager();
        // Adiciona o listener de mudança do Pager.
        viewPager.addOnPageChangeListener(this.pageChangeListener);
        // Adiciona o adaptador para o ViewPager.
        viewPager.setAdapter(new TutorialPagerAdapter(getContext()));

        return pagerContainerView;
    }

    // Listener do ViewPager.
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position)
        {
            AppHelper.playEffect(getContext(), R.raw.pop);
            // Index 5 is the sixth page, and swiping onto it ends the tutorial. getActivity can
            // return null once the fragment is detached, which is why it is checked first.
            if (position == 5 && getActivity() != null) getActivity().finish();
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };
}

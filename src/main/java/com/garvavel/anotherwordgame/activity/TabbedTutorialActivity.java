/*
 * Runs a five-page swipeable tutorial and keeps a row of five tappable position indicators and a
 * Next button in step with the page shown. onCreate connects a ViewPager to the nested adapter and
 * registers the activity as its page listener. It then hooks Next, Skip and each indicator to page
 * changes. Every page change, whether it comes from a swipe, Next, an indicator or Back, ends in
 * onPageSelected. That method records the index, marks one indicator active, bounces it, and
 * disables Next on the last page. Back returns to the first page from any later page and closes
 * the activity from the first.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.visible.fragment.TutorialAFragment;
import com.garvavel.anotherwordgame.visible.fragment.TutorialBFragment;
import com.garvavel.anotherwordgame.visible.fragment.TutorialCFragment;
import com.garvavel.anotherwordgame.visible.fragment.TutorialDFragment;
import com.garvavel.anotherwordgame.visible.fragment.TutorialEFragment;

public class TabbedTutorialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Last page index passed to onPageSelected. Next advances from this value, so it must track
     * the page on screen.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_tutorial);

        TutorialPagerAdapter adapter  = new TutorialPagerAdapter(getSupportFragmentManager());
        final ViewPager pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(adapter);
        // The listener is registered before any click handler is attached, so every page change
        // the buttons cause also updates currentPage and the indicators.
        pager.addOnPageChangeListener(this);

        //Setup events
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This relies on onPageSelected disabling Next on page 4, which keeps the
                // requested index within 0 to 4.
                pager.setCurrentItem(currentPage+1, true);
            }
        });
        // Skip ends the tutorial at once, from any page, without visiting the remaining pages.
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Indicator taps only move the pager, with smooth scrolling. The highlight and bounce come
        // from the onPageSelected call that the move triggers, so these handlers never touch
        // indicator backgrounds themselves.
        findViewById(R.id.vIndicatorA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(0, true);
            }
        });
        findViewById(R.id.vIndicatorB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(1, true);
            }
        });
        findViewById(R.id.vIndicatorC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(2, true);
            }
        });
        findViewById(R.id.vIndicatorD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(3, true);
            }
        });
        findViewById(R.id.vIndicatorE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(4, true);
            }
        });
    }

    /**
     * Scroll progress is ignored; only the settled page selection drives the UI.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The index is stored before anything else, so Next sees the new page even on the paths
        // below that return early.
        currentPage = i;
        ViewPager pager = (ViewPager) findViewById(R.id.container);

        // Next is re-enabled on every change so that leaving the last page restores it; case 4
        // below turns it off again.
        findViewById(R.id.btnNext).setEnabled(true);

        YoYo.AnimationComposer composer;
        View view;

        // Each case resets all five indicators, so exactly one is active afterwards. For example,
        // index 2 gives C the active background and A, B, D and E the inactive one.
        switch (pager.getCurrentItem()){
            case 0:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                // Each of cases 0 to 3 only chooses the animation and target view; the shared
                // playOn after the switch runs them.
                composer = YoYo.with(Techniques.BounceIn);
                view = findViewById(R.id.vIndicatorA);
                break;
            case 1:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                composer = YoYo.with(Techniques.BounceIn);
                view = findViewById(R.id.vIndicatorB);
                break;
            case 2:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                composer = YoYo.with(Techniques.BounceIn);
                view = findViewById(R.id.vIndicatorC);
                break;
            case 3:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_not_active);

                composer = YoYo.with(Techniques.BounceIn);
                view = findViewById(R.id.vIndicatorD);
                break;
            // Page 4 plays its bounce right away and disables Next, then falls into case 5's
            // return. As a result, the playOn after the switch runs only for pages 0 to 3.
            case 4:
                findViewById(R.id.vIndicatorA).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorB).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorC).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorD).setBackgroundResource(R.drawable.background_position_indicator_not_active);
                findViewById(R.id.vIndicatorE).setBackgroundResource(R.drawable.background_position_indicator_active);

                YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.vIndicatorE));
                findViewById(R.id.btnNext).setEnabled(false);
            case 5:
                return;
            // Other indices return without touching the indicators. composer and view stay
            // unassigned only on these return paths, which is what lets the playOn below compile.
            default:
                return;
        }

        composer.playOn(view);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Used by back navigation. The move still goes through onPageSelected, which updates
     * currentPage and the indicators.
     */
    public void goToPage(int number){
        ViewPager pager = (ViewPager) findViewById(R.id.container);
        pager.setCurrentItem(number);
    }

    @Override
    public void onBackPressed() {
        ViewPager pager = (ViewPager) findViewById(R.id.container);
        // currentPage is taken from the pager before the page is changed. For example, on page 3
        // Back moves to page 0, and on page 0 it finishes the activity.
        currentPage = pager.getCurrentItem();
        switch (pager.getCurrentItem()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                goToPage(0);
                return;
            default:
                finish();
                return;
        }
    }

    /**
     * Supplies one new fragment per page index from 0 to 4. Any other index falls back to the
     * first page's fragment, and every page reports the same title string.
     */
    public class TutorialPagerAdapter extends FragmentPagerAdapter{

        TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return TutorialAFragment.newInstance();
                case 1:
                    return TutorialBFragment.newInstance();
                case 2:
                    return TutorialCFragment.newInstance();
                case 3:
                    return TutorialDFragment.newInstance();
                case 4:
                    return TutorialEFragment.newInstance();
                default:
                    return TutorialAFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // This count of 5 must match the five indicator views and the last-page case 4 in
            // onPageSelected.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Sammanfattning Av Golfregler";
        }
    }
}

/*
 * Import-image screen with a toolbar whose back arrow goes to a close listener, and a two-page
 * pager linked to a tab bar. Page 0 holds the portrait fragment and page 1 the landscape one. The
 * tabs take their labels from the adapter's page titles.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.customize.ChangeImageCloseListener;
import app.keyboard.customize.LandscapeBackgroundFragment;
import app.keyboard.customize.PortraitBackgroundFragment;

import com.google.android.material.tabs.TabLayout;
import com.tortator.typing.englishkeyboard.R;

/**
 * Import Image screen: Portrait and Landscape tabs, each choosing, cropping and applying a
 * keyboard picture for that orientation.
 */
public class ChangeImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon is set before the click listener, and the listener receives this
        // activity.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_backarrow));
        toolbar.setNavigationOnClickListener(new ChangeImageCloseListener(this));

        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // is called only for a page that has no fragment yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // There are exactly two pages, and positions 0 and 1 are the only ones the other
                // methods expect.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 is titled Landscape, which matches the fragment that
                // getItem returns for it.
                return position == 0 ? "Portrait" : "Landscape";
            }

            @Override
            public Fragment getItem(int position) {
                // A new fragment instance is created each time the adapter is asked for a page.
                return position == 0 ? new PortraitBackgroundFragment() : new LandscapeBackgroundFragment();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per adapter page from getPageTitle, so tapping a tab
        // and swiping stay in step.
        tabLayout.setupWithViewPager(pager);
    }
}

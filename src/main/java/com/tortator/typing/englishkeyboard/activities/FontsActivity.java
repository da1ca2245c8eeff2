/*
 * Hosts the key font settings: a toolbar with a back arrow and a reset menu, an adaptive banner
 * sized to the display width, and a three-page ViewPager linked to a TabLayout. onCreate stores
 * shared preferences in static fields, and onOptionsItemSelected later uses them to write default
 * font values. Each page selection refreshes that page as a ColorTab. A reset restarts the
 * activity without animation, so the pages read the new values.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.customize.FontsCloseListener;
import app.keyboard.customize.TabPagerAdapter;
import app.keyboard.core.ui.tabs.ColorTab;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tortator.typing.englishkeyboard.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FontsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public FrameLayout adContainer;
    public AdView adView;

    // settings
    public static SharedPreferences prefs;
    /**
     * Static, so each onCreate replaces them; onOptionsItemSelected relies on onCreate having set
     * them first.
     */
    public static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fonts);


        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_backarrow);


        toolbar.setNavigationIcon(drawable);
        adContainer = findViewById(R.id.ad_view_container);
        // Create a BannerView.



        // banner


        adView = new AdView(this);
        // The view joins the container at once; its size is set further down, and loadAd must stay
        // after that setAdSize call.
        adView.setAdUnitId(getString(R.string.banner));
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest = adRequestBuilder.build();

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to a density-independent width and truncates it: 1080 px at density 3.0
        // gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get Ad Size
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Set the adSize and load banner
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        toolbar.setNavigationOnClickListener(new FontsCloseListener(this));
        // These fill the static fields that onOptionsItemSelected writes through when the reset
        // item is chosen.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // tabs
        ArrayList<String> tabList = new ArrayList<>();
        // These three strings go to TabPagerAdapter in this order; setupWithViewPager then builds
        // the tabs from the adapter's pages.
        tabList.add("Fonts");
        tabList.add("Size");
        tabList.add("Color");

        tabLayout = findViewById(R.id.tab_layout);
        // GRAVITY_FILL spreads the tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Get the ViewPager and set it's PagerAdapter so that it can display items.
        final ViewPager pager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);
        pager.setAdapter(pagerAdapter);
        // Attach the ViewPager to the TabLayout.
        tabLayout.setupWithViewPager(pager);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem is called only to reach this position's fragment; the cast means
                // every page the adapter supplies must be a ColorTab, or selecting it throws
                // ClassCastException.
                ColorTab currentFragment = (ColorTab) pagerAdapter.instantiateItem(pager, position);
                currentFragment.refresh();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset writes the default font index, size radio value, text size and color, then
        // restarts this screen.
        if (item.getItemId() == R.id.font_reset) {
            prefsEditor.putInt("keyboard_font", 0);
            prefsEditor.putString("key_text_size_radio", "medium");
            prefsEditor.putInt("keyboard_key_text_size", 20);
            prefsEditor.putString("key_text_color", "");
            // commit writes synchronously, so the values are stored before the restarted activity
            // and its tabs read them.
            prefsEditor.commit();
            finish();
            // Zero transitions on both the finish and the relaunch make the restart look like an
            // in-place refresh.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_font, menu);
        // Returning true lets the menu with the reset item be shown.
        return true;
    }
}

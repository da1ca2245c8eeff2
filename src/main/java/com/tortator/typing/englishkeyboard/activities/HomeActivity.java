/*
 * Builds the home screen: it saves a third of the screen width to shared preferences, loads an
 * interstitial and an adaptive banner, and fills a vertical RecyclerView with nine HomeMenuItem
 * entries. Taps reach onItemClick through an ItemClickHelper added as an item touch listener, and
 * the position picks the target: an interstitial-gated screen, settings, image import, or a link
 * opened through openUrl. The storage permission result and the image-pick result can also open
 * themes, both through openThemesActivity. The interstitial is one shared instance, so its
 * listener is whichever one the last gated tap set.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.customize.HomeNoopListener;
import app.keyboard.core.ui.home.HomeMenuAdapter;
import app.keyboard.core.ui.home.ItemClickHelper;
import app.keyboard.core.ui.model.HomeMenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.IMESettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
/**
 * Home screen with nine menu entries; the first three may show interstitialAd before their
 * screen opens.
 */
public final class HomeActivity extends AppCompatActivity
{

    /**
     * Request code that onRequestPermissionsResult matches before opening themes or showing the
     * denial toast.
     */
    public final int permissionRequestCode = 991;

    /**
     * Request code that onActivityResult matches before checking storage read permission.
     */
    public final int imagePickRequestCode = 101;

    // home menu
    public static final int DEFAULT_INDEX = 0;
    /**
     * A third of the display width in pixels, also saved under the screenWidth preference.
     */
    public int screenWidth;

    public AdView adView;
    public View view;

    // settings
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    // ads
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkNotNull(prefs);
        prefsEditor = prefs.edit();
        // Integer division: a 1080 px wide display stores 360, and a 1081 px one also stores 360.
        screenWidth = getResources().getDisplayMetrics().widthPixels/3;
        Intrinsics.checkNotNull(prefsEditor);
        prefsEditor.putInt("screenWidth", screenWidth);
        Intrinsics.checkNotNull(prefsEditor);
        // apply writes in the background; this activity does not read the value back.
        prefsEditor.apply();

        // setup interstitial ad
        interstitialAd = new InterstitialAd(this);
        Intrinsics.checkNotNull(interstitialAd);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        Intrinsics.checkNotNull(interstitialAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts now so that a later tap on positions 0 to 2 may find isLoaded true; until
        // loading finishes, those taps open their screens directly.
        interstitialAd.loadAd(adRequest);

        // recycler view setup
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // List order fixes the positions handled in onItemClick, from index 0 for Test Keyboard to
        // index 8 for Privacy Policy, so reordering entries means changing the switch too.
        ArrayList<HomeMenuItem> itemList = new ArrayList<>();
        itemList.add(new HomeMenuItem(R.drawable.checked, "Test Keyboard"));
        itemList.add(new HomeMenuItem(R.drawable.theme, "Keyboard Themes"));
        itemList.add(new HomeMenuItem(R.drawable.text, "Key Fonts"));
        itemList.add(new HomeMenuItem(R.drawable.setting, "Settings"));
        itemList.add(new HomeMenuItem(R.drawable.addimage, "Import Image"));
        itemList.add(new HomeMenuItem(R.drawable.stars, "Rate Us"));
        itemList.add(new HomeMenuItem(R.drawable.share, "Share App"));
        itemList.add(new HomeMenuItem(R.drawable.application, "More apps (Ads)"));
        itemList.add(new HomeMenuItem(R.drawable.lock, "Privacy Policy"));
        HomeMenuAdapter adapter = new HomeMenuAdapter(itemList);
        recyclerView.setAdapter(adapter);
        MobileAds.initialize(this, HomeNoopListener.INSTANCE);
        adView = new AdView(this);
        FrameLayout container = findViewById(R.id.ad_view_container);
        if (adView == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        container.addView(adView);
        if (adView == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        adView.setAdUnitId(getString(R.string.banner));
        if (adView == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }


        // Display metrics supply both the fallback width and the density used for the dp
        // conversion.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density =  outMetrics.density;
        // In onCreate the container has usually not been laid out yet, so getWidth returns 0 and
        // the display width is used instead.
        float adWidthPixels = container.getWidth();
        if (adWidthPixels == 0.0F)
        {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates: 1080 px at density 2.625 gives 411.
        int adWidth = (int)(adWidthPixels / density);
        // The adaptive banner height is derived from this dp width for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026nnerAdSize(this, adWidth)");
        adView.setAdSize(adSize);
        // create ad request
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest2 = adRequestBuilder.build();

        if (adView == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        // Loading follows setAdSize, as an AdView needs its size before loadAd.
        adView.loadAd(adRequest2);


        // ItemClickHelper turns touches on the list into onItemClick or onItemLongClick calls with
        // the item position; long clicks do nothing.
        ItemClickHelper helper = new ItemClickHelper(this, recyclerView, new ItemClickHelper.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // For positions 0 to 2, the ad is shown when one is loaded, and otherwise the
                // screen opens directly. In both cases the listener opens that same screen when
                // the ad is closed.
                switch(position)
                {
                    case 0:
                        Intrinsics.checkNotNull(interstitialAd);
                        if (interstitialAd.isLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            startActivity(new Intent(getBaseContext(), TestKeyboard.class));
                        }

                        // setAdListener replaces any earlier listener, so the screen opened on
                        // close is the one for the latest gated tap.
                        interstitialAd.setAdListener(new TestKeyboardAction(HomeActivity.this));
                        break;
                    case 1:
                        Intrinsics.checkNotNull(interstitialAd);
                        if (interstitialAd.isLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            openThemesActivity();
                        }

                        interstitialAd.setAdListener(new ThemesAction(HomeActivity.this));
                        break;
                    case 2:
                        Intrinsics.checkNotNull(interstitialAd);
                        if (interstitialAd.isLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            startActivity(new Intent(getBaseContext(), FontsActivity.class));
                        }

                        interstitialAd.setAdListener(new FontsAction(HomeActivity.this));
                        break;
                    case 3:
                        // Positions 3 and 4 open settings and image import directly, with no
                        // interstitial.
                        startActivity(new Intent(getBaseContext(), IMESettingsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getBaseContext(), ChangeImageActivity.class));
                        break;
                    case 5:
                        // Builds the store page link from this app's package name.
                        openUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
                        break;
                    case 6:
                        try
                        {
                            // Sends a plain-text share with the app name as subject; any
                            // exception, such as no activity to handle it, is caught and the tap
                            // does nothing.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.appname));
                            startActivity(sharingIntent);
                        }
                        catch (Exception e)
                        {
                        }
                        break;
                    case 7:
                        // The developer page and the privacy policy, case 8, open through openUrl;
                        // case 8 is last, so it needs no break.
                        openUrl("https://play.google.com/store/apps/developer?id=Sample+Studio");
                        break;
                    case 8:
                        openUrl("https://sites.google.com/view/sample-studio-privacy/home");
                }

            }

            @Override
            public void onItemLongClick(View view, int position)
            {
            }
        });
        // Without this touch listener the helper gets no touches and no menu item reacts.
        recyclerView.addOnItemTouchListener(helper);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Group dividers are enabled on support menus, or on platform menus from API 28, where
        // Menu.setGroupDividerEnabled exists; older platform menus skip it.
        if (menu instanceof SupportMenu)
        {
            ((SupportMenu)menu).setGroupDividerEnabled(true);
        }
        else if (Build.VERSION.SDK_INT >= 28)
        {
            menu.setGroupDividerEnabled(true);
        }

        return true;
    }

    public final void setView(View view)
    {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Themes open only after the image-pick request returns with storage read access granted.
        if (requestCode == this.imagePickRequestCode && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            this.openThemesActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        if (id != R.id.Sharenow)
        {
            if (id != R.id.Ratenow)
            {
                // Sharenow and Ratenow return true with no action, PvNow goes to the superclass,
                // and any other id also returns true.
                return id != R.id.PvNow ? true : super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code get only the superclass call.
        if (requestCode == this.permissionRequestCode)
        {
            // An empty grantResults, which the platform delivers when the request is interrupted,
            // falls to the toast just like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                this.openThemesActivity();
            }
            else
            {
                Toast.makeText(this, "You Denied Permission To Access Storage..", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void openUrl(String url)
    {
        // Parses the string and asks the system for any activity that can view it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try
        {
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }

    /**
     * Single way into ThemesActivity, used by position 1, ThemesAction, and both the permission
     * and image-pick results.
     */
    public final void openThemesActivity()
    {
        startActivity(new Intent(this, ThemesActivity.class));
    }
}

package com.tortator.typing.englishkeyboard.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.customize.HomeNoopListener;
import app.keyboard.core.ui.home.HomeMenuAdapter;
import app.keyboard.core.ui.home.ItemClickHelper;
import app.keyboard.core.ui.model.HomeMenuItem;

import b.b.c.j_2;

import c.d.b.a.a.e_2;
import c.d.b.a.a.f_2;
import c.d.b.a.a.h_2;
import c.d.b.a.a.l;
import c.d.b.a.e.a.io2;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.IMESettingsActivity;

import java.util.ArrayList;

/**
 * Home screen with nine menu entries; the first three may call f() on interstitialAd before their
 * screen opens.
 */
public final class HomeActivity extends j_2
{

    /**
     * Compared with requestCode in onRequestPermissionsResult; imagePickRequestCode plays the same
     * role in onActivityResult.
     */
    public final int permissionRequestCode = 991;

    public final int imagePickRequestCode = 101;

    // home menu
    public static final int DEFAULT_INDEX = 0;
    public int screenWidth;

    public h_2 adView;
    public View view;

    // settings
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    // ads
    public l interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        super.x((Toolbar) findViewById(R.id.toolbar));


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        d.h.b.e_2.c(prefs);
        prefsEditor = prefs.edit();
        screenWidth = getResources().getDisplayMetrics().widthPixels/3;
        d.h.b.e_2.c(prefsEditor);
        prefsEditor.putInt("screenWidth", screenWidth);
        d.h.b.e_2.c(prefsEditor);
        prefsEditor.apply();

        // setup interstitial ad
        interstitialAd = new l(this);
        d.h.b.e_2.c(interstitialAd);
        interstitialAd.d(getString(R.string.interstitial_full_screen));
        l interstitialAd = this.interstitialAd;
        d.h.b.e_2.c(interstitialAd);
        e_2 adRequest = new e_2(new e_2.a_2());
        interstitialAd.b(adRequest);

        // recycler view setup
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        RecyclerView.m_2 layoutManager = new LinearLayoutManager(1, false);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList itemList = new ArrayList();
        // Entry order must match the switch positions in onItemClick: 0 is Test Keyboard, and so
        // on through 8, Privacy Policy.
        itemList.add(new HomeMenuItem(R.drawable.checked, "Test Keyboard"));
        itemList.add(new HomeMenuItem(R.drawable.theme, "Keyboard Themes"));
        itemList.add(new HomeMenuItem(R.drawable.text, "Key Fonts"));
        itemList.add(new HomeMenuItem(R.drawable.setting, "Settings"));
        itemList.add(new HomeMenuItem(R.drawable.addimage, "Import Image"));
        itemList.add(new HomeMenuItem(R.drawable.stars, "Rate Us"));
        itemList.add(new HomeMenuItem(R.drawable.share, "Share App"));
        itemList.add(new HomeMenuItem(R.drawable.application, "More apps (Ads)"));
        itemList.add(new HomeMenuItem(R.drawable.lock, "Privacy Policy"));
        RecyclerView.a_2 adapter = (new HomeMenuAdapter(itemList));
        recyclerView.setAdapter(adapter);
        HomeNoopListener onInitializationCompleteListener = HomeNoopListener.INSTANCE;
        io2.f().c(this, null, onInitializationCompleteListener);
        adView = new h_2(this);
        FrameLayout container = (FrameLayout)findViewById(R.id.ad_view_container);
        h_2 adView = this.adView;
        if (adView == null)
        {
            d.h.b.e_2.i("adView");
            throw null;
        }
        container.addView(adView);
        adView = this.adView;
        if (adView == null)
        {
            d.h.b.e_2.i("adView");
            throw null;
        }
        adView.setAdUnitId(getString(R.string.banner));
        adView = this.adView;
        if (adView == null)
        {
            d.h.b.e_2.i("adView");
            throw null;
        }


        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density =  outMetrics.density;
        // getWidth returns 0 until the container has been laid out; in that case the full screen
        // width is used.
        float adWidthPixels = (float) ((FrameLayout)this.findViewById(R.id.ad_view_container)).getWidth();
        // fall back to the screen width while the container is not laid out yet
        boolean notLaidOut = false;
        if (adWidthPixels == 0.0F)
        {
            notLaidOut = true;
        }

        if (notLaidOut)
        {
            adWidthPixels = (float) outMetrics.widthPixels;
        }

        // Converts pixels to density-independent width: 1440 px at density 3.5 gives 411.
        int adWidth = (int)(adWidthPixels / density);
        f_2 adSize = f_2.a(this, adWidth);
        d.h.b.e_2.d(adSize, "getCurrentOrientationAnc\u2026nnerAdSize(this, adWidth)");
        adView.setAdSize(adSize);
        // create ad request
        e_2.a_2 adRequestBuilder = (new e_2.a_2());
        adRequestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        e_2 adRequest2 = new e_2(adRequestBuilder);

        adView = this.adView;
        if (adView == null)
        {
            d.h.b.e_2.i("adView");
            throw null;
        }
        adView.a(adRequest2);


        ItemClickHelper helper = new ItemClickHelper(this, recyclerView, new ItemClickHelper.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                l adInstance;
                l adInstance2;
                // For positions 0 to 2, f() is called when interstitialAd.a() is true, and
                // otherwise the screen opens directly. In both cases the action passed to c()
                // opens that same screen from its p().
                switch(position)
                {
                    case 0:

                        adInstance2 = interstitialAd;
                        d.h.b.e_2.c(adInstance2);
                        if (adInstance2.a())
                        {
                            adInstance = interstitialAd;
                            d.h.b.e_2.c(adInstance);
                            adInstance.f();
                        }
                        else
                        {
                            startActivity((new Intent(getBaseContext(), TestKeyboard.class)));
                        }

                        adInstance = interstitialAd;
                        d.h.b.e_2.c(adInstance);
                        adInstance.c(new TestKeyboardAction(HomeActivity.this));
                        break;
                    case 1:
                        adInstance2 = interstitialAd;
                        d.h.b.e_2.c(adInstance2);
                        if (adInstance2.a())
                        {
                            adInstance = interstitialAd;
                            d.h.b.e_2.c(adInstance);
                            adInstance.f();
                        }
                        else
                        {
                            openThemesActivity();
                        }

                        adInstance = interstitialAd;
                        d.h.b.e_2.c(adInstance);
                        adInstance.c(new ThemesAction(HomeActivity.this));
                        break;
                    case 2:
                        adInstance2 = interstitialAd;
                        d.h.b.e_2.c(adInstance2);
                        if (adInstance2.a())
                        {
                            adInstance = interstitialAd;
                            d.h.b.e_2.c(adInstance);
                            adInstance.f();
                        }
                        else
                        {
                            startActivity((new Intent(getBaseContext(), FontsActivity.class)));
                        }

                        adInstance = interstitialAd;
                        d.h.b.e_2.c(adInstance);
                        adInstance.c(new FontsAction(HomeActivity.this));
                        break;
                    case 3:
                        startActivity((new Intent(getBaseContext(), IMESettingsActivity.class)));
                        break;
                    case 4:
                        startActivity((new Intent(getBaseContext(), ChangeImageActivity.class)));
                        break;
                    case 5:
                        openUrl("https://play.google.com/store/apps/details?id=" + getPackageName());
                        break;
                    case 6:
                        try
                        {
                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.appname));
                            startActivity(sharingIntent);
                        }
                        catch (Exception e)
                        {
                        }
                        break;
                    case 7:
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
        recyclerView.r.add(helper);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        d.h.b.e_2.e(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The compat menu type takes the divider setting on any API level; on a plain Menu,
        // setGroupDividerEnabled exists only from API 28.
        if (menu instanceof b.i.e.a.a_2)
        {
            ((b.i.e.a.a_2)menu).setGroupDividerEnabled(true);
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
        // 0 is the value of PERMISSION_GRANTED, so themes open only after image-pick request 101
        // returns with storage read access granted.
        if (requestCode == this.imagePickRequestCode && b.i.c.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE") == 0)
        {
            this.openThemesActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        d.h.b.e_2.e(item, "item");
        int id = item.getItemId();
        if (id != R.id.Sharenow)
        {
            if (id != R.id.Ratenow)
            {
                // Only PvNow goes to super; Sharenow, Ratenow and any other id are reported as
                // handled.
                return id != R.id.PvNow ? true : super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        d.h.b.e_2.e(permissions, "permissions");
        d.h.b.e_2.e(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.permissionRequestCode)
        {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == 0)
            {
                this.openThemesActivity();
            }
            else
            {
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, "You Denied Permission To Access Storage..", 1).show();
            }
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent.
     */
    public final void openUrl(String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        try
        {
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }

    }

    /**
     * Reached from menu position 1, ThemesAction, and a granted storage permission or image pick.
     */
    public final void openThemesActivity()
    {
        startActivity((new Intent(this, ThemesActivity.class)));
    }
}

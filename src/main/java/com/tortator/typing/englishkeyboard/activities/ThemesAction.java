package com.tortator.typing.englishkeyboard.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed opens ThemesActivity; registered for home menu position 1.
 */
public final class ThemesAction extends AdListener
{
    public final HomeActivity activity;

    @Override
    public void onAdClosed() {
        this.activity.openThemesActivity();
    }

    public ThemesAction(HomeActivity activity) {
        this.activity = activity;
    }
}

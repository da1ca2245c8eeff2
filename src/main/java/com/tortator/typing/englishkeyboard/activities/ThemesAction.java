package com.tortator.typing.englishkeyboard.activities;

import c.d.b.a.a.c_2;

/**
 * Its p() opens ThemesActivity; registered for home menu position 1.
 */
public final class ThemesAction extends c_2
{
    public final HomeActivity activity;

    @Override
    public void p() {
        this.activity.openThemesActivity();
    }

    public ThemesAction(HomeActivity activity) {
        this.activity = activity;
    }
}

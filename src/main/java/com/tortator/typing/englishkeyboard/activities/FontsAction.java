package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;

import c.d.b.a.a.c_2;

/**
 * Its p() opens FontsActivity; HomeActivity registers it for menu position 2.
 */
public final class FontsAction extends c_2 {
    public final HomeActivity activity;

    @Override
    public void p() {
        this.activity.startActivity((new Intent(activity.getBaseContext(), FontsActivity.class)));
    }

    public FontsAction(HomeActivity activity) {
        this.activity = activity;
    }
}

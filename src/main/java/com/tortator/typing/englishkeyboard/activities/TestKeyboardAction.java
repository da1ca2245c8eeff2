package com.tortator.typing.englishkeyboard.activities;

import android.content.Intent;

import c.d.b.a.a.c_2;

/**
 * Its p() opens TestKeyboard; HomeActivity registers it for menu position 0.
 */
public final class TestKeyboardAction extends c_2 {
    public final HomeActivity activity;

    @Override
    public void p() {
        this.activity.startActivity((new Intent(activity.getBaseContext(), TestKeyboard.class)));
    }

   public TestKeyboardAction(HomeActivity activity) {
      this.activity = activity;
   }
}

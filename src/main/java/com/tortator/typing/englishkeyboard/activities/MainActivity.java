package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import b.b.c.j_2;

import com.tortator.typing.englishkeyboard.R;

/**
 * Only inflates activity_main, the same layout HomeActivity uses.
 */
public class MainActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }
}

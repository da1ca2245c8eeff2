/*
 * Only inflates activity_main, the layout HomeActivity also uses, and adds no toolbar, list, ads
 * or listeners of its own.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortator.typing.englishkeyboard.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }
}

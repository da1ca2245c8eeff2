package com.tortator.typing.englishkeyboard.activities;

import android.Manifest;
import android.os.Bundle;

import b.b.c.j_2;

/**
 * Asks for the microphone that voice input needs, and closes once the user has answered.
 */
public class AudioPermissionActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is PERMISSION_GRANTED: nothing to ask.
        if (b.i.c.a_2.a(this, Manifest.permission.RECORD_AUDIO) == 0) {
            finish();
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}

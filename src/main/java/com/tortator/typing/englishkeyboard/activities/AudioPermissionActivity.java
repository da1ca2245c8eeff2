/*
 * Checks the record-audio permission when the screen is created. If it is already granted, the
 * screen closes at once; otherwise it shows the system request and closes after any answer.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Asks for the microphone that voice input needs, and closes once the user has answered.
 */
public class AudioPermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the permission is already held, no dialog appears and the activity finishes
        // straight away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            finish();
        } else {
            // Request code 1 is the only request this screen makes.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen finishes whether the permission was granted or denied, leaving the outcome to
        // be read from the permission state.
        finish();
    }
}

/*
 * Lists one single-choice row per entry in ThemeResources.backgrounds. Each row is painted with
 * that theme's background resource, and its text and check mark get a colour chosen by position.
 * The saved keyboard_theme index is checked on open. A tap saves the position as the theme in one
 * edit, together with the flags the keyboard reads, then shows a toast.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.view.ThemeResources;

/**
 * Lists the keyboard themes 0 to 8, each row on its theme's background; choosing one saves it
 * with the flags the keyboard reads (a basic theme, neither another background nor a picture).
 */
public class ThemesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public SharedPreferences prefs;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The number of rows follows the backgrounds array, so a theme added there appears here as
        // the next row.
        String[] names = new String[ThemeResources.backgrounds.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Theme " + (i + 1);
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The platform single-choice row layout has a CheckedTextView as its root, which the cast
        // in getView relies on.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                // These are colour resource ids, applied with setBackgroundResource, unlike the
                // fixed colour ints on the background screen.
                row.setBackgroundResource(ThemeResources.backgrounds[position]);
                // The label colours the keyboard uses on each theme: 0, 7 and 8 are light.
                int color = position == 0 || position > 6 ? Color.BLACK : position == 2 ? Color.YELLOW : Color.WHITE;
                // For example, position 2 gets yellow, 7 gets black and 3 gets white; the check
                // mark takes the same colour.
                row.setTextColor(color);
                row.setCheckMarkTintList(ColorStateList.valueOf(color));
                return row;
            }
        });
        // When nothing is saved, row 0, labelled Theme 1, is checked.
        listView.setItemChecked(prefs.getInt("keyboard_theme", 0), true);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored position is also the index into ThemeResources.backgrounds, so row numbers
        // and theme numbers line up. The same edit sets the basic-theme flag and clears the
        // other-background and picture flags.
        prefs.edit()
                .putInt("keyboard_theme", position)
                .putBoolean("keyboard_thame_basic", true)
                .putBoolean("keyboard_theme_other", false)
                .putBoolean("keyboard_background_imageb", false)
                .putString("key_text_color", "")
                .apply();
        Toast.makeText(this, "Theme applied", Toast.LENGTH_SHORT).show();
    }
}

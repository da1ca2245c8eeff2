/*
 * Lists six fixed background colours as single-choice rows, each painted in its own colour with
 * white text and a white check mark. On open, a row is checked only when the other-theme flag is
 * set and the saved keyboard_background equals that row's colour exactly. A tap saves the colour,
 * turns the other-theme flag on and the basic-theme and picture flags off in one edit, then shows
 * a toast. The list's single-choice mode moves the check to the tapped row.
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

/**
 * Lists the keyboard background colours. Choosing one saves the colour as keyboard_background
 * and sets the other-theme flag, under which the keyboard draws that colour with white text.
 */
public class ChangeBackgroundActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /** Dark colours, so the other theme's white key text stays readable. */
    public static final int[] BACKGROUNDS = {0xFF2A2B2D, 0xFF1B3A5C, 0xFF4A1F3D, 0xFF1F4A2E, 0xFF5C3A1B, 0xFF3D2A5C};

    /**
     * These are the default shared preferences, where every key this screen reads and writes is
     * stored.
     */
    public SharedPreferences prefs;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Row labels count from 1, so index 0 shows as Background 1.
        String[] names = new String[BACKGROUNDS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Background " + (i + 1);
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The platform single-choice row layout has a CheckedTextView as its root, which the cast
        // in getView relies on.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                // Each row is coloured by its position, so names and BACKGROUNDS must keep the
                // same length and order.
                row.setBackgroundColor(BACKGROUNDS[position]);
                row.setTextColor(Color.WHITE);
                row.setCheckMarkTintList(ColorStateList.valueOf(Color.WHITE));
                return row;
            }
        });
        // With the other-theme flag off, no row is checked; a saved colour missing from the list
        // also checks none.
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            listView.setItemChecked(i, prefs.getBoolean("keyboard_theme_other", false)
                    && prefs.getInt("keyboard_background", 0) == BACKGROUNDS[i]);
        }
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All four keys go into one edit. After it, the other-theme flag is the only one of the
        // three theme flags that is on.
        prefs.edit()
                .putInt("keyboard_background", BACKGROUNDS[position])
                .putBoolean("keyboard_theme_other", true)
                .putBoolean("keyboard_thame_basic", false)
                .putBoolean("keyboard_background_imageb", false)
                .apply();
        // The toast also appears when the row that is already chosen is tapped again.
        Toast.makeText(this, "Background applied", Toast.LENGTH_SHORT).show();
    }
}

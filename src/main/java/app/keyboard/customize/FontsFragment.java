/*
 * Shows a one-column list of eleven font previews and saves the tapped row's position as the
 * keyboard font index. onCreateView fills the shared name list and sets a FontAdapter over it. For
 * each row, the adapter draws the preview with FontLoader's typeface for that position and reads
 * "keyboard_font" to choose between the applied button and the title with info text. Tapping a
 * title stores its position under "keyboard_font", commits, and calls notifyDataSetChanged, so
 * every row rebinds against the new value. refreshFonts, from ColorTab, sets a fresh adapter over
 * the same static list.
 */
package app.keyboard.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.listeners.ColorTab;
import app.keyboard.view.FontLoader;

import com.tortator.typing.englishkeyboard.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public class FontsFragment extends Fragment implements ColorTab {

    /**
     * This list is static and shared by every instance. onCreateView clears it before refilling, so
     * re-creating the view still gives exactly eleven entries.
     */
    public static ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Default shared preferences, assigned in onCreateView; the adapter reads it on every bind, so
     * rows can only bind after onCreateView has run.
     */
    public SharedPreferences prefs;
    /**
     * RecyclerView from the inflated layout; the title click listener and refreshFonts reach the
     * current adapter through this field.
     */
    public RecyclerView fontList;
    /**
     * Static, and replaced on each onCreateView call, so the click listeners write through whichever editor
     * was stored last.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Stays -1 until the first bind, which overwrites it with the stored "keyboard_font" value
     * (default 0); a title click then sets it to the clicked position.
     */
    public int selectedFont = -1;
    /**
     * Each bind adds the stored "rewarded_font_position" strings here; entries are positions
     * written as strings, such as "3".
     */
    public ArrayList<String> rewardedPositions = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fontview = inflater.inflate(R.layout.tab_fonts, container, false);
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefsEditor = prefs.edit();
        fontNames.clear();
        fontNames.add("font1");
        fontNames.add("font2");
        fontNames.add("font3");
        fontNames.add("font4");
        fontNames.add("font5");
        fontNames.add("font6");
        fontNames.add("font7");
        fontNames.add("font8");
        fontNames.add("font9");
        fontNames.add("font10");
        fontNames.add("font11");
        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager fontListManager = new GridLayoutManager(getActivity(), 1);
        fontList = (RecyclerView) fontview.findViewById(R.id.recyclerView);
        fontList.setHasFixedSize(true);
        // Both operands of & are always evaluated; with eleven names just added, the adapter is
        // set whenever the recyclerView id was found.
        if (fontNames.size() > 0 & fontList != null) {
            fontList.setAdapter(new FontAdapter(fontNames));
        }
        if (fontList != null) {
            fontList.setLayoutManager(fontListManager);
        }
        return fontview;
    }

    public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<String> fonts;
        public Typeface typeface;

        public FontAdapter(ArrayList<String> listdata) {
            fonts = listdata;
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates FontViewHolder
            // instances.
            final FontViewHolder FontHolder = (FontViewHolder) holder;
            // Each row previews its own font, the one that index saves for the keys.
            typeface = FontLoader.getTypeface(requireContext(), position);
            FontHolder.fontText.setTypeface(typeface);
            // With nothing stored the default 0 applies, so the first row shows as applied; if 3
            // is stored, only position 3 gets the apply button.
            selectedFont = prefs.getInt("keyboard_font", 0);
            // A null default marks the key as absent, in which case nothing is added to
            // rewardedPositions.
            Set<String> rewardedFontPosition = prefs.getStringSet("rewarded_font_position", null);
            if (rewardedFontPosition != null) {
                rewardedPositions.addAll(rewardedFontPosition);
            }
            // The applied row hides its title, so it cannot be tapped to re-save; it shows only
            // the button that answers with a toast.
            if (position == selectedFont) {
                FontHolder.applyButton.setVisibility(View.VISIBLE);
                FontHolder.fontTitle.setVisibility(View.GONE);
                FontHolder.infoText.setVisibility(View.GONE);
            } else {
                FontHolder.applyButton.setVisibility(View.GONE);
                FontHolder.fontTitle.setVisibility(View.VISIBLE);
                FontHolder.infoText.setVisibility(View.VISIBLE);
            }
            if (position != 0) {
                if (position != 1) {
                    // result is not used
                    rewardedPositions.contains(String.valueOf(position));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches each row itself.
            View fontview = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.font_recycle_items, parent, false);
            return new FontViewHolder(fontview);
        }
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public final TextView fontTitle;
        public final TextView applyButton;
        public final TextView infoText;
        public final TextView fontText;

        @SuppressLint("NewApi")
        public FontViewHolder(View fontView) {
            super(fontView);
            fontTitle = fontView.findViewById(R.id.font_title);
            // Letter spacing is in ems, so 0.05 adds one twentieth of the text size between
            // letters; setLetterSpacing needs API 21, which is why NewApi lint is suppressed.
            fontTitle.setLetterSpacing(0.05f);
            applyButton = fontView.findViewById(R.id.applybutton);
            infoText = fontView.findViewById(R.id.textView5);
            fontText = fontView.findViewById(R.id.font_text);

            fontTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value from getAdapterPosition() becomes the saved index. commit writes it synchronously,
                    // before the redraw reads it back.
                    selectedFont = getAdapterPosition();
                    int font = selectedFont;
                    // The editor used is the static one from the latest onCreateView, which still
                    // writes to the same default preferences file.
                    prefsEditor.putInt("keyboard_font", font);
                    prefsEditor.commit();
                    // redraw the list so the applied state follows the chosen font
                    Objects.requireNonNull(fontList.getAdapter()).notifyDataSetChanged();
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is visible only on the applied row, so this toast is its only
                    // action.
                    Toast.makeText(FontsFragment.this.getContext(), "Already Applied", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void refreshFonts() {
        // A new adapter makes the list drop its old rows and bind every position again from the
        // stored preferences.
        if (fontNames.size() > 0 & fontList != null) {
            fontList.setAdapter(new FontAdapter(fontNames));
        }
    }


    @Override
    public void onResume() {
        mCalled = true;
    }

}

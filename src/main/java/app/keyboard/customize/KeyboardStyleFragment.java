/*
 * Shows a preview keyboard and lets the user pick the key text size, either from four preset
 * radios or by stepping a seek bar up and down, saving each change to the default
 * SharedPreferences. onCreateView finds every view, paints the preview from the stored theme index
 * and wires the listeners. loadSettings then reads font, key text colour, size and preset choice
 * and pushes them onto the preview, so onCreateView must have run first. The size lives in the
 * textSize field, which the radio listener, the step buttons and loadSettings all write;
 * applyTextSize copies it to the views and saveTextSize to storage. Checking a radio from code
 * feeds back through the radio listener, which resets textSize to that preset.
 */
package app.keyboard.customize;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.keyboard.settings.ColorTab;

import app.keyboard.view.FontLoader;

import com.tortator.typing.englishkeyboard.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class KeyboardStyleFragment extends Fragment implements ColorTab,View.OnClickListener {
    /**
     * fontIndex starts at 0, the same value, so the typeface applied in onCreateView before
     * loadSettings runs matches this default.
     */
    public static final int DEFAULT_INDEX = 0;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public LinearLayout topLayout,keyboardLayout;
    /**
     * textSize is in the units TextView.setTextSize(float) takes, scaled pixels, and doubles as
     * the seek bar progress.
     */
    public int fontIndex,textSize;
    public int keyboardTheme;
    public Typeface keyTypeface;
    public String keyTextColor;
    public String textSizeChoice;
    public TextView sizeLabel;
    public DiscreteSeekBar sizeSeekBar;
    public RadioGroup textSizeRadioGroup;
    public RadioButton smallRadio,mediumRadio,largeRadio,hugeRadio;
    public Button capsLockButton,symButton,switchLangButton;
    public ImageView shiftIcon, deleteIcon, spaceIcon, nextIcon;
    /**
     * Holds the 26 letter keys of the preview; every loop over it assumes onCreateView has filled
     * all slots.
     */
    public Button[] keyButtons = new Button[26];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_font_size, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefsEditor = prefs.edit();
        // Theme index 0 to 3 picks the preview colours in the switch below; any other value leaves
        // the layout's own backgrounds.
        keyboardTheme=prefs.getInt("keyboard_theme",0);
        sizeLabel = view.findViewById(R.id.key_text_size);
        textSizeRadioGroup = view.findViewById(R.id.text_size_radio_group);
        smallRadio = view.findViewById(R.id.small);
        mediumRadio = view.findViewById(R.id.medium);
        largeRadio = view.findViewById(R.id.large);
        hugeRadio = view.findViewById(R.id.huge);
        capsLockButton = view.findViewById(R.id.cST);
        shiftIcon = (ImageView) view.findViewById(R.id.shift);
        deleteIcon = (ImageView) view.findViewById(R.id.delete);
        symButton = view.findViewById(R.id.sym);
        switchLangButton = view.findViewById(R.id.switchLng);
        spaceIcon = (ImageView) view.findViewById(R.id.space);
        nextIcon = (ImageView) view.findViewById(R.id.next);
        keyboardLayout =view.findViewById(R.id.kb_view);
        topLayout = view.findViewById(R.id.top_view);
        sizeSeekBar = view.findViewById(R.id.discrete_seekbar);
        // Shows the progress value unchanged in the seek bar's indicator.
        sizeSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value * 1;
            }
        });
        // The progress listener is empty, so dragging the bar alone updates neither textSize nor
        // storage; only the step buttons in onClick read the progress back.
        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
        });

        // Each loop treats all letter keys alike, so nothing depends on which key sits in which
        // slot.
        keyButtons[0] = view.findViewById(R.id.xP);
        keyButtons[1] = view.findViewById(R.id.xH);
        keyButtons[2] = view.findViewById(R.id.xY);
        keyButtons[3] = view.findViewById(R.id.Xha);
        keyButtons[4] = view.findViewById(R.id.xYY);
        keyButtons[5] = view.findViewById(R.id.xT);
        keyButtons[6] = view.findViewById(R.id.xR);
        keyButtons[7] = view.findViewById(R.id.xE);
        keyButtons[8] = view.findViewById(R.id.xW);
        keyButtons[9] = view.findViewById(R.id.xQ);
        keyButtons[10] = view.findViewById(R.id.x1L);
        keyButtons[11] = view.findViewById(R.id.x1K);
        keyButtons[12] = view.findViewById(R.id.x1J);
        keyButtons[13] = view.findViewById(R.id.x1H);
        keyButtons[14] = view.findViewById(R.id.x1G);
        keyButtons[15] = view.findViewById(R.id.x1F);
        keyButtons[16] = view.findViewById(R.id.x1D);
        keyButtons[17] = view.findViewById(R.id.x1S);
        keyButtons[18] = view.findViewById(R.id.x1A);
        keyButtons[19] = view.findViewById(R.id.X2lm);
        keyButtons[20] = view.findViewById(R.id.x2n);
        keyButtons[21] = view.findViewById(R.id.x2B);
        keyButtons[22] = view.findViewById(R.id.x2T);
        keyButtons[23] = view.findViewById(R.id.x2CH);
        keyButtons[24] = view.findViewById(R.id.x2SH);
        keyButtons[25] = view.findViewById(R.id.x2Z);
        // Letter keys get the theme's light key drawable, the other keys its dark one, and the
        // space key its own space drawable plus an icon. For example, theme 1 gives red_light
        // letters on the red keyboard background.
        switch (keyboardTheme){
            case 0:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_light);
                }
                keyboardLayout.setBackgroundResource(R.color.keyboard_background_holo_dark);
                topLayout.setBackgroundResource(R.color.candidate_background_holo);
                shiftIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                deleteIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                switchLangButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                spaceIcon.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_holo_light);
                spaceIcon.setImageResource(R.drawable.sym_keyboard_space_holo_dark);
                capsLockButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                nextIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
                break;
            case 1:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_light);
                }
                keyboardLayout.setBackgroundResource(R.color.keyboard_background_red);
                topLayout.setBackgroundResource(R.color.candidate_background_red);
                shiftIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                deleteIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                switchLangButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                spaceIcon.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_red_light);
                spaceIcon.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsLockButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                nextIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
                break;
            case 2:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_light);
                }
                keyboardLayout.setBackgroundResource(R.color.keyboard_background_blue);
                topLayout.setBackgroundResource(R.color.candidate_background_blue);
                shiftIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                deleteIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                switchLangButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                spaceIcon.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_blue_light);
                spaceIcon.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsLockButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                nextIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
                break;
            case 3:
                for (int i = 0; i < keyButtons.length; i++) {
                    keyButtons[i].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                }
                keyboardLayout.setBackgroundResource(R.color.keyboard_background_hex);
                topLayout.setBackgroundResource(R.color.candidate_background_hex);
                shiftIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                deleteIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                switchLangButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                spaceIcon.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
                spaceIcon.setImageResource(R.drawable.sym_keyboard_space_holo_light);
                capsLockButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                nextIcon.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
                break;
            default:
                break;
        }
        // Applies the font at fontIndex now, so the preview is not shown in the default typeface
        // before loadSettings runs.
        applyTypeface(getActivity(), fontIndex);

        // Both step buttons share onClick, which tells them apart by id.
        view.findViewById(R.id.seek_bar_down).setOnClickListener(this);
        view.findViewById(R.id.seek_bar_up).setOnClickListener(this);

        textSizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An id outside the four presets leaves radioOption null and textSize unchanged;
                // putting a null string removes the key, so a later loadSettings falls back to
                // "medium".
                String radioOption = null;
                switch(checkedId){
                    case R.id.small:
                        radioOption = "small";
                        textSize = 10;
                        break;
                    case R.id.medium:
                        radioOption = "medium";
                        textSize = 15;
                        break;
                    case R.id.large:
                        radioOption = "large";
                        textSize = 18;
                        break;
                    case R.id.huge:
                        radioOption = "huge";
                        textSize = 20;
                        break;
                    default:

                }
                // commit writes synchronously, and the choice is stored before the size, so both
                // match once the listener returns. Example: checking large stores "large" and 18.
                prefsEditor.putString("key_text_size_radio", radioOption);
                prefsEditor.commit();
                applyTextSize();
                saveTextSize();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
        // Re-checks the radio matching textSize as the view goes away. If that changes the check,
        // the radio listener replaces textSize with the preset and saves it, so a size of 13
        // stepped to while medium was checked becomes 10 under small.
        selectRadioForSize();
    }

    @Override
    public void loadSettings() {

        // Each key read here, apart from keyboard_font, is written elsewhere in this fragment;
        // key_text_color is also written as "#FFFFFF" by the portrait background tab.
        fontIndex = prefs.getInt("keyboard_font", DEFAULT_INDEX);
        keyTextColor = prefs.getString("key_text_color", "");
        textSize = prefs.getInt("keyboard_key_text_size",15);
        textSizeChoice=prefs.getString("key_text_size_radio", "medium");
        applyTypeface(getActivity(), fontIndex);

        for (int i = 0; i < keyButtons.length; i++) {
            // With no stored colour the keys take the key_text_color_dark resource; otherwise the
            // string goes through Color.parseColor, which throws IllegalArgumentException on a
            // format it cannot read.
            if (keyTextColor.equals("")) {
                int defaultColor = getResources().getColor(R.color.key_text_color_dark);
                keyButtons[i].setTextColor(defaultColor);
            } else {
                int keyColor = Color.parseColor(keyTextColor);
                keyButtons[i].setTextColor(keyColor);
            }
        }
            // Shows the stored size first; the radio checks below may still replace it.
            applyTextSize();
        // Checking a radio fires the group listener from onCreateView whenever the check changes. That
        // listener replaces textSize with the preset and saves it, so a stored 13 with choice
        // "medium" becomes 15.
        if(textSizeChoice.equals("small")){
            smallRadio.setChecked(true);
        } else if(textSizeChoice.equals("medium") || textSizeChoice.equals("") ){
            mediumRadio.setChecked(true);
        }else if(textSizeChoice.equals("large") ){
            largeRadio.setChecked(true);
        }else if(textSizeChoice.equals("huge") ){
            hugeRadio.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        mCalled = true;

    }
    /**
     * Ranges are [10,15) small, [15,18) medium, [18,20) large and [20,30] huge, so each preset
     * checks its own radio. For example, 15 checks medium, while 9 leaves the current check.
     */
    public void selectRadioForSize(){
        if( textSize >= 10 && textSize < 15){
            smallRadio.setChecked(true);
        } else if( textSize >= 15 && textSize < 18){
            mediumRadio.setChecked(true);
        }else if( textSize >= 18 && textSize < 20){
            largeRadio.setChecked(true);
        }else if( textSize >= 20 && textSize <= 30){
            hugeRadio.setChecked(true);
        }

    }

    public void saveTextSize(){
        // Stored under the key loadSettings reads, with 15 as its default.
        prefsEditor.putInt("keyboard_key_text_size",textSize);
        prefsEditor.commit();
    }

    public final void applyTypeface(Context context, int index) {

        // FontLoader resolves the index to a Typeface, and the same object is set on every letter
        // key; the caps and other special keys keep theirs.
        keyTypeface = FontLoader.getTypeface(context, index);
        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i].setTypeface(keyTypeface);
        }
    }
    public final void applyTextSize() {
        // The caps button, size label and seek bar are set inside the same loop, so they also end
        // on textSize. Setting the progress goes only to the empty progress listener, so it does
        // not loop back here.
        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i].setTextSize(textSize);
            capsLockButton.setTextSize(textSize);
            sizeLabel.setText("" + textSize);
            sizeSeekBar.setProgress(textSize);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {

        // Any other id leaves the progress unchanged but still reapplies and saves it.
        switch (view.getId()){
            case R.id.seek_bar_down:
                sizeSeekBar.setProgress(sizeSeekBar.getProgress()-1);
                break;
            case R.id.seek_bar_up:
                sizeSeekBar.setProgress(sizeSeekBar.getProgress()+1);
                break;
                default:
                    break;
        }
        // textSize is read back from the bar rather than stepped itself, so it stays equal to
        // whatever progress the bar accepted; pressing up at 15 shows and saves 16.
        textSize = sizeSeekBar.getProgress();
        sizeLabel.setText("" +textSize);
        applyTextSize();
        saveTextSize();
    }
}

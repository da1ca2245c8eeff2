/*
 * Shows a preview keyboard whose letter keys take the saved text size, font and text color, and
 * lets the user pick a new text color on a pair of gradient pickers. onCreate opens the default
 * shared preferences and one editor. onCreateView inflates the layout, collects the key views,
 * paints drawables for the saved theme and seeds the top picker from the saved color. Each color
 * chosen on the bottom picker is written to key_text_color, and then applyKeyStyle reads size,
 * font and color back from preferences and paints all 26 letter keys through applyTextColor. Every
 * step reads preferences, so the calls must come in the order onCreate, then onCreateView, then
 * any color change.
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

import androidx.fragment.app.Fragment;

import app.keyboard.view.FontLoader;
import c.c.a.a.f.ColorTab;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.utils.GradientView;

public class FontColorFragment extends Fragment implements ColorTab {

    /**
     * Created once in onCreate and reused for every color write. Each write is applied at once
     * with apply().
     */
    public SharedPreferences.Editor editor;

    /**
     * Default shared preferences for the app. Theme, text color, text size and font are all read
     * from here.
     */
    public SharedPreferences preferences;

    /**
     * Last value read from key_text_color. An empty string means no saved color, and
     * applyTextColor then falls back to black.
     */
    public String textColor;

    public String defaultColor = "#000000";

    /**
     * Holds exactly 26 letter-key slots, all filled in onCreateView. Every loop walks the whole array, so a
     * view that is not found leaves a null slot and throws on first use.
     */
    public Button[] keyButtons = new Button[26];
    /**
     * Saved keyboard_theme index. Values 0 to 4 pick a style branch in onCreateView, and any other
     * value leaves the layout's own backgrounds.
     */
    public int theme;
    /**
     * Saved keyboard_font index, which is passed to FontLoader.getTypeface.
     */
    public int font;
    /**
     * Typeface last returned by FontLoader for font. It is replaced on each applyKeyStyle call.
     */
    public Typeface typeface;
    /**
     * The function keys and containers below are found by id in onCreateView and are styled only
     * by theme. The exception is cstButton, whose text size follows the letter keys.
     */
    public Button symButton;
    public Button switchLanguageButton;
    public ImageView shiftView;
    public ImageView spaceView;
    public ImageView deleteView;
    public ImageView nextView;
    public Button cstButton;
    public LinearLayout keyboardView;
    public LinearLayout topView;
    /**
     * The top picker shows the current color. The bottom picker is tied to it through
     * setBrightnessGradientView, and only the bottom picker's changes are saved.
     */
    public GradientView topGradient;
    public GradientView bottomGradient;
    /**
     * Value of keyboard_key_text_size, default 20. It is passed to setTextSize(float), which
     * Android reads as scaled pixels.
     */
    public int textSize;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.tab_font_color, viewGroup, false);
        // this.preferences is assigned only in onCreate, so onCreate must run before this method or these reads
        // throw. An empty string means no text color is stored.
        this.textColor = this.preferences.getString("key_text_color", "");
        // Theme defaults to 0 when none is saved, so a first run gets the first style branch.
        this.theme = this.preferences.getInt("keyboard_theme", 0);
        this.cstButton = (Button) inflate.findViewById(R.id.cST);
        this.shiftView = (ImageView) inflate.findViewById(R.id.shift);
        this.deleteView = (ImageView) inflate.findViewById(R.id.delete);
        this.symButton = (Button) inflate.findViewById(R.id.sym);
        this.switchLanguageButton = (Button) inflate.findViewById(R.id.switchLng);
        this.spaceView = (ImageView) inflate.findViewById(R.id.space);
        this.topView = (LinearLayout) inflate.findViewById(R.id.top_view);
        this.topGradient = (GradientView) inflate.findViewById(R.id.top);
        // Fills all 26 slots in a fixed order. The loops below and in applyKeyStyle index every
        // slot, so adding a key means growing the array and adding a lookup here.
        Button[] buttonArr = this.keyButtons;
        buttonArr[0] = (Button) inflate.findViewById(R.id.xP);
        buttonArr[1] = (Button) inflate.findViewById(R.id.xH);
        buttonArr[2] = (Button) inflate.findViewById(R.id.xY);
        buttonArr[3] = (Button) inflate.findViewById(R.id.Xha);
        buttonArr[4] = (Button) inflate.findViewById(R.id.xYY);
        buttonArr[5] = (Button) inflate.findViewById(R.id.xT);
        buttonArr[6] = (Button) inflate.findViewById(R.id.xR);
        buttonArr[7] = (Button) inflate.findViewById(R.id.xE);
        buttonArr[8] = (Button) inflate.findViewById(R.id.xW);
        buttonArr[9] = (Button) inflate.findViewById(R.id.xQ);
        buttonArr[10] = (Button) inflate.findViewById(R.id.x1L);
        buttonArr[11] = (Button) inflate.findViewById(R.id.x1K);
        buttonArr[12] = (Button) inflate.findViewById(R.id.x1J);
        buttonArr[13] = (Button) inflate.findViewById(R.id.x1H);
        buttonArr[14] = (Button) inflate.findViewById(R.id.x1G);
        buttonArr[15] = (Button) inflate.findViewById(R.id.x1F);
        buttonArr[16] = (Button) inflate.findViewById(R.id.x1D);
        buttonArr[17] = (Button) inflate.findViewById(R.id.x1S);
        buttonArr[18] = (Button) inflate.findViewById(R.id.x1A);
        buttonArr[19] = (Button) inflate.findViewById(R.id.X2lm);
        buttonArr[20] = (Button) inflate.findViewById(R.id.x2n);
        buttonArr[21] = (Button) inflate.findViewById(R.id.x2B);
        buttonArr[22] = (Button) inflate.findViewById(R.id.x2T);
        buttonArr[23] = (Button) inflate.findViewById(R.id.x2CH);
        buttonArr[24] = (Button) inflate.findViewById(R.id.x2SH);
        buttonArr[25] = (Button) inflate.findViewById(R.id.x2Z);
        this.nextView = (ImageView) inflate.findViewById(R.id.next);
        this.keyboardView = (LinearLayout) inflate.findViewById(R.id.kb_view);
        // Style the preview keyboard for the selected theme; unknown themes stay unstyled.
        int i = this.theme;
        // Shared loop counter starting at 0. Only one branch below runs, so each branch walks the
        // full array exactly once.
        int keyIndex = 0;
        // Theme 0 puts light key drawables on a dark keyboard background, uses dark drawables for
        // the function keys, and shows the dark space icon.
        if (i == 0) {
            while (true) {
                Button[] buttonArr2 = this.keyButtons;
                if (keyIndex >= buttonArr2.length) {
                    break;
                }
                buttonArr2[keyIndex].setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_light);
                keyIndex++;
            }
            this.keyboardView.setBackgroundResource(R.color.keyboard_background_holo_dark);
            this.topView.setBackgroundResource(R.color.candidate_background_holo);
            this.shiftView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
            this.deleteView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
            this.symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
            this.switchLanguageButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
            this.spaceView.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_holo_light);
            this.spaceView.setImageResource(R.drawable.sym_keyboard_space_holo_dark);
            this.cstButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
            this.nextView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_holo_dark);
        } else if (i == 1) {
            while (true) {
                Button[] buttonArr3 = this.keyButtons;
                if (keyIndex >= buttonArr3.length) {
                    break;
                }
                buttonArr3[keyIndex].setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_light);
                keyIndex++;
            }
            this.keyboardView.setBackgroundResource(R.color.keyboard_background_red);
            this.topView.setBackgroundResource(R.color.candidate_background_red);
            this.shiftView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
            this.deleteView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
            this.symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
            this.switchLanguageButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
            this.spaceView.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_red_light);
            this.spaceView.setImageResource(R.drawable.sym_keyboard_space_holo_light);
            this.cstButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
            this.nextView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_red_dark);
        } else if (i == 2) {
            while (true) {
                Button[] buttonArr4 = this.keyButtons;
                if (keyIndex >= buttonArr4.length) {
                    break;
                }
                buttonArr4[keyIndex].setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_light);
                keyIndex++;
            }
            this.keyboardView.setBackgroundResource(R.color.keyboard_background_blue);
            this.topView.setBackgroundResource(R.color.candidate_background_blue);
            this.shiftView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
            this.deleteView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
            this.symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
            this.switchLanguageButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
            this.spaceView.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_blue_light);
            this.spaceView.setImageResource(R.drawable.sym_keyboard_space_holo_light);
            this.cstButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
            this.nextView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_blue_dark);
        } else if (i == 3) {
            while (true) {
                Button[] buttonArr5 = this.keyButtons;
                if (keyIndex >= buttonArr5.length) {
                    break;
                }
                buttonArr5[keyIndex].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                keyIndex++;
            }
            this.keyboardView.setBackgroundResource(R.color.keyboard_background_hex);
            this.topView.setBackgroundResource(R.color.candidate_background_hex);
            this.shiftView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.deleteView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.switchLanguageButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.spaceView.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
            this.spaceView.setImageResource(R.drawable.sym_keyboard_space_holo_light);
            this.cstButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.nextView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
        } else if (i == 4) {
            while (true) {
                Button[] buttonArr6 = this.keyButtons;
                if (keyIndex >= buttonArr6.length) {
                    break;
                }
                buttonArr6[keyIndex].setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_light);
                keyIndex++;
            }
            this.keyboardView.setBackgroundResource(R.color.keyboard_background_hex);
            this.topView.setBackgroundResource(R.color.candidate_background_hex);
            this.shiftView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.deleteView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.symButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.switchLanguageButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.spaceView.setBackgroundResource(R.drawable.btn_keyboard_key_space_normal_hex_light);
            this.spaceView.setImageResource(R.drawable.sym_keyboard_space_holo_light);
            this.cstButton.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
            this.nextView.setBackgroundResource(R.drawable.btn_keyboard_key_normal_hex_dark);
        }
        // The bottom picker is looked up only after theme styling. It is linked to the top picker
        // before the listener is attached or any color is set.
        this.bottomGradient = (GradientView) inflate.findViewById(R.id.bottom);
        this.topGradient.setBrightnessGradientView(this.bottomGradient);
        // Every callback from the bottom picker saves and restyles immediately. Nothing is held
        // back, so each callback overwrites the stored color.
        this.bottomGradient.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView view, int color) {
                // Masking drops the alpha byte, so the string always has six hex digits. For
                // example, 0xFF336699 & 0xFFFFFF = 0x336699, formatted as #336699. apply() writes
                // to disk asynchronously, but the in-memory preferences already hold the new
                // value, so applyKeyStyle reads it back at once.
                editor.putString("key_text_color", String.format("#%06X", color & 0xFFFFFF)).apply();
                applyKeyStyle();
            }
        });
        // Seeds the top picker. An empty saved color falls back to the key_text_color_dark
        // resource; otherwise the stored hex string is parsed. Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (this.textColor.equals("")) {
            int color = getResources().getColor(R.color.key_text_color_dark);
            this.topGradient.setColor(color);
        } else {
            this.topGradient.setColor(Color.parseColor(this.textColor));
        }
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creates preferences and editor. onCreateView and applyKeyStyle both read preferences, so this has to
     * run before either of them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        this.editor = this.preferences.edit();
    }

    @Override
    public void onDestroyView() {
        // mCalled is the Fragment flag the framework checks after this callback. Setting it here
        // satisfies that check without running the superclass body; onResume does the same.
        mCalled = true;
    }

    @Override
    public void onResume() {
        mCalled = true;
    }

    /**
     * Re-reads size, font and color on every call, so the preview follows the latest saved values.
     * Defaults are size 20, font 0 and no color. The key buttons must already be filled by onCreateView.
     */
    @Override
    public void applyKeyStyle() {
        this.textSize = this.preferences.getInt("keyboard_key_text_size", 20);
        this.font = this.preferences.getInt("keyboard_font", 0);
        this.textColor = this.preferences.getString("key_text_color", "");
        // Runs three passes in order: sizes first, then typeface, then color. Color is applied
        // last, using the textColor value just read.
        int i = 0;
        while (true) {
            Button[] buttonArr = this.keyButtons;
            if (i < buttonArr.length) {
                Button button = buttonArr[i];
                button.setTextSize((float) this.textSize);
                // cstButton takes the same size as the letter keys, so it stays matched after a
                // size change.
                this.cstButton.setTextSize((float) this.textSize);
                i++;
            } else {
                // FontLoader maps the font index to a Typeface using the activity. getActivity()
                // returns null once the fragment is detached.
                this.typeface = FontLoader.getTypeface(getActivity(), this.font);
                i = 0;
                while (true) {
                    Button[] buttonArr2 = this.keyButtons;
                    if (i < buttonArr2.length) {
                        buttonArr2[i].setTypeface(this.typeface);
                        i++;
                    } else {
                        // Passes the textColor just read, so the field and the argument hold the
                        // same value at this call.
                        applyTextColor(this.textColor);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the text color of every letter key. It uses black when the textColor field is empty and
     * otherwise parses the argument. For example, "#336699" parses to 0xFF336699, which is opaque
     * because parseColor fills in full alpha for six-digit strings.
     */
    public final void applyTextColor(String str) {
        for (int i = 0; i < this.keyButtons.length; i++) {
            if (this.textColor.equals("")) {
                this.keyButtons[i].setTextColor(Color.BLACK);
            } else {
                this.keyButtons[i].setTextColor(Color.parseColor(str));
            }
        }
    }
}

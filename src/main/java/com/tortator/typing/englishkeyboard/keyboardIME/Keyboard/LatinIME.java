package com.tortator.typing.englishkeyboard.keyboardIME.Keyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.PrintWriterPrinter;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.AttributeIds;
import app.keyboard.customize.VoiceInputActivity;
import app.keyboard.emoji.EmojiController;
import app.keyboard.util.KeyboardFlags;
import app.keyboard.util.PreferenceStore;
import app.keyboard.view.AppUtils;
import app.keyboard.view.BackgroundOptionClickListener;
import app.keyboard.view.BaseKeyboardView;
import app.keyboard.view.CloseInputViewTask;
import app.keyboard.view.CopyClickListener;
import app.keyboard.view.CutClickListener;
import app.keyboard.view.DeleteClickListener;
import app.keyboard.view.DoneClickListener;
import app.keyboard.view.EditingUtils;
import app.keyboard.view.EditorCompat;
import app.keyboard.view.FontOptionClickListener;
import app.keyboard.view.InputOptionsClickListener;
import app.keyboard.view.KeyPressState;
import app.keyboard.view.KeyboardSwitcher;
import app.keyboard.view.LanguageOptionClickListener;
import app.keyboard.view.LanguageSwitcher;
import app.keyboard.view.LayoutOptionClickListener;
import app.keyboard.view.MemoryRecovery;
import app.keyboard.view.MenuController;
import app.keyboard.view.OptionsController;
import app.keyboard.view.PasteClickListener;
import app.keyboard.view.PictureOptionClickListener;
import app.keyboard.view.SelectAllClickListener;
import app.keyboard.view.SettingOptionClickListener;
import app.keyboard.view.SuggestionClickListener;
import app.keyboard.view.SuggestionLongClickListener;
import app.keyboard.view.TextEntryState;
import app.keyboard.view.ThemeOptionClickListener;
import app.keyboard.view.ThemeResources;
import app.keyboard.view.ThemedKeyboard;
import app.keyboard.view.ToolbarController;
import app.keyboard.view.TrieNode;
import app.keyboard.view.UndoClickListener;
import app.keyboard.view.WordComposer;
import app.keyboard.view.WordDatabase;
import app.keyboard.view.WordDictionary;

import b.b0.r;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.activities.AudioPermissionActivity;
import com.tortator.typing.englishkeyboard.activities.ChangeBackgroundActivity;
import com.tortator.typing.englishkeyboard.activities.ChangeImageActivity;
import com.tortator.typing.englishkeyboard.activities.FontsActivity;
import com.tortator.typing.englishkeyboard.activities.ThemesActivity;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class LatinIME extends InputMethodService implements BaseKeyboardView.OnKeyboardActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    /**
     * Handler message codes. MSG_UPDATE_SUGGESTIONS and MSG_UPDATE_SHIFT_STATE are posted 100 ms
     * ahead and MSG_UPDATE_OLD_SUGGESTIONS 300 ms ahead. Most posts first remove any pending
     * message of the same code, so a burst of keystrokes or selection changes leads to a single
     * run once the burst settles.
     */
    private static final int MSG_UPDATE_SUGGESTIONS = 0;
    private static final int MSG_UPDATE_SHIFT_STATE = 2;
    private static final int MSG_UPDATE_OLD_SUGGESTIONS = 4;
    /**
     * Number of characters read on each side of the cursor when the handler looks for the word
     * under the cursor; a word that runs past this window is cut at its edge.
     */
    private static final int MAX_TEXT_SIZE = 1000;
    /**
     * Threshold for repeated backspace. deleteCount is checked in handleBackspace before
     * onCodeInput increments it, so in a rapid run on the plain delete path presses 1 to 21 delete
     * one character each and from the 22nd press on each sends two DEL events.
     */
    private static final int DELETE_ACCELERATE_AT = 20;
    /**
     * Keys in the default SharedPreferences. onSharedPreferenceChanged reacts to the
     * selected-languages, recorrection, fullscreen, force-keyboard and key-text-size keys; the
     * vibrate, sound, popup, auto-cap, quick-fix and show-suggestions keys are read when an input
     * view starts (quick fixes also in loadLanguage), so changes to them apply from the next
     * editor.
     */
    private static final String PREF_SELECTED_LANGUAGES = "selected_languages";
    private static final String PREF_RECORRECTION_ENABLED = "recorrection_enabled";
    private static final String PREF_FULLSCREEN_OVERRIDE = "fullscreen_override";
    private static final String PREF_FORCE_KEYBOARD_ON = "force_keyboard_on";
    private static final String PREF_VIBRATE_ON = "vibrate_on";
    private static final String PREF_SOUND_ON = "sound_on";
    private static final String PREF_POPUP_ON = "popup_on";
    private static final String PREF_AUTO_CAP = "auto_cap";
    private static final String PREF_QUICK_FIXES = "quick_fixes";
    private static final String PREF_SHOW_SUGGESTIONS = "show_suggestions";
    private static final String PREF_AUTO_COMPLETE = "auto_complete";
    private static final String PREF_USED_UNICODE = "used_unicode";
    private static final String PREF_USED_JBFIX = "used_jbfix";
    private static final String PREF_KEY_TEXT_SIZE = "key_text_size";

    /**
     * Appearance settings filled in by loadPreferences on create and on every input view start;
     * being static, the values last loaded are visible to any code in the process, including the
     * nested SuggestionAdapter.
     */
    public static String backgroundPortrait;
    public static String backgroundLandscape;
    public static int keyFont;
    public static String keyTextColor;
    public static int keyTextSize;
    /**
     * Kept current by loadPreferences and onConfigurationChanged; loadPreferences counts any
     * orientation other than landscape as portrait, while onConfigurationChanged leaves it
     * untouched for orientations that are neither landscape nor portrait.
     */
    public static boolean isPortrait = true;
    /**
     * Static references to views inside the current inputView, reassigned by findViewById on each
     * onStartInputView, so they point at the views of the most recently bound layout.
     */
    public static LinearLayout candidateView;
    public static LinearLayout suggestionsView;
    public static ImageView addCustomButton;
    public static TextView languageLabel;
    public static ImageView easyUrduButton, themesButton, closeInputButton, emojiButton, speechButton, backButton, backSuggButton;
    public static ImageView clipCopyButton;
    /**
     * keyboardTheme indexes ThemeResources.backgrounds in showCustomView and picks the suggestion
     * text colour in SuggestionAdapter, so it must stay within that array's range.
     */
    public static int keyboardBackground, keyboardTheme;
    public static boolean backgroundImageEnabled, otherThemeEnabled, basicThemeEnabled;

    /**
     * Set for text fields other than email address and person name; pickSuggestion then follows
     * each non-correcting pick with a space.
     */
    public boolean autoSpace;
    /**
     * True when the character just before the cursor may be a space the keyboard added, so an
     * Enter typed next deletes it first; any other character key clears it, and a selection change
     * clears it in the accepted-suggestion states.
     */
    public boolean spaceInserted;
    /**
     * Read in onCreate and on preference change; together with predictionOn it enables reopening
     * words under the cursor and stops extracted-text clicks and cursor moves from reaching the
     * framework default.
     */
    public boolean recorrectionEnabled;
    /**
     * Set by a shift tap in toggleCapsLock; updateShiftState clears it again at its next run
     * unless KeyboardFlags.capsLocked was set by the caps-lock key, so a plain tap acts as a
     * one-shot shift.
     */
    public boolean capsLock;
    public boolean vibrateOn;
    public boolean soundOn;
    public boolean popupOn;
    public boolean autoCap;
    public boolean quickFixes;
    public int suggestionsSetting;
    public boolean fullscreenOverride;
    public boolean forceKeyboardOn;
    /**
     * Parsed with Integer.valueOf from a string preference, so a non-numeric stored value throws
     * NumberFormatException wherever it is read.
     */
    public int keyTextSizePref;
    /**
     * Orientation seen last; loadSuggestionSettings turns prediction off in landscape for setting
     * 1, and onConfigurationChanged compares against it to detect rotation.
     */
    public int lastOrientation;
    /**
     * Latest selection bounds from onUpdateSelection, or from extracted text at input start;
     * onUpdateSelection compares the old selectionStart before overwriting it.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Set by pickSuggestion just before it commits, so the selection update caused by that commit
     * skips the TextEntryState reset in onUpdateSelection; every onUpdateSelection clears it
     * again.
     */
    public boolean suppressSelectionUpdate;
    /**
     * Character before the cursor saved when undoCommit reopens a word; while it is non-null
     * onUpdateSelection schedules no recorrection, and a later character key, text input or
     * backspace sets it back to null.
     */
    public CharSequence undoText;
    /**
     * Count of back-to-back backspaces; onCodeInput zeroes it when any other key arrives or more
     * than 200 ms pass after the previous key, using lastKeyTime.
     */
    public int deleteCount;
    public long lastKeyTime;
    public AudioManager audioManager;
    /**
     * When true, key-press sounds are skipped even if soundOn is set; refreshed by ringerReceiver
     * and lazily in onPress.
     */
    public boolean ringerNotNormal;
    /**
     * Both separator strings come from loadLanguage, which reads them under the input language's
     * locale; isWordSeparator and the punctuation handling in onCodeInput need them, and onCreate
     * loads them before any key arrives.
     */
    public String sentenceSeparators;
    public boolean configChanged;
    public EmojiController emojiController;
    public LinearLayout customLayout;
    public ToolbarController toolbarController;
    public MenuController menuController;
    public KeyboardSwitcher keyboardSwitcher;
    public BroadcastReceiver connectivityReceiver;
    public String wordSeparators;
    public LinearLayout inputView;
    /**
     * Text committed by onTextInput; the next backspace deletes all of it at once if it still sits
     * right before the cursor. onCodeInput sets it to null at the end of every key.
     */
    public CharSequence lastCommitted;
    public SoftKeyboardView keyboardView;
    /**
     * Set when the selected-languages preference changes; the next onStartInputView clears it and
     * switches to the first language.
     */
    public boolean languagesChanged;
    public CandidateKeyboardView candidateKeyboard;
    public SharedPreferences prefs;
    public LinearLayout suggestionsLayout;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Completions supplied by the editor, kept only when completionOn is set; pickSuggestion
     * treats the picked index as an index into this array.
     */
    public CompletionInfo[] completions;
    public boolean easyUrdu;
    public AlertDialog dialog;
    public WordDatabase dbHelper;
    public WordDictionary dictionary;
    public Resources resources;
    public RecyclerView suggestionsRecycler;
    public String language;
    public SuggestionAdapter suggestionAdapter;
    public String currentLocale;
    public LanguageSwitcher languageManager;
    public PopupWindow settingsPopup;
    public int lastCommitLength;
    /**
     * True while a word is being composed as composing text; commitComposing, commitTypedText,
     * backspacing the word to empty and a cursor jump in onUpdateSelection set it false.
     */
    public boolean predicting;
    /**
     * Word chosen by showSuggestions as the current typed word; onCodeInput saves it to
     * wordHistory when a new word starts.
     */
    public CharSequence typedWord;
    public boolean predictionOn;
    public boolean completionOn;
    /**
     * Toggle counter that takes only 0 or 1, flipped by the easy_urdu_switch button and by code
     * 2026 and persisted as "easyboscount" in PreferenceStore.
     */
    public int easyUrduCount = 0;
    /**
     * Width in pixels given to each suggestion item; loadPreferences replaces this start value
     * with the stored "screenWidth" or, if none, a third of the display width, e.g. 360 on a
     * 1080-pixel-wide display.
     */
    public int screenWidth = 20;
    /**
     * Text of the word being composed, kept in step with composition; commitComposing leaves it
     * filled, which lets undoCommit put the same word back.
     */
    public StringBuilder composing = new StringBuilder();
    /**
     * Per-character record of the composed word: one keyCodes array per character, the typed text,
     * the count of capitals and the first-letter capitalisation flags.
     */
    public WordComposer composition = new WordComposer();
    public boolean englishOnly = false;
    public KeyPressState shiftKeyState = new KeyPressState();
    public KeyPressState modeKeyState = new KeyPressState();
    /**
     * Map from word to correction list that the recorrection handler consults before wordHistory;
     * hideWindow empties it.
     */
    public Map<String, List<CharSequence>> suggestionMap = new HashMap<>();
    /**
     * Words committed through commitTypedText or saved when a new word starts, each with its
     * composer state and strip contents; it grows until hideWindow clears it, and recorrection
     * uses the first entry whose text matches.
     */
    public ArrayList<Suggestion> wordHistory = new ArrayList<>();
    /**
     * Last non-empty list from updateSuggestions; shown when the newest list is empty, and under
     * easyUrdu its first entry is what a space commits.
     */
    public List<String> cachedSuggestions = new ArrayList<>();
    /**
     * Newest list from updateSuggestions; addWordToDictionary skips words whose lowercase form is
     * in it.
     */
    public List<String> suggestions = new ArrayList<>();
    /**
     * prefixMatches and dbWords are appended to by updateSuggestions; dbWords keeps the database
     * matches from every run.
     */
    public List<String> prefixMatches = new ArrayList<>();
    public List<String> dbWords = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the delayed messages posted from key and selection callbacks are handled on the service's
     * main thread.
     */
    public Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_SUGGESTIONS:
                    updateSuggestions();
                    return;
                case MSG_UPDATE_SHIFT_STATE:
                    updateShiftState(getCurrentInputEditorInfo());
                    return;
                // Recorrection: find the whole word at a collapsed cursor, or a selection covering
                // exactly one word, and reopen it as composing text with its earlier suggestions.
                case MSG_UPDATE_OLD_SUGGESTIONS:
                    InputConnection currentInputConnection = getCurrentInputConnection();
                    if (currentInputConnection == null) {
                        return;
                    }
                    // While a word is still being composed nothing is reopened, and the message
                    // ends in clearComposing(true) below.
                    if (!predicting) {
                        int start = selectionStart;
                        int end = selectionEnd;
                        String separators = wordSeparators;
                        EditingUtils.SelectedWord selectedWord = null;
                        // Collapsed cursor: scan outward from it through the text before and after
                        // until a separator or the edge of the read window.
                        if (start == end) {
                            // Find the word around the cursor
                            EditingUtils.Range range = new EditingUtils.Range();
                            EditingUtils.Range wordRange = null;
                            if (separators != null) {
                                CharSequence before = currentInputConnection.getTextBeforeCursor(MAX_TEXT_SIZE, 0);
                                CharSequence after = currentInputConnection.getTextAfterCursor(MAX_TEXT_SIZE, 0);
                                if (before != null && after != null) {
                                    // Walk back to the first character after the nearest
                                    // separator. Example: before "hello wor", after "ld there",
                                    // with space a separator, gives wordStart 6 and wordEnd 2, so
                                    // the word is "world", charsBefore 3 and charsAfter 2.
                                    int wordStart = before.length();
                                    while (wordStart > 0
                                            && !separators.contains(String.valueOf(before.charAt(wordStart - 1)))) {
                                        wordStart--;
                                    }
                                    // Starting at -1 lets the do-while yield 0 when the text after
                                    // is empty or begins with a separator.
                                    int wordEnd = -1;
                                    do {
                                        wordEnd++;
                                    } while (wordEnd < after.length()
                                            && !separators.contains(String.valueOf(after.charAt(wordEnd))));
                                    // cursor is the absolute offset from extracted text, or -1
                                    // when the editor returns none, in which case the bounds check
                                    // below passes.
                                    ExtractedText extractedText = currentInputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                                    int cursor = extractedText == null ? -1
                                            : extractedText.startOffset + extractedText.selectionStart;
                                    if (wordStart >= 0 && cursor + wordEnd <= before.length() + after.length()) {
                                        String word = before.toString().substring(wordStart, before.length())
                                                + after.toString().substring(0, wordEnd);
                                        range.charsBefore = before.length() - wordStart;
                                        range.charsAfter = wordEnd;
                                        range.word = word;
                                        wordRange = range;
                                    }
                                }
                            }
                            String word = wordRange == null ? null : wordRange.word;
                            if (!TextUtils.isEmpty(word)) {
                                selectedWord = new EditingUtils.SelectedWord();
                                selectedWord.word = word;
                                // Absolute bounds of the word: with the cursor at 9 in the example
                                // above, start is 6 and end is 11.
                                selectedWord.start = start - range.charsBefore;
                                selectedWord.end = end + range.charsAfter;
                            }
                        } else if (EditingUtils.isSeparatorOrEmpty(currentInputConnection.getTextBeforeCursor(1, 0), separators)
                                && EditingUtils.isSeparatorOrEmpty(currentInputConnection.getTextAfterCursor(1, 0), separators)) {
                            // Selection case: it is taken as a word only if the characters just
                            // outside it are separators or absent.
                            if (!EditingUtils.methodsInitialized) {
                                EditingUtils.initializeMethods();
                            }
                            // getSelectedText is called through a reflected Method; any failure of
                            // the call leaves selectionRead false and falls to the fallback.
                            Method getSelectedText = EditingUtils.getSelectedTextMethod;
                            CharSequence selection = null;
                            boolean selectionRead = false;
                            if (getSelectedText != null) {
                                try {
                                    selection = (CharSequence) getSelectedText.invoke(currentInputConnection, 0);
                                    selectionRead = true;
                                } catch (InvocationTargetException | IllegalArgumentException | IllegalAccessException ignored) {
                                }
                            }
                            // Fallback: re-apply the selection, read end - start characters after
                            // the cursor, then apply the selection again.
                            if (!selectionRead) {
                                currentInputConnection.setSelection(start, end);
                                selection = currentInputConnection.getTextAfterCursor(end - start, 0);
                                currentInputConnection.setSelection(start, end);
                            }
                            if (!TextUtils.isEmpty(selection)) {
                                // A selection containing any separator character spans several
                                // words and is not reopened.
                                boolean containsSeparator = false;
                                for (int i = 0; i < selection.length(); i++) {
                                    if (separators.contains(selection.subSequence(i, i + 1))) {
                                        containsSeparator = true;
                                        break;
                                    }
                                }
                                if (!containsSeparator) {
                                    selectedWord = new EditingUtils.SelectedWord();
                                    selectedWord.start = start;
                                    selectedWord.end = end;
                                    selectedWord.word = selection;
                                }
                            }
                        }
                        // Only words of two or more characters are reopened; the batch edit groups
                        // the region change made below.
                        if (selectedWord != null && selectedWord.word.length() > 1) {
                            currentInputConnection.beginBatchEdit();
                            String wordToCorrect = selectedWord.word.toString().trim();
                            // Look up the trimmed word as typed first, then in lower case, so
                            // "Teh" can find an entry stored under "teh".
                            if (!suggestionMap.containsKey(wordToCorrect)) {
                                wordToCorrect = wordToCorrect.toLowerCase();
                            }
                            boolean isCorrection = false;
                            if (suggestionMap.containsKey(wordToCorrect)) {
                                List<CharSequence> corrections = suggestionMap.get(wordToCorrect);
                                // When the selected word starts with a capital, every stored
                                // correction is capitalised in place, which also changes the list
                                // kept in suggestionMap; e.g. "the" becomes "The". The cast means
                                // the entries must be String.
                                if (Character.isUpperCase(selectedWord.word.charAt(0))) {
                                    for (int i = 0; i < corrections.size(); i++) {
                                        String str = (String) corrections.get(i);
                                        corrections.set(i, str.toUpperCase().charAt(0) + str.subSequence(1, str.length()).toString());
                                    }
                                }
                                setCandidatesViewShown(true);
                                isCorrection = true;
                            }
                            // No stored correction: search wordHistory for the first entry whose
                            // text equals the selected word.
                            if (!isCorrection) {
                                Suggestion suggestionEntry = null;
                                WordComposer savedWordState = null;
                                Iterator<Suggestion> it = wordHistory.iterator();
                                while (it.hasNext()) {
                                    Suggestion entry = it.next();
                                    if (TextUtils.equals(entry.text, selectedWord.word)) {
                                        suggestionEntry = entry;
                                        savedWordState = entry instanceof WordSuggestion ? ((WordSuggestion) entry).savedState : null;
                                        break;
                                    }
                                }
                                // A matching history entry restores its saved strip contents and
                                // rebuilds composition from its saved composer, or resets
                                // composition if the entry carries none.
                                if (savedWordState != null || suggestionEntry != null) {
                                    if (suggestionEntry == null) {
                                        suggestionEntry = new WordSuggestion(selectedWord.word, savedWordState);
                                    }
                                    List<String> savedSuggestions = suggestionEntry.getSuggestions();
                                    ((ThemedKeyboard) ((SoftKeyboardView) keyboardSwitcher.inputView.findViewById(R.id.keyboard))
                                            .getKeyboard()).clearKeyStates(null);
                                    showSuggestions(savedSuggestions, suggestionEntry.getTypedWord(), false, false);
                                    if (savedWordState != null) {
                                        composition = new WordComposer(savedWordState);
                                    } else {
                                        composition.reset();
                                    }
                                    isCorrection = true;
                                }
                                // Neither source knows the word: clear composing and suggestions
                                // and close the batch edit.
                                if (!isCorrection) {
                                    clearComposing(true);
                                    currentInputConnection.endBatchEdit();
                                    return;
                                }
                            }
                            // Mark the state as correcting and make the word's range the composing
                            // region through a reflected setComposingRegion, so later keys edit
                            // that word; a failed call leaves the text as it was.
                            TextEntryState.state = TextEntryState.State.CORRECTING;
                            if (!EditingUtils.methodsInitialized) {
                                EditingUtils.initializeMethods();
                            }
                            Method setComposingRegion = EditingUtils.setComposingRegionMethod;
                            if (setComposingRegion != null) {
                                try {
                                    setComposingRegion.invoke(currentInputConnection, selectedWord.start, selectedWord.end);
                                } catch (InvocationTargetException | IllegalArgumentException | IllegalAccessException ignored) {
                                }
                            }
                            currentInputConnection.endBatchEdit();
                            return;
                        }
                    }
                    // Reached while predicting or when no reopenable word was found.
                    clearComposing(true);
                    return;
            }
        }
    };

    /**
     * Registered in onCreate for ringer mode changes and unregistered in onDestroy; keeps
     * ringerNotNormal current.
     */
    public BroadcastReceiver ringerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRingerMode();
        }
    };

    /**
     * Casts the code to char, so code points above U+FFFF are truncated; needs wordSeparators
     * loaded by loadLanguage.
     */
    public boolean isWordSeparator(int code) {
        return wordSeparators.contains(String.valueOf((char) code));
    }

    /**
     * Commits the composing word and hides the keyboard before starting the settings activity;
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
     */
    public void openSettings() {
        Intent intent = null;
        requestHideIme();
        intent = new Intent();
        intent.setClass(LatinIME.this, IMESettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Acts only when the hidden flag actually changes and a keyboard is attached; it then
     * refreshes the language label and redraws just the space key.
     */
    public void updateSpaceKeyLabel(boolean windowHidden) {
        KeyboardSwitcher mSwitcher = keyboardSwitcher;
        if (windowHidden != mSwitcher.windowHidden) {
            BaseKeyboardView mInputView = mSwitcher.inputView.findViewById(R.id.keyboard);
            if (mInputView.getKeyboard() != null) {
                mSwitcher.windowHidden = windowHidden;
                ThemedKeyboard mKeyboard = (ThemedKeyboard) mInputView.getKeyboard();
                mKeyboard.updateLanguageLabel();
                mInputView.invalidateKey(mKeyboard.spaceKey);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * A downward swipe over the keyboard commits the composing word and hides the keyboard.
     */
    @Override
    public void onSwipeDown() {
        requestHideIme();
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeUp() {
    }

    /**
     * Commits a picked word with capitalisation matching the input: under caps lock "hello"
     * becomes "HELLO"; when the first typed letter was capitalised or the alphabet keyboard is
     * shifted it becomes "Hello". It then records the word in wordHistory, stores its length for
     * undoCommit and refreshes the shift state.
     */
    public final void commitTypedText(CharSequence suggestion, boolean correcting) {
        SoftKeyboardView currentKeyboardView = (SoftKeyboardView) keyboardSwitcher.inputView.findViewById(R.id.keyboard);

        if (capsLock) {
            suggestion = suggestion.toString().toUpperCase();
        } else if (composition.firstCharCapitalized || (keyboardSwitcher.isAlphabetMode() && currentKeyboardView.isShifted())) {
            suggestion = suggestion.toString().toUpperCase().charAt(0)
                    + suggestion.subSequence(1, suggestion.length()).toString();
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            prepareCommit();
            ic.commitText(suggestion, 1);
        }
        // History is saved before predicting is cleared; saveWordToHistory resets composition
        // instead when it holds one code or none.
        saveWordToHistory(suggestion);
        predicting = false;
        lastCommitLength = suggestion.length();
        ThemedKeyboard mKeyboard = (ThemedKeyboard) currentKeyboardView.getKeyboard();
        mKeyboard.clearKeyStates(null);
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * Handles a tap on a suggestion in one of three ways: an editor completion is committed as a
     * completion, a single separator character is typed as if its key were pressed, and anything
     * else is committed as a word followed, when autoSpace is on and no correction is active, by a
     * space.
     */
    public void pickSuggestion(int index, CharSequence suggestion) {
        candidateKeyboard.getSuggestions();
        boolean correcting = TextEntryState.isCorrecting();
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.beginBatchEdit();
        }
        // Completion path: the index must fall inside completions and completionOn must be set;
        // the strip is cleared and the batch edit closed before returning.
        if (completionOn && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            if (ic != null) {
                ic.commitCompletion(ci);
            }
            lastCommitLength = suggestion.length();

            if (candidateKeyboard != null)
                candidateKeyboard.clear();

            updateShiftState(getCurrentInputEditorInfo());
            if (ic != null) {
                ic.endBatchEdit();
            }
            return;
        } else if (suggestion.length() == 1 && (isWordSeparator(suggestion.charAt(0)))) {
            char primaryCode = suggestion.charAt(0);
            onCodeInput(primaryCode, new int[]{primaryCode},
                    -1, -1);
            if (ic != null) {
                ic.endBatchEdit();
            }
            return;
        }

        // Suppress the selection reset that the commit's own cursor move would otherwise cause.
        suppressSelectionUpdate = true;
        commitTypedText(suggestion, correcting);

        if (index != 0) {
            checkSequence(suggestion);
        }

        TextEntryState.acceptedSuggestion(composing.toString(), suggestion);

        // The automatic space sets spaceInserted, so an Enter typed right after removes it again.
        if (autoSpace && !correcting) {
            sendKeyChar(' ');
            updateShiftState(getCurrentInputEditorInfo());
            spaceInserted = true;
        }
        // Outside correction TextEntryState is told a separator followed the accepted word; the
        // batch edit is closed on both branches.
        if (!correcting) {
            TextEntryState.typedCharacter(' ', true);

            if (ic != null) {
                ic.endBatchEdit();
            }
        } else if (ic != null) {
            ic.endBatchEdit();
        }
    }

    public final void checkSequence(CharSequence suggestion) {
        if (suggestion != null && (suggestion.length() < 1)) {
            return;
        }
    }

    /**
     * Dropping suggestionMap and wordHistory here means recorrection can only reopen words
     * committed since the keyboard was last shown.
     */
    @Override
    public void hideWindow() {
        updateSpaceKeyLabel(true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        suggestionMap.clear();
        wordHistory.clear();
        super.hideWindow();
        TextEntryState.endSession();
    }

    /**
     * Returning null gives the framework candidates area no view; suggestions are shown inside
     * inputView's own strip and recycler instead.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateCandidatesView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(ringerReceiver);
        super.onDestroy();
    }

    /**
     * Outside fullscreen the content inset is moved up to the visible top, so the application is
     * laid out above the whole visible keyboard.
     */
    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Fullscreen is possible only when fullscreenOverride is set and the display height does not
     * exceed R.dimen.max_height_for_fullscreen, and then only if the framework default agrees;
     * e.g. a 2000-pixel-tall display with a 480-pixel limit never goes fullscreen.
     */
    @Override
    public boolean onEvaluateFullscreenMode() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float displayHeight = dm.heightPixels;
        float dimen = getResources().getDimension(R.dimen.max_height_for_fullscreen);
        if (displayHeight > dimen || !fullscreenOverride) return false;
        else return super.onEvaluateFullscreenMode();
    }

    /**
     * forceKeyboardOn keeps the soft keyboard shown in cases where the framework default would
     * hide it.
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        boolean parent = super.onEvaluateInputViewShown();
        return forceKeyboardOn || parent;
    }

    /**
     * Ends input on the keyboard view after marking the space key label as not hidden.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        updateSpaceKeyLabel(false);
        LinearLayout mInputView = keyboardSwitcher.inputView;
        if (mInputView != null) {
            ((SoftKeyboardView) mInputView.findViewById(R.id.keyboard)).closing();
        }
    }

    /**
     * Must stay paired with onStartInputView, which registers a new ConnectivityReceiver on each
     * start; unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Updates the matching field for five keys and then, for any key at all, rebuilds the
     * keyboards through resetKeyboardState so layout-affecting settings take effect.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Resources res = getResources();
        if (PREF_SELECTED_LANGUAGES.equals(key)) {
            // languagesChanged defers the actual language switch to the next onStartInputView.
            languageManager.loadLocales(sharedPreferences);
            languagesChanged = true;
        } else if (PREF_RECORRECTION_ENABLED.equals(key)) {
            recorrectionEnabled = sharedPreferences.getBoolean(PREF_RECORRECTION_ENABLED,
                    res.getBoolean(R.bool.default_recorrection_enabled));
        } else if (PREF_FULLSCREEN_OVERRIDE.equals(key)) {
            fullscreenOverride = sharedPreferences.getBoolean(PREF_FULLSCREEN_OVERRIDE,
                    res.getBoolean(R.bool.default_fullscreen_override));
        } else if (PREF_FORCE_KEYBOARD_ON.equals(key)) {
            forceKeyboardOn = sharedPreferences.getBoolean(PREF_FORCE_KEYBOARD_ON,
                    res.getBoolean(R.bool.default_force_keyboard_on));
        } else if (PREF_KEY_TEXT_SIZE.equals(key)) {
            String fontSize = sharedPreferences.getString(PREF_KEY_TEXT_SIZE
                    , res.getString(R.string.text_size_median_value));
            keyTextSizePref = Integer.valueOf(fontSize);
        }
        resetKeyboardState();
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
    }

    @Override
    public void onUpdateExtractedText(int token, ExtractedText text) {
        super.onUpdateExtractedText(token, text);
    }

    /**
     * Framework requests go through updateCandidateView, which also requires inputView to be on
     * screen.
     */
    @Override
    public void setCandidatesViewShown(boolean shown) {
        updateCandidateView(shown, true);
    }

    /**
     * Shows or hides the framework candidates area and, when shown, restyles candidateKeyboard
     * from the current keyboard theme. Nothing happens when onEvaluateInputViewShown is false;
     * needsInputViewShown false lets a caller show it before inputView is on screen, as
     * onStartInputView does.
     */
    public final void updateCandidateView(boolean shown, boolean needsInputViewShown) {
        boolean showCandidateView;

        if (!onEvaluateInputViewShown()) return;

        LinearLayout mInputView = keyboardSwitcher.inputView;
        showCandidateView = shown && mInputView != null && (!needsInputViewShown || mInputView.isShown());

        super.setCandidatesViewShown(showCandidateView);

        if (candidateKeyboard != null && showCandidateView) {
            // Apply the keyboard theme's candidate styling
            Context context = KeyboardSwitcher.context;
            int themeResId = KeyboardSwitcher.themeResId;
            // Theme 0 falls back to R.style.KeyboardBaseView. The attributes are read by index: 1
            // background, 2 divider, 3 selection highlight, 4 normal, 5 other and 6 recommended
            // colour.
            TypedArray array = context.obtainStyledAttributes(themeResId == 0
                    ? R.style.KeyboardBaseView : themeResId, AttributeIds.SEVEN_ATTRS);
            // Each drawable is bounded to its intrinsic size before the strip draws it.
            Drawable highlight = array.getDrawable(3);
            candidateKeyboard.selectionHighlight = highlight;
            highlight.setBounds(0, 0, highlight.getIntrinsicWidth(), candidateKeyboard.selectionHighlight.getIntrinsicHeight());
            candidateKeyboard.colorNormal = array.getColor(4, 0);
            candidateKeyboard.colorRecommended = array.getColor(6, 0);
            candidateKeyboard.colorOther = array.getColor(5, 0);
            Drawable divider = array.getDrawable(2);
            candidateKeyboard.divider = divider;
            divider.setBounds(0, 0, divider.getIntrinsicWidth(), candidateKeyboard.divider.getIntrinsicHeight());
            Drawable background = array.getDrawable(1);
            // The array is recycled only after every value has been read; the background is
            // applied only when the theme defines one.
            array.recycle();
            if (background != null) {
                candidateKeyboard.setBackgroundDrawable(background);
            }
            candidateKeyboard.invalidate();
        }
    }

    /**
     * With recorrection and prediction both on, taps in the fullscreen extracted text are not
     * passed to the framework default, leaving cursor handling to onUpdateSelection.
     */
    @Override
    public void onExtractedTextClicked() {
        if (recorrectionEnabled && predictionOn) {
            return;
        }
        super.onExtractedTextClicked();
    }

    /**
     * Same rule for cursor moves inside the extracted text.
     */
    @Override
    public void onExtractedCursorMovement(int dx, int dy) {
        if (recorrectionEnabled && predictionOn) {
            return;
        }
        super.onExtractedCursorMovement(dx, dy);
    }

    /**
     * Appends the keyboard state to the service dump; mCorrectionMode and mAutoCorrectOn are
     * printed as constants.
     */
    @Override
    public void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
        super.dump(fd, fout, args);

        final PrintWriterPrinter p = new PrintWriterPrinter(fout);
        p.println("LatinIME state :");
        p.println("  Keyboard mode = " + keyboardSwitcher.keyboardMode);
        p.println("  mCapsLock=" + capsLock);
        p.println("  mComposing=" + composing.toString());
        p.println("  mPredictionOn=" + predictionOn);
        p.println("  mCorrectionMode=" + 0);
        p.println("  mPredicting=" + predicting);
        p.println("  mAutoCorrectOn=" + false);
        p.println("  mAutoSpace=" + autoSpace);
        p.println("  mCompletionOn=" + completionOn);
        p.println("  TextEntryState.state=" + TextEntryState.state);
        p.println("  mSoundOn=" + soundOn);
        p.println("  mVibrateOn=" + vibrateOn);
        p.println("  mPopupOn=" + popupOn);
    }

    /**
     * Prepares the keyboard for a new editor. The order matters: preferences and the input view
     * come first, then view lookups and listeners, then the keyboard mode chosen from the editor's
     * input type, and last the per-session settings and an optional recorrection check of the word
     * under the cursor.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {

        loadPreferences();
        // A new receiver is registered on every start and unregistered in onFinishInputView.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        registerReceiver(connectivityReceiver, intentFilter);

        this.keyboardSwitcher.prepareInputView();
        AppUtils.setup(getBaseContext(), null);

        inputView = keyboardSwitcher.inputView;
        // Without an inflated view none of the views below can be bound.
        if (inputView == null) {
            return;
        }
        candidateKeyboard = (CandidateKeyboardView) inputView.findViewById(R.id.candidates);
        keyboardView = (SoftKeyboardView) inputView.findViewById(R.id.keyboard);
        customLayout = (LinearLayout) inputView.findViewById(R.id.custom_layout);
        suggestionsLayout = (LinearLayout) inputView.findViewById(R.id.suggestions_view);

        candidateView = (LinearLayout) inputView.findViewById(R.id.candidate_view);
        suggestionsView = (LinearLayout) inputView.findViewById(R.id.suggestions_view);
        addCustomButton = (ImageView) inputView.findViewById(R.id.add_custom_view);
        easyUrduButton = (ImageView) inputView.findViewById(R.id.easy_urdu_switch);
        themesButton = (ImageView) inputView.findViewById(R.id.IVthems);
        closeInputButton = (ImageView) inputView.findViewById(R.id.close_input_view);
        emojiButton = (ImageView) inputView.findViewById(R.id.add_emoji_input);
        speechButton = (ImageView) inputView.findViewById(R.id.seecktext);
        backButton = (ImageView) inputView.findViewById(R.id.back_button);
        backSuggButton = (ImageView) inputView.findViewById(R.id.back_sugg);
        clipCopyButton = (ImageView) inputView.findViewById(R.id.clipcopy);
        languageLabel = (TextView) inputView.findViewById(R.id.switchLng);
        languageLabel.setShadowLayer(0, 0, 0, 0);

        // The toolbar and option buttons are static fields and get new listeners holding this
        // service on every start.
        ToolbarController.selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        ToolbarController.copyButton.setOnClickListener(new CopyClickListener(this));
        ToolbarController.pasteButton.setOnClickListener(new PasteClickListener(this));
        ToolbarController.deleteButton.setOnClickListener(new DeleteClickListener(this));
        ToolbarController.doneButton.setOnClickListener(new DoneClickListener(this));
        ToolbarController.cutButton.setOnClickListener(new CutClickListener(this));
        ToolbarController.undoButton.setOnClickListener(new UndoClickListener(this));
        OptionsController.themeOption.setOnClickListener(new ThemeOptionClickListener(this));
        OptionsController.backgroundOption.setOnClickListener(new BackgroundOptionClickListener(this));
        OptionsController.fontOption.setOnClickListener(new FontOptionClickListener(this));
        OptionsController.pictureOption.setOnClickListener(new PictureOptionClickListener(this));
        OptionsController.layoutOption.setOnClickListener(new LayoutOptionClickListener(this));
        OptionsController.settingOption.setOnClickListener(new SettingOptionClickListener(this));
        OptionsController.languageOption.setOnClickListener(new LanguageOptionClickListener(this));

        clipCopyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backSuggButton.setOnClickListener(this);
        addCustomButton.setOnClickListener(this);
        easyUrduButton.setOnClickListener(this);
        closeInputButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        speechButton.setOnClickListener(this);
        languageLabel.setOnClickListener(this);
        themesButton.setOnClickListener(this);

        candidateKeyboard.setService(this);
        suggestionsRecycler = (RecyclerView) inputView.findViewById(R.id.suggestions_recycler_view);
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Attach the prepared layout as the framework input view.
        setInputView(inputView);

        updateUrduSwitch();

        // A changed language list resets to the first language before the keyboards are built.
        if (languagesChanged) {
            languagesChanged = false;
            switchLanguage(true, false);
        }
        if (settingsPopup.isShowing()) {
            settingsPopup.dismiss();
            addCustomButton.setImageResource(R.drawable.ic_settingkeyboard);
        }
        this.keyboardSwitcher.makeKeyboards(false);
        // Start a new TextEntryState session with zeroed counters and the START state.
        TextEntryState.sessionCount = TextEntryState.sessionCount + 1;

        TextEntryState.actualCharCount = 0;
        TextEntryState.typedCharCount = 0;
        TextEntryState.autoSuggestCount = 0;
        TextEntryState.manualSuggestCount = 0;
        TextEntryState.committedCount = 0;
        TextEntryState.undoCount = 0;
        TextEntryState.notInDictionaryCount = 0;
        TextEntryState.state = TextEntryState.State.START;

        // Split the input type into variation and class bits. The modes passed to setKeyboardMode
        // below are 1 for text and unknown classes, 5 for email, 6 for several text cases, 7 for
        // web edit text, 8 for numbers and dates and 3 for phone.
        int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;

        int inputType = attribute.inputType & InputType.TYPE_MASK_CLASS;
        predictionOn = false;
        completionOn = false;
        completions = null;
        capsLock = false;
        lastCommitted = null;

        switch (inputType) {
            case InputType.TYPE_CLASS_TEXT:
                keyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                predictionOn = true;
                // Make sure that passwords are not displayed in candidate view
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                ) {
                    predictionOn = false;
                }
                // autoSpace is on for every text variation except email address and person name.
                if (variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        && variation != InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                    String locale = languageManager.getInputLanguage();
                    if (locale.length() > 2) {
                        locale = locale.substring(0, 2);
                    }
                    autoSpace = true;
                } else {
                    autoSpace = false;
                }

                // The first matching variation wins, and the flag checks apply only to variations
                // not matched earlier. Example: a single-line text field without the auto-correct
                // flag gets mode 6, while a multi-line one keeps mode 1.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    predictionOn = false;
                    keyboardSwitcher.setKeyboardMode(5, attribute.imeOptions);
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI ||
                        variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    keyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                } else if (variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    predictionOn = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    keyboardSwitcher.setKeyboardMode(7, attribute.imeOptions);
                } else if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                    keyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                } else if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0
                        && (attribute.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0)
                    keyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                // When the editor offers its own completions prediction is turned off, and
                // completions are used only in fullscreen mode.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    predictionOn = false;
                    completionOn = isFullscreenMode();
                }

                updateShiftState(attribute);
                break;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                keyboardSwitcher.setKeyboardMode(8, attribute.imeOptions);
                break;

            case InputType.TYPE_CLASS_PHONE:
                keyboardSwitcher.setKeyboardMode(3, attribute.imeOptions);
                break;
            default:
                keyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                break;
        }
        SoftKeyboardView currentKeyboard = (SoftKeyboardView) keyboardSwitcher.inputView.findViewById(R.id.keyboard);
        currentKeyboard.closing();
        // Discard any composing state left from the previous editor.
        composing.setLength(0);
        predicting = false;
        deleteCount = 0;
        spaceInserted = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Feedback and behaviour preferences are re-read on each start, so changes made in
        // settings apply to the next editor.
        vibrateOn = sharedPreferences.getBoolean(PREF_VIBRATE_ON, false);
        soundOn = sharedPreferences.getBoolean(PREF_SOUND_ON, false);
        popupOn = sharedPreferences.getBoolean(PREF_POPUP_ON,
                resources.getBoolean(R.bool.default_popup_preview));
        autoCap = sharedPreferences.getBoolean(PREF_AUTO_CAP, true);
        updateShiftState(attribute);
        quickFixes = sharedPreferences.getBoolean(PREF_QUICK_FIXES, true);
        // The show-suggestions preference is stored as a string and parsed here;
        // loadSuggestionSettings maps its value to prediction on or off.
        suggestionsSetting = Integer.valueOf(sharedPreferences.getString(PREF_SHOW_SUGGESTIONS, getString(R.string.suggestion_visibility_default_value)));

        Log.d("suggetion", "loadSettings: " + suggestionsSetting);

        sharedPreferences.getBoolean(PREF_AUTO_COMPLETE,
                resources.getBoolean(R.bool.enable_autocorrect));
        loadSuggestionSettings();
        sharedPreferences.getBoolean(PREF_USED_UNICODE,
                resources.getBoolean(R.bool.default_used_unicode));
        sharedPreferences.getBoolean(PREF_USED_JBFIX,
                resources.getBoolean(R.bool.default_used_jbfix));
        String fontSize = sharedPreferences.getString(PREF_KEY_TEXT_SIZE,
                getString(R.string.text_size_median_value));
        keyTextSizePref = Integer.valueOf(fontSize);
        this.languageManager.loadLocales(sharedPreferences);
        // The candidate area is shown even before inputView is on screen.
        updateCandidateView(true, false);
        currentKeyboard.setPreviewEnabled(popupOn);
        currentKeyboard.setProximityCorrectionEnabled(true);
        // Prediction needs both a suitable field and a suggestion setting that allows it.
        predictionOn = (predictionOn && loadSuggestionSettings());
        // Sync the selection from extracted text and, if the cursor touches a word, schedule the
        // recorrection lookup 300 ms later.
        if (recorrectionEnabled && predictionOn) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ExtractedTextRequest r = new ExtractedTextRequest();
                r.token = 0;
                ExtractedText et = ic.getExtractedText(r, 0);
                if (et != null) {
                    selectionStart = et.startOffset + et.selectionStart;
                    selectionEnd = et.startOffset + et.selectionEnd;
                    if (!TextUtils.isEmpty(et.text) && isCursorInWord()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_OLD_SUGGESTIONS), 300);
                    }
                }
            }
        }
    }

    /**
     * Maps suggestionsSetting to whether prediction may run and sets
     * KeyboardFlags.showCustomLayout, which onCodeInput reads to pick the visible strip: 1
     * predicts except in landscape, 2 shows the custom layout and never predicts, and any other
     * value predicts.
     */
    public final boolean loadSuggestionSettings() {
        Log.d("suggetion", "loadSettings: " + suggestionsSetting);
        switch (suggestionsSetting) {
            case 1:
                KeyboardFlags.showCustomLayout = false;
                return (lastOrientation != Configuration.ORIENTATION_LANDSCAPE);
            case 2:
                KeyboardFlags.showCustomLayout = true;
                updateCandidateView(true, false);
                return false;
            default:
                KeyboardFlags.showCustomLayout = false;
                return true;
        }
    }

    /**
     * Copies the current language into the keyboard switcher and rebuilds every keyboard; called
     * after preference, orientation and language changes.
     */
    public final void resetKeyboardState() {
        KeyboardSwitcher mKeyboardSwitcher = keyboardSwitcher;
        mKeyboardSwitcher.languageSwitcher = languageManager;
        mKeyboardSwitcher.inputLocale = languageManager.getInputLocale();
        keyboardSwitcher.makeKeyboards(true);
    }

    /**
     * Words built from one key code or none are not recorded and composition is reset; longer ones
     * are saved with a new composer built from composition and, through WordSuggestion's
     * initialiser, the strip's current contents. Example: typing "thi" and picking "this" stores
     * "this" with the three typed codes. An empty word is skipped.
     */
    public final void saveWordToHistory(CharSequence word) {
        if (composition.codes.size() <= 1) {
            // Skip if only one character
            composition.reset();
            return;
        }
        if (TextUtils.isEmpty(word)) {
            return;
        }
        WordSuggestion entry = new WordSuggestion(word.toString(), new WordComposer(composition));
        wordHistory.add(entry);
    }

    /**
     * Tracks cursor moves made by the user or the editor. A move away from the end of the
     * composing span abandons the composed word, the shift state is refreshed after 100 ms, and
     * with recorrection on a cursor resting in a word schedules the reopen message.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        TextEntryState.State start = TextEntryState.State.START;
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);
        // The composing word is dropped when the new cursor is no longer at the end of the
        // candidate span and the start differs from the one recorded last; finishComposingText
        // keeps the text but ends its composing span.
        if (composing.length() > 0 && predicting && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)
                && selectionStart != newSelStart) {
            composing.setLength(0);
            predicting = false;
            postUpdateSuggestions();
            TextEntryState.state = start;
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        } else if (!predicting && !suppressSelectionUpdate) {
            // A move not caused by this service's own commit resets the accepted-default state and
            // forgets the automatic space.
            if (TextEntryState.state == TextEntryState.State.ACCEPTED_DEFAULT) {
                TextEntryState.state = start;
                spaceInserted = false;
            } else if (TextEntryState.state == TextEntryState.State.SPACE_AFTER_PICKED) {
                spaceInserted = false;
            }
        }
        suppressSelectionUpdate = false;
        handler.removeMessages(MSG_UPDATE_SHIFT_STATE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_SHIFT_STATE), 100);

        selectionStart = newSelStart;
        selectionEnd = newSelEnd;
        // Recorrection runs only while inputView is shown, prediction is on and no undo is
        // pending, and when there is no composing span, the cursor moved or a correction is
        // active; while predicting, the selection must also span at least two characters, e.g. 4
        // to 9. A collapsed cursor outside any word just clears an active correction.
        if (recorrectionEnabled && keyboardSwitcher != null) {
            LinearLayout mInputView = keyboardSwitcher.inputView;
            if (mInputView != null && mInputView.isShown()) {
                if (predictionOn && undoText == null && (candidatesStart == candidatesEnd
                        || newSelStart != oldSelStart || TextEntryState.isCorrecting())
                        && (newSelStart < newSelEnd - 1 || !predicting)) {
                    if (!isCursorInWord() && selectionStart >= selectionEnd) {
                        clearComposing(false);
                    } else {
                        handler.removeMessages(MSG_UPDATE_OLD_SUGGESTIONS);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_OLD_SUGGESTIONS), 300);
                    }
                }
            }
        }
    }

    /**
     * Dispatches taps on the toolbar and options buttons; activities are started with
     * FLAG_ACTIVITY_NEW_TASK because the caller is a service.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IVthems:
            case R.id._theme:
                openThemes();
                break;
            case R.id._background: {
                Intent intent = new Intent(this, ChangeBackgroundActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id._font: {
                Intent intent = new Intent(this, FontsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id._picture: {
                Intent intent = new Intent(this, ChangeImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id._setting:
                openImeSettings();
                break;
            case R.id.add_custom_view:
                openImeSettings();
                break;
            case R.id.add_emoji_input:
                showCustomView();
                break;
            case R.id.back_button:
                restoreInputView();
                break;
            case R.id.back_sugg:
                customLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.clipcopy:
                copyAllText();
                break;
            case R.id.close_input_view:
                // Closing is posted so it runs after the click finishes, with the current
                // configChanged value.
                handler.post(new CloseInputViewTask(this, configChanged));
                break;
            // Flips easyUrduCount between 0 and 1, stores "easy_urdu", "check_urdu" and the
            // counter, swaps the button icon and re-attaches the input view.
            case R.id.easy_urdu_switch:
                prefsEditor = prefs.edit();
                if (easyUrduCount == 0) {
                    prefsEditor.putBoolean("easy_urdu", true);
                    prefsEditor.putBoolean("check_urdu", true);
                    easyUrdu = false;
                    easyUrduButton.setImageResource(R.drawable.ic_buttonon);
                    easyUrduCount++;
                } else {
                    prefsEditor.putBoolean("easy_urdu", false);
                    prefsEditor.putBoolean("check_urdu", false);
                    easyUrdu = false;
                    easyUrduButton.setImageResource(R.drawable.ic_buttonof);
                    easyUrduCount = 0;
                }
                PreferenceStore.getInstance(this).putInt("easyboscount", easyUrduCount);
                prefsEditor.apply();
                setInputView(onCreateInputView());
                break;
            // Without the RECORD_AUDIO permission a separate activity is started to request it;
            // otherwise voice input starts with a language code chosen from the current language
            // label text.
            case R.id.seecktext:
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Intent permissionIntent = new Intent(LatinIME.this, AudioPermissionActivity.class);
                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getApplicationContext().startActivity(permissionIntent);
                } else {
                    InputConnection ic = LatinIME.this.getCurrentInputConnection();
                    VoiceInputActivity voice = new VoiceInputActivity();
                    String lang = "";
                    if (languageLabel.getText().toString().equals("ENG")) {
                        Toast.makeText(getApplicationContext(), "Start Speak in English", Toast.LENGTH_SHORT).show();
                        lang = "bn";
                    } else {
                        Toast.makeText(getApplicationContext(), "Start Speak in English", Toast.LENGTH_SHORT).show();
                        lang = "en";
                    }
                    voice.startVoiceInput(this, ic, lang);
                }
                break;
            // Alternates on each tap: the first advances to the next language and sets
            // englishOnly, the second returns to the first language; the label text changes with
            // it.
            case R.id.switchLng:
                String language = "English";
                if (!englishOnly) {
                    switchLanguage(false, true);
                    englishOnly = true;
                    languageLabel.setText(language);
                } else {
                    language = "ENG";
                    switchLanguage(true, false);
                    englishOnly = false;
                    languageLabel.setText(language);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Feeds the horizontal suggestion RecyclerView. It keeps the caller's list itself, and
     * setSuggestions builds a new adapter for each list.
     */
    public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

        public List<String> items = new ArrayList<>();

        public SuggestionAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.candidates_item_view, parent, false);
            return new SuggestionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SuggestionViewHolder holder, final int position) {
            // Text colour follows keyboardTheme (0 and 7 black, 2 yellow, others white) unless
            // otherThemeEnabled forces white; the text shadow is cleared first.
            holder.textView.setText(items.get(position));

            holder.textView.getPaint().clearShadowLayer();
            holder.textView.invalidate();
            Log.d("suggetion", "onBindViewHolder: " + items.get(position));
            switch (keyboardTheme) {
                case 0:
                    holder.textView.setTextColor(Color.BLACK);
                    break;
                case 2:
                    holder.textView.setTextColor(Color.YELLOW);
                    break;
                case 7:
                    holder.textView.setTextColor(Color.BLACK);
                    break;
                default:
                    holder.textView.setTextColor(Color.WHITE);
                    break;
            }

            if (otherThemeEnabled) {
                holder.textView.setTextColor(Color.WHITE);
            }

            holder.textView.setOnClickListener(new SuggestionClickListener(LatinIME.this, holder));

            holder.textView.setOnLongClickListener(new SuggestionLongClickListener(LatinIME.this, holder));
        }

        /**
         * Shows at most 18 items, and none when the list is null, e.g. after setSuggestions(null,
         * ...).
         */
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size() > 18 ? 18 : items.size();
        }

        public class SuggestionViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            /**
             * Every item gets the fixed width screenWidth, so with the default of a third of the
             * display about three suggestions fit across.
             */
            public SuggestionViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.candidates_item);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = screenWidth;

                textView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Pushes a list into both suggestion displays: candidateKeyboard receives at most the first 32
     * entries and the recycler the whole list through a new adapter, which shows at most 18.
     * Nothing happens when candidateKeyboard is null; a null list clears both.
     */
    public final void setSuggestions(List<String> suggestions, boolean showingCompletions, boolean typedWordValid, boolean haveMinimalSuggestion) {

        if (candidateKeyboard != null) {
            candidateKeyboard.clear();
            if (suggestions != null) {
                // total counts down from min(size, 32), so 40 suggestions add 32 and stop; an
                // empty list never enters the loop.
                int total = Math.min(suggestions.size(), 32);
                for (CharSequence suggestion : suggestions) {
                    candidateKeyboard.suggestions.add(suggestion);
                    if (--total == 0) break;
                }
            }
            candidateKeyboard.showingCompletions = showingCompletions;
            candidateKeyboard.typedWordValid = typedWordValid;
            // Scroll the strip back to its start for the new list.
            candidateKeyboard.scrollTo(0, candidateKeyboard.getScrollY());
            candidateKeyboard.targetScrollX = 0;
            candidateKeyboard.haveMinimalSuggestion = haveMinimalSuggestion;
            candidateKeyboard.invalidate();
            candidateKeyboard.requestLayout();

            Log.d("suggetion", "setSuggestions: " + suggestions);
            suggestionAdapter = new SuggestionAdapter(suggestions);

            suggestionsRecycler.setAdapter(suggestionAdapter);
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads theme, background, font and key text settings into the static fields, plus
     * screenWidth, the orientation and easyUrduCount; called from onCreate and each
     * onStartInputView.
     */
    public final void loadPreferences() {
        keyboardTheme = prefs.getInt("keyboard_theme", 0);
        keyboardBackground = prefs.getInt("keyboard_background", 0);
        keyFont = prefs.getInt("keyboard_font", 0);
        keyTextColor = prefs.getString("key_text_color", "");
        keyTextSize = prefs.getInt("keyboard_key_text_size", 15);
        backgroundImageEnabled = prefs.getBoolean("keyboard_background_imageb", false);
        basicThemeEnabled = prefs.getBoolean("keyboard_thame_basic", false);
        otherThemeEnabled = prefs.getBoolean("keyboard_theme_other", false);
        backgroundPortrait = prefs.getString("background_portrait", "");
        backgroundLandscape = prefs.getString("background_landscape", "");
        screenWidth = prefs.getInt("screenWidth", getResources().getDisplayMetrics().widthPixels / 3);
        isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        Log.d("screenwidth", "getPreferences: " + screenWidth);
        easyUrduCount = PreferenceStore.getInstance(this).preferences.getInt("easyboscount", 0);
    }

    /**
     * A change of system locale reloads the language list and jumps to the first language; a
     * change of orientation commits the composing word before rebuilding the keyboards, so the
     * word stays in the editor.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        final String newLocaleStr = newConfig.locale.toString();
        if (!TextUtils.equals(newLocaleStr, currentLocale)) {
            currentLocale = newLocaleStr;
            if (languageManager != null) {
                languageManager.loadLocales(PreferenceManager.getDefaultSharedPreferences(this));
                languageManager.systemLocale = newConfig.locale;
                // switchLanguage with englishOnly true resets the language index to 0.
                switchLanguage(true, true);
            } else {
                resetKeyboardState();
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        if (newConfig.orientation != lastOrientation) {
            InputConnection ic = getCurrentInputConnection();
            commitComposing(ic);
            if (ic != null) {
                ic.finishComposingText();
            }
            lastOrientation = newConfig.orientation;
            resetKeyboardState();
        }
        configChanged = true;
        configChanged = false;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the long-lived parts in dependency order: languageManager first, since the keyboard
     * switcher takes its input locale, then the keyboards, the dictionary, the separators from
     * loadLanguage, the receivers, the controllers and finally the preference listener.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        settingsPopup = new PopupWindow();

        Configuration configuration = (resources = getResources()).getConfiguration();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        languageManager = new LanguageSwitcher(this);
        languageManager.loadLocales(sharedPreferences);

        keyboardSwitcher = new KeyboardSwitcher(this);
        KeyboardSwitcher mKeyboardSwitcher = keyboardSwitcher;
        mKeyboardSwitcher.languageSwitcher = languageManager;
        mKeyboardSwitcher.inputLocale = languageManager.getInputLocale();

        mKeyboardSwitcher.makeKeyboards(true);

        keyboardSwitcher.setKeyboardMode(1, 0);

        currentLocale = configuration.locale.toString();
        languageManager.systemLocale = configuration.locale;
        String currentLanguage = languageManager.getInputLanguage();
        if (currentLanguage == null) {
            currentLanguage = configuration.locale.toString();
        }

        final Resources res = getResources();
        recorrectionEnabled = sharedPreferences.getBoolean(PREF_RECORRECTION_ENABLED,
                res.getBoolean(R.bool.default_recorrection_enabled));
        fullscreenOverride
                = sharedPreferences.getBoolean(PREF_FULLSCREEN_OVERRIDE,
                res.getBoolean(R.bool.default_fullscreen_override));
        forceKeyboardOn
                = sharedPreferences.getBoolean(PREF_FORCE_KEYBOARD_ON,
                res.getBoolean(R.bool.default_force_keyboard_on));

        // WordDictionary.instance is a static singleton, so the raw dictionary is parsed once per
        // process and reused by later service instances.
        if (WordDictionary.instance == null) {
            InputStream dictionaryResourceStream = getResources().openRawResource(R.raw.dict_en_bn);
            WordDictionary.instance = new WordDictionary(dictionaryResourceStream);
        }
        dictionary = WordDictionary.instance;

        dbHelper = new WordDatabase(this);
        MemoryRecovery.instance.retryCount = 0;
        // Retry loading the language while out-of-memory recovery allows it
        boolean hadError = true;
        // Up to five attempts to load the language; after an OutOfMemoryError,
        // MemoryRecovery.tryRecover decides whether to try again, and a false result ends the
        // loop.
        for (int i = 0; i < 5 && hadError; i++) {
            try {
                loadLanguage(currentLanguage);
                hadError = false;
            } catch (OutOfMemoryError ex) {
                hadError = MemoryRecovery.instance.tryRecover(currentLanguage, ex);
            }
        }

        lastOrientation = configuration.orientation;

        IntentFilter rFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerReceiver, rFilter);
        // Each controller is given this service and the switcher; the OptionsController instance
        // is not kept in a field here.
        emojiController = new EmojiController(this, keyboardSwitcher, this);
        emojiController.service = this;
        toolbarController = new ToolbarController(this, keyboardSwitcher, this);
        new OptionsController(this, keyboardSwitcher, this);
        menuController = new MenuController(this, keyboardSwitcher, this);

        // From here on any preference change reaches onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        loadPreferences();
    }

    /**
     * Returns the switcher's single input view, so setInputView(onCreateInputView()) elsewhere
     * re-attaches that same view.
     */
    @Override
    public View onCreateInputView() {
        return keyboardSwitcher.inputView;
    }

    /**
     * Used only when completionOn is set; null entries are skipped when building the strings, and
     * the list is shown with showingCompletions set. A null array clears the strip.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] newCompletions) {
        if (completionOn) {
            completions = newCompletions;
            if (newCompletions == null) {
                setSuggestions(null, false, false, false);
                return;
            }

            ArrayList<String> stringList = new ArrayList<String>();
            for (int i = 0; i < newCompletions.length; i++) {
                CompletionInfo ci = newCompletions[i];
                if (ci != null)
                    stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, true, true, true);
            typedWord = null;

            setCandidatesViewShown(true);
        }
    }

    /**
     * While the soft keyboard is shown and shifted, arrow key releases are resent with shift meta
     * state and consumed, so the editor receives them as shifted arrows.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                SoftKeyboardView keyboard = keyboardSwitcher.inputView.findViewById(R.id.keyboard);
                if (keyboard != null && keyboard.isShown() && keyboard.isShifted()) {
                    KeyEvent newEvent = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(),
                            event.getKeyCode(), event.getRepeatCount(), event.getDeviceId(), event.getScanCode(),
                            KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_ON);
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) ic.sendKeyEvent(newEvent);
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the candidate strip's live list; WordSuggestion copies it into a new ArrayList when
     * created.
     */
    public final List getSuggestionList() {
        return candidateKeyboard.getSuggestions();
    }

    /**
     * Deletes one step of text. While predicting it trims the composed word; otherwise
     * TextEntryState may turn the press into undoCommit, text committed by onTextInput is removed
     * whole, and by default a DEL key event is sent.
     */
    public void handleBackspace() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        ic.beginBatchEdit();
        boolean deleteChar = true;
        // Trim composing and composition in step: "Hel" becomes "He", the last code array is
        // dropped and capsCount falls if the removed letter was a capital. Emptying the word ends
        // prediction.
        if (predicting) {
            final int length = composing.length();
            if (length > 0) {
                composing.delete(length - 1, length);
                WordComposer state = composition;
                int size = state.codes.size();
                if (size > 0) {
                    state.codes.remove(size - 1);
                    int last = state.typedWord.length() - 1;
                    char lastChar = state.typedWord.charAt(last);
                    state.typedWord.deleteCharAt(last);
                    if (Character.isUpperCase(lastChar)) {
                        state.capsCount--;
                    }
                }
                ic.setComposingText(composing, 1);
                if (composing.length() == 0) {
                    predicting = false;
                    onNoopReset();
                }
                postUpdateSuggestions();
            } else {
                // Predicting with an empty word removes one character before the cursor directly.
                ic.deleteSurroundingText(1, 0);
            }
            // The composed-word paths have already deleted, so no DEL event is sent below.
            deleteChar = false;
        }
        handler.removeMessages(MSG_UPDATE_SHIFT_STATE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_SHIFT_STATE), 100);
        // TextEntryState decides whether this backspace undoes the last commit.
        TextEntryState.backspace();
        if (TextEntryState.state == TextEntryState.State.UNDO_COMMIT) {
            undoCommit(deleteChar);
            ic.endBatchEdit();
            return;
        }
        // Text from onTextInput, e.g. ".com", is deleted in one press if it still sits right
        // before the cursor.
        if (lastCommitted != null && TextUtils.equals(lastCommitted, ic.getTextBeforeCursor(lastCommitted.length(), 0))) {
            ic.deleteSurroundingText(lastCommitted.length(), 0);
        } else if (deleteChar) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            if (deleteCount > DELETE_ACCELERATE_AT) {
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            }
        }
        undoText = null;
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    /**
     * On multitouch keyboards, releasing the shift (-1) or mode (-2) key undoes its toggle when
     * its state reports momentary, then marks the key as up; other keys and single-touch keyboards
     * return without change.
     */
    @Override
    public void onKeyRelease(int primaryCode) {

        ((ThemedKeyboard) keyboardView.getKeyboard()).resetSwipe();

        boolean multitouch = keyboardSwitcher.isMultitouch();
        KeyPressState keyState;

        if (multitouch && primaryCode == -1) {
            if (shiftKeyState.isMomentary()) {
                toggleCapsLock(true);
            }
            keyState = shiftKeyState;
        } else {
            if (!multitouch || primaryCode != -2) {
                return;
            }
            if (modeKeyState.isMomentary()) {
                toggleSymbolsMode();
            }
            keyState = modeKeyState;
        }
        keyState.state = 0;
    }

    /**
     * Switches caps lock in the alphabet keyboard: off when already on or when forced by
     * needsUpdatingShiftState, otherwise on; on the symbol keyboards it just toggles shift with
     * caps lock off. The on branch leaves KeyboardFlags.capsLocked untouched, so unless the
     * caps-lock key set it, updateShiftState clears capsLock at its next run.
     */
    public final void toggleCapsLock(boolean needsUpdatingShiftState) {
        handler.removeMessages(MSG_UPDATE_SHIFT_STATE);
        keyboardView = (SoftKeyboardView) keyboardSwitcher.inputView.findViewById(R.id.keyboard);
        if (keyboardSwitcher.isAlphabetMode()) {
            if (capsLock || needsUpdatingShiftState) {
                capsLock = false;
                KeyboardFlags.capsLocked = false;
                keyboardSwitcher.setShifted(false);
            } else {
                capsLock = true;
                keyboardSwitcher.setShifted(true);
            }
            // inputView is detached from the keyboard view's parent, if any, before being set
            // again as the input view.
            if (keyboardView.getParent() != null) {
                ((LinearLayout) keyboardView.getParent()).removeView(inputView);
            }
            setInputView(inputView);

        } else {
            capsLock = false;
            KeyboardFlags.capsLocked = false;
            keyboardSwitcher.toggleShift();
        }
    }

    /**
     * Gives feedback for a key press and handles modifier keys on multitouch keyboards, where
     * shift and mode toggle on press rather than through onCodeInput.
     */
    @Override
    public void onPress(int primaryCode) {
        if (vibrateOn && keyboardSwitcher.inputView != null) {
            // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even when system haptic feedback is
            // off, as long as vibrateOn is set.
            keyboardSwitcher.inputView.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (audioManager == null && keyboardSwitcher.inputView != null) {
            updateRingerMode();
        }
        // The sound depends on the key: -5 delete, Enter return, space spacebar and any other the
        // standard click; a volume of -1 uses the default volume.
        if (soundOn && !ringerNotNormal) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
            switch (primaryCode) {
                case -5:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case '\n':
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ' ':
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                default:
                    sound = AudioManager.FX_KEYPRESS_STANDARD;
                    break;
            }
            audioManager.playSoundEffect(sound, -1);
        }
        boolean multitouch = keyboardSwitcher.isMultitouch();
        // A press of shift (-1) or mode (-2) sets its state to 1 and toggles at once; pressing any
        // other key while one is held moves that state to 2, which onKeyRelease reads through
        // isMomentary.
        if (multitouch && primaryCode == -1) {
            shiftKeyState.state = 1;
            toggleCapsLock(false);
        } else if (multitouch && primaryCode == -2) {
            modeKeyState.state = 1;
            toggleSymbolsMode();
        } else if (multitouch && primaryCode == -6) {
            keyboardSwitcher.toggleShift();
        } else {
            if (shiftKeyState.state == 1)
                shiftKeyState.state = 2;
            if (modeKeyState.state == 1)
                modeKeyState.state = 2;
        }
    }

    /**
     * Commits a multi-character key output after ending the composing word. If the text starts
     * with '.' and a '.' already precedes the cursor, that dot is removed first, so "example."
     * followed by ".com" gives "example.com".
     */
    @Override
    public void onTextInput(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();

        if (ic == null) {
            return;
        }

        clearComposing(false);

        ic.beginBatchEdit();
        if (predicting) {
            commitComposing(ic);
        }

        InputConnection conn = getCurrentInputConnection();

        if (conn != null) {
            CharSequence lastOne = conn.getTextBeforeCursor(1, 0);
            if (lastOne != null && lastOne.length() == 1
                    && lastOne.charAt(0) == '.' && text.charAt(0) == '.') {
                conn.deleteSurroundingText(1, 0);
            }
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
        undoText = null;
        spaceInserted = false;
        // Remembered so one backspace can remove the whole chunk.
        lastCommitted = text;
    }

    /**
     * Commits the composed word exactly as typed, counts it and sets PICKED_SUGGESTION. composing
     * is left filled, which undoCommit relies on; updateSuggestions then only clears key states
     * because predicting is already false.
     */
    public final void commitComposing(InputConnection ic) {
        if (predicting) {
            predicting = false;
            if (composing.length() > 0) {
                if (ic != null) {
                    ic.commitText(composing, 1);
                }
                lastCommitLength = composing.length();
                TextEntryState.committedCount++;
                TextEntryState.state = TextEntryState.State.PICKED_SUGGESTION;
            }
            updateSuggestions();
        }
    }

    /**
     * Returns the editor's caps mode at the cursor, non-zero when the next letter should be
     * capitalised, or 0 when autoCap is off or the editor has no input type. It also sets caps
     * mode on the keyboard view as a side effect.
     */
    public final int getCursorCapsMode(InputConnection ic) {
        EditorInfo ei = getCurrentInputEditorInfo();
        int caps = 0;
        if (autoCap) {
            String currentLanguage = languageManager.getInputLanguage();
            if (currentLanguage.length() > 2) {
                currentLanguage = currentLanguage.substring(0, 2);
            }
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = ic.getCursorCapsMode(ei.inputType);
                keyboardView.setCapsMode(true);
            }
        }
        Log.e("caps", "getCursorCapsMode: " + caps);
        return caps;
    }

    /**
     * Shift is on when shiftKeyState reports momentary, under caps lock, or when the editor asks
     * for a capital. If capsLock or the shifted view is set without KeyboardFlags.capsLocked,
     * capsLock is cleared and shift recomputed from the editor alone; e.g. after a shift tap and
     * one letter, capsLock is false again.
     */
    public void updateShiftState(EditorInfo ei) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || ei == null || !keyboardSwitcher.isAlphabetMode()) {
            return;
        }
        boolean shifted = (shiftKeyState.isMomentary() || capsLock || getCursorCapsMode(ic) != 0);
        keyboardSwitcher.setShifted(shifted);

        keyboardSwitcher.setShifted(shifted);

        if ((capsLock || keyboardView.isShifted()) && !KeyboardFlags.capsLocked) {
            capsLock = false;
            keyboardSwitcher.setShifted(getCursorCapsMode(ic) != 0);
            if (keyboardView.getParent() != null) {
                ((LinearLayout) keyboardView.getParent()).removeView(inputView);
            }
            setInputView(inputView);
        }
    }

    /**
     * Coalesces suggestion updates: any pending update is dropped and one runs 100 ms after the
     * last call.
     */
    public final void postUpdateSuggestions() {
        handler.removeMessages(MSG_UPDATE_SUGGESTIONS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_SUGGESTIONS), 100);
    }

    public final void onNoopReset() {
    }

    /**
     * Rebuilds the suggestion list for the composed word: learned words from the SQLite table come
     * first, then trie matches, with duplicates removed. If the word contains an apostrophe or
     * easyUrdu is on, the lookup is skipped and the previous lists are shown again.
     */
    public final void updateSuggestions() {

        SoftKeyboardView currentKeyboardView = keyboardSwitcher.inputView.findViewById(R.id.keyboard);
        ((ThemedKeyboard) currentKeyboardView.getKeyboard()).clearKeyStates(null);
        final String lcComposing = composing.toString().toLowerCase();
        Log.d("sugetion", "updateSuggestions: " + lcComposing);

        if (!predicting) {
            return;
        }

        if (!easyUrdu && !lcComposing.contains("'")) {
            TrieNode mTrie = dictionary.trie;
            Collection<String> matches = null;
            // Walk the trie one lowercase character at a time; a missing child means no word has
            // this prefix. Example: "ca" goes from the root to 'c' to 'a' and collects every word
            // below that node.
            for (char ch : lcComposing.toCharArray()) {
                if (!mTrie.children.containsKey(ch)) {
                    matches = Collections.emptyList();
                    break;
                }
                mTrie = mTrie.children.get(ch);
            }
            if (matches == null) {
                matches = mTrie.getWords();
            }
            // The cast needs getWords to return a List, or a ClassCastException is thrown.
            List<String> listWords = (List<String>) matches;

            dbHelper.open();
            WordDatabase database = dbHelper;
            ArrayList<String> wordsFromDB = new ArrayList<>();
            // The prefix is bound as a parameter, so quotes in it can't break the SQL; '%' or '_'
            // inside it still act as LIKE wildcards.
            Cursor cursor = database.database.rawQuery("SELECT words FROM words WHERE words LIKE ?",
                    new String[]{lcComposing + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    wordsFromDB.add(cursor.getString(cursor.getColumnIndex("words")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbHelper.close();

            dbWords.addAll(wordsFromDB);
            wordsFromDB.addAll(listWords);
            // LinkedHashSet keeps first occurrences in order, so a word both learned and in the
            // trie appears once, at its database position.
            wordsFromDB = new ArrayList<>(new LinkedHashSet<>(wordsFromDB)); // a learned word once, first
            // For words of three or more letters, a case-insensitive regex collects the entries
            // that start with the composed text, Pattern.quote keeping any regex characters in it
            // literal.
            if (lcComposing.length() > 2) {
                ArrayList<String> beginningSuggList = new ArrayList<String>();
                String regrex = "(?i)(" + Pattern.quote(lcComposing) + ").*";

                for (String word : wordsFromDB) {
                    if (word.matches(regrex)) {
                        beginningSuggList.add(word);
                        prefixMatches.clear();
                    }
                }

                prefixMatches.addAll(beginningSuggList);
            }

            // Only a non-empty result replaces cachedSuggestions.
            if (wordsFromDB.size() > 0) {
                if (cachedSuggestions.size() > 0) {
                    cachedSuggestions.clear();
                }
                cachedSuggestions.addAll(wordsFromDB);
            }
            suggestions = wordsFromDB;
        }
        // An empty result falls back to the last non-empty list.
        showSuggestions(!suggestions.isEmpty() ? suggestions : cachedSuggestions, null, false, false);
    }

    /**
     * Shows a list and chooses typedWord: when haveWord is set, the typed word is not valid and
     * there are two or more entries, the first entry becomes typedWord; an empty list clears it.
     * wordList must not be null.
     */
    public final void showSuggestions(List<String> wordList, CharSequence typedWord, boolean typedWordValid, boolean haveWord) {
        setSuggestions(wordList, false, typedWordValid, haveWord);
        if (wordList.size() > 0) {
            if (haveWord && !typedWordValid && wordList.size() > 1) {
                this.typedWord = wordList.get(0);
            } else {
                this.typedWord = typedWord;
            }
        } else {
            this.typedWord = null;
        }

        setCandidatesViewShown(true);
    }

    /**
     * Central key handler. Negative codes are commands (editor keys, language and settings
     * actions, shift, mode, delete, hide); every other code is a character that is either a
     * separator, which ends the word, or part of the word being composed. Afterwards it handles
     * the automatic return from the symbol keyboard.
     */
    @Override
    public void onCodeInput(int primaryCode, int[] keyCodes, int x, int y) {
        long when = SystemClock.uptimeMillis();
        boolean tapSent = false;
        // deleteCount is kept only for a delete key arriving within 200 ms of the previous key;
        // any other key or a slower delete zeroes it.
        if (primaryCode != -5 || when > lastKeyTime + 200L) {
            deleteCount = 0;
        }
        lastKeyTime = when;
        final KeyboardSwitcher switcher = keyboardSwitcher;
        final boolean multitouch = switcher.isMultitouch();
        switch (primaryCode) {
            case -93:
            case -92:
            case -143:
            case -142:
            case -141:
            case -140:
            case -139:
            case -138:
            case -137:
            case -136:
            case -135:
            case -134:
            case -133:
            case -132:
            case -131:
            case -124:
            case -123:
            case -122:
            case -121:
            case -120:
            case -116:
            case -115:
            case -112:
            case -111:
            case -23:
            case -22:
            case -21:
            case -20:
            case -19: {
                // These codes carry a key code as their absolute value, e.g. -19 is sent as key
                // code 19, after the composed word is committed.
                int keyCode = primaryCode < 0 ? -primaryCode : primaryCode;
                InputConnection ic = getCurrentInputConnection();
                commitComposing(ic);
                sendDownUpKeyEvents(keyCode);
                break;
            }
            case -57:
            case -119:
            case -113:
                clipboardStub();
                break;
            case 9:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_TAB);
                break;
            case 1390:
                break;
            // Toggles easyUrduCount and the "easy_urdu" preference, then re-attaches the input
            // view.
            case 2026: {
                SharedPreferences.Editor editor = prefs.edit();
                prefsEditor = editor;
                if (easyUrduCount == 0) {
                    editor.putBoolean("easy_urdu", false);
                    easyUrdu = false;
                    easyUrduCount++;
                } else {
                    editor.putBoolean("easy_urdu", true);
                    easyUrdu = false;
                    easyUrduCount = 0;
                }
                PreferenceStore.getInstance(this).putInt("easyboscount", easyUrduCount);
                prefsEditor.apply();
                setInputView(onCreateInputView());
                break;
            }
            // The caps-lock key locks only if the keyboard is already shifted;
            // KeyboardFlags.capsLocked is what lets updateShiftState keep capsLock on.
            case SoftKeyboardView.CODE_CAPS_LOCK: {
                handler.removeMessages(MSG_UPDATE_SHIFT_STATE);
                BaseKeyboardView shiftView = switcher.inputView.findViewById(R.id.keyboard);
                if (shiftView != null && shiftView.isShifted()) {
                    capsLock = true;
                    SoftKeyboardView switcherKeyboard = switcher.keyboardView;
                    if (switcherKeyboard != null) {
                        switcherKeyboard.setShiftLocked(true);
                    }
                    KeyboardFlags.capsLocked = true;
                }
                break;
            }
            case -178:
                showInputMethodPicker();
                break;
            case -177:
            case SoftKeyboardView.CODE_NEXT_LANGUAGE:
                switchLanguage(false, true);
                break;
            // Input options: a dialog when r.C(this) returns true, otherwise the settings
            // activity; ignored while a dialog is showing.
            case -176:
                if (isDialogShowing()) {
                    break;
                } else {
                    if (r.C(this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));

                        builder.setCancelable(true);
                        builder.setIcon(R.drawable.ic_dialog_keyboard);
                        builder.setNegativeButton(android.R.string.cancel, null);
                        CharSequence itemEnglishSettings = getString(R.string.english_ime_settings);
                        CharSequence itemSettings = getString(R.string.selectInputMethod);

                        CharSequence[] items = new CharSequence[]{itemSettings, itemEnglishSettings};
                        builder.setItems(items, new InputOptionsClickListener(this));
                        builder.setTitle(resources.getString(R.string.english_ime_input_options));
                        dialog = builder.create();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // A service has no activity window, so the dialog is attached to the
                        // keyboard window's token as an attached dialog; FLAG_ALT_FOCUSABLE_IM
                        // keeps it from taking input method focus.
                        lp.token = keyboardSwitcher.inputView.getWindowToken();
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                        window.setAttributes(lp);
                        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.show();
                    } else {
                        openSettings();
                    }
                }
                break;
            case -175:
                if (isDialogShowing()) {
                    break;
                } else {
                    if (r.C(this)) {
                        showInputMethodPicker();
                    } else {
                        openSettings();
                    }
                    break;
                }
            case SoftKeyboardView.CODE_PREVIOUS_LANGUAGE:
                switchLanguage(false, false);
                break;
            case -97:
            case -96:
                break;
            case -95:
                restoreInputView();
                break;
            case -6:
                switcher.toggleShift();
                break;
            // deleteCount is incremented after handleBackspace has compared it.
            case -5:
                handleBackspace();
                deleteCount++;
                break;
            case -4:
                requestHideIme();
                break;
            case -3:
                if (!isDialogShowing()) {
                    requestHideIme();
                }
                break;
            // Shift and mode on multitouch keyboards are handled in onPress and onKeyRelease
            // instead.
            case -2:
                if (!multitouch) toggleSymbolsMode();
                break;
            case -1:
                if (!multitouch) toggleCapsLock(false);
                break;
            default:
                // Any key but Enter forgets the automatic space.
                if (primaryCode != '\n') {
                    spaceInserted = false;
                }
                final char primaryCodeChar = (char) primaryCode;
                handleCharacter:
                {
                    if (isWordSeparator(primaryCode)) {
                        if (primaryCode == ' ') {
                            // Space learns the composed word into the database when it has two or
                            // more characters. Under easyUrdu the space first commits the top
                            // cached suggestion, or the raw composing text when there is none.
                            if (composing.toString().length() > 1 && !easyUrdu) {
                                addWordToDictionary(composing.toString());
                            }
                            if (easyUrdu) {
                                InputConnection currentInputConnection = getCurrentInputConnection();
                                if (cachedSuggestions != null && cachedSuggestions.size() > 0) {
                                    currentInputConnection.commitText(cachedSuggestions.get(0), 1);
                                    cachedSuggestions.clear();
                                } else {
                                    currentInputConnection.commitText(composing, 1);
                                }
                                composing.setLength(0);
                            }
                        }
                        final InputConnection ic = getCurrentInputConnection();
                        if (ic != null) {
                            ic.beginBatchEdit();
                            // clearComposing(false) here acts only while a correction is active.
                            clearComposing(false);
                        }
                        if (predicting) {
                            commitComposing(ic);
                        }
                        // An Enter right after an automatic space removes it: "word " followed by
                        // Enter gives "word" and a new line.
                        if (spaceInserted && primaryCode == '\n') {
                            InputConnection conn = getCurrentInputConnection();
                            if (conn != null) {
                                CharSequence lastOne = conn.getTextBeforeCursor(1, 0);
                                if (lastOne != null && lastOne.length() == 1
                                        && lastOne.charAt(0) == ' ') {
                                    conn.deleteSurroundingText(1, 0);
                                }
                            }
                            spaceInserted = false;
                        }
                        sendKeyChar(primaryCodeChar);
                        // When a period follows an accepted word and the text now ends ". .",
                        // those three characters become " ..".
                        if (TextEntryState.state == TextEntryState.State.PUNCTUATION_AFTER_ACCEPTED
                                && primaryCode == '.') {
                            InputConnection conn = getCurrentInputConnection();
                            if (conn != null) {
                                CharSequence lastThree = conn.getTextBeforeCursor(3, 0);
                                if (lastThree != null && lastThree.length() == 3
                                        && lastThree.charAt(0) == '.'
                                        && lastThree.charAt(1) == ' '
                                        && lastThree.charAt(2) == '.') {
                                    conn.beginBatchEdit();
                                    conn.deleteSurroundingText(3, 0);
                                    conn.commitText(" ..", 1);
                                    conn.endBatchEdit();
                                    updateShiftState(getCurrentInputEditorInfo());
                                }
                            }
                        }
                        TextEntryState.typedCharacter(primaryCodeChar, true);
                        // After an accepted word and its automatic space, a sentence separator is
                        // moved before the space: with '.' among the sentence separators, "word ."
                        // becomes "word. ", and spaceInserted is set again for the new trailing
                        // space.
                        if (TextEntryState.state == TextEntryState.State.PUNCTUATION_AFTER_ACCEPTED
                                && primaryCode != '\n') {
                            // Move a sentence separator typed after a space in front of the space
                            InputConnection conn = getCurrentInputConnection();
                            if (conn != null) {
                                CharSequence lastTwo = conn.getTextBeforeCursor(2, 0);
                                if (lastTwo != null && lastTwo.length() == 2
                                        && lastTwo.charAt(0) == ' ') {
                                    char prev = lastTwo.charAt(1);
                                    if (sentenceSeparators.contains(String.valueOf(prev))) {
                                        conn.beginBatchEdit();
                                        conn.deleteSurroundingText(2, 0);
                                        conn.commitText(lastTwo.charAt(1) + " ", 1);
                                        conn.endBatchEdit();
                                        updateShiftState(getCurrentInputEditorInfo());
                                        spaceInserted = true;
                                    }
                                }
                            }
                        }
                        updateShiftState(getCurrentInputEditorInfo());
                        if (ic != null) {
                            ic.endBatchEdit();
                        }
                    } else {
                        // Each character key re-applies the strip choice made by
                        // loadSuggestionSettings.
                        if (KeyboardFlags.showCustomLayout) {
                            customLayout.setVisibility(View.VISIBLE);
                            suggestionsLayout.setVisibility(View.GONE);
                        } else {
                            customLayout.setVisibility(View.GONE);
                            suggestionsLayout.setVisibility(View.VISIBLE);
                        }

                        // Cancel the just reverted state
                        if (selectionStart == selectionEnd && TextEntryState.isCorrecting()) {
                            clearComposing(false);
                        }
                        // A letter starts a new word when prediction is on and nothing is being
                        // composed, provided the cursor is outside a word or autoSpace is off; the
                        // previous typedWord is saved to history first.
                        if (Character.isLetter(primaryCode) && predictionOn && (!isCursorInWord() || !autoSpace)
                                && !predicting) {
                            predicting = true;
                            composing.setLength(0);
                            saveWordToHistory(typedWord);
                            composition.reset();
                        }

                        int charCode;
                        // On a shifted keyboard the first key code is used and upper-cased in
                        // alphabet mode; an invalid code point types nothing. When the upper-case
                        // code point equals the lower-case one, as for 'ß', the character goes
                        // through onTextInput as an upper-cased String, which gives "SS".
                        if (keyboardView.getKeyboard().isShifted()) {
                            if (keyCodes == null || keyCodes[0] < Character.MIN_CODE_POINT || keyCodes[0] > Character.MAX_CODE_POINT) {
                                break handleCharacter;
                            }
                            charCode = keyCodes[0];
                            if (keyboardSwitcher.isAlphabetMode() && Character.isLowerCase(charCode)) {
                                int upcase = Character.toUpperCase(charCode);
                                if (upcase == charCode) {
                                    onTextInput(new String(new int[]{charCode}, 0, 1).toUpperCase());
                                    break handleCharacter;
                                }
                                charCode = upcase;
                            }
                        } else {
                            charCode = primaryCode;
                        }
                        if (predicting) {
                            if (keyboardView.isShifted() && keyboardSwitcher.isAlphabetMode()
                                    && composing.length() == 0) {
                                // Capitalisation of the first letter is remembered for
                                // commitTypedText.
                                composition.firstCharCapitalized = true;
                            }
                            composing.append((char) charCode);
                            composition.typedWord.append((char) charCode);

                            // Reorder the key's codes when the second one is the typed character:
                            // [97, 65] with charCode 65 becomes [65, 97]. The caller's array is
                            // changed in place.
                            if (keyCodes.length >= 2 && keyCodes[0] > 0 && keyCodes[1] > 0 && keyCodes[0] != charCode) {
                                // Keep the main key first and the first alternative second
                                if (keyCodes[1] == charCode) {
                                    keyCodes[1] = keyCodes[0];
                                    keyCodes[0] = charCode;
                                }
                            }
                            composition.codes.add(keyCodes);
                            if (Character.isUpperCase((char) charCode)) {
                                composition.capsCount++;
                            }

                            InputConnection ic = getCurrentInputConnection();
                            if (ic != null) {
                                // Whether the editor asked for a capital is recorded once, at the
                                // first character.
                                if (composition.codes.size() == 1) {
                                    composition.autoCapitalized = (getCursorCapsMode(ic) != 0);
                                }
                                ic.setComposingText(composing, 1);

                                updateShiftState(getCurrentInputEditorInfo());
                            }
                            // Each keystroke reschedules the suggestion update.
                            postUpdateSuggestions();
                        } else {
                            // Without prediction the character is sent straight to the editor.
                            sendKeyChar((char) charCode);
                            updateShiftState(getCurrentInputEditorInfo());
                        }

                        TextEntryState.typedCharacter((char) charCode, isWordSeparator(charCode));
                    }
                }
                undoText = null;
                break;
        }
        // Automatic return from the symbol keyboard: toggleSymbolsMode sets state 1, the first
        // positive code other than space and Enter moves it to 2, and a space or Enter in state 2
        // switches back. Example: switch to symbols, type "5", then space, and the alphabet
        // keyboard returns after the space is sent.
        int symbolsModeState = switcher.symbolsModeState;
        if (symbolsModeState == 1) {
            if (primaryCode != ' ' && primaryCode != '\n' && primaryCode > 0) {
                switcher.symbolsModeState = 2;
            }
        } else if (symbolsModeState == 2 && (primaryCode == ' ' || primaryCode == '\n')) {
            tapSent = true;
        }
        if (tapSent) {
            toggleSymbolsMode();
        }
        lastCommitted = null;
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Puts the last committed word back as composing text when composing still holds it, e.g.
     * "hello " becomes composing "hello"; otherwise it sends one DEL. After a pick the restored
     * text is what was typed, not the picked word, since composing keeps the typed letters.
     */
    public void undoCommit(boolean shouldDeleteChar) {
        int N = composing.length();
        if (!predicting && N > 0) {
            InputConnection ic = getCurrentInputConnection();

            predicting = true;
            // The character before the cursor is saved, then removed if requested, and
            // lastCommitLength characters go too, one fewer when the first of them is a separator.
            undoText = ic.getTextBeforeCursor(1, 0);
            if (shouldDeleteChar) ic.deleteSurroundingText(1, 0);
            final int lengthToDelete = lastCommitLength;
            final CharSequence committedText = ic.getTextBeforeCursor(lengthToDelete, 0);
            ic.deleteSurroundingText(committedText != null && committedText.length() > 0 && isWordSeparator(committedText.charAt(0))
                    ? lengthToDelete - 1 : lengthToDelete, 0);
            ic.setComposingText(composing, 1);
            TextEntryState.backspace();
            postUpdateSuggestions();
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            undoText = null;
        }
    }

    public final void prepareCommit() {
    }

    /**
     * Stores a word in the "words" table with frequency 100 unless its lowercase form is already
     * among the current suggestions; the case as typed is kept. It returns true on every call and
     * schedules a suggestion update.
     */
    public boolean addWordToDictionary(String word) {
        if (!suggestions.contains(word.toLowerCase())) {
            dbHelper = new WordDatabase(LatinIME.this);
            dbHelper.open();
            WordDatabase database = dbHelper;
            ContentValues values = new ContentValues();
            values.put("words", word);
            values.put("frequency", Integer.valueOf(100));
            Log.i("dic", "insertWord");
            database.database.insert("words", null, values);
            dbHelper.close();
        }
        postUpdateSuggestions();
        return true;
    }

    /**
     * Flips between symbol and letter keyboards keeping the current mode and options, arms the
     * automatic return (state 1) when entering symbols unless preferSymbols is set, re-attaches
     * the input view and re-applies the shift lock when caps lock is on in the alphabet keyboard.
     */
    public final void toggleSymbolsMode() {
        KeyboardSwitcher mSwitcher = keyboardSwitcher;
        mSwitcher.setSymbolsMode(mSwitcher.keyboardMode, mSwitcher.imeOptions, !mSwitcher.symbolsMode);

        if (mSwitcher.symbolsMode && !mSwitcher.preferSymbols) {
            mSwitcher.symbolsModeState = 1;
        } else {
            mSwitcher.symbolsModeState = 0;
        }

        if (mSwitcher.keyboardView.getParent() != null) {
            ((LinearLayout) mSwitcher.keyboardView.getParent()).removeView(mSwitcher.inputView);
        }
        mSwitcher.inputMethodService.setInputView(mSwitcher.inputView);

        if (capsLock && keyboardSwitcher.isAlphabetMode()) {
            SoftKeyboardView switcherKeyboard = keyboardSwitcher.keyboardView;
            if (switcherKeyboard != null) {
                switcherKeyboard.setShiftLocked(capsLock);
            }
        }
    }

    /**
     * Selects the whole editor text, copies it to the clipboard as plain text and shows a toast;
     * the selection stays in place afterwards.
     */
    public final void copyAllText() {
        InputConnection ic = getCurrentInputConnection();
        ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null) {
            CharSequence inputText = extractedText.text;
            if (inputText != null) {
                int textLength = inputText.length();
                ic.setSelection(0, textLength);
                CharSequence charSequence = ic.getSelectedText(0);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String message;
                if (charSequence != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("newtext", charSequence.toString()));
                    message = "Text Copied";
                } else {
                    message = "Nothing to copy";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void clipboardStub() {
    }

    /**
     * The AudioManager is fetched once and kept; any ringer mode other than normal silences key
     * sounds.
     */
    public final void updateRingerMode() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            ringerNotNormal = (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * The composing word is committed before hiding so it stays in the editor, and the
     * TextEntryState session ends.
     */
    public final void requestHideIme() {
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        KeyboardSwitcher mSwitcher = keyboardSwitcher;
        if (mSwitcher != null) {
            BaseKeyboardView mInputView = mSwitcher.inputView.findViewById(R.id.keyboard);
            if (mInputView != null) {
                mInputView.closing();
            }
        }
        TextEntryState.endSession();
    }

    public final void openImeSettings() {
        Intent intent = new Intent(this, IMESettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void openThemes() {
        Intent intent = new Intent(this, ThemesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Posted to the handler so the swap runs after the current click. The emoji container replaces
     * the input view with the theme background; when the keyboard has been measured, the emoji
     * view is added to it with a fixed height of 895 pixels.
     */
    public final void showCustomView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EmojiController controller = LatinIME.this.emojiController;
                KeyboardSwitcher switcher = controller.keyboardSwitcher;
                if (switcher != null) {
                    View view = switcher.inputView.findViewById(R.id.keyboard);
                    if (view != null) {
                        int measuredHeight = view.getMeasuredHeight();
                        Log.d("height", "updateKeyboardView: " + measuredHeight);
                        if (measuredHeight > 0) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 895);
                            controller.container.removeAllViews();
                            controller.container.addView(controller.emojiView, params);
                        }
                    }
                }
                View container = controller.container;
                ViewParent parent = container.getParent();
                // The container is detached from any earlier parent before setInputView.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container.setBackgroundResource(ThemeResources.backgrounds[keyboardTheme]);
                LatinIME.this.setInputView(container);
                LatinIME.this.updateInputViewShown();
            }
        });
    }

    /**
     * Posted so it runs after the current event; re-attaches the keyboard layout, shows the
     * candidates area and refreshes suggestions.
     */
    public void restoreInputView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inputView != null) {
                    setInputView(inputView);
                }
                setCandidatesViewShown(true);
                updateInputViewShown();
                postUpdateSuggestions();
            }
        });
    }

    public final void showInputMethodPicker() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
    }

    /**
     * Changes the input language and rebuilds the keyboards. englishOnly true selects index 0;
     * otherwise, when the keyboard is absent or offers several languages, the index moves forward
     * or back with wrap-around, e.g. with 3 languages forward from 2 gives 0 and back from 0 gives
     * 2.
     */
    public void switchLanguage(boolean englishOnly, boolean foward) {
        BaseKeyboardView mInputView = keyboardSwitcher.inputView.findViewById(R.id.keyboard);
        boolean multipleLanguages = false;
        ThemedKeyboard mKeyboard = (mInputView != null) ? (ThemedKeyboard) mInputView.getKeyboard()
                : null;
        multipleLanguages = (mKeyboard == null) || mKeyboard.hasMultipleLanguages();
        prefsEditor = prefs.edit();
        // language still holds the previous language here; loadLanguage updates it further down.
        if (language.equals("ur_PK")) {
            prefsEditor.putBoolean("easy_urdu", false);
        } else {
            prefsEditor.putBoolean("easy_urdu", true);
        }
        easyUrdu = false;
        prefsEditor.apply();
        if (englishOnly) {
            languageManager.currentIndex = 0;
        } else if (multipleLanguages) {
            if (foward) {
                languageManager.currentIndex++;
                if (languageManager.currentIndex >= languageManager.selectedLanguages.length) {
                    languageManager.currentIndex = 0;
                }
            } else {
                languageManager.currentIndex--;
                if (languageManager.currentIndex < 0) {
                    languageManager.currentIndex = languageManager.selectedLanguages.length - 1;
                }
            }
        }
        // autoSpace is recomputed with the same field rules as in onStartInputView.
        EditorInfo ei = getCurrentInputEditorInfo();
        if (ei != null) {
            int variation = ei.inputType & InputType.TYPE_MASK_VARIATION;
            int inputType = ei.inputType & InputType.TYPE_MASK_CLASS;
            if (inputType == InputType.TYPE_CLASS_TEXT) {
                if (variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS &&
                        variation != InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                    String locale = languageManager.getInputLanguage();
                    if (locale.length() > 2) {
                        locale = locale.substring(0, 2);
                    }
                    autoSpace = true;
                } else {
                    autoSpace = false;
                }
            }
        }

        // Mode and options are read before the rebuild and handed back to setKeyboardMode
        // afterwards.
        KeyboardSwitcher mSwitcher = keyboardSwitcher;
        int keyboardMode = mSwitcher.keyboardMode;
        int imeOptions = mSwitcher.imeOptions;
        resetKeyboardState();
        keyboardSwitcher.makeKeyboards(true);
        keyboardSwitcher.setKeyboardMode(keyboardMode, imeOptions);
        loadLanguage(languageManager.getInputLanguage());
        updateUrduSwitch();
        LanguageSwitcher switcher = languageManager;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(switcher.context).edit();
        editor.putString("input_language", switcher.getInputLanguage());
        // Prefer apply() through reflection, fall back to commit()
        Method applyMethod = EditorCompat.applyMethod;
        savePreference:
        {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    break savePreference;
                } catch (InvocationTargetException | IllegalAccessException ignored) {
                }
            }
            // Reached when EditorCompat found no apply method or invoking it threw.
            editor.commit();
        }
        updateShiftState(getCurrentInputEditorInfo());
        setInputView(onCreateInputView());
    }

    /**
     * Sets easyUrdu and the switch icon from preferences: for language "ur_PK" easyUrdu is off,
     * for others it follows "check_urdu". The switch button is hidden and the themes button shown
     * in both cases.
     */
    public void updateUrduSwitch() {
        prefsEditor = prefs.edit();
        if (language.equals("ur_PK")) {
            easyUrduButton.setVisibility(View.INVISIBLE);
            themesButton.setVisibility(View.VISIBLE);
            prefsEditor.putBoolean("easy_urdu", false);
            easyUrdu = false;
        } else {
            easyUrduButton.setVisibility(View.INVISIBLE);
            themesButton.setVisibility(View.VISIBLE);
            boolean isEasyUrduOn = prefs.getBoolean("check_urdu", false);
            easyUrduButton.setImageResource(isEasyUrduOn ? R.drawable.ic_buttonon : R.drawable.ic_buttonof);
            easyUrdu = false;
            easyUrdu = isEasyUrduOn;
        }
    }

    /**
     * True when the character right before or right after the cursor exists and is not a
     * separator: "ab|" is in a word, "ab |" at the end of the text is not.
     */
    public final boolean isCursorInWord() {
        InputConnection conn = getCurrentInputConnection();
        if (conn == null) return false;
        CharSequence before = conn.getTextBeforeCursor(1, 0);
        CharSequence after = conn.getTextAfterCursor(1, 0);
        if (!TextUtils.isEmpty(before) && !isWordSeparator(before.charAt(0))) {
            return true;
        }
        if (!TextUtils.isEmpty(after) && !isWordSeparator(after.charAt(0))) {
            return true;
        }
        return false;
    }

    /**
     * Records the language and reads the separator strings with the resource locale temporarily
     * set to it, then restores the old locale. The strings are read through the resources field,
     * which onCreate sets before its first call here.
     */
    public final void loadLanguage(String currentLanguage) {
        language = currentLanguage;
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale old = conf.locale;
        conf.locale = new Locale(currentLanguage);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        quickFixes = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_QUICK_FIXES, true);
        wordSeparators = resources.getString(R.string.word_separators);
        sentenceSeparators = resources.getString(R.string.sentence_separators);
        conf.locale = old;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Ends the composing span and clears both strips when asked to or while a correction is
     * active; otherwise it does nothing.
     */
    public final void clearComposing(boolean clearSuggestions) {
        if (clearSuggestions || TextEntryState.isCorrecting()) {
            getCurrentInputConnection().finishComposingText();
            setSuggestions(null, false, false, false);
        }
    }

    /**
     * History entry for a committed word, holding its composer state and a copy of the strip
     * contents taken when the entry is built.
     */
    public class WordSuggestion extends Suggestion {
        public WordComposer savedState;
        /** The list the strip showed when the word was saved. */
        public final List<String> savedSuggestions = new ArrayList<String>(getSuggestionList());

        @Override
        public List<String> getSuggestions() {
            return savedSuggestions;
        }

        public WordSuggestion(CharSequence composedWord, WordComposer state) {
            super(composedWord);
            savedState = state;
        }

        /**
         * Delegates to the saved composer, so savedState must be non-null.
         */
        @Override
        public CharSequence getTypedWord() {
            return savedState.getTypedWord();
        }
    }

    /**
     * Base for recorrection entries; text is the word the recorrection handler compares against.
     */
    public abstract static class Suggestion {
        public CharSequence text;

        public Suggestion() {
        }

        public Suggestion(CharSequence str) {
            this.text = str;
        }

        public abstract List<String> getSuggestions();

        public abstract CharSequence getTypedWord();

        /**
         * hashCode uses only text, which must be non-null when hashed.
         */
        @Override
        public int hashCode() {
            return this.text.hashCode();
        }
    }

    /**
     * Ignores every broadcast; onStartInputView registers a new instance and onFinishInputView
     * unregisters it.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}

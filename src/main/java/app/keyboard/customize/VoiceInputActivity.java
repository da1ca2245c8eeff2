/*
 * Turns speech into typed text for an input connection. startVoiceInput builds a recognize-speech
 * intent for the given language code and attaches a listener to a fresh SpeechRecognizer. It then
 * starts listening. onResults commits the first recognized phrase to the supplied InputConnection,
 * while onError raises recognitionError and shows a toast. Both then release the recognizer. The
 * recognizer and toast use the Context argument rather than the activity itself.
 */
package app.keyboard.customize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import java.util.ArrayList;

public class VoiceInputActivity extends Activity {

    /**
     * Set to true by onError and never reset in this class, so after one failure it stays true for
     * the life of the instance.
     */
    public boolean recognitionError;

    /**
     * Creates a new recognizer on every call, commits the top result into the given
     * InputConnection and destroys the recognizer once it reports a result or an error.
     */
    public void startVoiceInput(final Context context,final InputConnection ic,String languageCode) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Voice recognition Language
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        // Built from the application context, so the recognizer is not tied to the lifetime of the
        // caller's context.
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context.getApplicationContext());

        intent.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                context.getPackageName()
        );

        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                boolean hadError = recognitionError;
            }
            @Override
            public void onBeginningOfSpeech() {
            }
            @Override
            public void onRmsChanged(float v) {
            }
            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int i) {
                recognitionError = true;
                Toast.makeText(context, "Check your internet Connection.", Toast.LENGTH_SHORT).show();
                // Releasing here and in onResults means every recognizer created by
                // startVoiceInput is destroyed on either outcome.
                recognizer.destroy();
            }
            @Override
            public void onResults(Bundle bundle) {
                ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                // When the result bundle has no recognition list, only a console message is
                // printed and no text reaches the input field.
                if(data==null) {
                    System.out.println("No voice results");
                }
                else {
                    // Index 0 is the recognizer's highest-confidence hypothesis; any others are
                    // ignored.
                    String result=data.get(0);
                    // A newCursorPosition of 1 leaves the cursor just after the inserted text.
                    ic.commitText(result,1);
                }
                recognizer.destroy();
            }

            @Override
            public void onPartialResults(Bundle bundle) {
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });
        // Start listening for voice recognition
        recognizer.startListening(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Only delegates to Activity.onCreate; no layout is set, so the activity has no view of
        // its own.
        super.onCreate(bundle);
    }
}

// The start: Robolectric stands in for Android and runs the app's activity (the launcher one unless
// -Dactivity names another), prints the texts the screen shows and writes its PNG under target/.
// With -Dkeys it starts LatinIME on a text field instead, types those keys through the keyboard view and
// prints the field's text and the suggestion strip.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import com.tortator.typing.englishkeyboard.keyboardIME.Keyboard.ImeHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes view.draw paint real pixels, so the saved PNG shows the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ImeHarness {

    @Test
    public void start() throws Exception {
        String keys = System.getProperty("keys");
        if (keys != null) {
            // In keys mode, each character is tapped on its own, and the field plus at most the
            // first eight suggestions are printed after it. Math.min keeps subList in range when
            // fewer are offered.
            start(InputType.TYPE_CLASS_TEXT, 0);
            for (char c : keys.toCharArray()) {
                tap(c);
                System.out.println(c + "  field: [" + text() + "]  suggestions: " + ime.suggestions.subList(0, Math.min(8, ime.suggestions.size())));
            }
            // Laying out before saving gives the input view a size to draw.
            layout();
            save(ime.keyboardSwitcher.inputView, "target/LatinIME.png");
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty activity property takes the package's launch intent, and a name with a dot is
        // used as a full class name. A bare name such as HomeActivity is looked for in the app's
        // activities package.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.contains(".") ? name
                        : "com.tortator.typing.englishkeyboard.activities." + name);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during setup so the views hold their final texts before printing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        print(root);
        save(root, "target/" + type.getSimpleName() + ".png");
    }

    static void print(View view) {
        // Views that are not visible are skipped along with all their children. Texts print depth
        // first, in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    static void save(View view, String path) throws Exception {
        // Bitmap.createBitmap refuses a width or height of 0, so a view that has not been laid out
        // still yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + path);
    }
}

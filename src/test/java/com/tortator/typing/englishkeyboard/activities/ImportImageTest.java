/*
 * Robolectric tests for the image import tabs of ChangeImageActivity and the ImageCropActivity
 * cropper. A tab click starts the cropper for a result, with ORIENTATION 0 for portrait or 1 for
 * landscape. The cropper asks for a picture with ACTION_GET_CONTENT, lets the user drag it inside
 * a frame, and returns result code 2 with the output path in CROPPED_FILE. Apply on the tab stores
 * that path under a key for its orientation and sets the background flags. ReturningShadowActivity
 * records the result that is held at finish, so a cancelled crop can be handed back to the tab.
 */
package com.tortator.typing.englishkeyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.keyboard.core.ui.crop.util.CropExecutor;

import com.tortator.typing.englishkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The Import Image tabs and the cropper. */
@RunWith(RobolectricTestRunner.class)
public class ImportImageTest {

    /**
     * The default preferences that the tabs write and these tests read back.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** A PNG whose left half is red and right half blue (real pixels in NATIVE graphics mode). */
    private static File png(Context context, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // The whole bitmap is already blue. Clipping to the left half before painting red leaves
        // every x below width / 2 red.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        // The file name is fixed, so each call overwrites the picture from the last call.
        File file = new File(context.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ImageCropActivity cropper(int orientation) {
        // Builds the cropper from an intent that carries only ORIENTATION, as the tabs send it.
        return Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("ORIENTATION", orientation)).setup().get();
    }

    @Test
    public void portraitTabOpensCropperPreviewsResultAndApplySavesPicture() throws Exception {
        ChangeImageActivity activity = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        activity.findViewById(R.id.chooseImagePortrait).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), request.intent.getComponent().getClassName());
        // The portrait tab sends orientation 0.
        assertEquals(0, request.intent.getIntExtra("ORIENTATION", -1));

        File cropped = new File(activity.getFilesDir(), "cropped.png");
        // A 30 by 20 PNG, so a preview bitmap that is 30 wide proves the tab loaded this file.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", cropped);
        // Code 2 with CROPPED_FILE is the cropper's success result.
        shadowOf(activity).receiveResult(request.intent, 2, new Intent().putExtra("CROPPED_FILE", cropped.getPath()));
        assertEquals(30, ((BitmapDrawable) ((android.widget.ImageView) activity.findViewById(R.id.backgroundView))
                .getDrawable()).getBitmap().getWidth());
        assertEquals("Apply", text(activity, R.id.apllying));

        activity.findViewById(R.id.apply).performClick();
        // Apply saves the path under the portrait key, turns the image background on and both
        // theme flags off, and sets white key text.
        assertEquals(cropped.getPath(), prefs.getString("background_portrait", null));
        assertTrue(prefs.getBoolean("keyboard_background_imageb", false));
        assertFalse(prefs.getBoolean("keyboard_thame_basic", true));
        assertFalse(prefs.getBoolean("keyboard_theme_other", true));
        assertEquals("#FFFFFF", prefs.getString("key_text_color", null));
        assertEquals("Applied", text(activity, R.id.apllying));
        // The tab passes code 2 on as its own result.
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropperCropsTheFrameShownAndReturnsJpegPathWithCode2() throws Exception {
        ImageCropActivity activity = cropper(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The cropper gets a 1200 by 400 picture, three times as wide as it is tall, red on the
        // left and blue on the right.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(activity, 1200, 400))));
        // Lets the picked image load into the crop view before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        // drag the picture right, so its red left half fills the frame
        View crop = activity.findViewById(R.id.crop_view);
        // A drag from x = 10 to x = 400 moves the picture right by 390 px.
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 100, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400, 100, 0));

        activity.findViewById(R.id.crop_fab).performClick();
        // Blocks until an empty task on the crop executor has run, then polls the main looper for
        // up to 200 × 10 ms, two seconds, until the activity finishes with its result.
        CropExecutor.EXECUTOR.submit(() -> { }).get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("CROPPED_FILE");
        // Portrait crops are written as photo_portrait.jpg in the cache directory.
        assertEquals(new File(activity.getCacheDir(), "photo_portrait.jpg").getPath(), path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The output is as wide as the frame and 1.5 times wider than tall. For example, a 600 px
        // frame gives a 600 by 400 picture.
        assertEquals(crop.getWidth(), out.getWidth());
        assertEquals(Math.round(crop.getWidth() / 1.5f), out.getHeight());
        // A point three quarters across must be red, because the drag moved the red half over the
        // frame there. The 200 and 50 limits leave room for JPEG's lossy colours.
        int pixel = out.getPixel(out.getWidth() * 3 / 4, out.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }

    // Rules the screens rest on

    @Test
    public void landscapeTabCropsForOrientation1AndSavesItsOwnPath() throws Exception {
        ChangeImageActivity activity = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        // The landscape tab sends orientation 1.
        activity.findViewById(R.id.btnApps2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.intent.getIntExtra("ORIENTATION", -1));
        shadowOf(activity).receiveResult(request.intent, 2, new Intent().putExtra("CROPPED_FILE", "/x/land.jpg"));
        // apply_img saves only the landscape path. The portrait key stays unset, so it reads back
        // as the empty default.
        activity.findViewById(R.id.apply_img).performClick();
        assertEquals("/x/land.jpg", prefs.getString("background_landscape", null));
        assertEquals("", prefs.getString("background_portrait", ""));

        // reopened, Apply without a new crop keeps the saved pictures
        prefs.edit().putString("background_portrait", "/x/port.jpg").commit();
        // A fresh tab screen with both paths stored. Pressing both Apply buttons without a new
        // crop must leave each path unchanged.
        ChangeImageActivity again = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        again.findViewById(R.id.apply).performClick();
        again.findViewById(R.id.apply_img).performClick();
        assertEquals("/x/port.jpg", prefs.getString("background_portrait", null));
        assertEquals("/x/land.jpg", prefs.getString("background_landscape", null));
    }

    /** Activity.finish as the framework does it: the result held at that moment is what is returned. */
    @Implements(Activity.class)
    public static class ReturningShadowActivity extends ShadowActivity {
        /**
         * Static so the values outlive the finished activity and the test can read them after
         * back.
         */
        static int resultCode;
        static Intent resultData;

        @Implementation
        @Override
        protected void finish() {
            // Reads the code and data before super.finish, as held at that moment, so the test can
            // pass them to the tab by hand.
            resultCode = getResultCode();
            resultData = getResultIntent();
            super.finish();
        }
    }

    @Test
    @Config(shadows = ReturningShadowActivity.class)
    public void cancelledPickClosesCropperAndBackLeavesTheTabAsItWas() {
        ImageCropActivity cancelled = cropper(1);
        // Cancelling the picture pick must close the cropper on its own.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        ChangeImageActivity tabs = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        tabs.findViewById(R.id.chooseImagePortrait).performClick();
        Intent request = shadowOf(tabs).getNextStartedActivityForResult().intent;
        // The cropper is built from the tab's own request intent, so back is pressed on the
        // cropper the tab asked for.
        ImageCropActivity back = Robolectric.buildActivity(ImageCropActivity.class, request).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Back without a crop leaves RESULT_CANCELED as the result.
        assertEquals(Activity.RESULT_CANCELED, ReturningShadowActivity.resultCode);
        // Delivers that cancelled result to the tab. The choose buttons must stay shown and the
        // apply buttons hidden.
        shadowOf(tabs).receiveResult(request, ReturningShadowActivity.resultCode, ReturningShadowActivity.resultData);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.btnApps).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.applybuttons).getVisibility());
    }
}

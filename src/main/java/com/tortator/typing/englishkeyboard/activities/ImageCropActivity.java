/*
 * Lets the user pick an image, frame it in a CropView whose viewport ratio depends on the
 * ORIENTATION extra, and save the framed area as a JPEG in the cache directory. The picker opens
 * in onCreate and again from pickButton; onActivityResult then sets the ratio and loads the image,
 * or ends the screen. The crop button renders the viewport, saves it on CropExecutor, and
 * CropResultCallback returns the path with result code 2.
 */
package com.tortator.typing.englishkeyboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.core.ui.crop.util.CropBounds;
import app.keyboard.core.ui.crop.util.CropExecutor;
import app.keyboard.core.ui.crop.util.SaveImageTask;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.keyboardIME.BitmapUtils.CropView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import j.j.a.d_2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ImageCropActivity extends Activity
{
    public ImageView cropButton;

    public ImageView pickButton;

    public CropView cropView;

    /**
     * Indexed by orientation: 0 gives 1.5 and 1 gives 3.0; any other ORIENTATION value throws
     * ArrayIndexOutOfBoundsException once an image is picked.
     */
    public static final float[] aspectRatios = new float[]{1.5F, 3.0F};

    /**
     * Ties the picker launches to the check in onActivityResult.
     */
    public int cropRequestCode = 10001;

    public CompositeDisposable disposables = new CompositeDisposable();

    public int orientation = 0;

    /**
     * Static and replaced on each onCreate; CropResultCallback reads it to report the saved path.
     */
    public static File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.crop_view_activity);
        this.cropButton = this.findViewById(R.id.crop_fab);
        this.pickButton = (ImageView)this.findViewById(R.id.pick_fab);
        this.cropView = (CropView)this.findViewById(R.id.crop_view);
        // The picker opens before orientation and photoFile are read; those values are needed only
        // when results come back.
        this.cropView.extensions().pickImage(this, this.cropRequestCode);
        this.orientation = this.getIntent().getIntExtra("ORIENTATION", 0);
        // Orientation 0 writes photo_portrait.jpg and any other value writes photo_landscape.jpg,
        // so the two shapes keep separate cache files.
        photoFile = this.orientation == 0 ? new File(this.getCacheDir(), "photo_portrait.jpg") : new File(this.getCacheDir(), "photo_landscape.jpg");
        this.cropButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                ImageCropActivity activity = ImageCropActivity.this;
                CompositeDisposable disposables = activity.disposables;
                CropView source = activity.cropView.extensions().cropView;
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = 100;
                ExecutorService executor = CropExecutor.EXECUTOR;
                if (source == null) {
               throw new NullPointerException("CropView == null");

                }

                if (format != null) {
              File destinationFile = photoFile;
               // draw the visible crop area into a bitmap of the viewport size
               Bitmap sourceBitmap = source.bitmap;
               Bitmap croppedBitmap;
               if (sourceBitmap == null) {
                   croppedBitmap = null;
               } else {
                   Bitmap.Config config = sourceBitmap.getConfig();
                   // When the source reports no config, ARGB_8888 is used.
                   Bitmap.Config bitmapConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
                   CropBounds bounds = source.cropBounds;
                   int height = bounds.viewportHeight;
                   int width = bounds.viewportWidth;
                   croppedBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
                   Canvas canvas = new Canvas(croppedBitmap);
                   // Shifts drawing by half the gap between the view's right and bottom edges and
                   // the viewport, so the centred viewport lands at the bitmap origin: right 1080
                   // and width 1000 give a shift of -40.
                   canvas.translate(-((source.getRight() - width) / 2), -((source.getBottom() - height) / 2));
                   source.drawCrop(canvas);
               }
               // Saved at JPEG quality 100 into photoFile; a null bitmap is passed on as it is.
               SaveImageTask saveTask = new SaveImageTask(destinationFile, croppedBitmap, format, quality);
               Future future = executor.submit(saveTask, null);
               final d_2 futureSource = new d_2(future);
               // The save future is wrapped and its completion goes to CropResultCallback; keeping
               // the Disposable in disposables lets onDestroy drop that delivery.
               disposables.add(j.b_2.d(futureSource).c(Schedulers.io()).a(AndroidSchedulers.mainThread()).b(activity.new CropResultCallback()));

            } else {
               throw new NullPointerException("format == null");


            }
        }}));
        this.pickButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                cropView.extensions().pickImage(ImageCropActivity.this, cropRequestCode);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled pick or any other request finishes the screen with no
        // result set.
        if (requestCode == this.cropRequestCode && resultCode == -1)
        {
            this.cropView.getImageRatio();
            if (Float.compare(0.0F, aspectRatios[this.orientation]) == 0)
            {
                this.cropView.getImageRatio();
            }
            this.cropView.setViewportRatio(aspectRatios[this.orientation]);

            Uri source = data.getData();
            this.cropView.extensions().load(source);
        }
        else
        {
            this.finish();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Disposing drops a pending save callback, so setResult and finish are not called on a
        // destroyed activity.
        this.disposables.dispose();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent data = new Intent();
        // Set after super.onBackPressed() has finished the screen, so none of it is returned: the
        // tab gets no data and stays as it was.
        data.putExtra("CROPPED_FILE", 0);
        this.setResult(2, data);
    }

    public class CropResultCallback implements Consumer<Object> {

        @Override
        public void accept(Object value) {
            // The value is only cast and never read; the call itself signals that the save has
            // completed.
            Void result = (Void) value;
            Intent data = new Intent();
            data.putExtra("CROPPED_FILE", ImageCropActivity.photoFile.getPath());
            ImageCropActivity.this.setResult(2, data);
            ImageCropActivity.this.finish();
        }
    }
}

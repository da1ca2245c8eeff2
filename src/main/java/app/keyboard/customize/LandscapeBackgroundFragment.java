/*
 * Lets the user pick a cropped image as the keyboard's landscape background and save it to default
 * shared preferences. onCreateView reads the stored path and flag. If both are set, it decodes the
 * stored file into the preview and shows the change/apply controls; otherwise it shows only the
 * pick card. The pick and change cards start ImageCropActivity with request code 2, and
 * onActivityResult shows the returned "CROPPED_FILE" path as ready to apply. The apply card saves
 * that path, sets the image flag, clears two theme flags and sets white key text, all in one
 * commit.
 */
package app.keyboard.customize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.tortator.typing.englishkeyboard.R;
import com.tortator.typing.englishkeyboard.activities.ImageCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LandscapeBackgroundFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from "keyboard_background_imageb" with default false; the saved image is shown only
     * when this and a non-empty path are both present.
     */
    public boolean hasSavedBackground;
    public ImageView backgroundView;
    public CardView pickImageCard;
    public CardView changeImageCard;
    public CardView applyCard;
    public ConstraintLayout changeLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set from the saved path when one is shown, or from a crop result; the apply click stores
     * whatever this holds.
     */
    public String croppedImagePath;
    public String savedBackgroundPath;
    public TextView statusText;
    /**
     * Fixed file in the app cache directory, so each request-1 result overwrites the previous
     * copy.
     */
    public File tempImageFile;

    @Override
    public void onDestroyView() {
        mCalled = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View backgroundview = inflater.inflate(R.layout.tab_landscape, container, false);
        backgroundView = backgroundview.findViewById(R.id.backgroundView);
        pickImageCard = backgroundview.findViewById(R.id.btnApps2);
        changeImageCard = backgroundview.findViewById(R.id.change_img);
        applyCard = backgroundview.findViewById(R.id.apply_img);
        changeLayout = backgroundview.findViewById(R.id.appChngLayout);
        statusText = backgroundview.findViewById(R.id.apllying2);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An empty-string default stands for "no path stored", which the check below treats like a
        // missing image.
        savedBackgroundPath = prefs.getString("background_landscape","");
        hasSavedBackground = prefs.getBoolean("keyboard_background_imageb",false);

        if (hasSavedBackground && !savedBackgroundPath.equals("")){
            // decodeFile returns null if the file is missing or undecodable, and
            // setImageBitmap(null) then leaves the preview empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(savedBackgroundPath);
            backgroundView.setImageBitmap(myBitmap);
            croppedImagePath = savedBackgroundPath;
            pickImageCard.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
            // The preview already matches what is stored, so the status reads "Applied" rather
            // than "Apply".
            statusText.setText("Applied");
        } else {
            changeLayout.setVisibility(View.GONE);
            pickImageCard.setVisibility(View.VISIBLE);
        }

        File tempDir = getActivity().getCacheDir();
        tempImageFile = new File(tempDir.getPath() +"/photo_landscape.jpg");
        pickImageCard.setOnClickListener(this);
        changeImageCard.setOnClickListener(this);
        applyCard.setOnClickListener(this);
        return backgroundview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                // Copies the picked content into tempImageFile in 1024-byte chunks until read
                // returns -1 at end of stream.
                try {
                    Uri selectedImage = data.getData();
                    InputStream is = getActivity().getContentResolver().openInputStream(selectedImage);
                    OutputStream os = new FileOutputStream(tempImageFile);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                    is.close();
                    os.close();
                } catch (Exception e) {
                    Log.e("ContentValues", "Error while creating temp file", e);
                }
                break;
            case 2:
                // A null intent comes back when the cropper finishes without a reply, for example
                // on back press, and the views are then left as they were.
                if (data != null){
                    croppedImagePath = data.getStringExtra("CROPPED_FILE");
                    pickImageCard.setVisibility(View.GONE);
                    changeLayout.setVisibility(View.VISIBLE);
                    // "Apply" shows that the new crop is previewed but not yet written to
                    // preferences.
                    statusText.setText("Apply");
                    Bitmap myBitmap = BitmapFactory.decodeFile(croppedImagePath);
                    backgroundView.setImageBitmap(myBitmap);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Picking a first image and changing an existing one both go through the same cropper
            // flow.
            case R.id.btnApps2:
            case R.id.change_img:
                openImageCropper();
                break;
            case R.id.apply_img:
                // A new editor is taken on each apply so the five writes below go out together in
                // one commit.
                prefsEditor = prefs.edit();
                // croppedImagePath is the last crop this fragment received, or else the saved
                // background it showed.
                prefsEditor.putString("background_landscape", croppedImagePath);
                prefsEditor.putBoolean("keyboard_background_imageb",true);
                prefsEditor.putBoolean("keyboard_thame_basic",false);
                prefsEditor.putBoolean("keyboard_theme_other",false);
                prefsEditor.putString("key_text_color","#FFFFFF");
                // commit writes synchronously, so the new values are stored before the toast and
                // status update.
                prefsEditor.commit();
                Toast.makeText(getActivity(), "Picture set to keyboard successfully", Toast.LENGTH_LONG).show();
                statusText.setText("Applied");
                break;
        }
    }

    public final void openImageCropper() {
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.putExtra("ORIENTATION", 1);
        // Request code 2 sends the result to case 2 in onActivityResult.
        startActivityForResult(intent, 2);
    }
}

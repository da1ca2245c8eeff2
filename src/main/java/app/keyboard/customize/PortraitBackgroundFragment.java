/*
 * Lets the user choose a portrait keyboard background: it previews the image saved in the default
 * SharedPreferences, starts ImageCropActivity for a new one, shows the cropped file it returns,
 * and on apply stores that path with the flags that switch the keyboard to an image background.
 * croppedPath is the shared state, set either from the saved path in onCreateView or from the crop
 * result, and the apply click writes it out. The screen toggles between a choose-image prompt and
 * a change and apply bar, whose label reads Apply for an unsaved crop and Applied once stored.
 */
package app.keyboard.customize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class PortraitBackgroundFragment extends Fragment implements View.OnClickListener {
    public ImageView imagePreview;
    public CardView appsCard;
    public TextView chooseImageLabel;
    public CardView changeCard;
    public CardView applyCard;
    public ConstraintLayout applyButtonsLayout;
    public TextView applyingLabel;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String savedPortraitPath;
    public String croppedPath;
    public boolean hasCustomImage ;
    public File tempFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        mCalled = true;
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_portrait, container, false);
        imagePreview = rootView.findViewById(R.id.backgroundView);
        chooseImageLabel = rootView.findViewById(R.id.chooseImagePortrait);
        changeCard = rootView.findViewById(R.id.change);
        applyCard = rootView.findViewById(R.id.apply);
        applyButtonsLayout = rootView.findViewById(R.id.applybuttons);
        appsCard = rootView.findViewById(R.id.btnApps);
        applyingLabel= rootView.findViewById(R.id.apllying);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedPortraitPath = prefs.getString("background_portrait", "");
        hasCustomImage = prefs.getBoolean("keyboard_background_imageb",false);

        //set existing image from gallery if existing else show "choose image"
        if(hasCustomImage && !savedPortraitPath.equals("")){
            Bitmap bmp = BitmapFactory.decodeFile(savedPortraitPath);
            imagePreview.setImageBitmap(bmp);
            croppedPath = savedPortraitPath;
            appsCard.setVisibility(View.GONE);
            applyButtonsLayout.setVisibility(View.VISIBLE);
            applyingLabel.setText("Applied");
        }
        else {
            applyButtonsLayout.setVisibility(View.GONE);
            chooseImageLabel.setVisibility(View.VISIBLE);
        }


        File cacheDir = getActivity().getCacheDir();
        // Cache file that request code 1 copies picked image bytes into, and whose path the apply
        // click hands back to the hosting activity.
        tempFile = new File(cacheDir.getPath()+"/photo_portrait.jpg");

        chooseImageLabel.setOnClickListener(this);
        changeCard.setOnClickListener(this);
        applyCard.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Copies the stream behind the returned URI into tempFile in 1024-byte chunks. Any
            // exception, including one from null data, is logged and not rethrown.
            if (requestCode == 1 ) {
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream out = new FileOutputStream(tempFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf))!=-1){
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                    Log.e("TAG", "Error while creating temp file", e);
                }
            } else if (requestCode == 2) {

                if (data != null) {
                    // CROPPED_FILE holds the crop's file path. When data is null, the old preview
                    // and croppedPath stay. The label reads Apply because nothing is stored yet.
                    croppedPath = data.getStringExtra("CROPPED_FILE");
                    appsCard.setVisibility(View.GONE);
                    applyButtonsLayout.setVisibility(View.VISIBLE);
                    applyingLabel.setText("Apply");
                    Bitmap bmp = BitmapFactory.decodeFile(croppedPath);
                    imagePreview.setImageBitmap(bmp);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chooseImagePortrait:
            case R.id.change:
                openCropper();
                break;
            case  R.id.apply:
                // commit writes synchronously. Besides the path and image flag, both theme flags
                // are cleared and the key text colour is set to white, which
                // KeyboardStyleFragment.loadSettings reads the next time it runs.
                prefsEditor = prefs.edit();
                prefsEditor.putString("background_portrait", croppedPath);
                prefsEditor.putBoolean("keyboard_background_imageb",true);
                prefsEditor.putBoolean("keyboard_thame_basic",false);
                prefsEditor.putBoolean("keyboard_theme_other",false);
                prefsEditor.putString("key_text_color","#FFFFFF");
                prefsEditor.commit();
                Toast.makeText(getActivity(), "Picture set to keyboard successfully", Toast.LENGTH_LONG).show();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("PATH_PORTRAIT", tempFile.getPath());
                // Gives the hosting activity result code 2 with the cache file path under
                // PATH_PORTRAIT; the caller receives it once that activity finishes.
                getActivity().setResult(2, returnIntent);
                applyingLabel.setText("Applied");
                break;
                default:
                    break;
        }
    }
    public final void openCropper() {
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.putExtra("ORIENTATION", 0);
        // Request code 2 routes the result into the cropped-image branch of onActivityResult.
        startActivityForResult(intent, 2);
    }
}

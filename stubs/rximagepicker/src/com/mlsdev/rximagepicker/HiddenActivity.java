// Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves: an invisible
// screen that starts the camera app and saves the picture it returns to the cache folder.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class HiddenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike RxImagePicker, which passes EXTRA_OUTPUT to get a full-size photo, this stub
            // sets no output, so the camera returns only a thumbnail bitmap.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                RxImagePicker.onImagePicked(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

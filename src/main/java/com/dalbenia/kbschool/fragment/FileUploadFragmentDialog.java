/*
 * A bottom sheet that adds files to a list owned by the caller from one of three sources: camera,
 * gallery or documents. Any tap closes the sheet first. The camera choice takes a photo, copies
 * its bytes to a timestamp-named file in the app's storage folder, appends that path to the
 * caller's list and hands the list back through the callback; at most one file, or five when
 * multiple files are allowed. The gallery and document choices start picker screens from the host
 * activity with request code 100, passing the paths already chosen and the multiple flag. Their
 * results therefore arrive at the host activity, not here.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.FilePickerActivity;
import com.dalbenia.kbschool.activity.GalleryAlbumsActivity;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.utils.Utility;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class FileUploadFragmentDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private Activity activity;
    private Context context;
    private OnImageCapturedInterface onImageCaptured;
    private ArrayList<String> pathList;
    private boolean allowMultiple;

    /**
     * The list is kept by reference and added to in place, so the caller sees each new path.
     */
    public FileUploadFragmentDialog(ArrayList<String> pathList, boolean allowMultiple, OnImageCapturedInterface onImageCaptured) {
        this.pathList = pathList;
        this.allowMultiple = allowMultiple;
        this.onImageCaptured = onImageCaptured;
    }

    /** Used by the system when it makes the sheet again after a turn of the device. */
    public FileUploadFragmentDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet made again by the system has no caller's list or callback, so it closes; the
        // caller's button opens a new one.
        if (pathList == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_upload_dialog, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);

        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    private void initializations() {
        TextView txvCamera = (TextView) getView().findViewById(R.id.txv_camera);
        TextView txvGallery = (TextView) getView().findViewById(R.id.txv_gallery);
        TextView txvDocument = (TextView) getView().findViewById(R.id.txv_document);

        txvCamera.setOnClickListener(this);
        txvGallery.setOnClickListener(this);
        txvDocument.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closes the sheet before acting; the later camera work uses only the context and the list
        // captured earlier.
        dismiss();

        if (view.getId() == R.id.txv_camera) {
            // Example: with multiple files off and one path already in the list, 1 < 1 fails, so a
            // toast reports the limit and the callback gets the list unchanged.
            int maxFiles= 1;
            if (allowMultiple) maxFiles = 5;
            if (pathList.size() < maxFiles) {
                RxImagePicker.with(context).requestImage(Sources.CAMERA).subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        // A null uri, an unreadable stream or a failed read ends here with only a
                        // stack trace, and the callback is not called.
                        if (uri != null) {
                            InputStream is = null;
                            try {
                                is = context.getContentResolver().openInputStream(uri);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (is != null) {
                                byte bytes[] = null;
                                try {
                                    bytes = getBytes(is);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (bytes != null) {
                                    String encodeImage = Base64.encodeToString(bytes, Base64.DEFAULT);
                                    // Named from the current time in milliseconds with ".png",
                                    // whatever format the camera produced.
                                    String name = new Date().getTime() + ".png";
                                    File myDir = new File(Utility.getStorageDir(context), name);
                                    FileOutputStream os = null;
                                    try {
                                        os = new FileOutputStream(myDir);
                                        os.write(bytes);
                                        os.flush();
                                        os.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The path is added once the output file has been opened.
                                    if (os != null) {
                                        pathList.add(myDir.getAbsolutePath());
                                    }
                                    // The callback gets the same shared list after each capture.
                                    if (onImageCaptured != null) onImageCaptured.onFileCaptured(pathList);
                                }
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(context, "You can't select more than " + maxFiles + " files", Toast.LENGTH_SHORT).show();
                if (onImageCaptured != null) onImageCaptured.onFileCaptured(pathList);
            }
        } else if (view.getId() == R.id.txv_gallery) {
            Intent intent = new Intent(context, GalleryAlbumsActivity.class);
            intent.putStringArrayListExtra("AlreadySelectedFilePaths", pathList);
            intent.putExtra("ALLOW_MULTIPLE", allowMultiple);
            // Started from the host activity, so its onActivityResult receives request code 100.
            activity.startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.txv_document) {
            Intent intent = new Intent(context, FilePickerActivity.class);
            intent.putStringArrayListExtra("AlreadySelectedFilePaths", pathList);
            intent.putExtra("ALLOW_MULTIPLE", allowMultiple);
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Copies the whole stream in chunks of up to 1 KB until read returns -1. For example, 2500
     * bytes arrive as 1024, 1024 and 452.
     */
    private byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
        int buffSize = 1024;
        byte[] buff = new byte[buffSize];
        int len = 0;
        while ((len = is.read(buff)) != -1) {
            byteBuff.write(buff, 0, len);
        }
        return byteBuff.toByteArray();
    }
}

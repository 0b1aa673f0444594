// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: puts images
// into the editor. The picker is the app's gallery (activity.GalleryAlbumsActivity), which answers
// the calling activity's onActivityResult with result code 100 and the "FilePaths" list.
package com.chinalwb.are.styles.toolitems.styles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;

public class ARE_Style_Image {

    public static final int REQUEST_CODE = 0x3a1;

    private final AREditText mEditText;

    public ARE_Style_Image(AREditText editText) {
        mEditText = editText;
    }

    public AREditText getEditText() {
        return mEditText;
    }

    public void openImageChooser() {
        Context context = mEditText.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.dalbenia.kbschool.activity.GalleryAlbumsActivity");
        intent.putStringArrayListExtra("AlreadySelectedFilePaths", new java.util.ArrayList<String>());
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Puts the image in place of the selection. src is a file path (ImageType.URI) or an address
     * (ImageType.URL); either becomes the src of its <img> in the editor's HTML.
     */
    public void insertImage(Object src, AreImageSpan.ImageType type) {
        String source = String.valueOf(src);
        Editable text = mEditText.getEditableText();
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        text.replace(start, end, "\uFFFC");
        text.setSpan(new AreImageSpan(mEditText.loadImage(source), source), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

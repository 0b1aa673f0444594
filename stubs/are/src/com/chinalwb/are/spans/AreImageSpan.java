// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: an image in
// the editor; its source (file path or address) becomes the src of the <img> in the HTML.
package com.chinalwb.are.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AreImageSpan extends ImageSpan {

    /** URI: a picked file on this device; URL: an address, e.g. of the uploaded copy. */
    public enum ImageType {
        URI,
        URL
    }

    public AreImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }
}

// Stand-in for the ARE rich text editor (com.chinalwb.are), which no registry serves: how a picked
// image gets into the editor (e.g. uploaded first, then inserted by its address).
package com.chinalwb.are.strategies;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

public interface ImageStrategy {

    /** Uploads the picked file and inserts the result with areStyleImage.insertImage. */
    void uploadAndInsertImage(String filePath, ARE_Style_Image areStyleImage);
}

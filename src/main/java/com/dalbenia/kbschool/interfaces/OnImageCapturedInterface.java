/*
 * Declares one callback that delivers a list of captured file path strings.
 */
package com.dalbenia.kbschool.interfaces;

import java.util.ArrayList;

public interface OnImageCapturedInterface {
    void onFileCaptured(ArrayList<String> imagePath);
}

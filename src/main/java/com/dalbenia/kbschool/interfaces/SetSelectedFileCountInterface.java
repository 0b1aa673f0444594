/*
 * Declares calls that report a file path and ask whether it is selected.
 */
package com.dalbenia.kbschool.interfaces;

public interface SetSelectedFileCountInterface {
    void setSelectedFileCountInterface(String filePath);

    boolean isFileSelected(String filePath);
}

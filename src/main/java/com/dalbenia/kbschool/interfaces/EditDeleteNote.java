/*
 * Declares one callback that takes an item index and the pressed button's text.
 */
package com.dalbenia.kbschool.interfaces;

public interface EditDeleteNote {
    void editDeleteNote(int index, String btnTxt);
}

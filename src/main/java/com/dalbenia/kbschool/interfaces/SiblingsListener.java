/*
 * Declares one click callback that passes a sibling model to its implementer.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.SiblingsModel;

public interface SiblingsListener {
    void onSiblingClick(SiblingsModel siblingsModel);
}

/*
 * Declares one callback that hands a course pack model to its implementer.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;

public interface BuyCoursePack {
    void buyCoursePack(DesignMateCoursePacksModel coursePackModel);
}

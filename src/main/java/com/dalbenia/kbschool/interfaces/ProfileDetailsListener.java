/*
 * Declares one click callback that passes a student info model for a profile.
 */
package com.dalbenia.kbschool.interfaces;

import com.dalbenia.kbschool.model.StudentInfoModel;

public interface ProfileDetailsListener {
    void onProfileClickListener(StudentInfoModel profileModel);
}

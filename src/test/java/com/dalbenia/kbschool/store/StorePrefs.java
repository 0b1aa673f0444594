package com.dalbenia.kbschool.store;

import com.dalbenia.kbschool.Screens;

/** The stored values the store screens' callers leave behind (ProfileActivity, SchoolStoreHomeActivity). */
final class StorePrefs {

    static void student(String studentEnrollmentId) {
        Screens.signIn(studentEnrollmentId)
                .putString("StudentGUID", "guid-" + studentEnrollmentId)
                .putString("ClassidKey", "5")
                .putInt("AcademicYearId", 7)
                .putInt("AcademicClassId", 5)
                .commit();
    }

    private StorePrefs() {
    }
}

package com.dalbenia.kbschool.store;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** The stored values the store screens' callers leave behind (ProfileActivity, SchoolStoreHomeActivity). */
final class StorePrefs {

    static void student(String studentEnrollmentId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key")
                .putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48")
                .putString("BranchIdKey", "12")
                .putString("studentEnrollmentIdKey", studentEnrollmentId)
                .putString("StudentGUID", "guid-" + studentEnrollmentId)
                .putString("academicyearIdKey", "7")
                .putString("ClassidKey", "5")
                .putInt("AcademicYearId", 7)
                .putInt("AcademicClassId", 5)
                .commit();
    }

    private StorePrefs() {
    }
}

package com.dalbenia.kbschool.activity;

import android.os.Bundle;

/**
 * Shows the report card of one evaluation of a term in a WebView, for the year, term and
 * evaluation that EvaluationReportCardFragment passes and the stored enrolment id.
 */
public class EvaluationReportCardActivity extends ReportCardActivity {

    @Override
    protected String title(Bundle bundle) {
        return bundle.getString("TermName", "") + " - " + bundle.getString("Evaluation", "");
    }

    @Override
    protected String page(Bundle bundle, String studentEnrollmentId) {
        return "/Signin/EvaluationReportCard_App?StudentEnrollmentID=" + studentEnrollmentId
                + "&AcademicYearID=" + bundle.getInt("AcademicYearId", 0) + "&TermID=" + bundle.getInt("TermId", 0)
                + "&EvaluationID=" + bundle.getString("EvaluationId", "");
    }
}

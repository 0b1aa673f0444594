/*
 * Checks that the student code screen, given the preferences it reads (API key, enrollment, year
 * and student GUID), fills in the admission number from the server, hides the government id row
 * and shows a QR image.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentQRAndBarCodeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theCodesAndTheStudentsIdentificationsAreShown() throws Exception {
        // These preferences are seeded directly instead of running the login flow.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5002")
                .putString("academicyearIdKey", "7").putString("StudentGUID", "3c9a5e2d-7b41-4f6e-8a2c-000000005002").commit();
        StudentQRAndBarCodeActivity activity = Robolectric.buildActivity(StudentQRAndBarCodeActivity.class).setup().get();
        TextView admission = activity.findViewById(R.id.txv_admission_no);
        // The admission number only arrives after the server's reply, so the test waits until the
        // text is non-empty.
        ServerRule.waitFor(() -> admission.getText().length() > 0);

        assertEquals("ADM-2022-107", admission.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_government_id).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_qr_code)).getDrawable());
    }
}

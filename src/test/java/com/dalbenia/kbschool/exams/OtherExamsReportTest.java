/*
 * Robolectric tests of the other exams report picker: after signing in, the test opens the screen,
 * chooses exams from the year's list and checks the report page that opens. The setup waits until
 * the year's two exams are listed. Each test then drives the list, the all checkbox, the report
 * button or the year spinner.
 */
package com.dalbenia.kbschool.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.OtherExamsReportActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherExamsReportTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private View screen;
    private ListView exams;

    @Before
    public void openTheOtherExamsOfTheYear() throws Exception {
        Screens.signInWithClass();
        screen = Screens.open("otherexamsreportcard").getView();
        exams = screen.findViewById(R.id.lst_exams);
        // scrl becomes visible once the year's exams have loaded, and a count of two means both
        // rows are bound.
        ServerRule.waitFor(() -> screen.findViewById(R.id.scrl).getVisibility() == View.VISIBLE && exams.getChildCount() == 2);
    }

    @Test
    public void theChosenExamsMarksAreShownInOneReport() throws Exception {
        // Choosing only the second exam requests ExamNameIDs=32 and leaves Olympiad out of the
        // report.
        exams.performItemClick(exams.getChildAt(1), 1, 1);
        screen.findViewById(R.id.get_report_bt).performClick();
        String page = Screens.page(Screens.next(OtherExamsReportActivity.class));
        assertTrue(page, page.contains("ExamNameIDs=32&StudentEnrollmentID=5001&AcademicYearID=7"));
        assertTrue(page, page.contains("<td>Spell Bee</td><td>38/40</td>") && !page.contains("Olympiad"));

        ((CheckBox) screen.findViewById(R.id.all_cb)).setChecked(true);
        // With all checked, both exam ids go into the request as 31,32.
        screen.findViewById(R.id.get_report_bt).performClick();
        page = Screens.page(Screens.next(OtherExamsReportActivity.class));
        assertTrue(page, page.contains("ExamNameIDs=31,32&") && page.contains("<td>Olympiad Maths</td><td>44/50</td>"));
    }

    @Test
    public void noExamChosenOpensNoReport() {
        // With nothing chosen, the button only shows this toast.
        screen.findViewById(R.id.get_report_bt).performClick();
        assertEquals("please select atleast one", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aYearWithoutExamsHidesTheChoiceAndTheButton() throws Exception {
        ((CheckBox) screen.findViewById(R.id.all_cb)).setChecked(true);
        Spinner years = screen.findViewById(R.id.spn_academic_years);
        // Switches to whichever year is not selected now; that other year has no exams in the
        // fixture.
        years.setSelection(years.getSelectedItemPosition() == 0 ? 1 : 0);
        ServerRule.waitFor(() -> screen.findViewById(R.id.nodata_available).getVisibility() == View.VISIBLE);
        // isShown is false when the view or any parent is hidden, so the checkbox counts as hidden
        // even though it was checked.
        assertFalse(screen.findViewById(R.id.get_report_bt).isShown());
        assertFalse(screen.findViewById(R.id.all_cb).isShown());
    }
}

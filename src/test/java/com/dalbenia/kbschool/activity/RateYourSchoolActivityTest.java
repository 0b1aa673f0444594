/*
 * Checks the school rating screen under Robolectric with credentials seeded into shared
 * preferences and five rating rows loaded from the server ServerRule exposes. A submit with no
 * review is refused with a message, and a submit with one stores the review and rating in the
 * server's user_feedback table.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateYourSchoolActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Returns the message of the dialog raised by pressing submit and dismisses it, so each call
     * sees only its own dialog.
     */
    private static String dialogAfterClick(RateYourSchoolActivity activity) throws InterruptedException {
        // Clearing the dialog record first keeps the wait below from matching an earlier dialog.
        ShadowDialog.reset();
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        String text = ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString();
        ServerRule.shownDialog().dismiss();
        return text;
    }

    @Test
    public void aReviewIsNeededAndTheRatingIsSavedWithIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12").commit();
        RateYourSchoolActivity activity = Robolectric.buildActivity(RateYourSchoolActivity.class).setup().get();
        ListView ratings = activity.findViewById(R.id.lst_ratings);
        // Submitting is tried only after the five rating rows have loaded.
        ServerRule.waitFor(() -> ratings.getAdapter() != null && ratings.getAdapter().getCount() == 5);

        // An empty review is refused before anything is sent.
        assertEquals("Please enter review", dialogAfterClick(activity));
        ((EditText) activity.findViewById(R.id.edt_review)).setText("Caring teachers");
        assertEquals("Thank you for rating your school.", dialogAfterClick(activity));
        JsonObject saved = serverRule.server.table("user_feedback").get(0).getAsJsonObject();
        // The test picks no rating, so the 5 saved is the rating the screen holds when it submits.
        assertEquals("5", saved.get("FeedBackRating").getAsString());
        assertEquals("Caring teachers", saved.get("FeedBackComments").getAsString());
    }
}

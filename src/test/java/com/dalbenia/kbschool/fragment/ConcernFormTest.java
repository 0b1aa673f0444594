/*
 * Robolectric tests of raising parent concerns through the category list, each run against the
 * ServerRule's server after signing in. A test opens the parentconcerns screen and clicks a
 * category to reach its submit activity. It then picks a kind in the spinner, fills in the fields
 * and submits; refusals show as toasts and success as an AlertDialog message. Saved records are
 * read back from the server's concerns table. row and details then open
 * ParentConcernRequestsActivity and ParentConcernsDetailsActivity to check how the new ticket is
 * listed and described.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.ParentConcernRequestsActivity;
import com.dalbenia.kbschool.activity.ParentConcernsDetailsActivity;
import com.dalbenia.kbschool.activity.SubmitFeeConcernActivity;
import com.dalbenia.kbschool.activity.SubmitParentConcernFormActivity;
import com.dalbenia.kbschool.activity.SubmitTransportConcernActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConcernFormTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn();
    }

    @Test
    public void aConcernIsRaisedInACategoryAndListedAsOpen() throws Exception {
        View form = Screens.open("parentconcerns").getView();
        // Waits until the categories and the text Too much homework are both shown, so the click
        // below lands on a filled list.
        ServerRule.waitFor(() -> texts(form).contains("Academics") && texts(form).contains("Too much homework"));
        ListView categories = form.findViewById(R.id.lst_concern_categories);
        // Clicking position 0, with its child view, opens the first category's form, and
        // Screens.next then returns that started activity.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        SubmitParentConcernFormActivity activity = Screens.next(SubmitParentConcernFormActivity.class);
        Spinner kinds = activity.findViewById(R.id.spn_concern_categories);
        // The kinds spinner fills after the form opens. Three entries must be there before index
        // 1, the second, is selected; the dialog below names that kind as Homework.
        ServerRule.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
        kinds.setSelection(1);
        // Runs the main looper's pending tasks, so the spinner's selection is handled before the
        // text is entered and the form submitted.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.edt_details_of_concern)).setText("Weekend homework takes five hours.");
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait also needs the dialog's message view to exist, so the next line can read it.
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog
                && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        assertEquals("Your concern about Homework is registered.", message.getText().toString());
        // Index 2 is the third record in the concerns table, and its Message is the typed detail.
        assertEquals("Weekend homework takes five hours.", serverRule.server.table("concerns").get(2).getAsJsonObject().get("Message").getAsString());
        // The new ticket's row shows its number, kind, category and the start of the message, in
        // that order.
        assertTrue(listed("TKT-0073"), listed("TKT-0073").contains("TKT-0073\nHomework\nAcademics\nWeekend homework"));
    }

    /** The texts of the concern list's row of the new (third) ticket, in its "All" tab. */
    private static String listed(String ticket) throws InterruptedException {
        // Each call builds a fresh requests screen, so calling listed twice in one assertion opens
        // it twice.
        return texts(row(ticket));
    }

    /** The texts of the details that the new ticket's "View details" opens, once they are filled. */
    private static String details(String ticket) throws InterruptedException {
        // Clicks the View details link inside the returned view; when no row matched the ticket,
        // that view is the whole list.
        row(ticket).findViewById(R.id.txv_view_details).performClick();
        ParentConcernsDetailsActivity detail = Screens.next(ParentConcernsDetailsActivity.class);
        // The category text view stays empty until the details arrive, so a non-empty length marks
        // them as filled.
        ServerRule.waitFor(() -> ((TextView) detail.findViewById(R.id.txv_concern_category)).length() > 0);
        return texts(detail.getWindow().getDecorView());
    }

    /**
     * Opens the concern requests screen and returns the list row whose texts contain the ticket,
     * or the list itself when no laid-out row does.
     */
    private static View row(String ticket) throws InterruptedException {
        ParentConcernRequestsActivity requests = Robolectric.buildActivity(ParentConcernRequestsActivity.class).setup().get();
        // The wait needs the first fragment, its view, and exactly three concerns in lst_concerns,
        // the count these tests expect once their ticket is added.
        ServerRule.waitFor(() -> !requests.getSupportFragmentManager().getFragments().isEmpty()
                && requests.getSupportFragmentManager().getFragments().get(0).getView() != null
                && ((ListView) requests.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lst_concerns)).getCount() == 3);
        ListView list = requests.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lst_concerns);
        // Selecting position 2 brings the third row among the laid-out children, and idling the
        // looper lets that layout happen before the search.
        list.setSelection(2);
        ShadowLooper.idleMainLooper();
        // getChildAt indexes the laid-out rows, not adapter positions, so only rows that are
        // currently laid out can match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(ticket)) {
                return list.getChildAt(i);
            }
        }
        // With no match, the whole list is returned, so listed gives the texts of every laid-out
        // row and a failing assertion shows them.
        return list;
    }

    @Test
    public void aMonthlyFeePlanChangeWaitsForItsMandatoryDocumentThenIsRaised() throws Exception {
        View form = Screens.open("parentconcerns").getView();
        ServerRule.waitFor(() -> texts(form).contains("Fee"));
        ListView categories = form.findViewById(R.id.lst_concern_categories);
        // Category position 1 opens the fee form.
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        SubmitFeeConcernActivity activity = Screens.next(SubmitFeeConcernActivity.class);
        Spinner kinds = activity.findViewById(R.id.spn_concern_categories);
        ServerRule.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
        // Index 2 is the last of the three kinds, the monthly fee plan change named in the dialog
        // below.
        kinds.setSelection(2);
        View documents = activity.findViewById(R.id.attachments_main_ll);
        // Choosing that kind lists its documents, and the wait is for the Salary slip entry.
        ServerRule.waitFor(() -> texts(documents).contains("Salary slip"));
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting before any file is attached is refused with a toast that names the missing
        // document.
        assertEquals("Please Upload Salary slip", ShadowToast.getTextOfLatestToast());

        // Clicks the documents view tagged with the Integer 0, autoboxed from the literal, before
        // a file is captured.
        documents.findViewWithTag(0).performClick();
        File slip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slip.pdf");
        Files.write(slip.toPath(), "%PDF-1.4 slip".getBytes());
        // A small file with a PDF header is written to the cache dir, and its path is passed to
        // onFileCaptured in an ArrayList.
        activity.onFileCaptured(new ArrayList<>(Collections.singletonList(slip.getPath())));
        // The documents layout then shows the file's name.
        ServerRule.waitFor(() -> texts(documents).contains("slip.pdf"));
        ((EditText) activity.findViewById(R.id.remarks_any_et)).setText("Monthly parts suit our salaries better.");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog
                && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        assertEquals("Your request to Change monthly fee plan is registered.", message.getText().toString());
        JsonArray concerns = serverRule.server.table("concerns");
        // The last record is the one this submission appended.
        JsonObject saved = concerns.get(concerns.size() - 1).getAsJsonObject();
        // The saved DocumentTypeID holds a leading value, an underscore, and the uploaded file's
        // URL under files/ParentConcerns.
        assertEquals("1_http://127.0.0.1:8086/files/ParentConcerns/slip.pdf", saved.get("DocumentTypeID").getAsString());
        assertEquals("Monthly parts suit our salaries better.", saved.get("Message").getAsString());
        assertTrue(listed("TKT-0073"), listed("TKT-0073").contains("TKT-0073\nChange monthly fee plan\nFee\n"));
        String details = details("TKT-0073");
        // The details show the remark, and the document as its name with a colon, then the file
        // name on the next line.
        assertTrue(details, details.contains("Monthly parts suit our salaries better.") && details.contains("Salary slip : \nslip.pdf"));
    }

    @Test
    public void aTwoWayRouteChangeShowsTheCurrentRouteAndWantsTheNewPickUpAndDropPlaces() throws Exception {
        View form = Screens.open("parentconcerns").getView();
        ServerRule.waitFor(() -> texts(form).contains("Transport"));
        ListView categories = form.findViewById(R.id.lst_concern_categories);
        // Category position 2 opens the transport form.
        categories.performItemClick(categories.getChildAt(2), 2, 0);
        SubmitTransportConcernActivity activity = Screens.next(SubmitTransportConcernActivity.class);
        TextView route = activity.findViewById(R.id.exist_route_tv);
        Spinner kinds = activity.findViewById(R.id.spn_concern_categories);
        // The wait needs both the student's current route and all four kinds before index 2, the
        // route change, is selected.
        ServerRule.waitFor(() -> "Route 4 - Lake Road".equals(route.getText().toString())
                && kinds.getAdapter() != null && kinds.getAdapter().getCount() == 4);
        kinds.setSelection(2);
        // isShown holds only when the route-change section and all its ancestors are visible.
        ServerRule.waitFor(() -> activity.findViewById(R.id.change_route_ll).isShown());
        activity.findViewById(R.id.btn_submit).performClick();
        // The pick-up place is checked first. With neither place entered the toast asks for it,
        // and once it is filled the next submit asks for the drop place.
        assertEquals("Enter PickUp Place", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.custom_pickup_et)).setText("Temple junction");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Drop Place", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.custom_drop_et)).setText("Lake gate");
        ((EditText) activity.findViewById(R.id.remarks_any_et)).setText("We moved house.");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog
                && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        // The success message repeats the pick-up place. The saved record keeps the remark as
        // Message and the drop place as DropPoint.
        assertEquals("Your request to change the route is registered: pick-up at Temple junction.", message.getText().toString());
        JsonArray concerns = serverRule.server.table("concerns");
        assertEquals("We moved house.", concerns.get(concerns.size() - 1).getAsJsonObject().get("Message").getAsString());
        assertEquals("Lake gate", concerns.get(concerns.size() - 1).getAsJsonObject().get("DropPoint").getAsString());
        String details = details("TKT-0073");
        // The details show the route that was current and the new pick-up point.
        assertTrue(details, details.contains("Route : Route 4 - Lake Road") && details.contains("Pickup Point: Temple junction"));
    }

    /** The transport concern form, opened from the categories, with "request for transport" chosen. */
    private static SubmitTransportConcernActivity transportRequestForm() throws InterruptedException {
        View form = Screens.open("parentconcerns").getView();
        ServerRule.waitFor(() -> texts(form).contains("Transport"));
        ListView categories = form.findViewById(R.id.lst_concern_categories);
        categories.performItemClick(categories.getChildAt(2), 2, 0);
        SubmitTransportConcernActivity activity = Screens.next(SubmitTransportConcernActivity.class);
        Spinner kinds = activity.findViewById(R.id.spn_concern_categories);
        ServerRule.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 4);
        // Index 3 of the four kinds is the transport request, and its section must be shown before
        // the form is returned.
        kinds.setSelection(3);
        ServerRule.waitFor(() -> activity.findViewById(R.id.request_for_transport_ll).isShown());
        return activity;
    }

    @Test
    public void aTransportRequestWithSomeoneElsePickingUpWantsTheirPhotoAfterAFileOfAnotherKind() throws Exception {
        SubmitTransportConcernActivity activity = transportRequestForm();
        ((EditText) activity.findViewById(R.id.near_land_mark_At)).setText("Temple junction");
        ((EditText) activity.findViewById(R.id.pick_up_et)).setText("Temple junction");
        ((EditText) activity.findViewById(R.id.drop_et)).setText("Temple junction");
        ((EditText) activity.findViewById(R.id.attendant_pickup_et)).setText("Temple junction");
        // With yes chosen, a captured plain-text file does not count as the person's photo, so the
        // submit is refused with the photo toast.
        activity.findViewById(R.id.yes_rb).performClick();
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uncle.txt");
        Files.write(notes.toPath(), "not a photo".getBytes());
        activity.onFileCaptured(new ArrayList<>(Collections.singletonList(notes.getPath())));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Choose Authorised Person Photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWithoutABusRouteOpensTheTransportFormWithOnlyTheOtherRouteToChoose() throws Exception {
        // Removing the first stored bus route leaves this student without one, so the current
        // route text stays empty.
        serverRule.server.table("student_bus_routes").remove(0);
        SubmitTransportConcernActivity activity = transportRequestForm();
        assertEquals("", ((TextView) activity.findViewById(R.id.exist_route_tv)).getText().toString());
        // the stops dialog opens once the student's routes have been answered
        ServerRule.waitFor(() -> {
            if (ServerRule.shownDialog() == null || ServerRule.shownDialog().findViewById(R.id.expand_list) == null) {
                // The button is clicked again on every check until the dialog is there, so a click
                // made before the routes arrive is not the only try.
                activity.findViewById(R.id.pick_up_place_bt).performClick();
            }
            return ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.expand_list) != null;
        });
        ExpandableListView stops = ServerRule.shownDialog().findViewById(R.id.expand_list);
        // With no route of the student's own, the stops list holds a single group.
        assertEquals(1, stops.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aTransportRequestIsRaisedNearALandmarkChosenFromThePlaces() throws Exception {
        SubmitTransportConcernActivity activity = transportRequestForm();
        AutoCompleteTextView landmark = activity.findViewById(R.id.near_land_mark_At);
        landmark.requestFocus();
        landmark.setText("templ");
        // the suggestions answer the text as typed, and a tap chooses one
        ShadowLooper.idleMainLooper();
        // setText and then append make two text changes, so suggestions are asked for templ and
        // then for temple; the wait is for the single match of the full word.
        landmark.append("e");
        ServerRule.waitFor(() -> landmark.getAdapter().getCount() == 1);
        // The item listener is called directly with position 0, which picks the only suggestion as
        // the landmark.
        landmark.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) activity.findViewById(R.id.pick_up_et)).setText("Temple junction");
        ((EditText) activity.findViewById(R.id.drop_et)).setText("Temple junction");
        ((EditText) activity.findViewById(R.id.attendant_pickup_et)).setText("Temple junction");
        // the date picker's choice
        activity.onDateSet(null, 2027, 2, 5);
        // The date was set with month 2, which DatePicker counts from zero, so it is March, and
        // the details below show it as 03/05/2027.
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog
                && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        String place = "Temple junction, Basavanagudi, Bengaluru, Karnataka 560004";
        // Both the message and the saved NearLandMark hold the chosen suggestion's full address,
        // not the typed text.
        assertEquals("Your request for transport is registered: pick-up near " + place + ".", message.getText().toString());
        JsonArray concerns = serverRule.server.table("concerns");
        assertEquals(place, concerns.get(concerns.size() - 1).getAsJsonObject().get("NearLandMark").getAsString());
        // The saved record also carries the apikey value.
        assertEquals("demo-school-api-key", concerns.get(concerns.size() - 1).getAsJsonObject().get("apikey").getAsString());
        assertTrue(listed("TKT-0073"), listed("TKT-0073").contains("TKT-0073\nRequest for transport\nTransport\n"));
        String details = details("TKT-0073");
        // With no current route, the details show -- for Route, followed by the typed pick-up and
        // drop points.
        assertTrue(details, details.contains("Nearest Landmark: " + place + "\nRoute : --\nPickup Point: Temple junction\nDrop Point: Temple junction\n")
                && details.contains("avail the facility: 03/05/2027") && details.contains("Attendant Pickup: Temple junction"));
    }
}

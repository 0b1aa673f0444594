package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SubmitParentConcernFormActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConcernFormTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12").commit();
    }

    @Test
    public void aConcernIsRaisedInACategoryAndListedAsOpen() throws Exception {
        FragmentHost.host(new ParentConcernFormFragment());
        View form = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(form).contains("Academics") && texts(form).contains("Too much homework"));
        ListView categories = form.findViewById(R.id.lst_concern_categories);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitParentConcernFormActivity.class.getName(), submit.getComponent().getClassName());

        SubmitParentConcernFormActivity activity = Robolectric.buildActivity(SubmitParentConcernFormActivity.class, submit).setup().get();
        Spinner kinds = activity.findViewById(R.id.spn_concern_categories);
        ServerRule.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
        kinds.setSelection(1);
        ((EditText) activity.findViewById(R.id.edt_details_of_concern)).setText("Weekend homework takes five hours.");
        activity.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        assertEquals("Your concern about Homework is registered.", message.getText().toString());
        assertEquals("Weekend homework takes five hours.", serverRule.server.table("concerns").get(2).getAsJsonObject().get("Message").getAsString());
    }
}

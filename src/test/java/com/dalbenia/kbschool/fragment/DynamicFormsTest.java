package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DynamicFormWebviewActivity;
import com.dalbenia.kbschool.activity.ViewDynamicFormActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormsTest {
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
    public void aFilledFormShowsItsEntriesAndAnOpenOneOpensTheFormPage() throws Exception {
        View forms = FragmentHost.open("dynamicforms").getView();
        ServerRule.waitFor(() -> texts(forms).contains("Health declaration") && texts(forms).contains("Field trip consent"));
        ListView list = forms.findViewById(R.id.lst_dynamic_forms);
        assertTrue(texts(list.getChildAt(0)).contains("Form filled on 03 Dec 2026"));

        list.getChildAt(1).findViewById(R.id.txv_fill_form).performClick();
        Intent fill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicFormWebviewActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(4, fill.getIntExtra("FormId", 0));

        list.getChildAt(0).findViewById(R.id.txv_view_form).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewDynamicFormActivity entries = Robolectric.buildActivity(ViewDynamicFormActivity.class, view).setup().get();
        View screen = entries.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("Peanuts"));
        assertTrue(texts(screen).contains("Blood group"));
    }
}

package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DynamicFormWebviewActivity;
import com.dalbenia.kbschool.activity.ViewDynamicFormActivity;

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
        Screens.signIn();
    }

    @Test
    public void aFilledFormShowsItsEntriesAndAnOpenOneOpensTheFormPage() throws Exception {
        View forms = Screens.open("dynamicforms").getView();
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

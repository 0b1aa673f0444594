package com.dalbenia.kbschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.McbLiveWebinorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class McbLiveWebinorsFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void webinarsAreListedAndTheParentRegistersForAnOpenOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("studentEnrollmentIdKey", "5001").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        McbLiveWebinorsFragment fragment = new McbLiveWebinorsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(R.id.lst_health_history);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // The past program shows as expired; the open one is not marked.
        assertEquals("Expired", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txv_status)).getText().toString());
        // each shows its program type's name
        assertEquals("Parenting", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txv_type)).getText().toString());
        assertEquals("Career Guidance", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txv_type)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(301, intent.getIntExtra("ProgramId", 0));
        McbLiveWebinorActivity detail = Robolectric.buildActivity(McbLiveWebinorActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.txv_title);
        ServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("Screen time and young children", title.getText().toString());

        ShadowDialog.reset();
        detail.findViewById(R.id.txv_interested).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = alert.findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("registered for Screen time"));
        assertEquals(1, serverRule.server.table("webinar_registrations").size());
    }
}

package com.dalbenia.kbschool.health;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theCertificatesAreListedAndOneOpens() throws Exception {
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("certificates").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("Sports Day Certificate"));
        assertTrue(texts(root).contains("For passport application"));

        RecyclerView list = root.findViewById(R.id.rcv_certificates);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_view).performClick();
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Bonafide Certificate", image.getStringExtra("Title"));
        assertTrue(image.getStringExtra("URL").endsWith("/BonafideCertificate5001.png"));

        // a document goes to the device's viewer
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txv_view).performClick();
        Intent document = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertTrue(document.getDataString().endsWith("/SportsCertificate5001.pdf"));
    }

    @Test
    public void aStudentWithoutCertificatesSeesNoData() throws Exception {
        Screens.signIn("5002").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("certificates").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> root.findViewById(R.id.txv_no_data).isShown());
        assertEquals("No Data Available", texts(root.findViewById(R.id.txv_no_data)).trim());
    }
}

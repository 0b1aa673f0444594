/*
 * Drives two phone views of the meeting SDK inside Robolectric activities and checks what they
 * display and what they change in shared managers. The emergency pop-up tests hand a call item to
 * the pop-up, click its buttons and feed line registration results, then read the accepted call
 * back from the call manager singleton, whose state outlives each test. The preview tests first
 * deliver a file into a message session, then open the preview fragment on that session and file
 * id. They poll the file's download status while running the main looper, so that the results the
 * download posts reach the views.
 */
package com.dalbenia.kbschool.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.NosSIPCallManager;
import com.belrozo.videobox.sip.server.PbxMessageManager;
import com.belrozo.videobox.sip.server.SipLineMatcher;
import com.belrozo.videobox.view.sip.SipIncomeEmergencyPopFragment;
import com.belrozo.videobox.view.sip.sms.PbxContentPreviewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/** The meeting SDK's phone views: the emergency call pop-up and the phone-message file preview. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSipViewsTest {

    /**
     * Shows the pop-up for one call item on a fresh activity and returns that activity. The item
     * travels as a Serializable under the key the pop-up reads. Idling the main looper runs the
     * pending fragment work, so the pop-up's views exist when the caller looks them up.
     */
    private static ZMActivity showEmergencyPop(NosSIPCallItem item) {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("ARG_NOS_SIP_CALL_ITEM", item);
        SipIncomeEmergencyPopFragment.newInstance(activity, args);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ZMActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pop-up shows the caller and address; accepting on a line not yet registered waits, then accepts once it registers; a cancel closes it. */
    @Test
    public void emergencyPopAcceptsOnceTheLineRegisters() {
        // The fifth argument is empty here, and the number also fills the buddy name; the second
        // test passes a name in that place and sees the name instead.
        NosSIPCallItem item = new NosSIPCallItem("sid-accept", "trace-1", "line-1", "5551234", "", "911",
                "1 Main St, Springfield", 1, 1, System.currentTimeMillis());
        ZMActivity activity = showEmergencyPop(item);
        assertEquals("5551234", text(activity, R.id.tvBuddyName));
        assertEquals("5551234", text(activity, R.id.tvPeerNumber));
        assertEquals("SIP emergency title: 911", text(activity, R.id.txtEmergencyView));
        assertEquals("SIP emergency address detected", text(activity, R.id.txtE911AddrTitle));
        // The comma-separated address is split so that each part sits on its own line.
        assertEquals("1 Main St\nSpringfield", text(activity, R.id.txtE911Addr));
        assertEquals("SIP emergency is calling: ", text(activity, R.id.tvStatus));

        // The microphone permission is granted before the click, so the accept path runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View accept = activity.findViewById(R.id.btnListenerCall);
        accept.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The call's line is not registered yet, so the click only disables the button and shows a
        // waiting dialog; no call is accepted so far.
        assertFalse(accept.isEnabled());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WaitingDialog") instanceof WaitingDialog);
        assertNull(NosSIPCallManager.getInstance().getAcceptedCall());

        // A registration result for another line must not end the wait. Only the call's own line
        // does, and the call is then accepted with its sid and an accepted mode of 1.
        SipLineMatcher.onRegisterResult("line-2", new SipRegisterResult(200));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NosSIPCallManager.getInstance().getAcceptedCall());
        SipLineMatcher.onRegisterResult("line-1", new SipRegisterResult(200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sid-accept", NosSIPCallManager.getInstance().getAcceptedCall().getSid());
        assertEquals(1, NosSIPCallManager.getInstance().getAcceptedMode());

        // A cancel for the same sid closes the pop-up at once; no looper idle is needed before the
        // check.
        NosSIPCallManager.getInstance().onNosSIPCallCancelled("sid-accept");
        assertTrue(activity.isFinishing());
    }

    /** Ignoring ends the call and closes the pop-up, and a later registration of its line accepts nothing. */
    @Test
    public void emergencyPopIgnoreEndsTheCall() {
        NosSIPCallItem item = new NosSIPCallItem("sid-ignore", "trace-2", "line-3", "5559876", "Front desk", "112",
                null, 2, 2, System.currentTimeMillis());
        ZMActivity activity = showEmergencyPop(item);
        // A name is given here, so it fills the buddy name instead of the number. With no address,
        // the address view is hidden and its title says that none was found.
        assertEquals("Front desk", text(activity, R.id.tvBuddyName));
        assertEquals("SIP E911 no address", text(activity, R.id.txtE911AddrTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.txtE911Addr).getVisibility());
        assertEquals("SIP emergency is calling: 112", text(activity, R.id.tvStatus));

        // Close acts as ignore: it finishes the activity and makes the manager treat the call as
        // no longer valid.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(NosSIPCallManager.getInstance().isNosSIPCallValid(item));
        SipLineMatcher.onRegisterResult("line-3", new SipRegisterResult(200));
        shadowOf(Looper.getMainLooper()).idle();
        // The call manager is a singleton shared with the other tests, and their order is not
        // fixed, so an earlier test may have left its own accepted call. The check only rules out
        // this call's sid.
        assertTrue(NosSIPCallManager.getInstance().getAcceptedCall() == null
                || !"sid-ignore".equals(NosSIPCallManager.getInstance().getAcceptedCall().getSid()));
    }

    /** With spoken feedback on, a call ignored at once closes the pop-up, and its delayed hint then does no harm. */
    @Test
    public void emergencyPopIgnoredAtOnceWithSpokenFeedbackOn() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ZMActivity activity = controller.get();
        // Touch exploration turns on spoken feedback, so the pop-up takes its spoken-feedback
        // path.
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        Bundle args = new Bundle();
        args.putSerializable("ARG_NOS_SIP_CALL_ITEM", new NosSIPCallItem("sid-quick", "trace-3", "line-4", "5550000", "", "911",
                null, 2, 1, System.currentTimeMillis()));
        SipIncomeEmergencyPopFragment.newInstance(activity, args);
        shadowOf(Looper.getMainLooper()).idle();

        // Close is clicked straight after the pop-up appears, before any delayed work has run.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
        // The activity goes through pause, stop and destroy, and then the looper runs 1.5 seconds
        // ahead. Any work posted with a delay therefore fires after destruction, and the test
        // passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * Delivers the file in a message of the given session before the preview opens, so the
     * fragment can find both by the ids in its arguments. commitNow adds the fragment
     * synchronously, so its views exist on return.
     */
    private static ZMActivity showPreview(String sessionId, IPBXFile file) {
        PbxMessageManager.getInstance().getMessageDataAPI().openSession(sessionId)
                .onMessageReceived(new IPBXMessage(file.getMessageId(), "Office", false), file);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        PbxContentPreviewFragment fragment = new PbxContentPreviewFragment();
        Bundle args = new Bundle();
        args.putString(PbxContentPreviewFragment.ARG_SESSION_ID, sessionId);
        args.putString(PbxContentPreviewFragment.ARG_FILE_ID, file.getId());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Waits for the download's worker and runs what it posts to the main thread. */
    /** A one-page PDF as the phone-message server serves it. */
    private static File servedPdf(String name) throws IOException {
        // createTempFile puts a generated part between the prefix and the suffix.
        // Try-with-resources closes the stream before any download reads the file, and only a
        // header line and an end marker are written.
        File served = File.createTempFile(name, ".pdf");
        try (FileOutputStream out = new FileOutputStream(served)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        return served;
    }

    /**
     * Polls up to 100 times, 20 ms apart, so it waits about 2 seconds at most and idles the main
     * looper each round to run what the download posts. It returns quietly if the download is
     * still running, and the caller's status assertion then catches it.
     */
    private static void finishDownload(IPBXFile file) throws InterruptedException {
        for (int i = 0; i < 100 && file.getFileDownloadStatus() == IPBXFile.STATUS_DOWNLOADING; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A PDF not yet on the device is downloaded when the preview opens, then shown with its name as the title. */
    @Test
    public void pbxPreviewDownloadsAndShowsAPdf() throws IOException, InterruptedException {
        File served = servedPdf("notice");
        // The last argument points at the served file; the failure test passes a path with no file
        // behind it.
        IPBXFile file = new IPBXFile("file-pdf", "msg-1", "notice.pdf", 0, 15, System.currentTimeMillis(), served.getPath());
        ZMActivity activity = showPreview("session-pdf", file);
        assertEquals(IPBXFile.STATUS_DOWNLOADING, file.getFileDownloadStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileProgressBar).getVisibility());
        assertEquals("notice.pdf", text(activity, R.id.fileName));

        finishDownload(file);
        assertEquals(IPBXFile.STATUS_DOWNLOADED, file.getFileDownloadStatus());
        PDFView pdfView = activity.findViewById(R.id.pdfView);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        // The PDF view loads the downloaded copy from the file's local path, and the progress
        // panel is hidden once the download is done.
        assertEquals(file.getLocalPath(), pdfView.getPath());
        assertTrue(new File(file.getLocalPath()).exists());
        assertEquals("notice.pdf", text(activity, R.id.txtTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.panelFileProgress).getVisibility());
    }

    /** A download that fails shows the failure placeholder for a non-image file. */
    @Test
    public void pbxPreviewShowsAFailedDownload() throws InterruptedException {
        // This names a file in the cache directory that the test never creates.
        IPBXFile file = new IPBXFile("file-gone", "msg-2", "minutes.txt", 0, 10, System.currentTimeMillis(),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.txt").getPath());
        ZMActivity activity = showPreview("session-gone", file);
        finishDownload(file);
        assertEquals(IPBXFile.STATUS_FAILED, file.getFileDownloadStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPlaceHolder).getVisibility());
        // A .txt file is not an image, so the placeholder shows the non-image failure message.
        assertEquals("Download other failed", text(activity, R.id.txtMessage));
    }

    /** A shown PDF is shown again when the preview's view is rebuilt, as on a return from the back stack. */
    @Test
    public void pbxPreviewShowsThePdfAgainWhenItsViewIsRebuilt() throws IOException, InterruptedException {
        File served = servedPdf("minutes");
        IPBXFile file = new IPBXFile("file-pdf2", "msg-3", "minutes.pdf", 0, 15, System.currentTimeMillis(), served.getPath());
        ZMActivity activity = showPreview("session-pdf2", file);
        finishDownload(file);
        assertEquals(file.getLocalPath(), ((PDFView) activity.findViewById(R.id.pdfView)).getPath());

        // Detaching destroys the fragment's view and attaching builds a new one, as a return from
        // the back stack does. The fragment instance stays, so the new PDF view must load the same
        // path again.
        Fragment preview = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().detach(preview).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(preview).commitNow();
        assertEquals(file.getLocalPath(), ((PDFView) activity.findViewById(R.id.pdfView)).getPath());
    }
}

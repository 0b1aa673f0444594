/* Stand-in for the meeting SDK's incoming-call pop-up activity: the activity that hosts the pop fragments, and the
 * callback they implement. */
package com.belrozo.videobox.view.sip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.sip.server.NosSIPCallItem;

import us.zoom.androidlib.app.ZMActivity;

public class SipIncomePopActivity extends ZMActivity {
    public interface PopFragmentCallback {
        void startAcceptCall();

        void setAcceptedCallItem(@NonNull NosSIPCallItem callItem);

        void closeFragment();

        boolean canHandleCall();

        void onCallStatusChanged();
    }
}

/*
 * Shows a tip when users are waiting in the waiting room, with a button that opens the participant
 * list and, for exactly one waiting user, a button that admits them. showWaitingTip reads the
 * on-hold list from ConfMgr and builds a message from its size. It then updates the tip if one is
 * registered under the class-name tag, shows a new one otherwise, or dismisses every tip when
 * nobody is waiting. onCreateTip inflates the views and wires the buttons, and updateTip fills in
 * the text. A tip re-created from saved state closes itself on resume.
 */
package com.belrozo.videobox.dialog.meeting;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import java.util.List;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class WaitingRoomTipFragment extends ZMTipFragment {
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private View joinLayout;
    /**
     * Non-null only when onCreateTip received a saved bundle, which marks the fragment as
     * restored.
     */
    private SparseArray<Parcelable> tipState = null;
    /**
     * The waiting-user count at which the admit button is offered.
     */
    private int singleCount = 1;

    @Override
    public ZMTip onCreateTip(Context context, LayoutInflater layoutInflater, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.zm_join_waiting_layout, null);
        if (bundle != null) {
            this.tipState = bundle.getSparseParcelableArray("tipState");
        }
        this.titleView = (TextView) contentView.findViewById(R.id.joinTitle);
        this.leftButton = (Button) contentView.findViewById(R.id.joinLeftBtn);
        this.rightButton = (Button) contentView.findViewById(R.id.joinRightBtn);
        this.joinLayout = contentView.findViewById(R.id.zmJoinLayout);
        View leftBtn = this.leftButton;
        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    showParticipantList();
                }
            });
        }
        View rightBtn = this.rightButton;
        if (rightBtn != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    admitFirstUser();
                }
            });
        }
        ZMTip zMTip = new ZMTip(context);
        zMTip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        // The tip's border colour; the shadow below uses a transparent colour.
        zMTip.setBorderColor(17170445);
        zMTip.addView(contentView);
        zMTip.setOverlyingType(0);
        zMTip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_transparent));
        return zMTip;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text is set only through updateTip, which a restored fragment never receives, so a
        // restored tip is closed.
        if (this.tipState != null) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void admitFirstUser() {
        // Only the first on-hold user is admitted. With an empty list, or a null first entry, no
        // command is sent but the tip still closes.
        List clientOnHoldUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        if (!clientOnHoldUserList.isEmpty()) {
            CmmUser cmmUser = (CmmUser) clientOnHoldUserList.get(0);
            if (cmmUser != null) {
                // Breakout rooms use a different admit command.
                if (BOUtil.isInBOMeeting()) {
                    ConfMgr.getInstance().handleUserCmd(49, cmmUser.getNodeId());
                } else {
                    ConfMgr.getInstance().handleUserCmd(48, cmmUser.getNodeId());
                }
            }
        }
        dismiss();
    }

    private void showParticipantList() {
        // Outside ConfActivityNormal the click does nothing and the tip stays open.
        if (getActivity() instanceof ConfActivityNormal) {
            ((ConfActivityNormal) getActivity()).showPList();
            dismiss();
        }
    }

    private void showTip(FragmentManager fragmentManager, String message, int count) {
        if (fragmentManager != null) {
            // The pending transaction is run at once so onCreateTip has created the views;
            // otherwise updateTip would find them null and skip.
            show(fragmentManager, WaitingRoomTipFragment.class.getName());
            fragmentManager.executePendingTransactions();
            updateTip(message, count);
        }
    }

    public final void showWaitingTip(FragmentManager fragmentManager) {
        List clientOnHoldUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        String message;
        // With one user the message names that user; with three it uses the multiple-user text
        // with 3. With zero, any open tip is dismissed and nothing new is shown.
        int size = clientOnHoldUserList.size();
        if (size == 1) {
            CmmUser cmmUser = (CmmUser) clientOnHoldUserList.get(0);
            if (cmmUser != null) {
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_waiting_room_one_entered_msg_153844, cmmUser.getScreenName());
            } else {
                return;
            }
        } else if (size > 1) {
            message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_waiting_room_multiple_entered_msg_153844, size);
        } else if (hasWaitingTip(fragmentManager)) {
            dismissAll(fragmentManager);
            return;
        } else {
            return;
        }
        if (hasWaitingTip(fragmentManager)) {
            updateTip(message, size);
        } else {
            showTip(fragmentManager, message, size);
        }
    }

    public static boolean hasWaitingTip(FragmentManager fragmentManager) {
        boolean found = false;
        if (fragmentManager == null) {
            return false;
        }
        // Looks the fragment up under the same tag that showTip uses.
        if (((WaitingRoomTipFragment) fragmentManager.findFragmentByTag(WaitingRoomTipFragment.class.getName())) != null) {
            found = true;
        }
        return found;
    }

    public static boolean dismissAll(FragmentManager fragmentManager) {
        boolean dismissed = false;
        if (fragmentManager == null) {
            return false;
        }
        // Dismisses every WaitingRoomTipFragment in the manager, not only the tagged one, and
        // returns whether any was found.
        for (Object fragment : fragmentManager.getFragments()) {
            if (fragment instanceof WaitingRoomTipFragment) {
                ((WaitingRoomTipFragment) fragment).dismiss();
                dismissed = true;
            }
        }
        return dismissed;
    }

    private void updateTip(String message, int count) {
        // Skips the update until the views exist and the fragment is attached to a context.
        if (this.titleView != null && this.leftButton != null && this.rightButton != null && this.joinLayout != null) {
            if (getContext() != null && isAdded()) {
                this.titleView.setText(message);
                this.leftButton.setVisibility(View.VISIBLE);
                this.leftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
                // The admit button is only offered for a single waiting user.
                if (count == this.singleCount) {
                    this.rightButton.setVisibility(View.VISIBLE);
                    if (BOUtil.isInBOMeeting()) {
                        this.rightButton.setText(R.string.zm_btn_admit_224697);
                    } else {
                        this.rightButton.setText(R.string.zm_btn_admit);
                    }
                } else {
                    this.rightButton.setVisibility(View.GONE);
                }
            }
        }
    }
}

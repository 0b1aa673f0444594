/*
 * Shows a one-choice list of who attendees may chat with and applies the picked setting to the
 * running conference. showWithPrivilege stores the mode and the current privilege value in the
 * fragment arguments. onCreateDialog reads them back and builds the rows with createChoiceAdapter.
 * Each tap then goes to applyChatPrivilege, which turns the row index into a privilege value on
 * CmmConfStatus and logs it. Only the row index links the two methods, so the row order in
 * createChoiceAdapter and the cases in applyChatPrivilege must stay in step.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.tracking.MeetingEventLogger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMChoiceAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class ChatPrivilegeDialog extends ZMDialogFragment {

    /**
     * Values for the mode argument. Any value other than MODE_MEETING gets the webinar rows and
     * actions.
     */
    public static final int MODE_MEETING = 0;
    public static final int MODE_WEBINAR = 1;

    private static final String KEY_MODE = "MODE";
    /**
     * Argument keys, kept in the fragment arguments so the values survive when the FragmentManager
     * recreates the dialog.
     */
    private static final String KEY_CURRENT_PRIVILEGE = "CURRENT_PRIVILEDGE";

    /**
     * Created on the first createChoiceAdapter call. Later calls clear and refill the same
     * instance.
     */
    @Nullable
    private ZMChoiceAdapter<ZMSimpleMenuItem> mChoiceAdapter;

    /**
     * Read from the arguments in onCreateDialog, with MODE_MEETING as the default.
     */
    private int mode;

    /**
     * Privilege value from the arguments, or 1 if the key is absent. It decides which row starts
     * out selected.
     */
    private int mCurrentPrivilege;

    /**
     * Show chat privilege dlg
     */
    public static void showWithPrivilege(FragmentManager fragmentManager, int mode, int currentPrivilege) {
        // The class name serves as the tag, and dismissIfShown looks the dialog up by that same
        // tag.
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putInt(KEY_CURRENT_PRIVILEGE, currentPrivilege);

        ChatPrivilegeDialog dlg = new ChatPrivilegeDialog();
        dlg.setArguments(args);
        dlg.show(fragmentManager, ChatPrivilegeDialog.class.getName());
    }

    /**
     * Dismiss chat privilege dlg
     */
    public static void dismissIfShown(FragmentManager fragmentManager) {
        // A null manager is ignored, so callers need not check first.
        if (fragmentManager == null) {
            return;
        }

        ChatPrivilegeDialog dlg = (ChatPrivilegeDialog)fragmentManager
                .findFragmentByTag(ChatPrivilegeDialog.class.getName());
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    public ChatPrivilegeDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt(KEY_MODE, MODE_MEETING);
            mCurrentPrivilege = bundle.getInt(KEY_CURRENT_PRIVILEGE, 1);
        }

        // Must run after the arguments are read, because both the rows and the selection depend on
        // mode and mCurrentPrivilege.
        mChoiceAdapter = createChoiceAdapter(context);

        // The title follows the conference context's own webinar state, not the mode argument. A
        // null context keeps the participants title.
        int title = R.string.zm_mi_allow_participants_chat_75334;
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext != null) {
            if (cmmConfContext.isWebinar()) {
                title = R.string.zm_mi_allow_attendees_chat_75334;
            }
        }

        ZMAlertDialog confirmDialog = new ZMAlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(mChoiceAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row position in the adapter, in the order
                        // createChoiceAdapter added the rows.
                        applyChatPrivilege(which);
                    }
                })
                .create();
        confirmDialog.setCanceledOnTouchOutside(true);
        return confirmDialog;
    }

    /**
     * Meeting mode always adds three rows. A fourth row appears only when a conference context
     * exists and private chat is not off, so the list has 3 or 4 rows. Webinar mode always has
     * exactly 3 rows.
     */
    private ZMChoiceAdapter<ZMSimpleMenuItem> createChoiceAdapter(Context context) {
        List<ZMSimpleMenuItem> datas = new ArrayList<>();
        if (mode == MODE_MEETING) {
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_no_one_65892), null));
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_host_only_11380), null));
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_host_and_public_65892), null));

            CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
            if (cmmConfContext != null) {
                if (!cmmConfContext.isPrivateChatOFF()) {
                    datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_everyone_122046), null));
                }
            }

            // Select the menu item that matches the current privilege value.
            switch (mCurrentPrivilege) {
                // The mapping is privilege 4 to row 0, 3 to row 1, 5 to row 2 and 1 to row 3; for
                // example, a current value of 5 marks the third row. Any other value leaves no row
                // selected.
                case 4:
                    datas.get(0).setSelected(true);
                    break;
                case 3:
                    datas.get(1).setSelected(true);
                    break;
                case 5:
                    datas.get(2).setSelected(true);
                    break;
                case 1:
                    // Repeats the condition under which row 3 was added, so datas.get(3) never
                    // runs on a three-row list.
                    if (cmmConfContext != null && !cmmConfContext.isPrivateChatOFF()) {
                        datas.get(3).setSelected(true);
                    }
                    break;
            }
        } else {
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_no_one_11380), null));
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_webinar_txt_all_panelists), null));
            datas.add(new ZMSimpleMenuItem(context.getString(R.string.zm_mi_panelists_and_attendees_11380), null));

            // When attendee chat is disallowed, row 0 is selected whatever the privilege.
            // Otherwise 2 selects row 1 and any other value selects row 2.
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                datas.get(0).setSelected(true);
            } else if (mCurrentPrivilege == 2) {
                datas.get(1).setSelected(true);
            } else {
                datas.get(2).setSelected(true);
            }
        }

        // Clearing before addAll keeps rows from piling up when the adapter already exists.
        if (mChoiceAdapter == null) {
            mChoiceAdapter = new ZMChoiceAdapter<>(getActivity(),
                    R.drawable.zm_group_type_select, context.getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else {
            mChoiceAdapter.clear();
        }
        mChoiceAdapter.addAll(datas);
        return mChoiceAdapter;
    }

    /**
     * Does nothing when there is no conference status object. In meeting mode each row maps back
     * to the value that selected it: row 0 gives 4, row 1 gives 3, row 2 gives 5 and row 3 gives
     * 1. Each row also logs its own layout action, and an index outside 0 to 3 changes nothing.
     */
    private void applyChatPrivilege(int which) {

        ConfMgr confMgr = ConfMgr.getInstance();

        CmmConfStatus confStatusObj = confMgr.getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }

        if (mode == MODE_MEETING) {
            switch (which) {
                case 0:
                    confStatusObj.changeAttendeeChatPriviledge(4);
                    MeetingEventLogger.logLayoutAction(53);
                    break;
                case 1:
                    confStatusObj.changeAttendeeChatPriviledge(3);
                    MeetingEventLogger.logLayoutAction(54);
                    break;
                case 2:
                    confStatusObj.changeAttendeeChatPriviledge(5);
                    MeetingEventLogger.logLayoutAction(55);
                    break;
                case 3:
                    confStatusObj.changeAttendeeChatPriviledge(1);
                    MeetingEventLogger.logLayoutAction(56);
                    break;
            }
        } else {
            // Row 0 sends command 120 only while attendee chat is allowed and leaves the privilege
            // value unchanged. Row 1 and any later row first send 119 if chat is disallowed. Row 1
            // then sets privilege 2, and any other row sets 1.
            switch (which) {
                case 0:
                    if (confMgr.isAllowAttendeeChat()) {
                        confMgr.handleConfCmd(120);
                    }
                    MeetingEventLogger.logLayoutAction(53);
                    break;
                case 1:
                    if (!confMgr.isAllowAttendeeChat()) {
                        confMgr.handleConfCmd(119);
                    }
                    confStatusObj.changeAttendeeChatPriviledge(2);
                    MeetingEventLogger.logLayoutAction(57);
                    break;
                default:
                    if (!confMgr.isAllowAttendeeChat()) {
                        confMgr.handleConfCmd(119);
                    }
                    confStatusObj.changeAttendeeChatPriviledge(1);
                    MeetingEventLogger.logLayoutAction(58);
                    break;
            }
        }
    }
}

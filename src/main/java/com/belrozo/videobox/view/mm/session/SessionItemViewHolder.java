package com.belrozo.videobox.view.mm.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.IMUtils;
import com.belrozo.videobox.util.SessionUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.mm.SessionItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public final class SessionItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private AvatarView avatarView;
    private ZMEllipsisTextView titleView;
    private TextView messageView;
    private TextView timeView;
    private TextView noteBubbleView;
    private PresenceStateView presenceView;
    private ImageView e2eFlagView;
    private ImageView bellView;
    private View unreadBubbleView;
    private TextView externalUserView;

    public SessionItemViewHolder(@NonNull View itemView, @NonNull Context context) {
        super(itemView);

        this.context = context;

        avatarView = itemView.findViewById(R.id.avatarView);
        titleView = itemView.findViewById(R.id.txtTitle);
        messageView = itemView.findViewById(R.id.txtMessage);
        timeView = itemView.findViewById(R.id.txtTime);
        noteBubbleView = itemView.findViewById(R.id.txtNoteBubble);
        presenceView = itemView.findViewById(R.id.imgPresence);
        e2eFlagView = itemView.findViewById(R.id.imgE2EFlag);
        bellView = itemView.findViewById(R.id.imgBell);
        unreadBubbleView = itemView.findViewById(R.id.unreadBubble);
        externalUserView = (TextView) itemView.findViewById(R.id.txtExternalUser);

    }

    public final void bindSessionItem(SessionItem sessionItem) {

        String sessionId = sessionItem.getSessionId();

        boolean isMyNotes = SessionUtils.isMyNotes(sessionId);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if(zoomMessenger==null){
            return;
        }
        String requestSessionID = zoomMessenger.getContactRequestsSessionID();

        if (avatarView != null) {
            AvatarView.AvatarParamsBuilder builder = null;

            if(ZmStringUtils.isSameString(requestSessionID,sessionId)){
                builder = new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_im_contact_request, null);
            }else if(!sessionItem.isGroup() && sessionItem.getAddrBookItem() != null){
                builder = sessionItem.getAddrBookItem().getAvatarParamsBuilder();
            } else if (sessionItem.isGroup()) {
                builder = new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null);
            }
            avatarView.show(builder);
        }

        if ((titleView != null) && (sessionItem.getTitle() != null)) {

            if(isMyNotes) {
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                titleView.setText(context.getString(R.string.zm_mm_msg_my_notes_65147, sessionItem.getTitle()));
            }else {
                String contentDescription;
                if(!sessionItem.isGroup()) {
                    IMAddrBookItem item = sessionItem.getAddrBookItem();
                    if (item != null) {
                        // account status 1: deactivated, 2: deleted
                        if (item.getAccountStatus() == 1) {
                            externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                            externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.getAccountStatus() == 2) {
                            externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                            externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_deleted_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.isExternalUser()) {
                            externalUserView.setText(R.string.zm_lbl_external_128508);
                            externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_external_acc_128508));
                            externalUserView.setVisibility(View.VISIBLE);
                        }else{
                            externalUserView.setVisibility(View.GONE);
                        }
                    }
                    contentDescription = sessionItem.getTitle();
                }else{
                    if(TextUtils.equals(requestSessionID,sessionId)) {
                        contentDescription = sessionItem.getTitle();
                    }else{
                        contentDescription = context.getResources().getString(R.string.zm_accessibility_group_pre_77383, sessionItem.getTitle());
                    }
                }
                titleView.setEllipsisText(sessionItem.getTitle(), 0);
                titleView.setContentDescription(contentDescription);
            }
        }

        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            if (sessionItem.isAltMessageShown()) {
                messageView.setText(sessionItem.getAltMessage());
            } else {
                messageView.setText(sessionItem.getMessage() != null ? sessionItem.getMessage() : "");
            }
        }

        if(unreadBubbleView != null) {
            if(sessionItem.getGroupBadgeCount() == 0 && sessionItem.getUnreadCount()>0 && sessionItem.getExtraBadgeCount() <= 0 && sessionItem.isGroup() && !TextUtils.equals(requestSessionID,sessionId)){
                unreadBubbleView.setContentDescription(context.getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                unreadBubbleView.setVisibility(View.VISIBLE);
            }else{
                unreadBubbleView.setVisibility(View.GONE);
            }
        }

        if (noteBubbleView != null) {
            int count = 0;
            if (sessionItem.isGroup()) {
                count = sessionItem.getGroupBadgeCount();
            }else{
                count = sessionItem.getUnreadCount();
            }

            count += sessionItem.getExtraBadgeCount();
            if(TextUtils.equals(requestSessionID,sessionId)){
                count = sessionItem.getUnreadCount();
            }

            if (count == 0) {
                noteBubbleView.setVisibility(View.GONE);
            } else {
                String text;
                if (count > 99)
                    text = "99+";
                else
                    text = String.valueOf(count);

                noteBubbleView.setText(text);
                noteBubbleView.setVisibility(View.VISIBLE);

                String contentDescription = context.getResources().getQuantityString(R.plurals.zm_msg_notification_unread_num_8295, count, "", count);
                noteBubbleView.setContentDescription(contentDescription);
            }
        }

        if ((timeView != null) && !timeView.isInEditMode()) {

            long timeStamp = sessionItem.getTimeStamp();

            if (timeStamp > 0) {

                Context c = context;
                long itemTime = timeStamp;
                long currentTime = System.currentTimeMillis();

                String dateString;
                if (ZmTimeUtils.isSameDate(itemTime, currentTime)) {
                    dateString = ZmTimeUtils.formatTime(c, itemTime);
                } else if (ZmTimeUtils.isSameDate(itemTime, currentTime - 1000 * 60 * 60 * 24)) {
                    dateString = c.getString(R.string.zm_lbl_yesterday);
                } else {
                    dateString = ZmTimeUtils.formatDate(c, itemTime);
                }
                timeView.setText(dateString);
            } else {
                timeView.setText("");
            }
        }

        if (!sessionItem.isGroup()) {

            IMAddrBookItem addrBookItem = sessionItem.getAddrBookItem();
            if(addrBookItem == null){
                return;
            }

            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(addrBookItem.getJid());
            if(zoomBuddy == null){
                return;
            }

            IMAddrBookItem.fromZoomBuddy(zoomBuddy);

            e2eFlagView.setVisibility(View.GONE);

            IMUtils.getInstance();
            boolean isFollow = IMUtils.isFollowing(addrBookItem.getJid());

            bellView.setVisibility(!sessionItem.isBellHidden() & isFollow ? View.VISIBLE : View.GONE);
        } else {

            bellView.setVisibility(View.GONE);

            e2eFlagView.setVisibility(sessionItem.isE2E() ? View.VISIBLE : View.GONE);
        }

        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (sessionItem.isNotificationOff() ? R.drawable.zm_notifications_off : 0), 0);
        }
    }
}

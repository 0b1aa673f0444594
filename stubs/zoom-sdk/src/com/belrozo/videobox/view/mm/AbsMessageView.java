/* Stand-in for the meeting SDK's chat row view: the sender's name on a row, and the row's listener for clicks. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbsMessageView extends LinearLayout {
    private final TextView senderView;
    private MMMessageItem messageItem;
    private MMThreadsRecyclerView.ThreadsViewListener listener;

    public AbsMessageView(Context context) {
        super(context);
        senderView = new TextView(context);
        addView(senderView);
    }

    public void initView() {
        setOrientation(VERTICAL);
    }

    public void setMessageItem(MMMessageItem item) {
        messageItem = item;
        senderView.setText(item.senderName);
    }

    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    public void setOnShowContextMenuListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickMessageListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickStatusImageListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickAvatarListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickCancelListenter(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnLongClickAvatarListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickAddonListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickMeetingNOListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setmOnClickActionListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setmOnClickActionMoreListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickLinkPreviewListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setmOnClickGiphyBtnListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setmOnClickTemplateActionMoreListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setmOnClickTemplateListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickReactionLabelListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }

    public void setOnClickPhoneNumberListener(MMThreadsRecyclerView.ThreadsViewListener l) {
        listener = l;
    }
}

/* Stand-in for the meeting SDK's chat row model: one message (or time, split, hint or "more" row) of a chat or thread,
 * with the view that shows it. */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

public class MMMessageItem {
    /** The "load more" row's type. */
    private static final int TYPE_MORE = 39;

    public String sessionId;
    public String messageId;
    public String serverMessageId;
    public String senderId;
    public String fromJid;
    public String senderName;
    public boolean hasSenderName;
    public int messageType;
    public int messageState;
    public long messageTime;
    public long serverSideTime;
    public long visibleTime;
    public long stateTime;
    public String stateInfo;
    public boolean isContinuous;
    public boolean isCommentView;
    public boolean isTypeConverted;
    public boolean isRootMessage;
    public boolean isMarkedRoot;
    public boolean isStarred;
    public boolean isPinned;
    public String pinner;
    public boolean isHighlighted;
    public String fileWebId;
    public List<ZoomMessage.FileID> fileIds;

    public static MMMessageItem createMoreItem(long time) {
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_MORE;
        item.messageTime = time;
        item.serverSideTime = time;
        item.visibleTime = time;
        item.isCommentView = true;
        return item;
    }

    public static MMMessageItem fromZoomMessage(ZoomMessage message, String sessionId, ZoomMessenger messenger,
            boolean isGroupChat, boolean isComment, Context context, IMAddrBookItem addrBookItem,
            MMFileContentMgr fileContentMgr) {
        if (message == null) {
            return null;
        }
        MMMessageItem item = new MMMessageItem();
        item.sessionId = sessionId;
        item.messageId = message.getMessageID();
        item.messageTime = message.getStamp();
        item.serverSideTime = message.getServerSideTime();
        item.visibleTime = item.serverSideTime;
        item.isCommentView = isComment;
        return item;
    }

    public static AbsMessageView createMessageView(Context context, int viewType) {
        return new AbsMessageView(context);
    }

    public static AbsMessageView createCommentView(Context context, int viewType) {
        return new AbsMessageView(context);
    }

    /** Time, split, hint and "more" rows stand apart from the messages around them. */
    public boolean isSpecialMessage() {
        return messageType == 19 || messageType == 47 || messageType == 49 || messageType == 53 || messageType == TYPE_MORE;
    }

    public boolean isStandalone() {
        return isSpecialMessage() || isRootMessage;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof AbsMessageView) {
            ((AbsMessageView) holder.itemView).setMessageItem(this);
        }
    }
}

/*
 * Feeds a RecyclerView with one chat thread: the root message, then its comments, then comments
 * that failed to send. Callers fill messageList with addMessages, upsertMessage and the remove
 * methods, which never refresh the view themselves. Any notifyDataSetChanged reaches the observer
 * registered in the constructor, which rebuilds displayItems from scratch. displayItems holds the
 * root, a split row, a hint or "more" row, the comments with time and new-mark rows between them,
 * and the failed sends. Every position, view type and stable id is read from displayItems.
 * setSessionContext must run before the first rebuild, because the messenger lookups need
 * sessionId and threadId.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class CommentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Added to the view type of items flagged isCommentView so that onCreateViewHolder can tell
     * them apart. For example, a comment-view split row of type 47 is reported as 10047 and built
     * with createCommentView(47).
     */
    public static final int VIEW_TYPE_OFFSET = 10000;
    
    /**
     * Holds only real comments, in ascending time order, and excludes the root. It is the source
     * for rebuildDisplayList and for the find and get helpers.
     */
    private List<MMMessageItem> messageList = new ArrayList<>();
    /**
     * Holds the rows actually shown, derived from messageList on every rebuild. Its indexes are
     * the adapter positions.
     */
    private List<MMMessageItem> displayItems = new ArrayList<>();
    private Context context;
    private String sessionId;
    private IMAddrBookItem addrBookItem;
    private boolean isGroupChat;
    private String threadId;
    /**
     * When true, the rebuild appends a "more" row after the last comment, timed with that
     * comment's visibleTime.
     */
    private boolean hasTrailingSplit = false;
    /**
     * A synthetic new-mark row whose serverSideTime is the mark time. It is null when no mark is
     * set, and is created and cleared only by setNewMarkTime.
     */
    private MMMessageItem newMarkItem;
    private MMMessageItem pendingItem;
    private MMMessageItem rootMessage;
    /**
     * Maps each message GUID to a built item for comments that failed to send. It is kept across
     * rebuilds, so an item is built only once per GUID while the send stays failed.
     */
    private Map<String, MMMessageItem> sendFailedItems = new HashMap<>();
    /**
     * While true, the rebuild leaves out the hint or "more" row under the root and the new-mark
     * row before the first comment. Only setAtTop sets it, and only clearMessages resets it.
     */
    private boolean isAtTop = false;
    private boolean showReplyHint = false;
    private MMThreadsRecyclerView.ThreadsViewListener itemListener;
    
    /**
     * Normalises the root item for display. It sets state 2, clears the state time and info, and
     * maps certain message types to paired ones, putting the "you" label as sender when a context
     * exists. No target type matches a later check, so each type is converted at most once: 1
     * becomes 0 and stays 0. It then flags the item as root and refreshes its star state.
     */
    private void applyRootStatusText() {
        if (rootMessage == null) return;
        rootMessage.messageState = 2;
        rootMessage.stateTime = 0;
        rootMessage.stateInfo = null;
        
        if (rootMessage.messageType == 1) {
            rootMessage.messageType = 0;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 3) {
            rootMessage.messageType = 2;
            rootMessage.isTypeConverted = true;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 56) {
            rootMessage.messageType = 57;
            rootMessage.isTypeConverted = true;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 5) {
            rootMessage.messageType = 4;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 7) {
            rootMessage.messageType = 6;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 11) {
            rootMessage.messageType = 10;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 28) {
            rootMessage.messageType = 27;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 32) {
            rootMessage.messageType = 33;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 34) {
            rootMessage.messageType = 35;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 38) {
            rootMessage.messageType = 37;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        if (rootMessage.messageType == 45) {
            rootMessage.messageType = 46;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.hasSenderName = true;
            }
        }
        
        rootMessage.isRootMessage = true;
        updateRootStarState();
    }

    private void updateRootStarState() {
        // Returns without change if the session is not yet set, so calling setRootMessage before
        // setSessionContext leaves isStarred as the item carried it.
        if (rootMessage == null || sessionId == null) return;
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) return;
        rootMessage.isStarred = zm.isStarMessage(sessionId, rootMessage.serverSideTime);
    }

    public void setSessionContext(String sessionId, IMAddrBookItem addrBookItem, boolean isGroupChat, String threadId) {
        this.sessionId = sessionId;
        this.addrBookItem = addrBookItem;
        this.isGroupChat = isGroupChat;
        this.threadId = threadId;
    }
    
    /**
     * Takes effect on screen only at the next notifyDataSetChanged, like every other data setter
     * here except setNewMarkTime.
     */
    public void setRootMessage(MMMessageItem item) {
        this.rootMessage = item;
        applyRootStatusText();
    }
    
    public void setAtTop() {
        this.isAtTop = true;
    }
    
    public boolean isAtTop() {
        return isAtTop;
    }
    
    public void setShowReplyHint(boolean show) {
        this.showReplyHint = show;
    }
    
    // 标记根消息并切换其消息类型
    void markRootMessage() {
        // Only changes flags on the current root and does not trigger a rebuild. A later
        // setRootMessage or a root upsert replaces the item, so the mark is lost unless the new
        // item carries it.
        if (rootMessage != null) {
            rootMessage.isMarkedRoot = true;
            rootMessage.messageType = 48;
        }
    }

    /**
     * Stable ids come from getItemId, which hashes messageId.
     */
    CommentMessageAdapter(Context applicationContext) {
        this.context = applicationContext;
        setHasStableIds(true);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadSendFailedItems();
                rebuildDisplayList();
                appendSendFailedItems();
            }
        });
    }
    
    /**
     * Builds the visible rows in one pass over messageList. The comment-side time row for the root
     * is inserted at index 0 at the very end, so it ends up above the root.
     */
    private void rebuildDisplayList() {
        displayItems.clear();
        
        if (rootMessage != null) {
            displayItems.add(rootMessage);
            long rootTime = rootMessage.serverSideTime;
            // This split row is type 47 and not a time row, so the first comment still finds no
            // earlier time row and always gets its own.
            MMMessageItem splitItem = new MMMessageItem();
            splitItem.messageId = "COMMENT_SPLIT_MSGID";
            splitItem.messageTime = rootTime;
            splitItem.serverSideTime = rootTime;
            splitItem.visibleTime = rootTime;
            splitItem.messageType = 47;
            splitItem.isCommentView = true;
            displayItems.add(splitItem);
            
            if (!isAtTop) {
                if (showReplyHint) {
                    displayItems.add(MMMessageItem.createMoreItem(rootMessage.serverSideTime));
                } else {
                    MMMessageItem hintItem = new MMMessageItem();
                    hintItem.messageType = 53;
                    displayItems.add(hintItem);
                }
            }
        }
        
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Returning here, or on a missing session below, leaves only the root rows. The leading
        // root time row is skipped as well.
        if (zoomMessenger == null) return;
        
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) return;
        
        boolean isNewMsg = newMarkItem == null;
        
        for (int i = 0; i < messageList.size(); i++) {
            MMMessageItem item = messageList.get(i);
            // Failed sends are skipped here and shown at the end by appendSendFailedItems instead.
            // Continuity below still compares with the previous messageList entry even when that
            // entry was skipped.
            if (sendFailedItems.containsKey(item.messageId)) continue;
            
            if (i != 0) {
                item.isContinuous = false;
                MMMessageItem lastItem = messageList.get(i - 1);
                // A comment joins the previous one (isContinuous) only when both have the same
                // sender, the previous one is not special, and neither is marked unread. The next
                // check breaks the join if either side is standalone.
                if (TextUtils.equals(lastItem.fromJid, item.fromJid) && !lastItem.isSpecialMessage()
                        && !sessionById.isMessageMarkUnread(item.serverMessageId)
                        && !sessionById.isMessageMarkUnread(lastItem.serverMessageId)) {
                    item.isContinuous = true;
                }
                if (item.isStandalone() || lastItem.isStandalone()) {
                    item.isContinuous = false;
                }
            } else {
                item.isContinuous = false;
            }
            
            // Fires once, at the first comment newer than the mark. It inserts the mark followed
            // by a time row at that comment's time, and isNewMsg is set even when the insert is
            // skipped, so no later comment gets the mark.
            if (!isNewMsg && item.serverSideTime > newMarkItem.serverSideTime) {
                // 如果是第一条且列表已滚到顶部，不添加 NEW 气泡
                if (!(i == 0 && isAtTop)) {
                    displayItems.add(newMarkItem);
                    MMMessageItem nmi = new MMMessageItem();
                    nmi.sessionId = sessionId;
                    nmi.messageTime = item.serverSideTime;
                    nmi.serverSideTime = item.serverSideTime;
                    nmi.visibleTime = item.serverSideTime;
                    nmi.messageType = 19;
                    nmi.messageId = "time" + item.serverSideTime;
                    item.isContinuous = false;
                    displayItems.add(nmi);
                }
                isNewMsg = true;
            }
            
            // 基于 displayItems 中最后一条时间项比较
            MMMessageItem lastTimeItem = null;
            if (displayItems.size() > 0) {
                int lti = findLastTimeItemIndex();
                if (lti >= 0) lastTimeItem = displayItems.get(lti);
            }
            // Falls back to messageTime when the server time is 0.
            long itemTime = item.serverSideTime != 0 ? item.serverSideTime : item.messageTime;
            // A new time row is added when there is none yet, when the comment is over 300000 past
            // the last one, or when it is more than 999 before it. With the last row at 1,000,000:
            // 1,200,000 adds nothing, 1,400,000 adds a row (gap 400,000), and 998,000 adds a row
            // because 998,999 is below 1,000,000.
            if (lastTimeItem == null
                    || itemTime - lastTimeItem.serverSideTime > 300000L
                    || itemTime + 999 < lastTimeItem.serverSideTime) {
                MMMessageItem timeItem = new MMMessageItem();
                timeItem.sessionId = sessionId;
                timeItem.messageTime = itemTime;
                timeItem.messageType = 19;
                timeItem.serverSideTime = itemTime;
                timeItem.messageId = "time" + itemTime;
                // A TIMED_CHAT_MSG_ID item gets no time row but still loses continuity.
                if (!TextUtils.equals(item.messageId, "TIMED_CHAT_MSG_ID")) {
                    displayItems.add(timeItem);
                }
                item.isContinuous = false;
            }
            
            displayItems.add(item);
        }
        
        if (hasTrailingSplit && messageList.size() > 0) {
            MMMessageItem lastMsg = messageList.get(messageList.size() - 1);
            displayItems.add(MMMessageItem.createMoreItem(lastMsg.visibleTime));
        }
        
        if (rootMessage != null) {
            MMMessageItem rootTimeItem = new MMMessageItem();
            rootTimeItem.sessionId = sessionId;
            rootTimeItem.messageTime = rootMessage.serverSideTime;
            rootTimeItem.serverSideTime = rootMessage.serverSideTime;
            rootTimeItem.visibleTime = rootMessage.serverSideTime;
            rootTimeItem.messageType = 19;
            // The id includes the current clock, so this row gets a new stable id on every
            // rebuild.
            rootTimeItem.messageId = "time" + System.currentTimeMillis();
            displayItems.add(0, rootTimeItem);
        }
    }
    
    /**
     * Matches on senderId over messageList only, so the root and failed sends are never returned.
     * An empty or null sender gives an empty list.
     */
    public List<MMMessageItem> getItemsBySender(String senderID) {
        List<MMMessageItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(senderID)) {
            return items;
        }

        for (int i = 0; i < messageList.size(); i++) {
            MMMessageItem item = messageList.get(i);
            if (item == null) {
                continue;
            }

            if (TextUtils.equals(senderID, item.senderId)) {
                items.add(item);
            }
        }

        return items;
    }
    
    /**
     * The argument is compared with file web IDs, not message ids. Types 59 and 60 match if any of
     * their fileIds has that fileWebID, and every other item is matched on its single fileWebId.
     * An empty argument returns null rather than an empty list.
     */
    public List<MMMessageItem> getItemsByContent(String messageId) {
        if (ZmStringUtils.isEmptyOrNull(messageId)) {
            return null;
        }
        List<MMMessageItem> items = new ArrayList<>();

        for (int i = 0; i < messageList.size(); i++) {
            MMMessageItem item = messageList.get(i);
            if (item.messageType == 59
                    || item.messageType == 60) {
                if (ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
                    continue;
                }
                for (ZoomMessage.FileID fileId : item.fileIds) {
                    if (messageId.equals(fileId.fileWebID)) {
                        items.add(item);
                        break;
                    }
                }
                continue;
            }
            if (messageId.equals(item.fileWebId)) {
                items.add(item);
            }
        }

        return items;
    }
    
    /**
     * Checks the root first, then displayItems, skipping special rows so that a time row with the
     * same timestamp is never returned.
     */
    MMMessageItem findDisplayItemByTime(long msgTime) {
        MMMessageItem root = rootMessage;
        if (root != null && msgTime == root.serverSideTime) return rootMessage;
        for (int i = 0; i < displayItems.size(); i++) {
            MMMessageItem item = displayItems.get(i);
            if (item.serverSideTime == msgTime && !item.isSpecialMessage()) return item;
        }
        return null;
    }

    private boolean hasNewMarkItem() {
        return newMarkItem != null;
    }

    int indexOfDisplayItem(String msgId) {
        if (msgId == null) return -1;
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(msgId, displayItems.get(i).messageId)) return i;
        }
        return -1;
    }
    private int indexOfMessage(String msgId) {
        if (msgId == null) return -1;
        for (int i = 0; i < messageList.size(); i++) {
            if (TextUtils.equals(msgId, messageList.get(i).messageId)) return i;
        }
        return -1;
    }
    
    /**
     * A timestamp of 0 or less returns -1. Otherwise the first row with that serverSideTime is
     * returned, which may be a time row.
     */
    int indexOfDisplayTime(long timestamp) {
        if (timestamp <= 0) return -1;
        for (int i = 0; i < displayItems.size(); i++) {
            if (timestamp == displayItems.get(i).serverSideTime) return i;
        }
        return -1;
    }
    
    /**
     * Searches the root and messageList, not displayItems, so synthetic rows and failed sends that
     * exist only in sendFailedItems are never found.
     */
    MMMessageItem findDisplayItem(String stableId) {
        MMMessageItem root = rootMessage;
        if (root != null && TextUtils.equals(stableId, root.messageId)) return rootMessage;
        for (MMMessageItem item : messageList) {
            if (TextUtils.equals(stableId, item.messageId)) return item;
        }
        return null;
    }
    
    /**
     * Unlike findDisplayItemByTime, this checks the comments before the root.
     */
    MMMessageItem findMessageByTime(long msgTime) {
        for (MMMessageItem item : messageList) {
            if (msgTime == item.serverSideTime) return item;
        }
        MMMessageItem root = rootMessage;
        if (root != null && msgTime == root.serverSideTime) return rootMessage;
        return null;
    }
    
    MMMessageItem removeMessageById(String guid) {
        if (guid == null) return null;
        for (int i = 0; i < messageList.size(); i++) {
            if (guid.equals(messageList.get(i).messageId)) {
                return messageList.remove(i);
            }
        }
        return null;
    }
    
    /**
     * Reverses the batch when its first messageTime is later than its last, so a descending batch
     * is stored ascending. Only the two ends are compared. sortType 1 puts the batch before the
     * current comments and 2 after them; any other value adds nothing.
     */
    final void addMessages(List<MMMessageItem> messages, int sortType) {
        if (ZmCollectionsUtils.isCollectionEmpty(messages)) return;
        
        // 确保消息按时间升序排列
        if (messages.size() > 1) {
            long first = messages.get(0).messageTime;
            long last = messages.get(messages.size() - 1).messageTime;
            if (first > last) {
                Collections.reverse(messages);
            }
        }
        
        switch (sortType) {
            case 1: // 插入头部
                messageList.addAll(0, messages);
                break;
            case 2: // 追加尾部
                messageList.addAll(messages);
                break;
        }
    }
    
    public final void removeMessages(Set<String> messageIds) {
        if (ZmCollectionsUtils.isCollectionEmpty(messageIds)) return;
        
        Iterator<MMMessageItem> it = messageList.iterator();
        while (it.hasNext()) {
            MMMessageItem item = it.next();
            if (messageIds.contains(item.messageId)) {
                it.remove();
            }
        }
    }
    
    /**
     * Removes comments whose messageTime is strictly below the bound; a comment exactly at the
     * bound stays.
     */
    final void removeMessagesBefore(long timeBound) {
        Iterator<MMMessageItem> it = messageList.iterator();
        while (it.hasNext()) {
            MMMessageItem item = it.next();
            if (item.messageTime < timeBound) {
                it.remove();
            }
        }
    }

    /**
     * A root id replaces the root and reruns its normalisation. A known id is replaced in place at
     * its old index, even if its time changed. A new item is added only when prependOnly is false.
     */
    final void upsertMessage(MMMessageItem item, boolean prependOnly) {
        if (item == null) return;
        
        // Root message: replace it and reapply its status
        if (rootMessage != null && TextUtils.equals(item.messageId, rootMessage.messageId)) {
            rootMessage = item;
            applyRootStatusText();
            return;
        }
        
        int idx = indexOfMessage(item.messageId);
        if (idx >= 0) {
            messageList.set(idx, item);
            return;
        }
        
        if (prependOnly) {
            return;
        }
        
        // The new item goes before the first comment with a later messageTime, or an equal
        // messageTime with a later serverSideTime. With times 10, 20, 30, an item at 20 lands
        // between 20 and 30, and an exact tie goes after the existing item.
        int insertPos = -1;
        for (int i = 0; i < messageList.size(); i++) {
            MMMessageItem existing = messageList.get(i);
            if (existing.messageTime > item.messageTime
                    || (existing.messageTime == item.messageTime && existing.serverSideTime > item.serverSideTime)) {
                insertPos = i;
                break;
            }
        }
        if (insertPos < 0) {
            messageList.add(item);
        } else {
            messageList.add(insertPos, item);
        }
    }
    
    final void disableTrailingSplit() {
        hasTrailingSplit = false;
    }
    
    final void setItemListener(MMThreadsRecyclerView.ThreadsViewListener listener) {
        itemListener = listener;
    }
    
    final void enableTrailingSplit() {
        hasTrailingSplit = true;
    }
    
    MMMessageItem getDisplayItem(int position) {
        if (displayItems == null) return null;
        if (position < 0 || position >= displayItems.size()) return null;
        return displayItems.get(position);
    }
    
    /**
     * Picks the smallest messageTime, breaking ties on serverSideTime and ignoring items flagged
     * isCommentView. It returns null when no item qualifies.
     */
    MMMessageItem getEarliestItem() {
        MMMessageItem result = null;
        for (MMMessageItem item : messageList) {
            if (!item.isCommentView) {
                if (result == null || item.messageTime < result.messageTime
                        || (item.messageTime == result.messageTime && item.serverSideTime < result.serverSideTime)) {
                    result = item;
                }
            }
        }
        return result;
    }
    
    /**
     * A mark time of 0 clears the mark. Unlike the other setters, this one triggers the rebuild
     * itself.
     */
    final void setNewMarkTime(long markTime) {
        if (markTime == 0) {
            newMarkItem = null;
        } else {
            MMMessageItem item = new MMMessageItem();
            item.messageId = "MSGID_NEW_comment_MARK_ID";
            item.messageTime = markTime;
            item.serverSideTime = markTime;
            item.visibleTime = markTime;
            item.messageType = 49;
            newMarkItem = item;
        }
        notifyDataSetChanged();
    }

    final void setPendingItem(MMMessageItem item) {
        pendingItem = item;
    }

    /**
     * Mirrors getEarliestItem, keeping the largest messageTime and then the largest
     * serverSideTime.
     */
    MMMessageItem getLatestItem() {
        MMMessageItem result = null;
        for (MMMessageItem item : messageList) {
            if (item.isCommentView) continue;
            if (result == null || item.messageTime > result.messageTime
                    || (item.messageTime == result.messageTime && item.serverSideTime > result.serverSideTime)) {
                result = item;
            }
        }
        return result;
    }
    
    int getMessageCount() {
        return messageList.size();
    }
    
    public final List<MMMessageItem> getMessageList() {
        // Returns a copy, so changing it does not change the adapter.
        return new ArrayList<>(messageList);
    }
    
    boolean isEmpty() {
        return messageList.isEmpty();
    }
    
    /**
     * Also resets isAtTop, so the hint row and the first new-mark row can reappear after the next
     * rebuild.
     */
    final void clearMessages() {
        messageList.clear();
        isAtTop = false;
    }
    

    /**
     * Syncs the cache with the messenger's failed GUIDs for this session. An empty list clears the
     * cache, and GUIDs no longer failing are dropped. A new GUID is turned into an item only if
     * the session still has the message and it is a comment in this adapter's thread. Cached items
     * are not rebuilt, so later changes to a still-failed message do not show.
     */
    private void loadSendFailedItems() {
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) return;

        List<String> failedMsgList = zm.getSendFailedMessages(sessionId);
        if (ZmCollectionsUtils.isCollectionEmpty(failedMsgList)) {
            sendFailedItems.clear();
            return;
        }

        Set<String> failedGUIDSet = new HashSet<>(failedMsgList);
        if (ZmCollectionsUtils.isCollectionEmpty(failedGUIDSet)) return;

        ZoomChatSession session = zm.findSessionById(sessionId);
        if (session == null) return;

        for (String guid : new ArrayList<>(sendFailedItems.keySet())) {
            if (!failedGUIDSet.contains(guid)) {
                sendFailedItems.remove(guid);
            }
        }

        MMFileContentMgr fileIntegrationMgr = PTApp.getInstance().getZoomFileContentMgr();
        Iterator<String> it = failedGUIDSet.iterator();
        while (it.hasNext()) {
            String curGUID = it.next();
            if (sendFailedItems.containsKey(curGUID)) continue;

            ZoomMessage message = session.getMessageById(curGUID);
            if (message == null || !message.isComment()
                    || !TextUtils.equals(message.getThreadID(), threadId)) continue;

            MMMessageItem messageItem = MMMessageItem.fromZoomMessage(message, sessionId, zm, isGroupChat, true, context, addrBookItem, fileIntegrationMgr);
            if (messageItem != null) {
                sendFailedItems.put(curGUID, messageItem);
            }
        }
    }

    /**
     * Sorts by messageTime, then serverSideTime, so failed sends appear oldest first below all
     * other rows. They get no time rows or continuity checks.
     */
    private void appendSendFailedItems() {
        List<MMMessageItem> items = new ArrayList<>(sendFailedItems.values());
        if (ZmCollectionsUtils.isCollectionEmpty(items)) return;

        Collections.sort(items, new Comparator<MMMessageItem>() {
            @Override
            public int compare(MMMessageItem first, MMMessageItem second) {
                if (first.messageTime != second.messageTime) {
                    return Long.compare(first.messageTime, second.messageTime);
                }
                return Long.compare(first.serverSideTime, second.serverSideTime);
            }
        });
        for (MMMessageItem item : items) {
            displayItems.add(item);
        }
    }
    
    /**
     * Adds one item at the end using the same time-row rule as the rebuild loop: a new row when
     * the gap from the last time row exceeds 300000 or the item is more than 999 earlier.
     */
    private void appendWithTimeMark(MMMessageItem item) {
        MMMessageItem lastTimeItem = null;
        if (displayItems.size() > 0) {
            int lti = findLastTimeItemIndex();
            if (lti >= 0) lastTimeItem = displayItems.get(lti);
        }
        long itemTime = item.serverSideTime != 0 ? item.serverSideTime : item.messageTime;
        if (lastTimeItem == null
                || itemTime - lastTimeItem.serverSideTime > 300000L
                || itemTime + 999 < lastTimeItem.serverSideTime) {
            MMMessageItem timeItem = new MMMessageItem();
            timeItem.sessionId = sessionId;
            timeItem.messageTime = itemTime;
            timeItem.messageType = 19;
            timeItem.serverSideTime = itemTime;
            timeItem.messageId = "time" + itemTime;
            if (!TextUtils.equals(item.messageId, "TIMED_CHAT_MSG_ID")) {
                displayItems.add(timeItem);
            }
            item.isContinuous = false;
        }
        displayItems.add(item);
    }
    
    /**
     * Scans backwards for the last row of type 19, the type every time row here is given; -1 means
     * none yet.
     */
    private int findLastTimeItemIndex() {
        if (displayItems.size() == 0) return -1;
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (displayItems.get(i).messageType == 19) {
                return i;
            }
        }
        return -1;
    }

    private MMMessageItem findTailItem(int groupEnd) {
        // An out-of-range groupEnd, including -1, falls back to the last entry of messageList.
        if (groupEnd == -1 || groupEnd >= displayItems.size()) {
            return messageList.get(messageList.size() - 1);
        }
        for (int j = groupEnd; j < displayItems.size(); j++) {
            MMMessageItem messageItem = displayItems.get(groupEnd);
            if (!messageItem.isCommentView || messageItem.isSpecialMessage()
                    || messageItem.messageType == 19
                    || messageItem.messageType == 36) {
                continue;
            }
            return messageItem;
        }
        return messageList.get(messageList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        MMMessageItem item = getItemAt(position);
        if (item == null) return 0;
        // A missing item maps to type 0.
        return item.isCommentView ? item.messageType + VIEW_TYPE_OFFSET : item.messageType;
    }
    
    public MMMessageItem getItemAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions outside displayItems get NO_ID.
        if (position < 0 || position > displayItems.size() - 1) {
            return RecyclerView.NO_ID;
        }
        MMMessageItem messageItem = displayItems.get(position);
        // Rows without a messageId, such as the hint row, fall back to the base adapter's id,
        // which is NO_ID.
        if (messageItem == null || messageItem.messageId == null) {
            return super.getItemId(position);
        }
        return messageItem.messageId.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsMessageView itemView;
        // Only regular message views get initView; comment views come back from createCommentView
        // as they are.
        if (viewType >= VIEW_TYPE_OFFSET) {
            itemView = MMMessageItem.createCommentView(context, viewType - VIEW_TYPE_OFFSET);
        } else {
            itemView = MMMessageItem.createMessageView(context, viewType);
            itemView.initView();
        }

        // Only the hint row, type 53 with no comment offset, reports clicks through
        // onClickHintItem.
        if (viewType == 53) {
            itemView.setOnClickListener(itemClickListener);
        }

        // If no view could be created, an empty View stands in and no listeners are attached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView != null ? itemView : new View(context)) {};
        if (itemView != null) {
            itemView.setOnShowContextMenuListener(itemListener);
            itemView.setOnClickMessageListener(itemListener);
            itemView.setOnClickStatusImageListener(itemListener);
            itemView.setOnClickAvatarListener(itemListener);
            itemView.setOnClickCancelListenter(itemListener);
            itemView.setOnLongClickAvatarListener(itemListener);
            itemView.setOnClickAddonListener(itemListener);
            itemView.setOnClickMeetingNOListener(itemListener);
            itemView.setmOnClickActionListener(itemListener);
            itemView.setmOnClickActionMoreListener(itemListener);
            itemView.setOnClickLinkPreviewListener(itemListener);
            itemView.setmOnClickGiphyBtnListener(itemListener);
            itemView.setmOnClickTemplateActionMoreListener(itemListener);
            itemView.setmOnClickTemplateListener(itemListener);
            itemView.setOnClickReactionLabelListener(itemListener);
            itemView.setOnClickPhoneNumberListener(itemListener);
        }

        return holder;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemListener != null) {
                itemListener.onClickHintItem();
            }
        }
    };

    /**
     * Refreshes only when comments exist, so with an empty messageList the new pin info shows at
     * the next rebuild.
     */
    public final void setPinMessageInfo(IMProtos.PinMessageInfo pinMessageInfo) {
        this.pinMessageInfo = pinMessageInfo;
        if (!ZmCollectionsUtils.isListEmpty(messageList)) {
            notifyDataSetChanged();
        }
    }

    private IMProtos.PinMessageInfo pinMessageInfo;

    public String highlightMsgId;

    public long highlightTime;

    /**
     * highlightTime is reset here and set at the first bind of the highlighted row. Only that row
     * is refreshed, found by its position in displayItems; a blank id refreshes nothing.
     */
    public final void setHighlightMsgId(String highlightMsgId) {
        this.highlightMsgId = highlightMsgId;
        this.highlightTime = 0;

        if (ZmStringUtils.isEmptyOrSpace(highlightMsgId)) {
            return;
        }

        int position = indexOfDisplayItem(highlightMsgId);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MMMessageItem messageItem = getItemAt(position);
        if (messageItem == null) return;

        // With pin info present, isPinned is recomputed on every bind. With none, the item keeps
        // whatever isPinned it already had.
        if (pinMessageInfo != null) {
            messageItem.isPinned = ZmStringUtils.isSameStringForNotAllowNull(messageItem.messageId,
                    pinMessageInfo.getMessage().getGuid());
            if (messageItem.isPinned) {
                messageItem.pinner = pinMessageInfo.getPinner();
            }
        }

        if (!ZmStringUtils.isEmptyOrSpace(highlightMsgId)
                && ZmStringUtils.isSameString(highlightMsgId, messageItem.messageId)) {
            messageItem.isHighlighted = true;
            // Only the first bind records the time, so rebinding during scrolling keeps the
            // original highlight start.
            if (highlightTime == 0) {
                highlightTime = System.currentTimeMillis();
            }
        } else {
            messageItem.isHighlighted = false;
        }

        messageItem.bindViewHolder(holder);

        if (itemListener != null) {
            itemListener.onItemBound(messageItem);
        }
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Inclusive: a timestamp equal to the mark time counts as after it. It is false whenever no
     * mark is set.
     */
    public final boolean isAfterNewMark(long timestamp) {
        return hasNewMarkItem() && timestamp >= newMarkItem.serverSideTime;
    }

}

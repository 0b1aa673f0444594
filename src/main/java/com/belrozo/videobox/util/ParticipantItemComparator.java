/*
 * Orders participant list entries with the same chain of tie-breakers as the live comparator, but
 * reads every value from each item's ParticipantItemState instead of querying the meeting manager
 * during the sort. updateItemStates writes the user, self flag, co-host flag, phone flag and name
 * into those states from the meeting manager. It is meant to run over the list before a sort that
 * uses this comparator. compare itself makes no meeting-manager calls, so its answers depend on
 * what those states held when they were last written.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.view.ParticipantItem;
import com.belrozo.videobox.view.ParticipantItemState;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * 
 * 比较器，参与者列表展示排序时用了这个比较器
 * 
 */
public final class ParticipantItemComparator implements Comparator<ParticipantItem> {
    /**
     * Set once in the constructor with primary strength, so the final name comparison ignores case
     * and accents.
     */
    Collator collator;

    public ParticipantItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        this.collator.setStrength(Collator.PRIMARY);
    }

    /**
     * 按各项缓存的状态排序，优先级（没有用户的排在最后）
     * 1. 自己
     * 2. 联席主持人
     * 3. 共享纯电脑音频的用户
     * 4. 举手的用户，按举手时间先后排列
     * 5. PhonePappUser
     * 6. 传译员
     * 7. 有音频状态的用户，其中音频类型不为 2 的在前，未静音的在前
     * 8. 按名字排序
     */
    @Override
    public final int compare(ParticipantItem left, ParticipantItem right) {
        // A state whose user is null sorts last, and two such states compare equal;
        // updateItemStates stores whatever the id lookup returned, including null.
        ParticipantItemState leftItem = left.getItemState();
        ParticipantItemState rightItem = right.getItemState();
        if (leftItem.getUser() == null && rightItem.getUser() == null) {
            return 0;
        }
        if (leftItem.getUser() == null) {
            return 1;
        }
        if (rightItem.getUser() == null) {
            return -1;
        }
        // The self flag is whatever updateItemStates last stored; that method leaves it unchanged
        // when no status object exists.
        if (leftItem.isMyself() && !rightItem.isMyself()) {
            return -1;
        } else if (!leftItem.isMyself() && rightItem.isMyself()) {
            return 1;
        }
        if (leftItem.isCoHost() && !rightItem.isCoHost()) {
            return -1;
        } else if (rightItem.isCoHost() && !leftItem.isCoHost()) {
            return 1;
        }
        if (leftItem.isSharingPureComputerAudio() && !rightItem.isSharingPureComputerAudio()) {
            return -1;
        } else if (rightItem.isSharingPureComputerAudio() && !leftItem.isSharingPureComputerAudio()) {
            return 1;
        }
        boolean isLeftRaiseHand = leftItem.isRaisingHand();
        boolean isRightRaiseHand = rightItem.isRaisingHand();
        if (isLeftRaiseHand != isRightRaiseHand) {
            return isLeftRaiseHand ? -1 : 1;
        } else if (isLeftRaiseHand) {
            // When both hands are raised, times of 2000 and 1200 give dTime 800, so left sorts
            // after right; equal times go on to the phone check.
            long dTime = leftItem.getRaiseHandTime() - rightItem.getRaiseHandTime();
            if (dTime > 0) {
                return 1;
            } else if (dTime < 0) {
                return -1;
            }
        }

        if (leftItem.isPhonePappUser() && !rightItem.isPhonePappUser()) {
            return -1;
        } else if (rightItem.isPhonePappUser() && !leftItem.isPhonePappUser()) {
            return 1;
        }
        if (leftItem.isInterpreter() && !rightItem.isInterpreter()) {
            return -1;
        } else if (rightItem.isInterpreter() && !leftItem.isInterpreter()) {
            return 1;
        }
        ConfAppProtos.CmmAudioStatus leftHasAudio = leftItem.getAudioStatus();
        ConfAppProtos.CmmAudioStatus rightHasAudio = rightItem.getAudioStatus();

        // Two states without an audio status compare equal at this point, so the name comparison
        // at the end is reached only when both states have one.
        if (leftHasAudio == null && rightHasAudio == null) {
            return 0;
        }
        if (leftHasAudio == null) {
            return 1;
        }
        if (rightHasAudio == null) {
            return -1;
        }
        // Type 2 goes after other types. In this method the status objects above serve only as the
        // null check, and the type and mute values come from the state's own getters.
        if (leftItem.getAudioType() != 2 && rightItem.getAudioType() == 2) {
            return -1;
        } else if (leftItem.getAudioType() == 2 && rightItem.getAudioType() != 2) {
            return 1;
        }
        // Unmuted sorts before muted; for example, an unmuted left against a muted right returns
        // -1 and skips the name comparison.
        if (!leftItem.isMuted() && rightItem.isMuted()) {
            return -1;
        } else if (leftItem.isMuted() && !rightItem.isMuted()) {
            return 1;
        }
        return collator.compare(leftItem.getScreenName(), rightItem.getScreenName());
    }

    /**
     * Refresh each item's cached state from the current meeting.
     */
    public static void updateItemStates(ArrayList<ParticipantItem> items) {
        // An empty list returns at once without touching the meeting manager.
        if (ZmCollectionsUtils.isListEmpty(items)) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        // The status is read once for the whole loop; if it is null, every item keeps its previous
        // self flag.
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        ConfUI.getInstance();
        for (ParticipantItem item : items) {
            ParticipantItemState state = item.getItemState();
            // A missing user is stored as null, which compare treats as sort-last.
            state.setUser(confMgr.getUserById(item.userId));
            if (confStatus != null) {
                state.setMyself(confStatus.isMyself(item.userId));
            }
            state.setCoHost(MeetingHelper2.isCoHost(item.userId));
            state.setPhonePappUser(MeetingHelper2.isPhonePappUser(item.userId));
            state.setScreenName(item.screenName);
        }
    }

    /**
     * Collects the states of the given items; always returns null.
     */
    private static String buildItemStates(ArrayList<ParticipantItem> items) {
        if (ZmCollectionsUtils.isListEmpty(items)) {
            return null;
        }
        List<ParticipantItemState> states = new ArrayList<ParticipantItemState>();
        for (ParticipantItem item : items) {
            states.add(item.getItemState());
        }
        return null;
    }

    /**
     * Compares the given items by their cached states, same order as {@link #compare}.
     */
    private int compareItems(ParticipantItem left, ParticipantItem right) {
        ParticipantItemState leftItem = left.getItemState();
        ParticipantItemState rightItem = right.getItemState();
        if (leftItem.getUser() == null && rightItem.getUser() == null) {
            return 0;
        }
        if (leftItem.getUser() == null) {
            return 1;
        }
        if (rightItem.getUser() == null) {
            return -1;
        }
        if (leftItem.isMyself() && !rightItem.isMyself()) {
            return -1;
        } else if (!leftItem.isMyself() && rightItem.isMyself()) {
            return 1;
        }
        if (leftItem.isCoHost() && !rightItem.isCoHost()) {
            return -1;
        } else if (rightItem.isCoHost() && !leftItem.isCoHost()) {
            return 1;
        }
        if (leftItem.isSharingPureComputerAudio() && !rightItem.isSharingPureComputerAudio()) {
            return -1;
        } else if (rightItem.isSharingPureComputerAudio() && !leftItem.isSharingPureComputerAudio()) {
            return 1;
        }
        boolean isLeftRaiseHand = leftItem.isRaisingHand();
        boolean isRightRaiseHand = rightItem.isRaisingHand();
        if (isLeftRaiseHand != isRightRaiseHand) {
            return isLeftRaiseHand ? -1 : 1;
        } else if (isLeftRaiseHand) {
            long dTime = leftItem.getRaiseHandTime() - rightItem.getRaiseHandTime();
            if (dTime > 0) {
                return 1;
            } else if (dTime < 0) {
                return -1;
            }
        }

        if (leftItem.isPhonePappUser() && !rightItem.isPhonePappUser()) {
            return -1;
        } else if (rightItem.isPhonePappUser() && !leftItem.isPhonePappUser()) {
            return 1;
        }
        if (leftItem.isInterpreter() && !rightItem.isInterpreter()) {
            return -1;
        } else if (rightItem.isInterpreter() && !leftItem.isInterpreter()) {
            return 1;
        }
        ConfAppProtos.CmmAudioStatus leftHasAudio = leftItem.getAudioStatus();
        ConfAppProtos.CmmAudioStatus rightHasAudio = rightItem.getAudioStatus();

        if (leftHasAudio == null && rightHasAudio == null) {
            return 0;
        }
        if (leftHasAudio == null) {
            return 1;
        }
        if (rightHasAudio == null) {
            return -1;
        }
        if (leftItem.getAudioType() != 2 && rightItem.getAudioType() == 2) {
            return -1;
        } else if (leftItem.getAudioType() == 2 && rightItem.getAudioType() != 2) {
            return 1;
        }
        if (!leftItem.isMuted() && rightItem.isMuted()) {
            return -1;
        } else if (leftItem.isMuted() && !rightItem.isMuted()) {
            return 1;
        }
        return collator.compare(leftItem.getScreenName(), rightItem.getScreenName());
    }
}

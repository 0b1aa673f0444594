/*
 * Orders participant list entries for display by looking each user up in the meeting manager on
 * every comparison, then applying a fixed chain of tie-breakers until one of them decides. Each
 * stage returns -1 or 1 as soon as only one side has the property, so later stages run only on
 * ties. The last stage compares screen names with a locale collator.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.view.ParticipantItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 
 * 比较器，参与者列表展示排序时用了这个比较器
 * 
 */
public final class ParticipantComparator implements Comparator<ParticipantItem> {
    /**
     * Fetched once per comparator; compare reads users and meeting status through it on each call,
     * so the order reflects the meeting as it is at the moment of sorting.
     */
    final ConfMgr confMgr = ConfMgr.getInstance();
    Collator collator;

    @SuppressWarnings("unused")
    final ConfUI confUi;

    public ParticipantComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // Primary strength ignores case and accent differences, so names such as "anna" and "Anna"
        // compare equal and the sort decides their relative order.
        collator.setStrength(Collator.PRIMARY);
        confUi = ConfUI.getInstance();
    }

    /**
     * 排序优先级（找不到用户的排在最后）
     * 1. 自己
     * 2. 联席主持人
     * 3. 共享纯电脑音频的用户
     * 4. 举手的用户，按举手时间先后排列
     * 5. PhonePappUser
     * 6. 传译员
     * 7. 有音频状态的用户，其中音频类型不为 2 的在前，未静音的在前
     * 8. 按名字排序
     */
    public final int compare(ParticipantItem left, ParticipantItem right) {
        // Both users are looked up by id on every call; an id with no user sorts after any found
        // user, and two missing users compare equal.
        CmmUser leftItem = confMgr.getUserById(left.userId);
        CmmUser rightItem = confMgr.getUserById(right.userId);
        if (leftItem == null && rightItem == null) {
            return 0;
        }
        if (leftItem == null) {
            return 1;
        }
        if (rightItem == null) {
            return -1;
        }
        // If the status object is unavailable, the self check is skipped and comparison goes
        // straight to the co-host stage.
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus != null) {
            if (confStatus.isMyself(left.userId) && !confStatus.isMyself(right.userId)) {
                return -1;
            } else if (confStatus.isMyself(right.userId) && !confStatus.isMyself(left.userId)) {
                return 1;
            }
        }
        boolean isLeftCoHost = MeetingHelper2.isCoHost(left.userId);
        boolean isRightCoHost = MeetingHelper2.isCoHost(right.userId);
        if (isLeftCoHost && !isRightCoHost) {
            return -1;
        } else if (isRightCoHost && !isLeftCoHost) {
            return 1;
        }

        if (leftItem.isSharingPureComputerAudio() && !rightItem.isSharingPureComputerAudio()) {
            return -1;
        } else if (rightItem.isSharingPureComputerAudio() && !leftItem.isSharingPureComputerAudio()) {
            return 1;
        }
        boolean isLeftRaiseHand = leftItem.getRaiseHandState();
        boolean isRightRaiseHand = rightItem.getRaiseHandState();
        if (isLeftRaiseHand != isRightRaiseHand) {
            return isLeftRaiseHand ? -1 : 1;
        } else if (isLeftRaiseHand) {
            // An earlier raise time sorts first: with left at 1000 and right at 1500, dTime is
            // -500, so left comes before right; equal times fall through to the phone stage.
            long dTime = left.getRaiseHandTime() - right.getRaiseHandTime();
            if (dTime > 0) {
                return 1;
            } else if (dTime < 0) {
                return -1;
            }
        }

        boolean isLeftPhonePappUser = MeetingHelper2.isPhonePappUser(left.userId);
        boolean isRightPhonePappUser = MeetingHelper2.isPhonePappUser(right.userId);
        if (isLeftPhonePappUser && !isRightPhonePappUser) {
            return -1;
        } else if (isRightPhonePappUser && !isLeftPhonePappUser) {
            return 1;
        }

        if (leftItem.isInterpreter() && !rightItem.isInterpreter()) {
            return -1;
        } else if (rightItem.isInterpreter() && !leftItem.isInterpreter()) {
            return 1;
        }
        ConfAppProtos.CmmAudioStatus leftHasAudio = leftItem.getAudioStatusObj();
        ConfAppProtos.CmmAudioStatus rightHasAudio = rightItem.getAudioStatusObj();

        // When neither user has an audio status the result is 0 here, so such pairs are never
        // ordered by name.
        if (leftHasAudio == null && rightHasAudio == null) {
            return 0;
        }
        if (leftHasAudio == null) {
            return 1;
        }
        if (rightHasAudio == null) {
            return -1;
        }
        // Audio type 2 sorts after any other type; if both sides fall on the same side of this
        // test, the mute check decides.
        if (leftHasAudio.getAudiotype() != 2 && rightHasAudio.getAudiotype() == 2) {
            return -1;
        } else if (leftHasAudio.getAudiotype() == 2 && rightHasAudio.getAudiotype() != 2) {
            return 1;
        }
        if (!leftHasAudio.getIsMuted() && rightHasAudio.getIsMuted()) {
            return -1;
        } else if (leftHasAudio.getIsMuted() && !rightHasAudio.getIsMuted()) {
            return 1;
        }
        return collator.compare(left.screenName, right.screenName);
    }
}

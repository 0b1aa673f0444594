/*
 * Static helpers that sit between the PTApp singleton and the Android UI. They pick a default
 * audio mode from a profile or a meeting, and build the list of meetings starting within ten
 * minutes of now from scheduled meetings and synced calendar events. They also work out the next
 * start of a recurring meeting, choose a call-in country, start joins, map join error codes to
 * messages and build clickable privacy text. No state is kept here: every method reads live state
 * from PTApp, its profile, meeting helper and messenger, so results change with sign-in state.
 * getUpcomingMeetings feeds its index of scheduled meetings into convertGoogCalendarEvents and
 * uses getNextRecurrenceStartTime for recurring items.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.FingerprintSignInHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastEvent;
import com.belrozo.videobox.broadcast.params.CallErrorEvent;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment.CountryCodeItem;
import com.belrozo.videobox.fragment.AlertFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsCache.Contact;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodePT;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodelistProto;
import com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent;
import com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEventList;
import com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.UrlActionInfo;
import com.belrozo.videobox.ptapp.ZoomProductHelper;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

/**
 * All members are static and share no fields besides the log tag, so methods can be called in any
 * order; null returns mostly mean PTApp had no profile or helper yet.
 */
public final class ZoomMeetingUtil {
    private static final String TAG = "ZmPtUtils";

    /**
     * Classifies a URL by comparing it with the current host. A parse failure gives 100. A URL
     * meeting flagged CN while the current host is not gives 1, and the reverse gives 0. A match
     * either way gives 100. For example, a non-CN URL parsed while the current host is CN returns
     * 0.
     */
    private static int getVendorByUrl(String url) {
        UrlActionInfo urlActionInfo = new UrlActionInfo();
        PTApp instance = PTApp.getInstance();
        int vendor = 100;
        if (!instance.parseAppProtocol(urlActionInfo, url, false)) {
            return 100;
        }
        if (urlActionInfo.isCnMeeting() && !urlActionInfo.isCurrHostCnMeeting()) {
            return 1;
        }
        if (!urlActionInfo.isCnMeeting() && urlActionInfo.isCurrHostCnMeeting()) {
            vendor = 0;
        }
        return vendor;
    }

    /**
     * Only values 0 and 1 are acted on, and nothing happens while a call is active. A web sign-in
     * is logged out first, passing true as the second argument when switching to 0. The switch and
     * the need-switch flag (true for 0, false for 1) run only when a product helper exists;
     * without it the logout has still happened.
     */
    private static void switchVendor(int vendor) {
        if (vendor == 1 || vendor == 0) {
            PTApp instance = PTApp.getInstance();
            boolean toCnVendor = vendor == 1;
            if (!instance.hasActiveCall()) {
                if (instance.isWebSignedOn()) {
                    instance.logout(0, !toCnVendor);
                }
                ZoomProductHelper zoomProductHelper = instance.getZoomProductHelper();
                if (zoomProductHelper != null) {
                    ZMLog.i(TAG, "vendor=" + vendor);
                    zoomProductHelper.vendorSwitchTo(vendor);
                    instance.setmNeedSwitchVendor(!toCnVendor);
                }
            }
        }
    }

    /**
     * Profile flags are checked in a fixed order to pick a preferred value: disabled PSTN or the
     * VoIP-only flag give 0, the telephony flag gives 1, the both flag or an unset third-party
     * flag gives 2, and the third-party flag alone gives 3. For example, a profile with PSTN
     * enabled and only the third-party flag set prefers 3.
     */
    public static int getDefaultAudioType(PTUserProfile pTUserProfile) {
        boolean disablePSTN = pTUserProfile.isDisablePSTN();
        int audioType = 0;
        int preferredType;
        if (!disablePSTN && !pTUserProfile.alwaysUseVoipOnlyAsDefaultAudio()) {
            if (pTUserProfile.alwaysUseTelephonyAsDefaultAudio()) {
                preferredType = 1;
            } else if (pTUserProfile.alwaysUseBothAsDefaultAudio() || !pTUserProfile.alwaysUse3rdPartyAsDefaultAudio()) {
                preferredType = 2;
            } else {
                preferredType = 3;
            }
        } else {
            preferredType = 0;
        }
        // Third-party audio without own telephony falls back to 2 (or 0 without PSTN);
        // telephony-only falls back to 0 without PSTN.
        if (preferredType == 3 && !pTUserProfile.hasSelfTelephony()) {
            if (!pTUserProfile.isDisablePSTN()) {
                audioType = 2;
            }
        } else if (preferredType != 1 || !pTUserProfile.isDisablePSTN()) {
            audioType = preferredType;
        }
        return audioType;
    }

    /**
     * A locked audio type ignores the meeting's own settings and returns the profile default.
     * Otherwise the item's self-telephony switch wins: 3 when the profile has self telephony, else
     * 2, or 0 when PSTN is disabled. Without it, telephony allowed by both item and profile gives
     * 1 if VoIP is off and 2 otherwise; every remaining case gives 0.
     */
    public static int getAudioTypeForItem(PTUserProfile pTUserProfile, ScheduledMeetingItem scheduledMeetingItem) {
        if (pTUserProfile.isLockAudioType()) {
            return getDefaultAudioType(pTUserProfile);
        }
        if (scheduledMeetingItem.isSelfTelephoneOn()) {
            if (pTUserProfile.hasSelfTelephony()) {
                return 3;
            }
            return !pTUserProfile.isDisablePSTN() ? 2 : 0;
        } else if (!scheduledMeetingItem.isTelephonyOff() && !pTUserProfile.isDisablePSTN()) {
            return scheduledMeetingItem.isVoipOff() ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * Same mapping as getAudioTypeForItem, read from the meeting proto fields, with no lock check
     * on the profile.
     */
    public static int getAudioTypeForProto(PTUserProfile pTUserProfile, MeetingInfoProto meetingInfoProto) {
        if (meetingInfoProto.getIsSelfTelephonyOn()) {
            if (pTUserProfile.hasSelfTelephony()) {
                return 3;
            }
            return !pTUserProfile.isDisablePSTN() ? 2 : 0;
        } else if (!meetingInfoProto.getTelephonyOff() && !pTUserProfile.isDisablePSTN()) {
            return meetingInfoProto.getVoipOff() ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * True only on Android N or later, when the device reports fingerprint support and the sign-in
     * helper exists with lock enabled. The fingerprint manager is initialized against the given
     * activity on every call before support is queried.
     */
    private static boolean isFingerprintLockEnabled(ZMActivity zMActivity) {
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil instance = FingerprintUtil.getsInstance();
            instance.initFingerManager(zMActivity);
            if (instance.isSupportFingerprint()) {
                FingerprintSignInHelper helper = FingerprintSignInHelper.getInstance();
                if (helper != null && helper.isLockEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same checks as isFingerprintLockEnabled, but reading the helper's unlock setting.
     */
    private static boolean isFingerprintUnlockEnabled(ZMActivity zMActivity) {
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil instance = FingerprintUtil.getsInstance();
            instance.initFingerManager(zMActivity);
            if (instance.isSupportFingerprint()) {
                FingerprintSignInHelper helper = FingerprintSignInHelper.getInstance();
                if (helper != null && helper.isUnlockEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires both the calendar feature and a configured account, so a user with the feature off
     * gets false here.
     */
    public static boolean isCalendarSyncEnabled() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        return currentUserProfile != null && currentUserProfile.isEnableZoomCalendar() && currentUserProfile.hasCalendarAccountConfigured();
    }

    /**
     * Unlike isCalendarSyncEnabled, this is true when the calendar feature is off; it is false
     * only with no profile, or with the feature on and no configured account.
     */
    public static boolean isCalendarAccountReady() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        return currentUserProfile != null && (!currentUserProfile.isEnableZoomCalendar() || currentUserProfile.hasCalendarAccountConfigured());
    }

    /**
     * Events with no meeting number and no personal link become non-meeting items. Other events
     * need both start and end times, or null is returned. Past that point a number or link is
     * always present. So the flag passed to fromGoogCalendarEvent is true only when the meeting
     * helper knows the number and the event has neither a direct join URL nor a direct view URL.
     */
    private static ScheduledMeetingItem convertGoogCalendarEvent(GoogCalendarEvent googCalendarEvent) {
        if (googCalendarEvent == null) {
            return null;
        }
        if (googCalendarEvent.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
            return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(googCalendarEvent);
        }
        if (ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStartTime()) || ZmStringUtils.isEmptyOrNull(googCalendarEvent.getEndTime())) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        MeetingInfoProto meetingItemByNumber = meetingHelper != null ? meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo()) : null;
        boolean knownMeeting = googCalendarEvent.getMeetNo() != 0 || !ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink());
        boolean hasDirectUrl = !ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) || !ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingViewUrl());
        if (!knownMeeting && !hasDirectUrl) {
            knownMeeting = true;
        } else if (meetingItemByNumber == null || hasDirectUrl) {
            knownMeeting = false;
        }
        return ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, knownMeeting);
    }

    /**
     * Converts each calendar event into a list item. Events that are null, or that have a number
     * or link but lack start or end time, are dropped. The array maps meeting numbers to scheduled
     * meetings and is only read here. Null is returned for a missing or empty event list, a
     * missing profile, or a profile with no email.
     */
    public static List<ScheduledMeetingItem> convertGoogCalendarEvents(GoogCalendarEventList googCalendarEventList, LongSparseArray<ScheduledMeetingItem> longSparseArray) {
        boolean hasNumberOrLink;
        if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
            return null;
        }
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        if (ZmStringUtils.isEmptyOrNull(currentUserProfile.getEmail())) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int googCalendarEventCount = googCalendarEventList.getGoogCalendarEventCount();
        for (int i = 0; i < googCalendarEventCount; i++) {
            GoogCalendarEvent googCalendarEvent = googCalendarEventList.getGoogCalendarEvent(i);
            ScheduledMeetingItem scheduledMeetingItem = null;
            if (googCalendarEvent != null) {
                if (googCalendarEvent.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
                    scheduledMeetingItem = ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(googCalendarEvent);
                } else if (!ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStartTime()) && !ZmStringUtils.isEmptyOrNull(googCalendarEvent.getEndTime())) {
                    MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                    MeetingInfoProto meetingItemByNumber = meetingHelper != null ? meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo()) : null;
                    // This branch runs only when a number or link exists, so hasNumberOrLink always ends up true
                    // and the flag below equals whether the meeting helper knows the number.
                    if (googCalendarEvent.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
                        hasNumberOrLink = false;
                    } else {
                        hasNumberOrLink = true;
                    }
                    if (ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingViewUrl())) {
                        scheduledMeetingItem = ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, !hasNumberOrLink || meetingItemByNumber != null);
                    } else {
                        scheduledMeetingItem = ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, false);
                    }
                }
            }
            if (scheduledMeetingItem != null) {
                // When the scheduled meeting with the same number is recurring with extend type 2,
                // a copy of it replaces the calendar item. The copy is marked as a recurrence copy
                // and carries the calendar event's start time.
                ScheduledMeetingItem scheduledItem = longSparseArray.get(scheduledMeetingItem.getMeetingNo());
                if (scheduledItem != null && scheduledItem.isRecurring() && scheduledItem.getExtendMeetingType() == 2) {
                    ScheduledMeetingItem fromMeetingItem = ScheduledMeetingItem.fromMeetingItem(scheduledItem);
                    fromMeetingItem.setmIsRecCopy(true);
                    fromMeetingItem.setmRecCopyStartTime(scheduledMeetingItem.getStartTime());
                    arrayList.add(fromMeetingItem);
                } else {
                    arrayList.add(scheduledMeetingItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects items that start on today's date and within 600000 ms (ten minutes) either side of
     * now. Items come from scheduled meetings and, when calendar sync is on, from calendar events.
     * A TreeMap keyed by start minus now orders the result: a meeting that began 5 minutes ago
     * (key -300000) comes before one due in 3 minutes (key 180000). Returns null with no meeting
     * helper, otherwise a possibly empty list.
     */
    public static List<ScheduledMeetingItem> getUpcomingMeetings() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        int filteredMeetingCount = meetingHelper.getFilteredMeetingCount();
        long currentTimeMillis = System.currentTimeMillis();
        // Index of accepted scheduled meetings by meeting number, handed to
        // convertGoogCalendarEvents so calendar events for recurring meetings can be replaced by
        // the scheduled item.
        LongSparseArray longSparseArray = new LongSparseArray();
        TreeMap treeMap = new TreeMap();
        if (filteredMeetingCount > 0) {
            for (int i = 0; i < filteredMeetingCount; i++) {
                MeetingInfoProto filteredMeetingItemByIndex = meetingHelper.getFilteredMeetingItemByIndex(i);
                if (filteredMeetingItemByIndex != null) {
                    ScheduledMeetingItem fromMeetingInfo = ScheduledMeetingItem.fromMeetingInfo(filteredMeetingItemByIndex);
                    // Meetings with PMI disabled or extend type 1 are left out of both the index
                    // and the result.
                    if (!fromMeetingInfo.isDisablePMIMeeting() && fromMeetingInfo.getExtendMeetingType() != 1) {
                        longSparseArray.put(fromMeetingInfo.getMeetingNo(), fromMeetingInfo);
                        ZMLog.i(TAG, "topic=%s starttime=%s meetingId=%s", fromMeetingInfo.getTopic(), ZmTimeUtils.formatFullDate(VideoBoxApplication.getInstance(), fromMeetingInfo.getStartTime()), String.valueOf(fromMeetingInfo.getMeetingNo()));
                        // Recurring meetings with repeat type 0, or whose repeat ended more than
                        // ten minutes ago, stay in the index but are not listed. A repeat end time
                        // of 0 or less skips the end check.
                        if (fromMeetingInfo.isRecurring() && (fromMeetingInfo.getRepeatType() == 0 || (fromMeetingInfo.getRepeatEndTime() > 0 && fromMeetingInfo.getRepeatEndTime() - currentTimeMillis < -600000))) {
                        } else {
                            long startTime = fromMeetingInfo.getStartTime();
                            if (fromMeetingInfo.isRecurring()) {
                                // For a recurring meeting the occurrence is computed from now.
                                // When it falls today, the item is flagged as a recurrence copy
                                // with that start time. The object stored in the index is the same
                                // one, so the flag shows there too.
                                startTime = getNextRecurrenceStartTime(currentTimeMillis, fromMeetingInfo);
                                if (ZmTimeUtils.isSameDate(startTime, currentTimeMillis)) {
                                    fromMeetingInfo.setmIsRecCopy(true);
                                    fromMeetingInfo.setmRecCopyStartTime(startTime);
                                }
                            }
                            if (ZmTimeUtils.isSameDate(startTime, currentTimeMillis)) {
                                long offset = startTime - currentTimeMillis;
                                if (Math.abs(offset) <= 600000) {
                                    // Items with the same offset share one list in insertion
                                    // order, so scheduled meetings come before calendar events
                                    // with an identical key.
                                    List list = (List) treeMap.get(offset);
                                    if (list == null) {
                                        list = new ArrayList();
                                        treeMap.put(offset, list);
                                    }
                                    list.add(fromMeetingInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (isCalendarSyncEnabled()) {
            List<ScheduledMeetingItem> convertGoogCalendarEvents = convertGoogCalendarEvents(meetingHelper.getCalendarEvents(), longSparseArray);
            if (!ZmCollectionsUtils.isListEmpty(convertGoogCalendarEvents)) {
                for (ScheduledMeetingItem calendarItem : convertGoogCalendarEvents) {
                    if (calendarItem != null) {
                        // Calendar items are timed by getRealStartTime and must pass the same
                        // same-date and ten-minute window as scheduled meetings.
                        long realStartTime = calendarItem.getRealStartTime();
                        if (ZmTimeUtils.isSameDate(realStartTime, currentTimeMillis)) {
                            long offset = realStartTime - currentTimeMillis;
                            if (Math.abs(offset) <= 600000) {
                                List items = (List) treeMap.get(offset);
                                if (items == null) {
                                    items = new ArrayList();
                                    treeMap.put(offset, items);
                                }
                                items.add(calendarItem);
                            }
                        }
                    }
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        // Iterating the TreeMap walks keys in ascending order, which gives the final
        // earliest-offset-first order.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            arrayList.addAll((Collection) entry.getValue());
        }
        return arrayList;
    }

    /**
     * Chat counts as enabled when the messenger exists and its IM chat option is anything but 2.
     */
    public static boolean isChatEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
    }

    /**
     * Returns true at most once while the stored flag stays false, because the first true result
     * writes false to ZM_IM_DLP. The flag defaults to true when never written, and is cleared only
     * while the new DLP feature is on.
     */
    private static boolean shouldShowDlpNotice() {
        boolean isDlpAppNewEnabled = PTApp.getInstance().isDlpAppNewEnabled();
        boolean readBooleanValue = PreferenceUtil.readBooleanValue("ZM_IM_DLP", true);
        if (!isDlpAppNewEnabled || !readBooleanValue) {
            return false;
        }
        PreferenceUtil.saveBooleanValue("ZM_IM_DLP", false);
        return true;
    }

    private static boolean isDlpEnabled() {
        return PTApp.getInstance().isDlpAppEnabled();
    }

    /**
     * False when no messenger is present.
     */
    private static boolean hasIMChatOptionChanged() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.isIMChatOptionChanged();
    }

    /**
     * Returns the stored start unchanged when it is not before now. Otherwise the start moves
     * forward by a number of periods chosen by repeat type. Day counts are cast to long before
     * multiplying, so large spans cannot overflow int.
     */
    public static long getNextRecurrenceStartTime(long now, ScheduledMeetingItem scheduledMeetingItem) {
        ZMLog.i(TAG, "getRepeatEndTime=" + scheduledMeetingItem.getRepeatEndTime());
        long startTime = scheduledMeetingItem.getStartTime();
        if (startTime >= now) {
            return startTime;
        }
        int repeatType = scheduledMeetingItem.getRepeatType();
        if (repeatType == 1) {
            // Type 1 adds dateDiff whole days.
            return startTime + (((long) ZmTimeUtils.dateDiff(now, startTime)) * DateUtils.DAY_IN_MILLIS);
        }
        if (repeatType == 2) {
            // Type 2 rounds the day difference up to a multiple of 7: a difference of 10 becomes
            // (10 / 7 + 1) * 7 = 14 days, while 14 stays 14.
            int dateDiff = ZmTimeUtils.dateDiff(now, startTime);
            return startTime + ((dateDiff % 7 == 0 ? (long) dateDiff : ((long) ((dateDiff / 7) + 1)) * 7) * DateUtils.DAY_IN_MILLIS);
        } else if (repeatType == 3) {
            // Type 3 rounds to multiples of 14 the same way, so 20 days becomes 28 and 28 stays
            // 28.
            int dateDiff = ZmTimeUtils.dateDiff(now, startTime);
            return startTime + ((dateDiff % 14 == 0 ? (long) dateDiff : ((long) ((dateDiff / 14) + 1)) * 14) * DateUtils.DAY_IN_MILLIS);
        } else if (repeatType == 4) {
            // Type 4 adds the month difference to the original start,
            // and Calendar clamps the day when the target month is shorter. Note that monthsDiff
            // takes the start first, while dateDiff takes now first.
            int monthsDiff = ZmTimeUtils.monthsDiff(startTime, now);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, monthsDiff);
            return calendar.getTimeInMillis();
        } else {
            // Any other repeat type, including unlisted values, adds whole years.
            int yearsDiff = ZmTimeUtils.yearsDiff(startTime, now);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.YEAR, yearsDiff);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Starts from the country saved under callme.select_country, or else from the device ISO code
     * with its phone code and localized name. That choice is kept only if its ISO code matches an
     * entry in the profile's call-in list, ignoring case; otherwise the first list entry is used.
     * Null comes back with no profile, no ISO code, or a missing or empty call-in list.
     */
    private static CountryCodeItem getDefaultCallInCountry(Context context) {
        CountryCodeItem countryCodeItem;
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        CountryCodeItem readFromPreference = CountryCodeItem.readFromPreference("callme.select_country");
        if (readFromPreference == null || ZmStringUtils.isEmptyOrNull(readFromPreference.isoCountryCode)) {
            String isoCountryCode = ZmCountryRegionUtils.getIsoCountryCode(context);
            if (isoCountryCode == null) {
                return null;
            }
            String isoCountryCode2PhoneCountryCode = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(isoCountryCode);
            Locale locale = new Locale("", isoCountryCode.toLowerCase(Locale.US));
            countryCodeItem = new CountryCodeItem(isoCountryCode2PhoneCountryCode, isoCountryCode, locale.getDisplayCountry());
        } else {
            countryCodeItem = readFromPreference;
        }
        CountryCodelistProto callinCountryCodes = currentUserProfile.getCallinCountryCodes();
        if (callinCountryCodes == null) {
            return null;
        }
        List callinCountryCodesList = callinCountryCodes.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callinCountryCodesList)) {
            return null;
        }
        Iterator it = callinCountryCodesList.iterator();
        boolean isListed = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (countryCodeItem.isoCountryCode.equalsIgnoreCase(((CountryCodePT) it.next()).getId())) {
                isListed = true;
                break;
            }
        }
        if (!isListed) {
            CountryCodePT countryCodePT = (CountryCodePT) callinCountryCodesList.get(0);
            String code = countryCodePT.getCode();
            // The list entry's code may start with a plus sign, which is stripped, so "+1" is
            // stored as "1".
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            countryCodeItem = new CountryCodeItem(code, countryCodePT.getId(), countryCodePT.getName(), countryCodePT.getNumber(), countryCodePT.getDisplaynumber(), countryCodePT.getCalltype());
        }
        return countryCodeItem;
    }

    /**
     * Joins with empty strings for both extra parameters.
     */
    private static void joinMeeting(Context context, long meetingNo, String vanityId, String password) {
        joinMeetingWithExtra(context, meetingNo, vanityId, password, "", "");
    }

    /**
     * With a nonzero meeting number, the join goes by number, leaves the slot for vanityId empty and
     * passes both extras. With zero, vanityId goes in that slot and the extras are dropped. The display
     * name is the profile's user name, or empty when there is no profile.
     */
    public static void joinMeetingWithExtra(Context context, long meetingNo, String vanityId, String password, String extra1, String extra2) {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        String screenName = currentUserProfile != null ? currentUserProfile.getUserName() : "";
        if (meetingNo != 0) {
            ConfActivity.joinById(context, meetingNo, screenName, "", password, false, false, extra1, extra2);
        } else {
            ConfActivity.joinById(context, 0, screenName, vanityId, password, false, false);
        }
    }

    /**
     * Posts broadcast event type 15 carrying a CallErrorEvent with the meeting number, through the
     * conference broadcast receiver on the application instance.
     */
    public static void broadcastCallError(long meetingNo) {
        ZMLog.d(TAG, "onCallError meetingNo=" + meetingNo);
        BroadcastEvent broadcastEvent = new BroadcastEvent<>(15, new CallErrorEvent(1, meetingNo));
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }

    /**
     * Maps a join failure code errorCode to a localized message. Codes 1 and 9 format the value detail,
     * while the connection-failure group formats the code itself. Any unlisted code yields an
     * empty string, so callers need to handle "".
     */
    public static String getJoinErrorMessage(Resources resources, int errorCode, int detail) {
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.zm_msg_conffail_neterror_confirm, detail);
            case 3:
                return resources.getString(R.string.zm_msg_conffail_retry_confirm);
            case 6:
                return resources.getString(R.string.zm_msg_conffail_callover_confirm);
            case 61:
                return resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
            case 67:
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
            case 3105:
                return resources.getString(R.string.zm_alert_pmi_disabled_153610);
            case 5003:
            case 5004:
            case 10107000:
            case 100006000:
            case 1006007000:
                return resources.getString(R.string.zm_msg_unable_to_connect_50129, errorCode);
            case 27:
                return resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
            case 28:
                return resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
            case 8:
                return resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
            // When detail is not positive, the generic unknown-error message with the code is shown
            // instead.
            case 9:
                return detail > 0
                        ? resources.getString(R.string.zm_msg_conffail_userfull_confirm, detail)
                        : resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
            case 10:
                return resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
            case 11:
                return resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
            case 12:
                return resources.getString(R.string.zm_msg_conffail_locked_confirm);
            case 13:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
            case 14:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
            case 19:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_full);
            case 20:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
            case 21:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
            case 22:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_denied);
            case 23:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
            // Filled with the web domain and the firewall support URL string.
            case 24:
                return resources.getString(R.string.zm_msg_conffail_certificate_changed,
                        AppUrlUtil.getWebDomain(),
                        resources.getString(R.string.zm_firewall_support_url));
            default:
                return "";
        }
    }

    /**
     * Returns the item unchanged when it already has a sender name, when there is no messenger,
     * when no buddy matches, or when no name can be found. Only then is a new item built with the
     * name.
     */
    public static InvitationItem fillInvitationSenderName(InvitationItem invitationItem) {
        if (!ZmStringUtils.isEmptyOrNull(invitationItem.getFromUserScreenName())) {
            return invitationItem;
        }
        String senderJID = invitationItem.getSenderJID();
        String callerPhoneNumber = invitationItem.getCallerPhoneNumber();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // An '@' after the first character marks a JID; anything else, including an
            // '@' at index 0, is looked up as a phone number.
            ZoomBuddy buddyWithJID = senderJID.indexOf('@') > 0 ? zoomMessenger.getBuddyWithJID(senderJID) : zoomMessenger.getBuddyWithPhoneNumber(senderJID);
            if (buddyWithJID != null) {
                String buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(buddyWithJID, null);
                // An empty buddy name falls back to the address book contact for the caller's
                // number, and then to the raw number itself.
                if (ZmStringUtils.isEmptyOrNull(buddyDisplayName) && !ZmStringUtils.isEmptyOrNull(callerPhoneNumber)) {
                    Contact firstContactByPhoneNumber = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
                    buddyDisplayName = firstContactByPhoneNumber != null ? firstContactByPhoneNumber.displayName : callerPhoneNumber;
                }
                if (!ZmStringUtils.isEmptyOrNull(buddyDisplayName)) {
                    invitationItem = InvitationItem.newBuilder(invitationItem).setFromUserScreenName(buddyDisplayName).build();
                }
            }
        }
        return invitationItem;
    }

    /**
     * Makes sure the application and mainboard are up, initializing them and signing in
     * automatically when needed, before passing the notification on. The two arguments reach
     * nos_NotificationReceived in reverse order.
     */
    public static void handleNotification(String message, String title) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(title, message);
    }

    /**
     * Returns true when a data network exists. Otherwise it shows a disconnected alert through the
     * fragment's manager and returns false, so the caller can stop.
     */
    public static boolean checkNetworkAndShowAlert(Fragment fragment) {
        if (ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            return true;
        }
        AlertFragment.newInstance(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), AlertFragment.class.getName());
        return false;
    }

    /**
     * Formats the login privacy label around the privacy-policy and terms titles, then styles each
     * title as bold, blue and clickable.
     */
    public static void setPrivacyPolicyText(final ZMActivity zMActivity, TextView textView) {
        final String privacyTitle = zMActivity.getString(R.string.zm_title_privacy_policy);
        final String termsTitle = zMActivity.getString(R.string.zm_msg_terms_service_137212);
        ZMSpanny zMSpanny = new ZMSpanny(zMActivity.getString(R.string.zm_lbl_cn_login_privacy_137212, privacyTitle, termsTitle));
        zMSpanny.setSpans(privacyTitle, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            // Opens the privacy policy URL in the activity only when one is configured, using the
            // same title.
            public final void onClick(View view) {
                String url = AppUrlUtil.getPrivacyPolicyUrl();
                if (!ZmStringUtils.isEmptyOrNull(url)) {
                    UrlOpener.openUrlInActivity(zMActivity, url, privacyTitle);
                }
            }
        });
        zMSpanny.setSpans(termsTitle, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(zMActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            public final void onClick(View view) {
                // Picks URL type 32 when the UI language is Chinese and 33 otherwise, and opens it
                // only when PTApp returns a non-empty URL.
                int urlType = ZmLanguageUtils.isChineseLanguage() ? 32 : 33;
                String url = PTApp.getInstance().getURLByType(urlType);
                if (!ZmStringUtils.isEmptyOrNull(url)) {
                    UrlOpener.openUrlInActivity(zMActivity, url, termsTitle);
                }
            }
        });
        textView.setText(zMSpanny);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * True for vendor values 1, 4 and 5.
     */
    public static boolean isSupportedVendor(int vendor) {
        return vendor == 1 || vendor == 5 || vendor == 1 || vendor == 4;
    }
}

/*
 * Bridges to native meeting code for user lists: each public method calls a private native method
 * that yields numeric user handles and wraps the non-zero ones in CmmUser objects, so a zero
 * handle never reaches callers as a user. No state is kept between calls.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.HashSet;

public class ZmNativeMeetingUtils {
    /**
     * 获取会议中的多方视频显示排序
     */
    @NonNull
    public static ArrayList<CmmUser> getOrderedUsersForGalleryView(boolean bIncludingSelf, 
                                                             boolean bContainsVideo,
                                                             boolean bContainsVoiceOnly,
                                                             @Nullable HashSet<Long> hashUserId) {
        long[] users = null;
        // A null or empty set becomes a zero-length array, so the native call, whose array
        // parameter is marked non-null, always receives an array.
        if (hashUserId != null && !hashUserId.isEmpty()) {
            users = new long[hashUserId.size()];
            int i = 0;
            int size = users.length;
            // Copies the set in HashSet iteration order, which is unspecified, so any display
            // order comes from the native side; the bound check keeps i inside the array sized
            // from the set.
            for (Long it : hashUserId) { if (i < size) { users[i++] = it; } }
        } else {
            users = new long[0];
        }
        
        long[] orderedUsers = getOrderedUsersForGalleryViewImpl(bIncludingSelf, bContainsVideo, bContainsVoiceOnly, users);
        return getUsersByUserIds(orderedUsers);
    }

    @NonNull
    public static ArrayList<CmmUser> getBOModerators() {
        long[] orderedUsers = getBOModeratorsImpl();
        return getUsersByUserIds(orderedUsers);
    }

    @Nullable
    public static CmmUser getOriginalHost() {
        long nodeId = getOriginalHostImpl();
        // A zero handle means there is no original host, so callers get null rather than a user.
        return nodeId != 0 ? new CmmUser(nodeId) : null;
    }

    // Wraps every non-zero native user handle in a CmmUser.
    private static ArrayList<CmmUser> getUsersByUserIds(long[] userIds) {
        ArrayList<CmmUser> ret = new ArrayList<>();
        for (long id : userIds) {
            if (id != 0) {
                ret.add(new CmmUser(id));
            }
        }
        return ret;
    }

    private static native long getOriginalHostImpl();

    private static native long[] getOrderedUsersForGalleryViewImpl(boolean bIncludingSelf,
                                                                 boolean bContainWebinarDummy,
                                                                 boolean bIncludingActiveAudio,
                                                                 @NonNull long[] resultArray);
    private static native long[] getBOModeratorsImpl();
}

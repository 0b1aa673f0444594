/* Stand-in for the meeting SDK's conference user list: the users present and those who left (none without an engine). */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class CmmUserList {
    private final List<CmmUser> users = new ArrayList<>();
    private final List<CmmUser> leftUsers = new ArrayList<>();

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserById(long userId) {
        return find(users, userId);
    }

    public CmmUser getLeftUserById(long userId) {
        return find(leftUsers, userId);
    }

    private static CmmUser find(List<CmmUser> list, long userId) {
        for (CmmUser user : list) {
            if (user.getNodeId() == userId) {
                return user;
            }
        }
        return null;
    }
}

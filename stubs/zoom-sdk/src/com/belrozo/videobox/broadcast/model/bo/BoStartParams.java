/* Stand-in for the meeting SDK's breakout-room start parameters. */
package com.belrozo.videobox.broadcast.model.bo;

public class BoStartParams {
    private final boolean join;
    private final int groupId;
    private final String meetingName;

    public BoStartParams(boolean join, int groupId, String meetingName) {
        this.join = join;
        this.groupId = groupId;
        this.meetingName = meetingName;
    }

    public boolean isJoin() {
        return join;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getMeetingName() {
        return meetingName;
    }
}

/* Stand-in for the meeting SDK's pushed (NOS) SIP call: what the push told about the call, and its barge state. */
package com.belrozo.videobox.sip.server;

import java.io.Serializable;

public class NosSIPCallItem implements Serializable {
    private final String sid;
    private final String traceId;
    private final String lineId;
    private String from;
    private String fromName;
    private String nationalNumber;
    private String geoLocation;
    private int addressType;
    private int callType;
    private long timestamp;
    private long beginTime;
    private int bargeStatus;

    public NosSIPCallItem(String sid, String traceId, String lineId, String from, String fromName, String nationalNumber,
                          String geoLocation, int addressType, int callType, long timestamp) {
        this.sid = sid;
        this.traceId = traceId;
        this.lineId = lineId;
        this.from = from;
        this.fromName = fromName;
        this.nationalNumber = nationalNumber;
        this.geoLocation = geoLocation;
        this.addressType = addressType;
        this.callType = callType;
        this.timestamp = timestamp;
    }

    public String getSid() {
        return sid;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getLineId() {
        return lineId;
    }

    public String getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public int getAddressType() {
        return addressType;
    }

    public int getCallType() {
        return callType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getBargeStatus() {
        return bargeStatus;
    }

    public void setBargeStatus(int bargeStatus) {
        this.bargeStatus = bargeStatus;
    }

    /** Copies this (newer) state of the same call into the given item. */
    public void clone(NosSIPCallItem target) {
        target.from = from;
        target.fromName = fromName;
        target.nationalNumber = nationalNumber;
        target.geoLocation = geoLocation;
        target.addressType = addressType;
        target.callType = callType;
        target.timestamp = timestamp;
        target.beginTime = beginTime;
        target.bargeStatus = bargeStatus;
    }
}

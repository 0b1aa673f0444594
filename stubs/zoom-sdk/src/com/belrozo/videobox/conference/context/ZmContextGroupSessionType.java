/* Stand-in for the meeting SDK's context group session types (none is named by the files). */
package com.belrozo.videobox.conference.context;

public enum ZmContextGroupSessionType {
}

/* Stand-in for the meeting SDK's video session manager: no video session runs without a meeting engine. */
package com.belrozo.videobox.confapp;

public class VideoSessionMgr {
}

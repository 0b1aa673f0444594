/* Stand-in for the meeting SDK's video scene base. */
package com.belrozo.videobox.view.video;

public class AbsVideoScene {

}

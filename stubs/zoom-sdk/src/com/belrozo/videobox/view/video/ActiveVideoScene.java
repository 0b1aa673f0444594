/* Stand-in for the meeting SDK's active-speaker video scene. */
package com.belrozo.videobox.view.video;

public class ActiveVideoScene extends AbsVideoScene {

}

/* Stand-in for the meeting SDK's gallery video scene. */
package com.belrozo.videobox.view.video;

public class GalleryVideoScene extends AbsVideoScene {

}

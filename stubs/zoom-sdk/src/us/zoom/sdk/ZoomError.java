/* Stand-in for the meeting SDK, which no registry serves: the initialisation result codes the callers compare. */
package us.zoom.sdk;

public interface ZoomError {
    int ZOOM_ERROR_SUCCESS = 0;
}

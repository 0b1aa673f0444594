/* Stand-in for the meeting SDK's listener marker type: what a ListenerList holds. */
package us.zoom.androidlib.util;

public interface IListener {
}

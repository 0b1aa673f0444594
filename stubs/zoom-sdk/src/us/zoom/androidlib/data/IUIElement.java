/* Stand-in for the meeting SDK's UI element as the data package names it: the same type as util's. */
package us.zoom.androidlib.data;

public interface IUIElement extends us.zoom.androidlib.util.IUIElement {
}

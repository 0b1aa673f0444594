/* Stand-in for the meeting SDK's UI element: what an EventAction runs against. */
package us.zoom.androidlib.util;

public interface IUIElement {
}

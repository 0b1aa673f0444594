/* Stand-in for the meeting SDK's tip bubble: a frame that holds the tip content and keeps its border and shadow settings. Called members only. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ZMTip extends FrameLayout {
    private int borderColor;
    private int overlyingType;
    private float shadowRadius;
    private int shadowColor;

    public ZMTip(Context context) {
        super(context);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setOverlyingType(int type) {
        overlyingType = type;
    }

    public void setShadow(float radius, int dx, int dy, int color) {
        shadowRadius = radius;
        shadowColor = color;
        setElevation(radius);
    }
}

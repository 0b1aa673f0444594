/* Stand-in for the meeting SDK's video render unit (no renderer here): keeps what it is told to draw. */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import java.util.HashMap;

public class ZmUserVideoRenderUnit {
    private final HashMap<String, Object> extras = new HashMap<>();
    private String id;
    private boolean focusable;
    private ZmRenderUnitArea renderUnitArea;
    private int backgroundColor;
    private Bitmap imageFG;

    public ZmUserVideoRenderUnit(int partId, int pageId, int maxRenderCount) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void init(ZmRenderUnitArea area) {
        renderUnitArea = area;
    }

    public ZmRenderUnitArea getRenderUnitArea() {
        return renderUnitArea;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setImageFG(Bitmap bitmap, Rect rect, int mode) {
        imageFG = bitmap;
    }

    public Bitmap getImageFG() {
        return imageFG;
    }
}

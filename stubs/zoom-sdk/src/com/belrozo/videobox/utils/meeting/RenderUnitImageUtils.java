/* Stand-in for the meeting SDK's render unit image helper: decodes the file and sets it as the unit's foreground. */
package com.belrozo.videobox.utils.meeting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

public class RenderUnitImageUtils {
    public static void setImagePath(ZmUserVideoRenderUnit renderUnit, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ZmRenderUnitArea area = renderUnit.getRenderUnitArea();
        if (bitmap != null && area != null) {
            renderUnit.setImageFG(bitmap, new Rect(0, 0, area.getWidth(), area.getHeight()), 0);
        }
    }
}

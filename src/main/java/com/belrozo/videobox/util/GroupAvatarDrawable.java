package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class GroupAvatarDrawable extends Drawable {
    private ColorFilter colorFilter;
    private List<Drawable> drawables;
    private List<AvatarItem> fallbackItems;
    private int alpha;
    private int count;

    public GroupAvatarDrawable(List<AvatarItem> list) {
        this.drawables = new ArrayList<>();
        this.fallbackItems = new ArrayList<>();
        this.alpha = -1;
        this.count = list.size();
        for (int i = 0; i < list.size(); i++) {
            AvatarItem item = list.get(i);
            String path = item.path;
            if ((path != null && path.length() != 0) || item.resId >= 0) {
                if (path != null && path.length() != 0) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        drawables.add(new PathAvatarDrawable(path));
                        if (drawables.size() >= count) {
                            return;
                        }
                    } else {
                        fallbackItems.add(item);
                    }
                } else {
                    int i2 = item.resId;
                    Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(VideoBoxApplication.getInstance(), i2);
                    if (bitmap != null) {
                        Resources resources = VideoBoxApplication.getInstance().getResources();
                        drawables.add(new BitmapDrawable(resources, bitmap));
                    } else {
                        fallbackItems.add(item);
                    }
                }
            } else {
                fallbackItems.add(item);
            }
        }
    }

    private int drawPart(Context context, List<Drawable> list, Canvas canvas, int i, Path path, Rect rect) {
        Drawable drawable;
        int size = list.size();
        int i2 = 0;
        if (size > i) {
            drawable = list.get(i);
            if (!(drawable instanceof PathAvatarDrawable) || ((PathAvatarDrawable) drawable).isValid()) {
                i2 = 1;
            }
            if (i2 == 0) {
                drawable = null;
            }
        } else {
            drawable = null;
        }
        // No usable image: draw a generated avatar for the item, or the default one
        if (drawable == null) {
            int size2 = i - list.size();
            if (size2 >= 0 && size2 < this.fallbackItems.size()) {
                AvatarItem item = this.fallbackItems.get(size2);
                drawable = new NameAvatarDrawable(item.name, item.text);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.zm_no_avatar);
            }
        }
        canvas.save();
        canvas.clipPath(path);
        if (drawable != null) {
            canvas.drawColor(-1);
            drawable.setBounds(rect);
            int i3 = this.alpha;
            if (i3 >= 0 && i3 <= 255) {
                drawable.setAlpha(i3);
            }
            ColorFilter colorFilter = this.colorFilter;
            if (colorFilter != null) {
                drawable.setColorFilter(colorFilter);
            }
            drawable.draw(canvas);
        }
        canvas.restore();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), (float) 1));
        canvas.drawPath(path, paint);
        return i;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        Rect bounds = getBounds();
        int width = bounds.width();
        Context nonNullInstance = VideoBoxApplication.getNonNullInstance();
        new Paint().setAntiAlias(true);
        int border = ZmUIUtils.dip2px(nonNullInstance, (float) 1);
        // 1: whole circle; 2: left and right halves; 3: two left quarters and the right half; 4+: four quarters
        if (this.count == 1) {
            Rect rect = new Rect(0, 0, width, width);
            rect.inset(border, border);
            rect.offset(bounds.left, bounds.top);
            float width2 = ((float) rect.width()) / 2.0f;
            Path circle = new Path();
            circle.addCircle(((float) rect.left) + width2, ((float) rect.top) + width2, width2, Path.Direction.CCW);
            drawPart(nonNullInstance, this.drawables, canvas, 0, circle, rect);
        } else if (this.count == 2) {
            int quarter = width / 4;
            int half = width / 2;
            double sqrt = Math.sqrt((double) (quarter * quarter + half * half));
            float f = (float) width;
            RectF rectF = new RectF(0.0f, 0.0f, f, f);
            rectF.inset((float) border, (float) border);
            rectF.offset(bounds.left, bounds.top);
            float width3 = rectF.width() / 2.0f;
            Path leftPath = new Path();
            leftPath.arcTo(rectF, 90.0f, 180.0f);
            leftPath.lineTo(rectF.left + width3, rectF.bottom);
            leftPath.close();
            double d3 = (double) (f / 4.0f);
            double d5 = (double) (f / 2.0f);
            Rect rect3 = new Rect((int) (d3 - sqrt), (int) (d5 - sqrt), (int) (d3 + sqrt), (int) (d5 + sqrt));
            rect3.offset(bounds.left, bounds.top);
            int index = drawPart(nonNullInstance, this.drawables, canvas, 0, leftPath, rect3);
            Path rightPath = new Path();
            rightPath.arcTo(rectF, 270.0f, 180.0f);
            rightPath.lineTo(rectF.left + width3, rectF.top);
            rightPath.close();
            rect3.offset(half, 0);
            drawPart(nonNullInstance, this.drawables, canvas, index + 1, rightPath, rect3);
        } else if (this.count == 3) {
            int quarter = width / 4;
            int quarterSquared = quarter * quarter;
            double sqrt = Math.sqrt((double) (quarterSquared * 2));
            float f2 = (float) width;
            RectF rectF2 = new RectF(0.0f, 0.0f, f2, f2);
            rectF2.inset((float) border, (float) border);
            rectF2.offset(bounds.left, bounds.top);
            float width4 = rectF2.width() / 2.0f;
            Path topLeftPath = new Path();
            topLeftPath.arcTo(rectF2, 180.0f, 90.0f);
            topLeftPath.lineTo(rectF2.left + width4, rectF2.top + width4);
            topLeftPath.lineTo(rectF2.left, rectF2.top + width4);
            topLeftPath.close();
            double d2 = (double) (f2 / 4.0f);
            int i17 = (int) (d2 - sqrt);
            int i18 = (int) (d2 + sqrt);
            Rect rect4 = new Rect(i17, i17, i18, i18);
            rect4.offset(bounds.left, bounds.top);
            drawPart(nonNullInstance, this.drawables, canvas, 0, topLeftPath, rect4);
            Path bottomLeftPath = new Path();
            bottomLeftPath.moveTo(rectF2.left, rectF2.top + width4);
            bottomLeftPath.lineTo(rectF2.left + width4, rectF2.top + width4);
            bottomLeftPath.lineTo(rectF2.left + width4, rectF2.bottom);
            bottomLeftPath.arcTo(rectF2, 90.0f, 90.0f);
            bottomLeftPath.close();
            int i19 = width / 2;
            rect4.offset(0, i19);
            int index = drawPart(nonNullInstance, this.drawables, canvas, 1, bottomLeftPath, rect4);
            Path rightPath = new Path();
            rightPath.arcTo(rectF2, 270.0f, 180.0f);
            rightPath.lineTo(rectF2.left + width4, rectF2.top);
            rightPath.close();
            double sqrt2 = Math.sqrt((double) (quarterSquared + (i19 * i19)));
            double d7 = (double) (3.0f * f2 / 4.0f);
            double d8 = (double) (f2 / 2.0f);
            Rect rect2 = new Rect((int) (d7 - sqrt2), (int) (d8 - sqrt2), (int) (d7 + sqrt2), (int) (d8 + sqrt2));
            rect2.offset(bounds.left, bounds.top);
            drawPart(nonNullInstance, this.drawables, canvas, index + 1, rightPath, rect2);
        } else if (this.count >= 4) {
            int quarter = width / 4;
            double sqrt3 = Math.sqrt((double) (quarter * quarter * 2));
            float f3 = (float) width;
            RectF rectF3 = new RectF(0.0f, 0.0f, f3, f3);
            rectF3.inset((float) border, (float) border);
            rectF3.offset(bounds.left, bounds.top);
            float width5 = rectF3.width() / 2.0f;
            Path topLeftPath = new Path();
            topLeftPath.arcTo(rectF3, 180.0f, 90.0f);
            topLeftPath.lineTo(rectF3.left + width5, rectF3.top + width5);
            topLeftPath.lineTo(rectF3.left, rectF3.top + width5);
            topLeftPath.close();
            double d2 = (double) (f3 / 4.0f);
            int i24 = (int) (d2 - sqrt3);
            int i25 = (int) (d2 + sqrt3);
            Rect rect5 = new Rect(i24, i24, i25, i25);
            rect5.offset(bounds.left, bounds.top);
            int index = drawPart(nonNullInstance, this.drawables, canvas, 0, topLeftPath, rect5);
            Path topRightPath = new Path();
            topRightPath.arcTo(rectF3, 270.0f, 90.0f);
            topRightPath.lineTo(rectF3.left + width5, rectF3.top + width5);
            topRightPath.lineTo(rectF3.left + width5, rectF3.top);
            topRightPath.close();
            int i26 = width / 2;
            rect5.offset(i26, 0);
            index = drawPart(nonNullInstance, this.drawables, canvas, index + 1, topRightPath, rect5);
            Path path = new Path();
            path.moveTo(rectF3.left, rectF3.top + width5);
            path.lineTo(rectF3.left + width5, rectF3.top + width5);
            path.lineTo(rectF3.left + width5, rectF3.bottom);
            path.arcTo(rectF3, 90.0f, 90.0f);
            path.close();
            rect5.offset(-(width / 2), i26);
            index = drawPart(nonNullInstance, this.drawables, canvas, index + 1, path, rect5);
            path = new Path();
            path.moveTo(rectF3.left + width5, rectF3.bottom);
            path.lineTo(rectF3.left + width5, rectF3.top + width5);
            path.lineTo(rectF3.right, rectF3.top + width5);
            path.arcTo(rectF3, 0.0f, 90.0f);
            path.close();
            rect5.offset(i26, 0);
            drawPart(nonNullInstance, this.drawables, canvas, index + 1, path, rect5);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
        this.alpha = i;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter2) {
        this.colorFilter = colorFilter2;
    }

    public static final class AvatarItem {
        public static final int NO_ID = -1;
        public String name;
        public String path;
        public int resId;
        public String text;

        private AvatarItem(String str, String str2, int i, String str3) {
            resId = -1;
            name = str;
            path = str2;
            resId = i;
            text = str3;
        }
    }
}

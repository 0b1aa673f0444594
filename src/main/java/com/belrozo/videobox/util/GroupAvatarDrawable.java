/*
 * Builds one round avatar out of up to four member pictures, split into a circle, halves or
 * quarters by how many items were given. The constructor sorts the items once: those with a
 * readable image file or a cached resource bitmap become drawables, and the rest are kept for
 * generated name avatars. At draw time every slot asks drawPart for slot index i; indices below
 * the drawables count take images, and the next ones take fallback items in order. Alpha and
 * colour filter are stored and pushed onto each child drawable as it is painted.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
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
    /**
     * Images that loaded, in item order; slots 0..size-1 take these first.
     */
    private List<Drawable> drawables;
    /**
     * Items with no usable image, in item order; they fill the slots after all images.
     */
    private List<AvatarItem> fallbackItems;
    /**
     * -1 means unset, so children keep their own alpha.
     */
    private int alpha;
    /**
     * Number of items given, not number loaded; it alone picks the layout.
     */
    private int count;

    /**
     * Every item lands in exactly one of the two lists, so drawables.size() + fallbackItems.size()
     * equals count unless the early return below fires.
     */
    public GroupAvatarDrawable(List<AvatarItem> list) {
        this.drawables = new ArrayList<>();
        this.fallbackItems = new ArrayList<>();
        this.alpha = -1;
        this.count = list.size();
        for (int i = 0; i < list.size(); i++) {
            AvatarItem item = list.get(i);
            String path = item.path;
            // A non-empty path wins over resId: if the file is missing the item falls back to a
            // name avatar even when resId is valid.
            if ((path != null && path.length() != 0) || item.resId >= 0) {
                if (path != null && path.length() != 0) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        drawables.add(new PathAvatarDrawable(path));
                        // Each item adds at most one drawable, so this return can only fire on the
                        // last item, once every item has loaded.
                        if (drawables.size() >= count) {
                            return;
                        }
                    } else {
                        fallbackItems.add(item);
                    }
                } else {
                    int resId = item.resId;
                    // A resId of 0 or more is looked up in the shared bitmap cache; a null result
                    // sends the item to the fallbacks.
                    Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(VideoBoxApplication.getInstance(), resId);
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

    /**
     * Paints one slot: the chosen drawable is clipped to path and laid out over rect, then the
     * path is outlined. It returns index unchanged, so the caller's index + 1 just steps to the
     * next slot.
     */
    private int drawPart(Context context, List<Drawable> list, Canvas canvas, int index, Path path, Rect rect) {
        Drawable drawable;
        int size = list.size();
        int usable = 0;
        if (size > index) {
            drawable = list.get(index);
            // Only PathAvatarDrawable is checked for validity; any other drawable is always used.
            if (!(drawable instanceof PathAvatarDrawable) || ((PathAvatarDrawable) drawable).isValid()) {
                usable = 1;
            }
            if (usable == 0) {
                drawable = null;
            }
        } else {
            drawable = null;
        }
        // No usable image: draw a generated avatar for the item, or the default one
        if (drawable == null) {
            // Slots past the images map to fallbacks: with 2 images, slot 3 gives fallbackIndex 1.
            // An invalid image at slot 0 gives -2 and so draws the default avatar, not a name.
            int fallbackIndex = index - list.size();
            if (fallbackIndex >= 0 && fallbackIndex < this.fallbackItems.size()) {
                AvatarItem item = this.fallbackItems.get(fallbackIndex);
                drawable = new NameAvatarDrawable(item.name, item.text);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.zm_no_avatar);
            }
        }
        // The clip is saved and restored so it does not leak into the border stroke or later
        // slots.
        canvas.save();
        canvas.clipPath(path);
        if (drawable != null) {
            // White fill behind the child shows through any transparent pixels within the clip.
            canvas.drawColor(Color.WHITE);
            // rect is larger than the clipped piece, so the image covers the whole piece and its
            // edges are cut off.
            drawable.setBounds(rect);
            int alpha = this.alpha;
            // Values outside 0..255, including the initial -1, leave the child's alpha as it is.
            if (alpha >= 0 && alpha <= 255) {
                drawable.setAlpha(alpha);
            }
            ColorFilter colorFilter = this.colorFilter;
            // A null filter is not passed on, so a child keeps any filter it already had.
            if (colorFilter != null) {
                drawable.setColorFilter(colorFilter);
            }
            drawable.draw(canvas);
        }
        canvas.restore();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), (float) 1));
        // A 1dp white stroke along the clip path draws the outer ring and the dividing lines
        // between slots.
        canvas.drawPath(path, paint);
        return index;
    }

    @Override
    public final void draw(Canvas canvas) {
        // With no items nothing is drawn, not even the default avatar.
        if (count <= 0) {
            return;
        }
        // Only the bounds width is used; the avatar is laid out as a width-by-width square from
        // the top-left corner.
        Rect bounds = getBounds();
        int width = bounds.width();
        Context context = VideoBoxApplication.getNonNullInstance();
        new Paint().setAntiAlias(true);
        // The oval is inset by this 1dp so the outer stroke stays inside the bounds.
        int border = ZmUIUtils.dip2px(context, (float) 1);
        // 1: whole circle; 2: left and right halves; 3: two left quarters and the right half; 4+: four quarters
        if (this.count == 1) {
            Rect rect = new Rect(0, 0, width, width);
            rect.inset(border, border);
            rect.offset(bounds.left, bounds.top);
            float radius = ((float) rect.width()) / 2.0f;
            Path circle = new Path();
            circle.addCircle(((float) rect.left) + radius, ((float) rect.top) + radius, radius, Path.Direction.CCW);
            drawPart(context, this.drawables, canvas, 0, circle, rect);
        } else if (this.count == 2) {
            int quarter = width / 4;
            int half = width / 2;
            // Distance from the centre of the left half to its far corner; for width 100 that is
            // sqrt(25² + 50²) ≈ 55.9.
            double halfSide = Math.sqrt((double) (quarter * quarter + half * half));
            float side = (float) width;
            RectF oval = new RectF(0.0f, 0.0f, side, side);
            oval.inset((float) border, (float) border);
            oval.offset(bounds.left, bounds.top);
            float radius = oval.width() / 2.0f;
            Path leftPath = new Path();
            // Android angles start at 3 o'clock and run clockwise, so 90 to 270 via 180 is the
            // left semicircle, closed by the vertical centre line.
            leftPath.arcTo(oval, 90.0f, 180.0f);
            leftPath.lineTo(oval.left + radius, oval.bottom);
            leftPath.close();
            double centerX = (double) (side / 4.0f);
            double centerY = (double) (side / 2.0f);
            // Square of half-side halfSide centred on the left half, (25, 50) for width 100:
            // truncation gives (-30, -5, 80, 105), so the image covers the whole half.
            Rect rect = new Rect((int) (centerX - halfSide), (int) (centerY - halfSide), (int) (centerX + halfSide), (int) (centerY + halfSide));
            rect.offset(bounds.left, bounds.top);
            int index = drawPart(context, this.drawables, canvas, 0, leftPath, rect);
            Path rightPath = new Path();
            rightPath.arcTo(oval, 270.0f, 180.0f);
            rightPath.lineTo(oval.left + radius, oval.top);
            rightPath.close();
            // The same square shifted by half a width is centred on the right half.
            rect.offset(half, 0);
            drawPart(context, this.drawables, canvas, index + 1, rightPath, rect);
        } else if (this.count == 3) {
            int quarter = width / 4;
            int quarterSquared = quarter * quarter;
            // For a quarter, the distance from its centre to its corner is sqrt(2·q²); width 100
            // gives ≈ 35.4 and rect (-10, -10, 60, 60) around (25, 25).
            double halfSide = Math.sqrt((double) (quarterSquared * 2));
            float side = (float) width;
            RectF oval = new RectF(0.0f, 0.0f, side, side);
            oval.inset((float) border, (float) border);
            oval.offset(bounds.left, bounds.top);
            float radius = oval.width() / 2.0f;
            Path topLeftPath = new Path();
            // Top-left quarter: arc from 9 to 12 o'clock, down to the centre, back out to the left
            // edge.
            topLeftPath.arcTo(oval, 180.0f, 90.0f);
            topLeftPath.lineTo(oval.left + radius, oval.top + radius);
            topLeftPath.lineTo(oval.left, oval.top + radius);
            topLeftPath.close();
            double center = (double) (side / 4.0f);
            int start = (int) (center - halfSide);
            int end = (int) (center + halfSide);
            Rect rect = new Rect(start, start, end, end);
            rect.offset(bounds.left, bounds.top);
            drawPart(context, this.drawables, canvas, 0, topLeftPath, rect);
            Path bottomLeftPath = new Path();
            bottomLeftPath.moveTo(oval.left, oval.top + radius);
            bottomLeftPath.lineTo(oval.left + radius, oval.top + radius);
            bottomLeftPath.lineTo(oval.left + radius, oval.bottom);
            bottomLeftPath.arcTo(oval, 90.0f, 90.0f);
            bottomLeftPath.close();
            int half = width / 2;
            // Moves the top-left square down by half a width to sit over the bottom-left quarter.
            rect.offset(0, half);
            // Fixed slot 1 here, after slot 0 above; the right half then takes slot 2.
            int index = drawPart(context, this.drawables, canvas, 1, bottomLeftPath, rect);
            Path rightPath = new Path();
            rightPath.arcTo(oval, 270.0f, 180.0f);
            rightPath.lineTo(oval.left + radius, oval.top);
            rightPath.close();
            // The right half uses the half-panel distance again, centred at (3w/4, w/2).
            double rightHalfSide = Math.sqrt((double) (quarterSquared + (half * half)));
            double rightCenterX = (double) (3.0f * side / 4.0f);
            double rightCenterY = (double) (side / 2.0f);
            Rect rightRect = new Rect((int) (rightCenterX - rightHalfSide), (int) (rightCenterY - rightHalfSide), (int) (rightCenterX + rightHalfSide), (int) (rightCenterY + rightHalfSide));
            rightRect.offset(bounds.left, bounds.top);
            drawPart(context, this.drawables, canvas, index + 1, rightPath, rightRect);
        } else if (this.count >= 4) {
            int quarter = width / 4;
            double halfSide = Math.sqrt((double) (quarter * quarter * 2));
            float side = (float) width;
            RectF oval = new RectF(0.0f, 0.0f, side, side);
            oval.inset((float) border, (float) border);
            oval.offset(bounds.left, bounds.top);
            float radius = oval.width() / 2.0f;
            Path topLeftPath = new Path();
            topLeftPath.arcTo(oval, 180.0f, 90.0f);
            topLeftPath.lineTo(oval.left + radius, oval.top + radius);
            topLeftPath.lineTo(oval.left, oval.top + radius);
            topLeftPath.close();
            double center = (double) (side / 4.0f);
            int start = (int) (center - halfSide);
            int end = (int) (center + halfSide);
            Rect rect = new Rect(start, start, end, end);
            rect.offset(bounds.left, bounds.top);
            // Slot order is top-left, top-right, bottom-left, bottom-right, each chained through
            // the index drawPart returns.
            int index = drawPart(context, this.drawables, canvas, 0, topLeftPath, rect);
            Path topRightPath = new Path();
            topRightPath.arcTo(oval, 270.0f, 90.0f);
            topRightPath.lineTo(oval.left + radius, oval.top + radius);
            topRightPath.lineTo(oval.left + radius, oval.top);
            topRightPath.close();
            int half = width / 2;
            rect.offset(half, 0);
            index = drawPart(context, this.drawables, canvas, index + 1, topRightPath, rect);
            Path path = new Path();
            path.moveTo(oval.left, oval.top + radius);
            path.lineTo(oval.left + radius, oval.top + radius);
            path.lineTo(oval.left + radius, oval.bottom);
            path.arcTo(oval, 90.0f, 90.0f);
            path.close();
            // Moves back left and down one step, from the top-right quarter to the bottom-left.
            rect.offset(-(width / 2), half);
            index = drawPart(context, this.drawables, canvas, index + 1, path, rect);
            path = new Path();
            path.moveTo(oval.left + radius, oval.bottom);
            path.lineTo(oval.left + radius, oval.top + radius);
            path.lineTo(oval.right, oval.top + radius);
            path.arcTo(oval, 0.0f, 90.0f);
            path.close();
            rect.offset(half, 0);
            drawPart(context, this.drawables, canvas, index + 1, path, rect);
        }
    }

    @Override
    public final int getOpacity() {
        // UNKNOWN because the result mixes clipped child images, white fill and transparent
        // corners.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Stored only; it reaches children the next time drawPart runs.
        this.alpha = alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Stored only and applied to each child at draw time; null clears nothing already set on
        // children.
        this.colorFilter = colorFilter;
    }

    /**
     * One group member: a name and text for a generated avatar, and an optional image file path or
     * resource id.
     */
    public static final class AvatarItem {
        public static final int NO_ID = -1;
        public String name;
        public String path;
        public int resId;
        public String text;

        private AvatarItem(String name, String path, int resId, String text) {
            // Overwritten at once by the resId argument; a negative resId, NO_ID included, means
            // no resource in the outer constructor.
            this.resId = NO_ID;
            this.name = name;
            this.path = path;
            this.resId = resId;
            this.text = text;
        }
    }
}

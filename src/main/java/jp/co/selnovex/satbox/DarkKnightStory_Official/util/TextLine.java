/*
 * Keeps an ordered list of line segments, lays them out to a total width, and draws a cached
 * bitmap of the line onto a canvas. draw paints only when a bitmap is set and the flipMode
 * argument matches the flipped flag, so calling draw once per mode paints each line in only one of
 * the two passes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

final class TextLine {
    public boolean wrapped;
    public boolean hidden;
    final AnimatedTextRenderer measurer;
    protected int cursor;
    protected boolean flipped;
    protected int totalWidth;
    protected int pendingOffset;
    protected Bitmap bitmap;
    protected Rect bounds;
    protected Paint paint;
    protected ArrayList segments;

    public TextLine(AnimatedTextRenderer measurer) {
        this.measurer = measurer;
        this.segments = new ArrayList();
        this.bounds = new Rect();
        this.paint = new Paint();
        cursor = 0;
    }

    public final int getCursor() {
        return this.cursor;
    }

    /**
     * Each segment is laid out with its list index rather than the offset passed here, which is
     * only stored in pendingOffset; totalWidth is the sum of the segments' character counts.
     */
    public final void layout(int offset) {
        this.pendingOffset = offset;
        int count = this.segments.size();
        this.totalWidth = 0;

        for(int index = 0; index < count; ++index) {
            LineSegment segment = (LineSegment)this.segments.get(index);
            segment.layout(index);
            this.totalWidth += segment.getWidth();
        }

    }

    public final void draw(Canvas canvas, boolean flipMode, Rect canvasRect) {
        if (this.bitmap != null && (flipMode && this.flipped || !flipMode && !this.flipped)) {
            canvas.drawBitmap(this.bitmap, this.bounds, canvasRect, this.paint);
        }
    }

    public final void addSegment(LineSegment segment) {
        this.segments.add(segment);
    }

    public final void reset() {
        cursor = 0;
    }

    /**
     * Throws IndexOutOfBoundsException when cursor is past the last segment, e.g. on a line with
     * no segments.
     */
    public final LineSegment getCurrent() {
        return (LineSegment)this.segments.get(this.cursor);
    }

    public final int size() {
        return this.segments.size();
    }
}

/*
 * Draws one cell on a Canvas, either as a bitmap region (mode 1) or as text rotated about the draw
 * point. The fields are filled before draw is called, and draw writes only dstRect.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

final class DrawCell {
    public int mode;
    public String text;
    public int slot;
    public float rotation;
    public float scaleX;
    public float scaleY;
    protected int width;
    protected int height;
    protected int sizeMode;
    protected Rect srcRect;
    protected Rect dstRect;
    protected Bitmap bitmap;

    public final void draw(Canvas canvas, int drawX, int drawY, int offsetX, int offsetY, int scaledWidth, int scaledHeight, Paint paint) {
        if (this.mode == 1) {
            // sizeMode 1 keeps the cell's own width and height; any other value uses the scaled
            // size passed in.
            if (this.sizeMode == 1) {
                this.dstRect.set(offsetX, offsetY, offsetX + this.width, offsetY + this.height);
            } else {
                this.dstRect.set(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
            }
            canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, paint);
            return;
        }
        try {
            // restore in finally undoes the rotation even if drawing throws, so later drawing on
            // the canvas isn't rotated.
            canvas.save();
            if (this.rotation != 0.0F) {
                canvas.rotate(this.rotation, (float)drawX, (float)drawY);
            }

            // scaleX and scaleY are fractions of the scaled size added to the point; e.g. scaleY
            // 1.0 with scaledHeight 20 moves the baseline 20 down.
            canvas.drawText(this.text, (float)drawX + scaledWidth * this.scaleX, (float)drawY + scaledHeight * this.scaleY, paint);
        } finally {
            canvas.restore();
        }
    }

}

/*
 * Two-tone gradient background: the top half and bottom half are separate vertical gradients
 * derived from one color in the same way as GradientButtonDrawable, with no border. setRadius
 * rounds all four outer corners equally, and alpha and color filters reach both halves.
 */
package jp.seltetra.sdk;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class SplitGradientDrawable extends Drawable
{
    private GradientDrawable topDrawable;
    private GradientDrawable bottomDrawable;

    SplitGradientDrawable(int color)
    {
        // Channels stay in their bit positions and each formula's result is re-masked to its own
        // byte.
        int red = color & 0xFF0000;
        int green = color & 0xFF00;
        int blue = color & 0xFF;

        int[] topColors = new int[2];
        // For channel 0x80 (128) the top stops are 255 - 0.5 * 127 = 191.5, truncated to 0xBF, and
        // 255 - 0.8 * 127 = 153.4, truncated to 0x99.
        topColors[0] = (0xFF000000 | 0xFF0000 & (int)(0xFF0000 - 0.5F * (0xFF0000 - red)) | 0xFF00 & (int)(0xFF00 - 0.5F * (0xFF00 - green)) | 0xFF & (int)(0xFF - 0.5F * (0xFF - blue)));
        topColors[1] = (0xFF000000 | 0xFF0000 & (int)(0xFF0000 - 0.8F * (0xFF0000 - red)) | 0xFF00 & (int)(0xFF00 - 0.8F * (0xFF00 - green)) | 0xFF & (int)(0xFF - 0.8F * (0xFF - blue)));

        GradientDrawable topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, topColors);
        this.topDrawable = topGradient;
        
        int[] bottomColors = new int[2];
        bottomColors[0] = (0xFF000000 | red | green | blue);
        // The bottom half darkens to 70%: 128 becomes 89.6, truncated to 0x59; alpha is always
        // 0xFF.
        bottomColors[1] = (0xFF000000 | 0xFF0000 & (int)(0.7F * red) | 0xFF00 & (int)(0.7F * green) | 0xFF & (int)(0.7F * blue));
        GradientDrawable bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bottomColors);
        this.bottomDrawable = bottomGradient;
    }

    public final void setRadius(float radius)
    {
        // The x/y pairs run top-left, top-right, bottom-right, bottom-left, so only the top half's
        // top corners and the bottom half's bottom corners are rounded.
        float[] topRadii = { radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F };
        this.topDrawable.setCornerRadii(topRadii);
        float[] bottomRadii = { 0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius };
        this.bottomDrawable.setCornerRadii(bottomRadii);
    }

    @Override
    public final void draw(Canvas canvas)
    {
        Rect bounds = getBounds();
        Rect topRect = new Rect(bounds);
        int bottom = topRect.bottom;
        // For bounds 0..41 the halves are 0..21 and 20..41, overlapping one row; for height 40
        // they meet at 20.
        int halfHeight = bounds.height() / 2;
        topRect.bottom = (bottom - halfHeight);
        this.topDrawable.setBounds(topRect);
        this.topDrawable.draw(canvas);
        Rect bottomRect = new Rect(bounds);
        int top = bottomRect.top;
        int offset = bounds.height() / 2;
        bottomRect.top = (top + offset);
        this.bottomDrawable.setBounds(bottomRect);
        this.bottomDrawable.draw(canvas);
    }

    @Override
    public final int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public final void setAlpha(int alpha)
    {
        // This drawable paints nothing itself, so alpha and color filter only take effect through
        // the two halves.
        this.topDrawable.setAlpha(alpha);
        this.bottomDrawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter)
    {
        this.topDrawable.setColorFilter(colorFilter);
        this.bottomDrawable.setColorFilter(colorFilter);
    }

}

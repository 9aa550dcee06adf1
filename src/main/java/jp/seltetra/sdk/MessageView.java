package jp.seltetra.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.TextView;

/**
 * TextView that draws a rounded two-tone frame around its text: an opaque filled rounded rectangle
 * with a 2-pixel ring of a second colour on top.
 */
public final class MessageView
		extends TextView
{
	final int outerColor = Color.argb(255, 255, 244, 213);
	final int innerColor = Color.argb(255, 255, 234, 169);

	public MessageView(Context context)
	{
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The box is the clip bounds inset by 6 pixels on each side; bounds of 300 by 100 give a
		// 288 by 88 box.
		Rect rect = canvas.getClipBounds();
		rect.top += 6;
		rect.left += 6;
		rect.right -= 6;
		rect.bottom -= 6;

		float radius = 8;
		float[] rectRadii = {radius, radius, radius, radius, radius, radius, radius, radius};

		RectF pressInfo = new RectF(2, 2, 2, 2);

		ShapeDrawable drawableOuter = new ShapeDrawable(new RoundRectShape(rectRadii, null, null));
		drawableOuter.setBounds(rect);
		drawableOuter.getPaint().setColor(outerColor);
		drawableOuter.draw(canvas);

		// RoundRectShape with an inset and inner radii paints only the band between the outer and
		// inner outlines, which here is a ring 2 pixels wide.
		ShapeDrawable drawableInner = new ShapeDrawable(new RoundRectShape(rectRadii, pressInfo, rectRadii));
		drawableInner.setBounds(rect);
		drawableInner.getPaint().setColor(innerColor);
		drawableInner.draw(canvas);

		// Drawing the text after the shapes keeps it visible on top of them.
		super.onDraw(canvas);
	}
}

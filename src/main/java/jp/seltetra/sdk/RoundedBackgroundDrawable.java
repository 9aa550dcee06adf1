package jp.seltetra.sdk;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Drawable that paints a rounded filled box and then a rounded band over it, optionally shrunk by
 * a margin inside its bounds.
 */
public final class RoundedBackgroundDrawable
		extends ShapeDrawable
{
	private int outerColor;
	private int innerColor;
	private RectF insetRect;
	private RectF margin;

	RoundedBackgroundDrawable(int outerColor, int innerColor, RectF insetRect, RectF margin)
	{
		super();

		this.outerColor = outerColor;
		this.innerColor = innerColor;
		this.insetRect = insetRect;
		this.margin = margin;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// copyBounds returns a copy, so shrinking it by the margin leaves the drawable's own
		// bounds unchanged between draws.
		Rect rect = copyBounds();
		// The 8-pixel radius is fixed and is not scaled by screen density.
		float radius = 8;
		float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};

		// margin 6 on 100x50 bounds gives an 88x38 box.
		if (margin != null)
		{
			rect.top += margin.top;
			rect.left += margin.left;
			rect.right -= margin.right;
			rect.bottom -= margin.bottom;
		}

		ShapeDrawable drawableOuter = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
		drawableOuter.setBounds(rect);
		drawableOuter.getPaint().setColor(outerColor);
		drawableOuter.draw(canvas);

		// If insetRect is null, the inner shape is a full box in innerColor that covers the outer
		// one; otherwise only a band with the inset's widths is painted.
		ShapeDrawable drawableInner = new ShapeDrawable(new RoundRectShape(outerRadii, insetRect, outerRadii));
		drawableInner.setBounds(rect);
		drawableInner.getPaint().setColor(innerColor);
		drawableInner.draw(canvas);
	}
}

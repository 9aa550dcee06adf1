/*
 * Round close button drawn by hand: a white ring on a black disc, with an X made from a plus sign
 * rotated 45 degrees.
 */
package jp.seltetra.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.Button;

public final class CloseButton extends Button
{
	private int width;
	private int height;
	private int strokeWidth;

	public CloseButton(Context context)
	{
		super(context);
		width = SeltetraSdk.dpToPx(36);
		height = SeltetraSdk.dpToPx(36);
		strokeWidth = SeltetraSdk.dpToPx(4);
		// Clearing the background leaves only the circle painted in onDraw visible.
		setBackgroundDrawable(null);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		Paint fg = new Paint();
		fg.setColor(Color.WHITE);
		fg.setStrokeWidth(strokeWidth);
		fg.setAntiAlias(true);

		Paint bg = new Paint();
		bg.setColor(Color.BLACK);
		bg.setAntiAlias(true);

		// save and restore keep the rotation from affecting later drawing on the same canvas.
		canvas.save();
		canvas.rotate(45, width / 2, height / 2);
		canvas.drawCircle(width / 2, height / 2, width / 2, fg);
		// The black disc is smaller by strokeWidth, which leaves a white ring of that thickness.
		canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, bg);
		// The division is integer: with a width of 70, the line runs from 17 to 51 around a centre
		// of 35.
		canvas.drawLine(width / 4, height / 2, width / 4 * 3, height / 2, fg);
		canvas.drawLine(width / 2, height / 4, width / 2, height / 4 * 3, fg);

		canvas.restore();
	}
}

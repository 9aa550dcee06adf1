/*
 * Button whose background switches between two SplitGradientDrawables with a 10dp corner radius:
 * the pressed colour while pressed or focused, the normal colour otherwise.
 */
package jp.seltetra.sdk;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

public final class StateButton
		extends Button
{
	StateButton(Context context, int normalColor, int pressedColor)
	{
		super(context);

		StateListDrawable drawable = new StateListDrawable();
		SplitGradientDrawable pressedDrawable = new SplitGradientDrawable(pressedColor);
		pressedDrawable.setRadius(SeltetraSdk.dpToPx(10));

		// StateListDrawable uses the first added state set that matches, so pressed and focused
		// take priority over enabled.
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		drawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);

		SplitGradientDrawable enabledDrawable = new SplitGradientDrawable(normalColor);
		enabledDrawable.setRadius(SeltetraSdk.dpToPx(10));
		drawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
		// An empty state set matches any state, so disabled buttons also show the normal colour.
		drawable.addState(new int[]{}, enabledDrawable);

		setBackgroundDrawable(drawable);
	}
}

/*
 * Html.ImageGetter that loads each img source as a decimal drawable resource ID and sizes it to
 * its intrinsic width and height.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableImageGetter implements Html.ImageGetter {
	final Tutorial_MainActivity activity;

	DrawableImageGetter(Tutorial_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A non-numeric source throws NumberFormatException here.
		int resourceId = Integer.parseInt(source);
		Drawable drawable = activity.getResources().getDrawable(resourceId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}
}

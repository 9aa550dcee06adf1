/*
 * Resolves an Html img source, read as a decimal resource id, to that Drawable with bounds at its
 * natural size.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ImageGetterB implements Html.ImageGetter {
	final MainActivity activity;

	ImageGetterB(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable getDrawable(final String source) {
		// parseInt throws NumberFormatException for a non-numeric source.
		final int id = Integer.parseInt(source);
		final Drawable d = activity.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getIntrinsicWidth(),d.getIntrinsicHeight());
		return d;
	}
}

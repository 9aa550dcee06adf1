/*
 * Supplies drawables for HTML image tags whose source is a numeric resource id, and sizes each one
 * to its intrinsic width and height.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableIdImageGetter4  implements Html.ImageGetter {
	final Tutorial_MainActivity activity;
	DrawableIdImageGetter4(Tutorial_MainActivity activity){
		this.activity = activity ;
	}
	public final Drawable getDrawable(String source){
        
        int id = Integer.parseInt(source);
        Drawable drawable = activity.getResources().getDrawable(id);

        // A Drawable's bounds start empty, so skipping this would leave the image drawn at zero
        // size.
        drawable.setBounds(0, 0,
                           drawable.getIntrinsicWidth(),
                           drawable.getIntrinsicHeight());

        return drawable;
    }
}

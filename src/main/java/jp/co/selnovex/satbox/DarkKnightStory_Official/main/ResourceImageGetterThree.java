/*
 * Loads each image named in Html markup as a resource drawable, using the source text as the
 * numeric id.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * イメージを取得するアプローチ
 */
final class ResourceImageGetterThree implements
        Html.ImageGetter {
    final MainActivity activity;

    ResourceImageGetterThree(MainActivity act) {
        this.activity = act;
    }

    public final Drawable getDrawable(String arg0) {
        // The source must be a plain integer, or parseInt throws NumberFormatException.
        int id = Integer.parseInt(arg0);
        Drawable d = activity.getResources().getDrawable(id);
        // The intrinsic width and height become the bounds that Html uses to size the image.
        d.setBounds(0, 0, d.getIntrinsicWidth(),
                d.getIntrinsicHeight());
        return d;
    }
}

/*
 * Draws a king silhouette centred horizontally over the talk scene and fades it in over several
 * frames. loadBitmap must run before draw, because draw only paints once the sprite exists.
 * startFadeOut switches draw from raising alpha to lowering it until fadeDone is set, and recycle
 * frees the sprite and the bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class KingSilhouette {
    private Bitmap bitmap;
    private Context context;
    /**
     * Alpha for the next draw, kept between 0 and 255 by the clamps in draw.
     */
    private int alpha;
    private boolean fadingIn;
    private boolean fadeDone;
    private BitmapFactory.Options decodeOptions;
    private Sprite sprite;
    float scaleX, scaleY;
    TalkView talkView;

    public KingSilhouette(final Context context, final TalkView talkView) {
        this.talkView = talkView;
        this.context = context;
        this.alpha = 0;
        this.fadingIn = true;
        this.fadeDone = false;
        (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Decodes only when no bitmap is held, so repeat calls reuse it. The sprite is placed at
     * scaled (0, 100), then its x is set so its centre lines up with half the view's right edge;
     * for example, right 1080 and width 400 give x 340.
     */
    public final void loadBitmap() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.silhouette, this.decodeOptions);
            final Bitmap bitmap = this.bitmap;
            final float scaleX = ScreenScaler.getInstance().getScale().x;
            final float scaleY = ScreenScaler.getInstance().getScale().y;
            this.sprite = new Sprite(bitmap, 0, 100, scaleX, scaleY);
            final Sprite sprite = this.sprite;
            final TalkView talkView = this.talkView;
            sprite.setPosition(talkView.getRight() / 2 - this.sprite.getWidth() / 2, (int) this.sprite.getPosition().y);
        }
    }

    /**
     * Fading in adds 30 per call: 30, 60 ... 240, then 270 is clamped to 255 on the ninth call.
     * Fading out subtracts 10 per call; from 255, the 26th call goes below zero, is clamped to 0
     * and sets fadeDone.
     */
    public final void draw(final Canvas canvas) {
        if (this.fadingIn) {
            this.alpha += 30;
            if (this.alpha > 255) {
                this.alpha = 255;
            }
            final Paint paint = new Paint();
            paint.setAlpha(this.alpha);
            if (this.sprite != null) {
                this.sprite.drawWithPaint(canvas, paint);
            }
        } else {
            this.alpha -= 10;
            if (this.alpha < 0) {
                this.alpha = 0;
                this.fadeDone = true;
            }
        }
    }

    /**
     * Nulls both fields, so a later loadBitmap decodes again and draw skips the sprite.
     */
    public final void recycle() {
        if (this.sprite != null) {
            this.sprite.recycle();
            this.sprite = null;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    final void startFadeOut() {
        this.fadingIn = false;
    }
}

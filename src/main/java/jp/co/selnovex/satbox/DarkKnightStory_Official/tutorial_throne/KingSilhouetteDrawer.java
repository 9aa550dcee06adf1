package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/** 玉座画面でシルエットのフェードインと明滅を描画し、
 *  エルフ画像の上部へのタッチに応じて王の台詞を表示する。 */
public final class KingSilhouetteDrawer {

	/** Parent view. Used for {@code getRight()} in position calculation and
	 *  {@code getTutorialThroneOverlay()} / {@code getVibrator()} access on touch. */
	Tutorial_ThroneView view;

	/** Application context (for BitmapFactory and string resources). */
	private Context context;

	/** Consecutive hit count. Reset on non-hit. Used to switch speech text. */
	private int touchCount;

	/** Horizontal scale, from ScreenScaler. */
	float width;

	/** Vertical scale, from ScreenScaler. */
	float height;

	/** If true, the silhouettes are drawn. If false, the animation state is reset. */
	private boolean active;

	/** Whether the fade-in has completed. Once true, pulse hereafter. */
	private boolean fadeComplete;

	/** Pulse direction: true = 暗くなる側へ反転. */
	private boolean pulseReversing;

	/** Fade-in alpha (0-255), +30 per frame until 255. */
	private int fadeAlpha;

	/** Pulse alpha (0-250). 0 during fade-in, then ±10/frame. */
	private int pulseAlpha;

	/** BitmapFactory.Options reused across loadBitmaps() calls. RGB_565 mode. */
	private BitmapFactory.Options decodeOptions;

	/** Main silhouette sprite (fade-in image). */
	private Sprite silhouetteSprite;

	/** Main silhouette bitmap source. */
	private Bitmap silhouetteBitmap;

	/** Pulse/glow sprite (flickering overlay). */
	private Sprite silhouette2Sprite;

	/** Pulse/glow bitmap source. */
	private Bitmap silhouette2Bitmap;

	/** Elf sprite, used only for touch detection (never drawn). */
	private Sprite elfSprite;

	/** Elf bitmap source. */
	private Bitmap elfBitmap;

	/**
	 * Everything starts inactive and faded out; the bitmaps stay null until loadBitmaps() runs.
	 */
	public KingSilhouetteDrawer(Context context, Tutorial_ThroneView view) {
		this.view = view;
		this.context = context;

		fadeAlpha = 0;
		pulseAlpha = 0;
		active = false;
		fadeComplete = false;
		pulseReversing = false;

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		touchCount = 0;
	}

	/** Loads the three sprite bitmaps from resources (if not yet loaded) and
	 *  positions them horizontally centered in the parent view. */
	public final void loadBitmaps() {
		// Scale is refreshed on every call, but a sprite that is already loaded keeps the scale it
		// was built with.
		this.width = ScreenScaler.getInstance().getScale().x;
		this.height = ScreenScaler.getInstance().getScale().y;
		// Each bitmap is decoded only while null, so calling this again after release() reloads
		// it.
		if (this.silhouetteBitmap == null) {
			this.silhouetteBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.silhouette, this.decodeOptions);
			this.silhouetteSprite = new Sprite(this.silhouetteBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			// Centers on getRight()/2 using integer division and keeps the sprite's y, e.g. right
			// 480 and sprite width 200 give x 140.
			this.silhouetteSprite.setPosition(this.view.getRight() / 2 - this.silhouetteSprite.getWidth() / 2, (int) this.silhouetteSprite.getPosition().y);
		}
		if (this.silhouette2Bitmap == null) {
			this.silhouette2Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.silhouette2, this.decodeOptions);
			this.silhouette2Sprite = new Sprite(this.silhouette2Bitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.silhouette2Sprite.setPosition(this.view.getRight() / 2 - this.silhouette2Sprite.getWidth() / 2, (int) this.silhouette2Sprite.getPosition().y);
		}
		if (this.elfBitmap == null) {
			this.elfBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.elf, this.decodeOptions);
			this.elfSprite = new Sprite(this.elfBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.elfSprite.setPosition(this.view.getRight() / 2 - this.elfSprite.getWidth() / 2, (int) this.elfSprite.getPosition().y);
		}
	}

	/** Draws one frame. Runs fade-in + pulse animation.
	 *  Fade-in increases by 30 alpha/frame; once 255 it alternates to ±10 pulse. */
	public final void draw(Canvas canvas) {

		if(this.active){

			if (!this.fadeComplete){

				// Fade reaches 255 on the ninth frame: 30×8 = 240, then 270 is clamped.
				this.fadeAlpha += 30;
				if (this.fadeAlpha > 255){

					this.fadeAlpha = 255;
					// Pulse restarts from 0, so the overlay begins dark once the fade completes.
					this.pulseAlpha = 0;
					this.fadeComplete = true;
				}
			}
			else{

				// Pulse: increase/decrease alpha
				if(this.pulseReversing){
					// Pulse runs 0→250→0 in steps of 10, turning around at each end.
					this.pulseAlpha -= 10;
					if(this.pulseAlpha <= 0)
						this.pulseReversing = false;
				}else{
					this.pulseAlpha += 10;
					if(this.pulseAlpha >= 250)
						this.pulseReversing = true;
				}
			}

			// Alpha adjusted between sprites.
			Paint paint = new Paint();
			paint.setAlpha(this.fadeAlpha);
			// The overlay is drawn at pulseAlpha, which stays 0 during the fade-in, so it is
			// invisible until the fade completes.
			paint.setAlpha(this.pulseAlpha);

			if (this.silhouette2Sprite != null)
				this.silhouette2Sprite.drawWithPaint(canvas, paint);

			// The main silhouette is drawn on top and is fully opaque after the fade-in.
			if(this.fadeComplete)
				paint.setAlpha(255);
			else
				paint.setAlpha(this.fadeAlpha);

			if (this.silhouetteSprite != null)
				this.silhouetteSprite.drawWithPaint(canvas, paint);
		}
		else{
			// Deactivating clears the animation, so the next activation fades in again from 0.
			this.fadeAlpha = 0;
			this.pulseAlpha = 0;
			this.fadeComplete = false;
			this.pulseReversing = false;
		}
	}

	/** Toggles visibility. */
	final void setActive(boolean active) {
		this.active = active;
	}

	/** Checks whether current touch falls inside elfSprite's screen rect
	 *  (vertically its upper 3/5), and if so pushes a speech
	 *  bubble and increments the touchCount. Touches outside reset
	 *  touchCount. */
	public final boolean checkKingTouch(float posX, float posY) {

		// elfSprite is dereferenced without a null check, so loadBitmaps() must have run before
		// touches arrive while active.
		if(this.active){

			Rect rect = this.elfSprite.getDestRect();
			// Only the upper three fifths of the sprite react: a top of 100 and a bottom of 600
			// allow y up to 400.
			if((rect.left <= posX) && (posX <= rect.right) && (rect.top <= posY) && (posY <= rect.top + (rect.height() * 3) / 5)){

				// タッチされたのでtouchCountを進める
				if (this.touchCount >= 5) {
					// 5連続タッチ以降: 別の台詞と振動
					if (this.view.isVibrationEnabled())
						this.view.getVibrator().vibrate(50L);
					// From the sixth consecutive hit on (touchCount already 5), this second line
					// shows; hits one to five show the first line.
					this.view.getTutorialThroneOverlay().showSpeech(this.context.getString(R.string.chara_king), this.context.getString(R.string.throne_touch_king_1));
				} else
					this.view.getTutorialThroneOverlay().showSpeech(this.context.getString(R.string.chara_king), this.context.getString(R.string.throne_touch_king_0));
				// タッチ回数を更新
				this.touchCount++;
				return true;			// True when the touch was handled.
			}

			// タッチしなければtouchCountをリセット
			this.touchCount = 0;
		}

		// When inactive, the count is left untouched and the touch is reported as unhandled.
		return false;
	}

	/** Releases all sprite / bitmap resources. */
	public final void release() {

		// Each sprite is recycled before its bitmap, and all fields are nulled so loadBitmaps()
		// can decode them again.
		if (this.silhouetteSprite != null) {
			this.silhouetteSprite.recycle();
			this.silhouetteSprite = null;
		}
		if (this.silhouetteBitmap != null) {
			this.silhouetteBitmap.recycle();
			this.silhouetteBitmap = null;
		}

		if (this.silhouette2Sprite != null) {
			this.silhouette2Sprite.recycle();
			this.silhouette2Sprite = null;
		}
		if (this.silhouette2Bitmap != null) {
			this.silhouette2Bitmap.recycle();
			this.silhouette2Bitmap = null;
		}

		if (this.elfSprite != null) {
			this.elfSprite.recycle();
			this.elfSprite = null;
		}
		if (this.elfBitmap != null) {
			this.elfBitmap.recycle();
			this.elfBitmap = null;
		}
	}

	/** Read accessor for the {@link #active} flag. */
	final boolean isActive() {
		return this.active;
	}
}

/*
 * Draws the figure shown on the throne before the elf appears and handles touches on it. Each draw
 * call advances one frame of a front layer that fades in and then stays opaque, plus a back layer
 * whose alpha pulses up and down. Touches that land on the upper part of the elf sprite bounds
 * show a king line, which changes after five hits in a row. loadSprites must run before draw and
 * handleTouch, and handleTouch needs elfSprite. recycle frees the bitmaps and nulls them so a
 * later loadSprites decodes them again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ThroneSilhouette {
	private Context context;
	private Sprite silhouetteSprite;
	private Bitmap silhouetteBitmap;
	private Sprite silhouetteSprite2;
	private Bitmap silhouetteBitmap2;
	private Sprite elfSprite;
	private Bitmap elfBitmap;
	ThroneView throneView;
	float posX;
	float posY;
	private boolean visible;
	/**
	 * Alpha of the front layer during fade-in, 0 to 255.
	 */
	private int fadeInAlpha;
	/**
	 * Alpha of the back layer; it moves by 10 per frame between 0 and about 250.
	 */
	private int pulseAlpha;
	private boolean fadeInDone;
	private boolean pulseReversed;
	private SharedPreferences prefs;
	private BitmapFactory.Options decodeOptions;
	/**
	 * Number of consecutive hits on the figure; any miss resets it to 0.
	 */
	private int touchCount;

	public ThroneSilhouette(Context context, ThroneView throneview) {
		throneView = throneview;
		this.context = context;
		fadeInAlpha = 0;
		pulseAlpha = 0;
		visible = false;
		fadeInDone = false;
		pulseReversed = false;
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 has no alpha channel, so the only transparency comes from the Paint alpha
		// applied to the whole sprite.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		touchCount = 0;
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	/**
	 * Bitmaps are decoded only while their fields are null, so repeat calls keep the loaded
	 * sprites. Sprites are centred on throneView.getRight() / 2, so the view must already be laid
	 * out.
	 */
	public final void loadSprites() {
		posX = ScreenScaler.getInstance().getScale().x;
		posY = ScreenScaler.getInstance().getScale().y;
		if (silhouetteBitmap == null) {
			silhouetteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.silhouette, decodeOptions);
			float scaleX = ScreenScaler.getInstance().getScale().x;
			float scaleY = ScreenScaler.getInstance().getScale().y;
			silhouetteSprite = new Sprite(silhouetteBitmap, 0, 100, scaleX, scaleY);
			silhouetteSprite.setPosition(throneView.getRight() / 2 - silhouetteSprite.getWidth() / 2, (int) silhouetteSprite.getPosition().y);
		}
		if (silhouetteBitmap2 == null) {
			silhouetteBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.silhouette2, decodeOptions);
			float scaleX = ScreenScaler.getInstance().getScale().x;
			float scaleY = ScreenScaler.getInstance().getScale().y;
			silhouetteSprite2 = new Sprite(silhouetteBitmap2, 0, 100, scaleX, scaleY);
			silhouetteSprite2.setPosition(throneView.getRight() / 2 - silhouetteSprite2.getWidth() / 2, (int) silhouetteSprite2.getPosition().y);
		}
		// This check runs on every call, not only on first load. Outside the normal area both
		// layers switch to the _sub images.
		if (!prefs.getBoolean("NormalArea", true)) {
			silhouetteSprite.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.silhouette1_sub, decodeOptions));
			silhouetteSprite2.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.silhouette2_sub, decodeOptions));
		}
		if (elfBitmap == null) {
			elfBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf, decodeOptions);
			float scaleX = ScreenScaler.getInstance().getScale().x;
			float scaleY = ScreenScaler.getInstance().getScale().y;
			elfSprite = new Sprite(elfBitmap, 0, 100, scaleX, scaleY);
			elfSprite.setPosition(throneView.getRight() / 2 - elfSprite.getWidth() / 2, (int) elfSprite.getPosition().y);
		}
	}

	public final void draw(Canvas canvas) {
		if (visible) {
			// Fade-in adds 30 per frame: 0, 30, ... 240, then 270 is clamped to 255 on the ninth
			// frame, which also starts the pulse at 0.
			if (!fadeInDone) {
				fadeInAlpha += 30;
				if (fadeInAlpha > 255) {
					fadeInAlpha = 255;
					pulseAlpha = 0;
					fadeInDone = true;
				}
			} else if (pulseReversed) {
				// The pulse rises by 10 to 250 in 25 frames, then falls back to 0 and turns around
				// again.
				pulseAlpha -= 10;
				if (pulseAlpha <= 0) {
					pulseReversed = false;
				}
			} else {
				pulseAlpha += 10;
				if (pulseAlpha >= 250) {
					pulseReversed = true;
				}
			}
			Paint paint = new Paint();
			paint.setAlpha(fadeInAlpha);
			// The back layer is drawn at pulseAlpha, which is 0 throughout the fade-in, so it
			// shows only once pulsing starts.
			paint.setAlpha(pulseAlpha);
			if (silhouetteSprite2 != null) {
				silhouetteSprite2.drawWithPaint(canvas, paint);
			}
			// The front layer follows the fade-in, then stays fully opaque while the back layer
			// pulses.
			if (fadeInDone) {
				paint.setAlpha(255);
			} else {
				paint.setAlpha(fadeInAlpha);
			}
			if (silhouetteSprite != null) {
				silhouetteSprite.drawWithPaint(canvas, paint);
				return;
			}
		} else {
			// Hiding resets every animation value, so the next time it becomes visible the fade-in
			// starts over from 0.
			fadeInAlpha = 0;
			pulseAlpha = 0;
			fadeInDone = false;
			pulseReversed = false;
		}
	}

	final void setVisible(boolean flag) {
		visible = flag;
	}

	/**
	 * Returns true when the touch is consumed, so the caller can stop handling it.
	 */
	public final boolean handleTouch(float x, float y) {
		if (!visible) {
			return false;
		}
		// Only the upper three fifths of the elf sprite react to touches
		Rect rect = elfSprite.getDestRect();
		// Only the upper three fifths count, using integer maths. For example, top 100 and height
		// 500 give a limit of 100 + 300 = 400, so y up to 400 hits.
		if (rect.left > x || x > rect.right || rect.top > y || y > rect.top + rect.height() * 3 / 5) {
			touchCount = 0;
			return false;
		}

		if (prefs.getBoolean("NormalArea", true)) {
			// touchCount is checked before it is incremented. Hits one to five therefore get the
			// first line, and the sixth hit onward vibrates (when enabled) and shows the second
			// line.
			if (touchCount >= 5) {
				if (throneView.isVibrationEnabled()) {
					throneView.getVibrator().vibrate(50L);
				}
				throneView.getThroneSerifController().showMessage(context.getString(R.string.chara_king), context.getString(R.string.throne_touch_king_1));
			} else {
				throneView.getThroneSerifController().showMessage(context.getString(R.string.chara_king), context.getString(R.string.throne_touch_king_0));
			}
		} 
		
		else if (touchCount >= 5) {
			if (throneView.isVibrationEnabled()) {
				throneView.getVibrator().vibrate(50L);
			}
			throneView.getThroneSerifController().showMessage(context.getString(R.string.chara_king), "\u305d\u308d\u305d\u308d\u89e6\u308b\u306e\u306f\u8ae6\u3081\u308d\uff01");
		} else {
			throneView.getThroneSerifController().showMessage(context.getString(R.string.chara_king), "\u79c1\u306b\u89e6\u308b\u3053\u3068\u306f\u51fa\u6765\u306a\u3044\u305e\u3002");
		}
		touchCount++;
		return true;
	}

	/**
	 * Each sprite is recycled before its bitmap, and every field is nulled so draw skips the
	 * layers and loadSprites reloads them.
	 */
	public final void recycle() {
		if (silhouetteSprite != null) {
			silhouetteSprite.recycle();
			silhouetteSprite = null;
		}
		if (silhouetteBitmap != null) {
			silhouetteBitmap.recycle();
			silhouetteBitmap = null;
		}
		if (silhouetteSprite2 != null) {
			silhouetteSprite2.recycle();
			silhouetteSprite2 = null;
		}
		if (silhouetteBitmap2 != null) {
			silhouetteBitmap2.recycle();
			silhouetteBitmap2 = null;
		}
		if (elfSprite != null) {
			elfSprite.recycle();
			elfSprite = null;
		}
		if (elfBitmap != null) {
			elfBitmap.recycle();
			elfBitmap = null;
		}
	}

	final boolean isVisible() {
		return visible;
	}
}

/*
 * Draws one boss portrait on the boss view, but only for stages below the unlocked count set
 * through setUnlockedStage. loadBoss decodes the matching drawable from imageIds as RGB_565, wraps
 * it in a Sprite centred across the view, sets the visible flag and asks the view's info panel to
 * show that stage's text. hide clears the flag and draw paints only while it is set, so a shown
 * portrait stays loaded until the next loadBoss or release. release recycles both the bitmap and
 * the sprite.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class BossImage {

	IndexBossView view;
	private Context context;
	private Sprite frame;
	private BitmapFactory.Options options;
	float scaleX, scaleY;
	private Bitmap bitmap;
	SharedPreferences prefs;
	private boolean visible;
	private int alpha;

	/**
	 * Count of unlocked stages: stage n opens only when this is greater than n, so 0 locks every
	 * stage and 3 opens stages 0 to 2.
	 */
	int unlockedStage;
	/**
	 * Indexed by stage number from 0, so loadBoss(4) decodes the first entry of the second group;
	 * an unlocked stage number at or past the array length would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] imageIds = {
			R.drawable.boss1_1, 
			R.drawable.boss1_2, 
			R.drawable.boss1_3, 
			R.drawable.boss1_4, // 4
			R.drawable.boss2_1,
			R.drawable.boss2_2,
			R.drawable.boss2_3,
			R.drawable.boss2_4, // 8
			R.drawable.boss3_1,
			R.drawable.boss3_2,
			R.drawable.boss3_3,
			R.drawable.boss3_4, // 12
			R.drawable.boss4_1,
			R.drawable.boss4_2,
			R.drawable.boss4_3,
			R.drawable.boss4_4, // 16
			R.drawable.rare_cyclops, // 17
			R.drawable.rare_dragon, // 18
			R.drawable.rare_unicorn, // 19
			R.drawable.rare_chimera, // 20
			R.drawable.rare_tiger, // 21
			R.drawable.rare_griffon, // 22
	};

	public BossImage(final Context context, final IndexBossView view) {
		this.view = view;
		this.context = context;
		this.alpha = 0xFF;
		this.visible = false;
		this.options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		unlockedStage = 0;
	}

	public static void prepare() {
	}

	public final void load() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	public final void release() {
		if (this.frame != null) {
			this.frame.recycle();
			this.frame = null;
		}

		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	public final void draw(final Canvas canvas) {

		if (this.visible) {
			// A new Paint on each frame carries the alpha, which the constructor fixes at 0xFF, so
			// the portrait draws fully opaque.
			final Paint paint = new Paint();
			paint.setAlpha(alpha);
			this.frame.drawWithPaint(canvas, paint);
		}
	}

	public final boolean loadBoss(final int stageNumber) {

		// ボスステージ挑戦済みなら真
		if (unlockedStage > stageNumber) {
			// The earlier portrait's bitmap is recycled before the new one is decoded, and its
			// sprite is recycled and rebuilt below, because the sprite was built from the old
			// bitmap.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						imageIds[stageNumber], options);
			} else {
				bitmap.recycle();
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						imageIds[stageNumber], options);
			}
			if (this.frame != null) {
				this.frame.recycle();
			}
			this.frame = new Sprite(this.bitmap, 0, 20, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			// Centres the sprite across the view: with a right edge of 480 and a sprite 200 wide,
			// x becomes 240 - 100 = 140, while y keeps the value the Sprite constructor gave it.
			this.frame.setPosition(view.getRight() / 2
					- this.frame.getWidth() / 2,
					(int) this.frame.getPosition().y);
			this.visible = true;
			view.getBossInfoPanel().show(stageNumber);

			return true;
		}
		return false;
	}

	/**
	 * Uses the same test as loadBoss, but loads and shows nothing.
	 */
	public final boolean isUnlocked(int stageNumber) {
		if (unlockedStage > stageNumber) {
			return true;
		}
		return false;
	}

	final void setUnlockedStage(int n) {
		this.unlockedStage = n;
	}

	final void hide() {
		this.visible = false;
	}

	final boolean isVisible() {
		return this.visible;
	}
}

/*
 * Displays one boss portrait at a time on the index screen. showBoss admits an index only below
 * unlockedCount. showRareBoss checks kill counters in the SharedPreferences that loadScale opens,
 * so loadScale must run first. Each successful show decodes the image, replaces the sprite,
 * centers it, sets visible and passes the index to the view's text panel. draw paints only while
 * visible, and release frees the sprite and bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class BossImagePanel {

	/**
	 * The position in this array is the value passed to showBoss and showRareBoss. Entries 16–21
	 * pair, in order, with the six kill keys tested there.
	 */
	public static int[] bossImageIds = {
		R.drawable.boss1_1,
		R.drawable.boss1_2,
		R.drawable.boss1_3,
		R.drawable.boss1_4,
		R.drawable.boss2_1,
		R.drawable.boss2_2,
		R.drawable.boss2_3,
		R.drawable.boss2_4,
		R.drawable.boss3_1,
		R.drawable.boss3_2,
		R.drawable.boss3_3,
		R.drawable.boss3_4,	
		R.drawable.boss4_1,	
		R.drawable.boss4_2,
		R.drawable.boss4_3,
		R.drawable.boss4_4,
		R.drawable.rare_cyclops,
		R.drawable.rare_dragon,
		R.drawable.rare_unicorn,
		R.drawable.rare_chimera,
		R.drawable.rare_tiger,
		R.drawable.rare_griffon,
	};

	/**
	 * Set to 255, fully opaque, in the constructor and applied by draw to each frame's Paint.
	 */
	private int alpha;

	private Sprite sprite;

	private Bitmap bitmap;

	private Context context;

	/**
	 * RGB_565 stores 2 bytes per pixel and no alpha channel, half the memory of ARGB_8888.
	 */
	private BitmapFactory.Options decodeOptions;

	private float scaleX;

	private float scaleY;

	private boolean visible;

	Tutorial_IndexView view;

	/**
	 * Starts at 0, so every showBoss and isUnlocked call fails until setUnlockedCount runs. A
	 * count of 6 admits indices 0 to 5.
	 */
	private int unlockedCount;
	
	/**
	 * Null until loadScale runs, and showRareBoss reads it.
	 */
	private SharedPreferences prefs;

	public BossImagePanel(Context context, Tutorial_IndexView view) {
		this.view = view;
		this.context = context;
		this.alpha = 255;
		this.visible = false;
		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.unlockedCount = 0;
	}

	public static void clearState() {
	}

	/**
	 * 画面スケールとプリファレンスを読み込む
	 */
	public final void loadScale() {
		this.scaleX = ScreenScaler.getInstance().getScale().x;
		this.scaleY = ScreenScaler.getInstance().getScale().y;
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	public final void draw(Canvas canvas) {
		if (this.visible) {
			Paint paint = new Paint();
			paint.setAlpha(this.alpha);
			this.sprite.drawWithPaint(canvas, paint);
		}
	}

	/**
	 * 解放済みのボス画像を表示する
	 */
	public final boolean showBoss(int index) {
		// The index must be below unlockedCount, the ClearStage count set on each start.
		if (unlockedCount > index) {
			if (this.bitmap == null)
				this.bitmap = BitmapFactory.decodeResource(context
						.getResources(), bossImageIds[index], decodeOptions);
			else {
				// The previous bitmap is recycled before the next decode, which frees its pixels
				// first.
				this.bitmap.recycle();
				this.bitmap = BitmapFactory.decodeResource(context
						.getResources(), bossImageIds[index], decodeOptions);
			}
			if (sprite != null)
				sprite.recycle();
			this.sprite = new Sprite(this.bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			// Centers horizontally with x = view right / 2 − width / 2. A right edge of 480 and a
			// width of 200 give x 140, and y stays where the sprite already is.
			sprite.setPosition(
							view.getRight() / 2 - sprite.getWidth() / 2, (int)sprite.getPosition().y);
			this.visible = true;
			view.getTextPanel().showStage(index);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * レアモンスターは一度でも倒していれば画像を表示する
	 */
	public final boolean showRareBoss(int index) {
		// A missing key reads as 0, so a rare image stays hidden until its kill count is at least
		// 1. Indices outside 16–21 pass every check here and load regardless of unlockedCount.
		if(index == 16 && prefs.getInt("CyclopsKill", 0) <= 0)   { return false; }
		if(index == 17 && prefs.getInt("DragonKill", 0) <= 0)    { return false; }
		if(index == 18 && prefs.getInt("UnicornKill", 0) <= 0)   { return false; }
		if(index == 19 && prefs.getInt("ChimeraKill", 0) <= 0)   { return false; }
		if(index == 20 && prefs.getInt("TigerKill", 0) <= 0)     { return false; }
		if(index == 21 && prefs.getInt("GriffonKill", 0) <= 0)   { return false; }
		if (this.bitmap == null)
			this.bitmap = BitmapFactory.decodeResource(context
					.getResources(), bossImageIds[index], decodeOptions);
		else {
			this.bitmap.recycle();
			this.bitmap = BitmapFactory.decodeResource(context
					.getResources(), bossImageIds[index], decodeOptions);
		}
		if (sprite != null)
			sprite.recycle();
		this.sprite = new Sprite(this.bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		sprite.setPosition(
				view.getRight() / 2 - sprite.getWidth() / 2, (int)sprite.getPosition().y);
		this.visible = true;
		view.getTextPanel().showStage(index);
		return true;
	}

	/**
	 * スプライトと画像を解放する
	 */
	public final void release() {
		if (sprite != null) {
			sprite.recycle();
			sprite = null;
		}
		// Both fields are nulled, so repeated release calls are harmless and the next show takes
		// the fresh-decode branch.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public final boolean isUnlocked(int index) {
		return unlockedCount > index;
	}

	final void hide() {
		visible = false;
	}

	final void setUnlockedCount(int count) {
		unlockedCount = count;
	}

	final boolean isVisible() {
		return visible;
	}
}

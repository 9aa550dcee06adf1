/*
 * Draws a screen's backdrop: one background sprite, then a frame bitmap stretched over the screen
 * rect from ScreenScaler. The sprite's image comes from loadResources (the current area image) or
 * from selectImage, which maps a numeric code to a drawable and builds a new sprite. nextArea and
 * nextBackground also set it, stepping areaIndex or bgIndex and wrapping to 0. setEndlessBg and
 * setEventBg write those two indices without checks, and the loaders index the arrays with them.
 * nextArea and nextBackground need a sprite already made by loadResources or selectImage; release
 * recycles the bitmaps and nulls them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * マップの描画機能を提供するクラス。
 * 背景イメージと枠イメージの表示を担う。
 */
public final class MapRenderer {

	/** エリア背景イメージの配列 */
	public static int[] areaImageIds = { R.drawable.endless0,
		R.drawable.endless1, R.drawable.endless2, R.drawable.endless3,
		R.drawable.endless4, R.drawable.endless5, R.drawable.endless6,
		R.drawable.endless7, R.drawable.endless8
	};

	/** ゲーム背景イメージの配列 */
	public static int[] bgImageIds = { R.drawable.endless0,
		R.drawable.endless0, R.drawable.endless0, R.drawable.endless0,
		R.drawable.endless0
	};

	private Context context;
	private Sprite sprite;
	/**
	 * Decoded once by loadResources and kept until release; null means not yet loaded.
	 */
	private Bitmap frame;
	/**
	 * Most recently decoded background; each load replaces it.
	 */
	private Bitmap image;
	private BitmapFactory.Options decodeOptions;
	/**
	 * dstRect is the screen rect and srcRect the whole frame, so drawBitmap scales the frame to
	 * fill the screen.
	 */
	private Rect dstRect;
	private Rect srcRect;
	/**
	 * Index into areaImageIds, valid 0 to 8; nextArea wraps 8 to 0.
	 */
	private int areaIndex;
	/**
	 * Index into bgImageIds, valid 0 to 4. nextBackground wraps 4 to 0, and selectImage(-10)
	 * resets values of 5 and above to 0.
	 */
	private int bgIndex;
	private SharedPreferences prefs;

	/**
	 * コンストラクタ。
	 * @param context コンテキスト
	 */
	public MapRenderer(final Context context) {
		// Storing the application context rather than the one passed in keeps this object from
		// holding an Activity alive.
		this.context = context.getApplicationContext();

		// デコードオプションの設定
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		// 枠画像用の矩形を初期化
		this.srcRect = new Rect(0, 0, 0, 0);
		this.dstRect = new Rect(0, 0, 0, 0);

		// Taken from the passed context in private mode; only selectImage(0) reads it.
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	/**
	 * 何もしない。
	 */
	public static void reset() {
		// 空実装
	}

	/**
	 * 描画リソースを読み込み、初期描画オブジェクトを生成する。
	 */
	public void loadResources() {
		// 枠画像の読み込み（初回のみ）
		if (this.frame == null) {
			// Decoded only when null, so calling loadResources again after release decodes the
			// frame anew.
			this.frame = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.waku, this.decodeOptions);
		}

		this.srcRect.set(0, 0, this.frame.getWidth(),
			this.frame.getHeight());
		// Copied again on every call, so the frame follows the current screen rect.
		this.dstRect.set(ScreenScaler.getInstance().getScreenRect());

		// 初期背景イメージの設定
		this.image = BitmapFactory.decodeResource(this.context.getResources(),
			R.drawable.throne, this.decodeOptions);

		// 初回スプライト生成
		if (sprite == null) {
			// The throne bitmap is used only when no sprite exists yet; on later calls it is
			// decoded and at once replaced.
			this.sprite = new Sprite(this.image, 0, 100,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		}

		// 最終的なエリア画像をスプライトに適用
		this.image = BitmapFactory.decodeResource(this.context.getResources(),
			areaImageIds[areaIndex]);
		// The area image is decoded without decodeOptions, so it uses the default config, not
		// RGB_565. An areaIndex outside 0 to 8 throws ArrayIndexOutOfBoundsException.
		sprite.setBitmap(image);
	}

	/**
	 * 指定のIDに対応する画像をロードしてスプライトを生成する。
	 *  -10 = 現在の背景画像、-1 = 現在のエリア画像、0 = 玉座、1～16 = 各エリア画像、
	 *  100 = 黒画像、101～108、200 = レセプション、300 = スプライト解放
	 * @param id 画像ID
	 */
	public void selectImage(final int id) {
		switch (id) {
		case -10:
			// 現在の背景画像を表示
			if (bgIndex >= bgImageIds.length) {
				// Only the upper end is checked; a negative bgIndex still throws.
				bgIndex = 0;
			}
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				bgImageIds[bgIndex], this.decodeOptions);
			break;
		// areaIndex is used as set by setEndlessBg or nextArea and must lie in 0..8.
		case -1:
			// 現在のエリア画像を再表示
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				areaImageIds[areaIndex], this.decodeOptions);
			break;
		case 0:
			// 通常エリア背景
			if (prefs.getBoolean("NormalArea", true)) {
				// NormalArea defaults to true, so with no stored value the throne image is used.
				this.image = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.throne, this.decodeOptions);
			} else {
				this.image = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.throne_sub, this.decodeOptions);
			}
			break;
		// Codes 1 to 16 run in groups of four: gate, garden, tower, castle, each numbered 1 to 4.
		case 1:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.gate1, this.decodeOptions);
			break;
		case 2:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.gate2, this.decodeOptions);
			break;
		case 3:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.gate3, this.decodeOptions);
			break;
		case 4:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.gate4, this.decodeOptions);
			break;
		case 5:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.garden1, this.decodeOptions);
			break;
		case 6:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.garden2, this.decodeOptions);
			break;
		case 7:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.garden3, this.decodeOptions);
			break;
		case 8:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.garden4, this.decodeOptions);
			break;
		case 9:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tower1, this.decodeOptions);
			break;
		case 10:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tower2, this.decodeOptions);
			break;
		case 11:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tower3, this.decodeOptions);
			break;
		case 12:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.tower4, this.decodeOptions);
			break;
		case 13:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.castle1, this.decodeOptions);
			break;
		case 14:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.castle2, this.decodeOptions);
			break;
		case 15:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.castle3, this.decodeOptions);
			break;
		case 16:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.castle4, this.decodeOptions);
			break;
		case 100:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.black, this.decodeOptions);
			break;
		case 101:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart1, this.decodeOptions);
			break;
		case 102:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart2, this.decodeOptions);
			break;
		case 103:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart3, this.decodeOptions);
			break;
		case 104:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart4, this.decodeOptions);
			break;
		// Codes 105 through 108 all decode niwart4, the same as 104.
		case 105:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart4, this.decodeOptions);
			break;
		case 106:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart4, this.decodeOptions);
			break;
		case 107:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart4, this.decodeOptions);
			break;
		case 108:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.niwart4, this.decodeOptions);
			break;
		case 200:
			this.image = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.reception, this.decodeOptions);
			break;
		default:
			// An unknown code, 300 included, keeps the previous image; unless the code is 300, the
			// sprite below is still rebuilt from it.
			break;
		}

		// 300 指定でスプライトを解放、それ以外はスプライトを生成
		if (id == 300) {
			// Only the sprite reference is dropped; image stays decoded until release.
			sprite = null;
		} else {
			// Every other code, known or not, builds a fresh Sprite at 0,100 with the screen
			// scale, replacing the previous one.
			this.sprite = new Sprite(this.image, 0, 100,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		}
	}

	/**
	 * 描画処理を行う。
	 * @param canvas 描画キャンバス
	 */
	public void draw(final Canvas canvas) {
		// 背景／エリアスプライトの描画
		if (sprite != null) {
			// Sprite first, frame on top; with a null sprite after selectImage(300) only the frame
			// is drawn.
			sprite.draw(canvas);
		}
		// 枠画像の描画
		if (frame != null && srcRect != null && dstRect != null) {
			canvas.drawBitmap(frame, srcRect, dstRect, null);
		}
	}

	/** エリアインデックスを設定する */
	public void setEndlessBg(final int areaIndex) {
		// No range check here; a value outside 0 to 8 fails later in loadResources or
		// selectImage(-1).
		this.areaIndex = areaIndex;
	}

	/** 次の背景画像に切り替える */
	public void nextBackground() {
		bgIndex++;
		// bgIndex 4 steps to 5, the array length, and wraps to 0.
		if (bgIndex >= bgImageIds.length) {
			bgIndex = 0;
		}
		// 次の背景をロード
		this.image = BitmapFactory.decodeResource(context.getResources(),
			bgImageIds[bgIndex]);
		// Throws NullPointerException if no sprite exists, as after release or selectImage(300).
		sprite.setBitmap(image);
	}

	/** 背景インデックスを設定する */
	public void setEventBg(final int bgIndex) {
		// No range check; selectImage(-10) and nextBackground bring values of 5 and above back to
		// 0.
		this.bgIndex = bgIndex;
	}

	/** 次のエリア画像に切り替える */
	public void nextArea() {
		areaIndex++;
		// areaIndex 8 steps to 9, the array length, and wraps to 0.
		if (areaIndex >= areaImageIds.length) {
			areaIndex = 0;
		}
		// 次のエリア画像をロード
		this.image = BitmapFactory.decodeResource(context.getResources(),
			areaImageIds[areaIndex]);
		sprite.setBitmap(image);
	}

	/**
	 * 描画リソースを解放する。
	 */
	public void release() {
		// Each bitmap is recycled and nulled so the next loadResources decodes fresh ones; both
		// indices are kept.
		if(frame != null){
			frame.recycle();
			frame = null;
		}
		if(sprite != null){
			sprite.recycle();
			sprite = null;
		}
		if(image != null){
			image.recycle();
			image = null;
		}
	}

	/** 現在のエリアインデックスを取得 */
	public int getEndlessBg() {
		return areaIndex;
	}

	/** 現在の背景インデックスを取得 */
	public int getEventBg() {
		return bgIndex;
	}
}

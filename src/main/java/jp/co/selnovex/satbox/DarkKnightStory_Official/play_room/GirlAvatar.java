/*
 * Models a dressable character for the play room. It keeps one name string per equipment slot, an
 * ownership flag per catalogue entry, and a bitmap plus Sprite per drawn layer. loadAll decodes
 * the body and blink frames, then rebuilds every layer from the current slot strings; each string
 * setter decodes the matching drawable and places a new sprite centred at three quarters of
 * roomView's width. Each frame, draw fades in and paints the layers back to front, and updateBlink
 * steps the face animation. giveItem scores a gift, equips it when it names a slot entry, changes
 * affection and drives the reception window, voice, effect sound and particles.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class GirlAvatar {
	private Context context;
	private PlayRoomView roomView;
	/**
	 * visible is set true in the constructor and is not changed in this class; animating is true
	 * only after showNormalFace and gates the blink animation in updateBlink.
	 */
	private boolean visible, animating;
	/**
	 * Written by every string setter: true when the passed item is the same String reference as
	 * the current slot value, otherwise false; only the last setter called decides it, and
	 * resetSelection reads it.
	 */
	boolean unchanged;
	/**
	 * fadeAlpha climbs by 30 per draw up to 255, blinkTimer counts updateBlink calls until the
	 * next blink, blinkFrame is the blink step from 0 to 5, and affection is clamped to -300..500
	 * only inside showNormalFace.
	 */
	private int fadeAlpha, blinkTimer, blinkFrame, affection;
	/**
	 * Filled by loadAll, but the sprites read their scale from ScreenScaler directly.
	 */
	private float scaleX, scaleY;

	/**
	 * The position of each name is the index shared by outfitOwned, outfitIndex and
	 * setOutfit(int); the texts must match the branches in setOutfit(String) exactly, or no
	 * costume image is decoded for them.
	 */
	public static final String[] outfitNames = {
		"フォーマルシルク",
		"フォーマルシルク（黒）",
		"フォーマルシルク（黄）",
		"修道服（黒）",
		"修道服（白）",
		"バニースーツ（青）",
		"バニースーツ（赤）",
		"ロリータブラック",
		"ロリータホワイト",
		"フォーマルシルク（マリン）",
		"バニースーツ（白）",
		"ロリータプリンセス",
		"フォーマルスプリング",
		"ビーチスタイル（チェック）",
		"修道服（青）",
		"ロリータブルー",
		"ビーチスタイル（白）"
	};
	/**
	 * Plain array lookup; an index outside 0..16 throws ArrayIndexOutOfBoundsException.
	 */
	static final String outfitName(int i) { return outfitNames[i]; }
	/**
	 * Linear search with equals; when no entry matches, the loop runs out and the result is
	 * outfitNames.length (17), which is out of range for every array sized to these names.
	 */
	final int outfitIndex() {
		int index;
		for (index = 0; index < outfitNames.length; ++index) {
			if (this.outfit.equals(outfitNames[index])) break;
		}
		return index;
	}

	/**
	 * The order here is the row index of resIds in setHairColor, so the three names line up with
	 * its three rows.
	 */
	public static final String[] hairStyleNames = {"結び", "ロングヘアー", "ショートヘアー"};
	static final String hairStyleName(int i) { return hairStyleNames[i]; }
	/**
	 * Returns hairStyleNames.length (3) on no match; setHairColor uses the result directly as an
	 * index into resIds.
	 */
	final int hairStyleIndex() {
		int index;
		for (index = 0; index < hairStyleNames.length; ++index) {
			if (this.hairStyle.equals(hairStyleNames[index])) break;
		}
		return index;
	}

	/**
	 * The order here is the column index of both resIds and frontResIds in setHairColor, which
	 * hold six entries each to match these six names.
	 */
	public static final String[] hairColorNames = {
		"ヘアカラー（青）",
		"ヘアカラー（黒）",
		"ヘアカラー（白）",
		"ヘアカラー（ピンク）",
		"ヘアカラー（碧）",
		"ヘアカラー（氷）"
	};
	static final String hairColorName(int i) { return hairColorNames[i]; }
	/**
	 * Returns 6 on no match, which is past the end of resIds rows and frontResIds.
	 */
	final int hairColorIndex() {
		int index;
		for (index = 0; index < hairColorNames.length; ++index) {
			if (this.hairColor.equals(hairColorNames[index])) break;
		}
		return index;
	}

	public static final String[] penNames = {"羽ペン", "羽ペン（黒）"};
	/**
	 * Returns the second pen name, while the constructor starts pen at the first one.
	 */
	static final String defaultPenName() { return penNames[1]; }
	final int penIndex() {
		int index;
		for (index = 0; index < penNames.length; ++index) {
			if (this.pen.equals(penNames[index])) break;
		}
		return index;
	}

	/**
	 * The first entry of this array, and of the glass, feather and headband arrays, is the literal
	 * that draw compares against to hide the layer.
	 */
	public static final String[] tailNames = {"なし", "しっぽ（青）", "しっぽ（赤）", "しっぽ（銀）"};
	static final String tailName(int i) { return tailNames[i]; }
	final int tailIndex() {
		int index;
		for (index = 0; index < tailNames.length; ++index) {
			if (this.tail.equals(tailNames[index])) break;
		}
		return index;
	}

	public static final String[] glassNames = {"なし", "シルバーグラス", "鼻めがね", "ブラックグラス"};
	static final String glassName(int i) { return glassNames[i]; }
	final int glassIndex() {
		int index;
		for (index = 0; index < glassNames.length; ++index) {
			if (this.glass.equals(glassNames[index])) break;
		}
		return index;
	}

	public static final String[] featherNames = {"なし", "ｴﾝｼﾞｪﾙｳｨﾝｸﾞ", "ﾃﾞﾋﾞﾙｳｨﾝｸﾞ", "ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ"};
	static final String featherName(int i) { return featherNames[i]; }
	final int featherIndex() {
		int index;
		for (index = 0; index < featherNames.length; ++index) {
			if (this.feather.equals(featherNames[index])) break;
		}
		return index;
	}

	public static final String[] headbandNames = {
		"なし",
		"ラビットバンド（黒）",
		"ラビットバンド（白）",
		"フリルバンド（黒）",
		"フリルバンド（白）",
		"フリルバンド（橙）",
		"ｴﾝｼﾞｪﾙﾘﾝｸﾞ",
		"黒角カチューシャ",
		"紅角カチューシャ",
		"麦わら帽子"
	};
	static final String headbandName(int i) { return headbandNames[i]; }
	final int headbandIndex() {
		int index;
		// Same linear search as the other index methods, returning 10 when nothing matches.
		for (index = 0; index < this.headbandNames.length; ++index) {
			if (this.headband.equals(this.headbandNames[index])) break;
		}
		return index;
	}
	

	/**
	 * One flag per catalogue entry, at the same index as the name array; giveItem and the set*Have
	 * methods are the writers, and the has* methods read them without bounds checks.
	 */
	boolean[] outfitOwned = new boolean[outfitNames.length];
	final boolean hasCosSet(int i) { return this.outfitOwned[i]; }
	boolean[] hairStyleOwned = new boolean[hairStyleNames.length];
	final boolean hasHair(int i) { return this.hairStyleOwned[i]; }
	boolean[] hairColorOwned = new boolean[hairColorNames.length];
	final boolean hasHairColor(int i) { return this.hairColorOwned[i]; }
	boolean[] penOwned = new boolean[penNames.length];
	final boolean hasPen(int i) { return this.penOwned[i]; }
	boolean[] tailOwned = new boolean[tailNames.length];
	final boolean hasTail(int i) { return this.tailOwned[i]; }
	boolean[] glassOwned = new boolean[glassNames.length];
	final boolean hasGlass(int i) { return this.glassOwned[i]; }
	boolean[] featherOwned = new boolean[featherNames.length];
	final boolean hasFeather(int i) { return this.featherOwned[i]; }
	boolean[] headbandOwned = new boolean[headbandNames.length];
	final boolean hasHeadBand(int i) { return this.headbandOwned[i]; }

	/**
	 * Each layer pairs a decoded bitmap with a sprite built from it; release recycles both, and
	 * the setters replace the references without recycling the previous bitmap.
	 */
	private Bitmap bodyBitmap;
	private Bitmap faceBitmap;
	private Bitmap frontHairBitmap;
	private Bitmap backHairBitmap;
	private Bitmap penBitmap;
	private Bitmap tailBitmap;
	private Bitmap costumeBitmap;
	private Bitmap headbandBitmap;
	private Bitmap glassBitmap;
	private Bitmap blink1Bitmap;
	private Bitmap blink2Bitmap;
	private Bitmap blink3Bitmap;
	private Bitmap featherBitmap;
	private Sprite bodySprite;
	private Sprite faceSprite;
	private Sprite frontHairSprite;
	private Sprite backHairSprite;
	private Sprite penSprite;
	private Sprite costumeSprite;
	private Sprite tailSprite;
	private Sprite headbandSprite;
	private Sprite glassSprite;
	private Sprite featherSprite;

	/**
	 * Shared decode settings; the setHairColor decodes do not pass it.
	 */
	private BitmapFactory.Options decodeOptions;
	/**
	 * Current slot values. The setters compare them by reference for unchanged, and draw compares
	 * by reference against the "なし" literal. Because Java interns string literals, values taken
	 * from the name arrays or literals match, but an equal String built at runtime does not.
	 */
	String outfit;
	String hairStyle;
	String hairColor;
	String pen;
	String tail;
	String glass;
	String feather;
	String headband;

	/**
	 * Sets up slot defaults and empty ownership without decoding any image, so draw paints nothing
	 * until loadAll has run.
	 */
	public GirlAvatar(Context context, PlayRoomView roomView) {
		this.roomView = roomView;
		// Only the application context is kept; it is used for resource and string lookups.
		this.context = context.getApplicationContext();
		this.fadeAlpha = 0;
		this.visible = true;
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 decodes carry no alpha channel and use two bytes per pixel.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.unchanged = false;
		this.blinkFrame = 0;
		// The defaults are literals equal to the first entry of each name array, so setters called
		// with those array entries see the same reference and report unchanged.
		this.outfit = "フォーマルシルク";
		this.hairStyle = "結び";
		this.hairColor= "ヘアカラー（青）";
		this.pen = "羽ペン";
		this.tail = "なし";
		this.glass = "なし";
		this.feather = "なし";
		this.headband = "なし";
		// Every ownership flag starts false.
		for (int i = 0; i < this.outfitOwned.length; ++i) {
			this.outfitOwned[i] = false;
		}
		for (int i = 0; i < this.hairStyleOwned.length; ++i) {
			this.hairStyleOwned[i] = false;
		}
		for (int i = 0; i < this.hairColorOwned.length; ++i) {
			this.hairColorOwned[i] = false;
		}
		for (int i = 0; i < this.penOwned.length; ++i) {
			this.penOwned[i] = false;
		}
		for (int i = 0; i < this.tailOwned.length; ++i) {
			this.tailOwned[i] = false;
		}
		for (int i = 0; i < this.glassOwned.length; ++i) {
			this.glassOwned[i] = false;
		}
		for (int i = 0; i < this.featherOwned.length; ++i) {
			this.featherOwned[i] = false;
		}
		for (int i = 0; i < this.headbandOwned.length; ++i) {
			this.headbandOwned[i] = false;
		}
	}
	/**
	 * The body and the three blink frames are decoded only while null, so repeated calls reuse
	 * them until release. The face and every equipment layer are decoded again on each call from
	 * the current slot strings. The x formula depends on roomView.getRight(): with a right edge of
	 * 1080 and a sprite 400 wide, x = 540 + 270 - 200 = 610, and the sprite's current y is kept.
	 */
	public final void loadAll() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		if (this.bodyBitmap == null) {
			this.bodyBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_base, this.decodeOptions);
			this.bodySprite = new Sprite(this.bodyBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.bodySprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.bodySprite.getWidth()/2, (int)this.bodySprite.getPosition().y);
		}
		if (this.blink1Bitmap == null) {
			this.blink1Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_blink_1, this.decodeOptions);
		}
		if (this.blink2Bitmap == null) {
			this.blink2Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_blink_2, this.decodeOptions);
		}
		if (this.blink3Bitmap == null) {
			this.blink3Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_blink_3, this.decodeOptions);
		}
		// Resets the face to the blinking expression and clamps affection before the layers are
		// built.
		this.showNormalFace();
		// Front and back hair are first decoded in the default colour for the style; setHairColor
		// then decodes both again for the stored colour, so it must come after them. Each setter
		// here receives the field itself, so unchanged ends up true after loadAll.
		this.setFrontHair(this.hairStyle);
		this.setBackHair(this.hairStyle);
		this.setHairColor(this.hairColor);
		this.setOutfit(this.outfit);
		this.setPen(this.pen);
		this.setTail(this.tail);
		this.setGlass(this.glass);
		this.setFeather(this.feather);
		this.setHeadband(this.headband);
		// Starts the first blink wait so the blink does not start at once.
		this.resetBlinkTimer();
	}
	/**
	 * Sprites are recycled before the bitmaps they draw, and every field is nulled. A following
	 * loadAll therefore decodes everything again, and draw paints nothing in between because
	 * costumeSprite is null.
	 */
	public final void release() {
		if (this.bodySprite != null) {
			this.bodySprite.recycle();
			this.bodySprite = null;
		}
		if (this.bodyBitmap != null) {
			this.bodyBitmap.recycle();
			this.bodyBitmap = null;
		}
		if (this.faceSprite != null) {
			this.faceSprite.recycle();
			this.faceSprite = null;
		}
		if (this.faceBitmap != null) {
			this.faceBitmap.recycle();
			this.faceBitmap = null;
		}
		if (this.blink1Bitmap != null) {
			this.blink1Bitmap.recycle();
			this.blink1Bitmap = null;
		}
		if (this.blink2Bitmap != null) {
			this.blink2Bitmap.recycle();
			this.blink2Bitmap = null;
		}
		if (this.blink3Bitmap != null) {
			this.blink3Bitmap.recycle();
			this.blink3Bitmap = null;
		}
		if (this.costumeSprite != null) {
			this.costumeSprite.recycle();
			this.costumeSprite = null;
		}
		if (this.costumeBitmap != null) {
			this.costumeBitmap.recycle();
			this.costumeBitmap = null;
		}
		if (this.frontHairSprite != null) {
			this.frontHairSprite.recycle();
			this.frontHairSprite = null;
		}
		if (this.frontHairBitmap != null) {
			this.frontHairBitmap.recycle();
			this.frontHairBitmap = null;
		}
		if (this.backHairSprite != null) {
			this.backHairSprite.recycle();
			this.backHairSprite = null;
		}
		if (this.backHairBitmap != null) {
			this.backHairBitmap.recycle();
			this.backHairBitmap = null;
		}
		if (this.penSprite != null) {
			this.penSprite.recycle();
			this.penSprite = null;
		}
		if (this.penBitmap != null) {
			this.penBitmap.recycle();
			this.penBitmap = null;
		}
		if (this.tailSprite != null) {
			this.tailSprite.recycle();
			this.tailSprite = null;
		}
		if (this.tailBitmap != null) {
			this.tailBitmap.recycle();
			this.tailBitmap = null;
		}
		if (this.glassSprite != null) {
			this.glassSprite.recycle();
			this.glassSprite = null;
		}
		if (this.glassBitmap != null) {
			this.glassBitmap.recycle();
			this.glassBitmap = null;
		}
		if (this.featherSprite != null) {
			this.featherSprite.recycle();
			this.featherSprite = null;
		}
		if (this.featherBitmap != null) {
			this.featherBitmap.recycle();
			this.featherBitmap = null;
		}
		if (this.headbandSprite != null) {
			this.headbandSprite.recycle();
			this.headbandSprite = null;
		}
		if (this.headbandBitmap != null) {
			this.headbandBitmap.recycle();
			this.headbandBitmap = null;
		}
	}
	/**
	 * Stores the value without clamping; the range is only enforced in showNormalFace.
	 */
	final void setAffection(int value) {
		this.affection = value;
	}
	
	final int getAffection() {
		return this.affection;
	}

	/**
	 * Fade-in: alpha goes 30, 60 … 240, then 270, which is capped to 255, so full opacity comes on
	 * the ninth visible call. A hidden call resets alpha to 0, so showing again fades in again.
	 * Nothing is painted while costumeSprite is null. Layers are painted in order, with later ones
	 * on top: tail, wings, back hair, then body, costume, front hair, face, glasses, headband,
	 * pen.
	 */
	public final void draw(Canvas canvas) {
		if (this.visible) {
			this.fadeAlpha += 30;
			if (this.fadeAlpha > 255) {
				this.fadeAlpha = 255;
			}
			// One Paint carries the fade alpha for every layer in this pass.
			Paint paint = new Paint();
			paint.setAlpha(this.fadeAlpha);
			if (this.costumeSprite != null) {
				//奥
				if (this.tailSprite != null && this.tail != "なし") {
					this.tailSprite.drawWithPaint(canvas, paint);
				}
				if (this.featherSprite != null && this.feather != "なし") {
					this.featherSprite.drawWithPaint(canvas, paint);
				}
				if (this.backHairSprite != null) { this.backHairSprite.drawWithPaint(canvas, paint); }

				//手前
				if (this.bodySprite != null) { this.bodySprite.drawWithPaint(canvas, paint); }
				if (this.costumeSprite != null) { this.costumeSprite.drawWithPaint(canvas, paint); }
				if (this.frontHairSprite != null) { this.frontHairSprite.drawWithPaint(canvas, paint); }
				if (this.faceSprite != null) { this.faceSprite.drawWithPaint(canvas, paint); }
				if (this.glassSprite != null && this.glass != "なし") {
					this.glassSprite.drawWithPaint(canvas, paint);
				}
				if (this.headbandSprite != null && this.headband != "なし") {
					this.headbandSprite.drawWithPaint(canvas, paint);
				}
				// The pen has no "none" entry and is drawn whenever its sprite exists.
				if (this.penSprite != null) { this.penSprite.drawWithPaint(canvas, paint); }
			}
		} else {
			this.fadeAlpha = 0;
		}
	}

	/**
	 * Tests against the body sprite's destination rectangle only, and only while visible.
	 */
	public final boolean hitTest(float x, float y) {
		boolean isHit = false;
		if (this.visible) {
			if (this.bodySprite != null) {
				Rect destRect = this.bodySprite.getDestRect();
				// The bounds are built from absolute coordinates, so the trimmed area depends on
				// where the sprite sits. Example: left 600, right 1000, top 100, bottom 900 give a
				// hit box with x from 800 to 1000 and y from 100 to 540 (900*3/5, in integer
				// math).
				if (destRect.left+destRect.left/3 <= x && x <= destRect.right
				&& destRect.top <= y && y <= destRect.bottom*3/5) {
					isHit = true;
				}
			}
		}
		return isHit;
	}
	
	/**
	 * Called once per frame. While animating, the timer counts down; when it reaches 0 it is set
	 * to 100 and frame 1 starts. Frames 1 to 5 show blink images 1, 2, 3, 2, 1, one per call. Then
	 * frame 0 restores faceBitmap and resetBlinkTimer replaces the 100 with a new wait. While not
	 * animating, the face stays on whatever expression was last set.
	 */
	public final void updateBlink() {
		if (this.animating) {
			if (this.blinkTimer > 0) {
				--this.blinkTimer;
			} else {
				this.blinkTimer = 100;
				this.blinkFrame = 1;
			}
			if (this.faceSprite != null) {
				if (this.blinkFrame == 0) {
					// On every idle call the sprite's bitmap is put back to the current
					// expression.
					this.faceSprite.setBitmap(this.faceBitmap);
				} else if (this.blinkFrame == 1) {
					this.faceSprite.setBitmap(this.blink1Bitmap);
					this.blinkFrame = 2;
				} else if (this.blinkFrame == 2) {
					this.faceSprite.setBitmap(this.blink2Bitmap);
					this.blinkFrame = 3;
				} else if (this.blinkFrame == 3) {
					this.faceSprite.setBitmap(this.blink3Bitmap);
					this.blinkFrame = 4;
				} else if (this.blinkFrame == 4) {
					this.faceSprite.setBitmap(this.blink2Bitmap);
					this.blinkFrame = 5;
				} else if (this.blinkFrame == 5) {
					this.faceSprite.setBitmap(this.blink1Bitmap);
					this.blinkFrame = 0;
					this.resetBlinkTimer();
				}
			}
		}
	}
	private void resetBlinkTimer() {
		// nextInt(80) gives 0 to 79, so the wait between blinks is 35 to 114 calls.
		this.blinkTimer = new Random().nextInt(80)+35;
	}

	/**
	 * An item that matches no branch keeps the previous costumeBitmap, and the new sprite is built
	 * from it.
	 */
	public final void setOutfit(String item) {
		if (item.equals("フォーマルシルク")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_base, this.decodeOptions);
		} else if (item.equals("フォーマルシルク（黒）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_base_black, this.decodeOptions);
		} else if (item.equals("フォーマルシルク（黄）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_base_passion, this.decodeOptions);
		} else if (item.equals("修道服（黒）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_sister_black, this.decodeOptions);
		} else if (item.equals("修道服（白）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_sister_white, this.decodeOptions);
		} else if (item.equals("バニースーツ（青）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_bunny_blue, this.decodeOptions);
		} else if (item.equals("バニースーツ（赤）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_bunny_red, this.decodeOptions);
		} else if (item.equals("ロリータブラック")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_dress_black, this.decodeOptions);
		} else if (item.equals("ロリータホワイト")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_dress_white, this.decodeOptions);
		} else if (item.equals("フォーマルシルク（マリン）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_base_marine, this.decodeOptions);
		} else if (item.equals("バニースーツ（白）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_bunny_white, this.decodeOptions);
		} else if (item.equals("ロリータプリンセス")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_dress_princess, this.decodeOptions);
		} else if (item.equals("フォーマルスプリング")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_base_spring, this.decodeOptions);
		} else if (item.equals("ビーチスタイル（チェック）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_bikini, this.decodeOptions);
		} else if (item.equals("修道服（青）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_sister_blue, this.decodeOptions);
		} else if (item.equals("ロリータブルー")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_dress_blue, this.decodeOptions);
		} else if (item.equals("ビーチスタイル（白）")) {
			this.costumeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_cos_bikini_white, this.decodeOptions);
		}
		// A reference comparison; loadAll passes this.outfit itself, so that call always sets
		// unchanged true.
		if (this.outfit == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.outfit = item;
		if (this.costumeBitmap != null) {
			this.costumeSprite = new Sprite(this.costumeBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		// Dereferences costumeSprite without a check, so some costume bitmap must have been
		// decoded by an earlier call or by a match here.
		this.costumeSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.costumeSprite.getWidth()/2, (int)this.costumeSprite.getPosition().y);
	}

	/**
	 * This int setter and the ones below change only stored strings or ownership flags and decode
	 * nothing; the picture changes only when loadAll or a string setter runs afterwards.
	 */
	final void setCosSetHave(int index, boolean flag) {
		this.outfitOwned[index] = flag;
	}

	final void setHairStyle(int index) {
		this.hairStyle = this.hairStyleNames[index];
	}
	
	final void setOutfit(int index) {
		this.outfit = this.outfitNames[index];
	}
	
	/**
	 * All three styles decode the same front image in the default colour; the front hair varies
	 * only by colour, through frontResIds in setHairColor.
	 */
	public final void setFrontHair(String item) {
		if (item.equals("結び")) {
			this.frontHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_front_base, this.decodeOptions);
		} else if (item.equals("ロングヘアー")) {
			this.frontHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_front_base, this.decodeOptions);
		} else if (item.equals("ショートヘアー")) {
			this.frontHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_front_base, this.decodeOptions);
		}
		if (this.hairStyle == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.hairStyle = item;
		if (this.frontHairBitmap != null) {
			this.frontHairSprite = new Sprite(this.frontHairBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.frontHairSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.frontHairSprite.getWidth()/2, (int)this.frontHairSprite.getPosition().y);
	}

	/**
	 * Decodes the default-colour back hair for the style; an unknown style keeps the previous
	 * bitmap.
	 */
	public final void setBackHair(String item) {
		if (item.equals("結び")) {
			this.backHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_back_base, this.decodeOptions);
		} else if (item.equals("ロングヘアー")) {
			this.backHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_back_long, this.decodeOptions);
		} else if (item.equals("ショートヘアー")) {
			this.backHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_hair_back_short, this.decodeOptions);
		}
		// This overwrites the unchanged value that setFrontHair just wrote, because callers run
		// the two setters back to back.
		if (this.hairStyle == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.hairStyle = item;
		if (this.backHairBitmap != null) {
			this.backHairSprite = new Sprite(this.backHairBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.backHairSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.backHairSprite.getWidth()/2, (int)this.backHairSprite.getPosition().y);
	}

	/**
	 * Picks the back hair by style and colour and the front hair by colour alone. Example: style
	 * "ロングヘアー" (row 1) with colour "ヘアカラー（白）" (column 2) selects girl_hair_back_long_white and
	 * girl_hair_front_base_white. hairStyle must already hold the target style. A style or colour
	 * missing from its name array gives an index equal to the array length, and the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void setHairColor(String item) {
		
		final int[][] resIds = {
		{	//結び
		R.drawable.girl_hair_back_base,
		R.drawable.girl_hair_back_base_black,
		R.drawable.girl_hair_back_base_white,
		R.drawable.girl_hair_back_base_pink,
		R.drawable.girl_hair_back_base_green,
		R.drawable.girl_hair_back_base_ice
		},
		{	//ロングヘアー
		R.drawable.girl_hair_back_long,
		R.drawable.girl_hair_back_long_black,
		R.drawable.girl_hair_back_long_white,
		R.drawable.girl_hair_back_long_pink,
		R.drawable.girl_hair_back_long_green,
		R.drawable.girl_hair_back_long_ice
		},
		{	//ショートヘアー
		R.drawable.girl_hair_back_short,
		R.drawable.girl_hair_back_short_black,
		R.drawable.girl_hair_back_short_white,
		R.drawable.girl_hair_back_short_pink,
		R.drawable.girl_hair_back_short_green,
		R.drawable.girl_hair_back_short_ice
		}
		};
		final int[] frontResIds = {
		R.drawable.girl_hair_front_base,
		R.drawable.girl_hair_front_base_black,
		R.drawable.girl_hair_front_base_white,
		R.drawable.girl_hair_front_base_pink,
		R.drawable.girl_hair_front_base_green,
		R.drawable.girl_hair_front_base_ice
		};
		if (this.hairColor == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		// The colour is stored before the index lookups, because hairColorIndex reads this field.
		this.hairColor = item;
		// These two decodes use the default options rather than decodeOptions, so the hair bitmaps
		// keep whatever config the decoder picks.
		this.backHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), resIds[this.hairStyleIndex()][this.hairColorIndex()]);
		this.frontHairBitmap = BitmapFactory.decodeResource(this.context.getResources(), frontResIds[this.hairColorIndex()]);
		if (this.backHairBitmap != null) {
			this.backHairSprite = new Sprite(this.backHairBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.backHairSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.backHairSprite.getWidth()/2, (int)this.backHairSprite.getPosition().y);
		if (this.frontHairBitmap != null) {
			this.frontHairSprite = new Sprite(this.frontHairBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.frontHairSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.frontHairSprite.getWidth()/2, (int)this.frontHairSprite.getPosition().y);
	}
	final void setHairHave(int index, boolean flag) {
		this.hairStyleOwned[index] = flag;
	}

	final void setHairColor(int index) {
		this.hairColor = this.hairColorNames[index];
	}
	final void setHairColorHave(int index, boolean flag) {
		this.hairColorOwned[index] = flag;
	}

	final void setPen(int index) {
		this.pen = this.penNames[index];
	}
	final void setPenHave(int index, boolean flag) {
		this.penOwned[index] = flag;
	}

	/**
	 * Unmatched names keep the previous pen bitmap; penSprite must exist for the setPosition call
	 * at the end.
	 */
	public final void setPen(String item) {
		if (item.equals("羽ペン")) {
			this.penBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_item_pen_0, this.decodeOptions);
		} else if (item.equals("羽ペン（黒）")) {
			this.penBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_item_pen_1, this.decodeOptions);
		}
		if (this.pen == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.pen = item;
		if (this.penBitmap != null) {
			this.penSprite = new Sprite(this.penBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.penSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.penSprite.getWidth()/2, (int)this.penSprite.getPosition().y);
	}

	final void setTail(int index) {
		this.tail = this.tailNames[index];
	}
	final void setTailHave(int index, boolean flag) {
		this.tailOwned[index] = flag;
	}

	/**
	 * The "なし" entry decodes the blue tail too, so that tailSprite is never left null for the
	 * setPosition below; draw hides that entry by name.
	 */
	public final void setTail(String item) {
		if (item.equals("なし")) {
			this.tailBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_tail_blue, this.decodeOptions);
		} else if (item.equals("しっぽ（青）")) {
			this.tailBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_tail_blue, this.decodeOptions);
		} else if (item.equals("しっぽ（赤）")) {
			this.tailBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_tail_red, this.decodeOptions);
		} else if (item.equals("しっぽ（銀）")) {
			this.tailBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_tail_silver, this.decodeOptions);
		}
		if (this.tail == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.tail = item;
		if (this.tailBitmap != null) {
			this.tailSprite = new Sprite(this.tailBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.tailSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.tailSprite.getWidth()/2, (int)this.tailSprite.getPosition().y);
	}

	final void setGlass(int index) {
		this.glass = this.glassNames[index];
	}

	final void setGlassHave(int index, boolean flag) {
		this.glassOwned[index] = flag;
	}

	final void setFeather(int index) {
		this.feather = this.featherNames[index];
	}

	final void setFeatherHave(int index, boolean flag) {
		this.featherOwned[index] = flag;
	}

	final void setHeadband(int index) {
		this.headband = this.headbandNames[index];
	}

	final void setHeadBandHave(int index, boolean flag) {
		this.headbandOwned[index] = flag;
	}

	final String getOutfit() { return this.outfit; }

	final String getHairStyle() {
		return this.hairStyle; }

	final String getHairColor() {
		return this.hairColor; }

	final String getPen() {
		return this.pen; }

	final String getTail() {
		return this.tail; }

	final String getGlass() {
		return this.glass; }

	final String getFeather() {
		return this.feather; }

	final String getHeadband() {
		return this.headband; }

	/**
	 * "なし" decodes the silver glasses image so that the sprite exists; draw skips it by name.
	 */
	public final void setGlass(String item) {
		if (item.equals("なし")) {
			this.glassBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_glass_silver, this.decodeOptions);
		} else if (item.equals("シルバーグラス")) {
			this.glassBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_glass_silver, this.decodeOptions);
		} else if (item.equals("鼻めがね")) {
			this.glassBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_glass_mini, this.decodeOptions);
		} else if (item.equals("ブラックグラス")) {
			this.glassBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_glass_black, this.decodeOptions);
		}
		if (this.glass == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.glass = item;
		if (this.glassBitmap != null) {
			this.glassSprite = new Sprite(this.glassBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.glassSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.glassSprite.getWidth()/2, (int)this.glassSprite.getPosition().y);
	}

	/**
	 * "なし" decodes the first band image so that the sprite exists; draw skips it by name.
	 */
	public final void setHeadband(String item) {
		if (item.equals("なし")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_1, this.decodeOptions);
		} else if (item.equals("ラビットバンド（黒）")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_1, this.decodeOptions);
		} else if (item.equals("ラビットバンド（白）")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_2, this.decodeOptions);
		} else if (item.equals("フリルバンド（黒）")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_3, this.decodeOptions);
		} else if (item.equals("フリルバンド（白）")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_4, this.decodeOptions);
		} else if (item.equals("フリルバンド（橙）")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_5, this.decodeOptions);
		} else if (item.equals("ｴﾝｼﾞｪﾙﾘﾝｸﾞ")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_angel, this.decodeOptions);
		} else if (item.equals("黒角カチューシャ")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_black, this.decodeOptions);
		} else if (item.equals("紅角カチューシャ")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_band_red, this.decodeOptions);
		} else if (item.equals("麦わら帽子")) {
			this.headbandBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_head_new, this.decodeOptions);
		}
		if (this.headband == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.headband = item;
		if (this.headbandBitmap != null) {
			this.headbandSprite = new Sprite(this.headbandBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.headbandSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.headbandSprite.getWidth()/2, (int)this.headbandSprite.getPosition().y);
	}

	/**
	 * "なし" decodes the angel wings so that the sprite exists; draw skips it by name.
	 */
	public final void setFeather(String item) {
		if (item.equals("なし")) {
			this.featherBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_feather_angel, this.decodeOptions);
		} else if (item.equals("ｴﾝｼﾞｪﾙｳｨﾝｸﾞ")) {
			this.featherBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_feather_angel, this.decodeOptions);
		} else if (item.equals("ﾃﾞﾋﾞﾙｳｨﾝｸﾞ")) {
			this.featherBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_feather_evil, this.decodeOptions);
		} else if (item.equals("ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ")) {
			this.featherBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_feather_dragon, this.decodeOptions);
		}
		if (this.feather == item) {
			this.unchanged = true;
		} else {
			this.unchanged = false;
		}
		this.feather = item;
		if (this.featherBitmap != null) {
			this.featherSprite = new Sprite(this.featherBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		this.featherSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.featherSprite.getWidth()/2, (int)this.featherSprite.getPosition().y);
	}

	/**
	 * The only expression that turns blinking back on, and the only place affection is clamped.
	 * Example: 620 becomes 500 and -450 becomes -300. A new faceSprite is built each call, and
	 * updateBlink then swaps its bitmap.
	 */
	public final void showNormalFace() {
		this.animating = true;
		if (this.affection >= 500) { this.affection = 500; }
		if (this.affection <= -300) { this.affection = -300; }
		this.faceBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_normal, this.decodeOptions);
		if (this.faceBitmap != null) {
			this.faceSprite = new Sprite(this.faceBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.faceSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.faceSprite.getWidth()/2, (int)this.faceSprite.getPosition().y);
		}
	}

	/**
	 * Like the other expression methods below, this stops blinking so the chosen face stays until
	 * showNormalFace is called.
	 */
	public final void showGoodFace() {
		this.animating = false;
		this.faceBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_good, this.decodeOptions);
		if (this.faceBitmap != null) {
			this.faceSprite = new Sprite(this.faceBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.faceSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.faceSprite.getWidth()/2, (int)this.faceSprite.getPosition().y);
		}
	}

	public final void showLittleGoodFace() {
		this.animating = false;
		this.faceBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_little_good, this.decodeOptions);
		if (this.faceBitmap != null) {
			this.faceSprite = new Sprite(this.faceBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.faceSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.faceSprite.getWidth()/2, (int)this.faceSprite.getPosition().y);
		}
	}

	public final void showSadFace() {
		this.animating = false;
		this.faceBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_sad, this.decodeOptions);
		if (this.faceBitmap != null) {
			this.faceSprite = new Sprite(this.faceBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.faceSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.faceSprite.getWidth()/2, (int)this.faceSprite.getPosition().y);
		}
	}

	public final void showLittleSadFace() {
		this.animating = false;
		this.faceBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.girl_face_little_sad, this.decodeOptions);
		if (this.faceBitmap != null) {
			this.faceSprite = new Sprite(this.faceBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			this.faceSprite.setPosition(roomView.getRight()/2+roomView.getRight()/4-this.faceSprite.getWidth()/2, (int)this.faceSprite.getPosition().y);
		}
	}

	/**
	 * Reads unchanged as the last string setter left it. A repeat of the current item gets the
	 * first line, face and voice id; any change gets the second set.
	 */
	public final void resetSelection() {
		if (this.unchanged) {
			this.roomView.getReceptionWindow().say(
					context.getString(R.string.chara_reception_girl), "他の衣装にも興味がありますね。");
			this.showLittleSadFace();
			this.roomView.playVoice(11);
		} else {
			this.roomView.getReceptionWindow().say(
					context.getString(R.string.chara_reception_girl), "どうでしょう？\n似合っていますか？");
			this.showLittleGoodFace();
			this.roomView.playVoice(12);
		}
	}

	/**
	 * Scores a gift from two stats, params[0] and params[9], and from how often the same name was
	 * given before. It then equips the item if it names any catalogue entry, adds the score to
	 * affection and records the gift. Last, it picks a face, line and voice from the score's band.
	 */
	public final void giveItem(String name) {
		//パラメータの確認
		int[] params = this.roomView.getItemEffects().getItemStats(name);
		//いままで持っていたかどうかを確認
		int hasCount = 0;
		// Counts earlier gifts of this name. The name is only appended to ItemList further down,
		// so the first gift of a name sees 0. If ItemList.girlItems is null, every gift counts as new.
		if (ItemList.girlItems != null) {
			for (int i = 0; i < ItemList.girlItems.size(); ++i) {
				if (name.equals(ItemList.girlItems.get(i))) {
					++hasCount;
				}
			}
		}
		//持っている個数が多いほど加点が少なくなるようにする
		//最終的な加点値を格納
		int finalValue = params[9];
		if (params[0] == 9) {
			finalValue = (int)(Math.random()*params[9])-params[9]/2;
			if (finalValue <= 0) { finalValue = 1; }
		} else {
			// Example with params[9] = 30 and three earlier gifts: 30 - 15 = 15; after seven
			// earlier gifts, 30 - 35 = -5.
			finalValue = params[9]-hasCount*5; //5ずつ減らす
		}
		//嫌いなものでも-10より下がらないようにする
		if (params[9] <= 0) {
			// Example: params[9] = -8 with two earlier gifts gives -18, which is raised to -10.
			if (finalValue < -10) { finalValue = -10; }
		}
		//好きなものは最低2にする
		if (params[9] > 0) {
			// The -5 from the example above becomes 2; a result of exactly 0 (params[9] = 10 with
			// two earlier gifts) is left at 0.
			if (finalValue < 0) { finalValue = 2; }
		}
		//髪型の変更
		for (int i = 0; i < hairStyleNames.length; ++i) {
			if (name.equals(hairStyleNames[i])) {
				this.hairStyleOwned[i] = true;
				this.setFrontHair(hairStyleNames[i]);
				this.setBackHair(hairStyleNames[i]);
				// Both hair setters decode the default colour, so the stored colour is applied
				// again after the style changes.
				this.setHairColor(this.hairColor);
			}
		}
		//髪色の変更
		for (int i  = 0; i < hairColorNames.length; ++i) {
			if (name.equals(hairColorNames[i])) {
				this.hairColorOwned[i] = true;
				this.setHairColor(hairColorNames[i]);
			}
		}
		//衣装の変更
		for (int i = 0; i < outfitNames.length; ++i) {
			if (name.equals(outfitNames[i])) {
				this.outfitOwned[i] = true;
				this.setOutfit(outfitNames[i]);
			}
		}
		//ペンの変更
		for (int i = 0; i < penNames.length; ++i) {
			if (name.equals(penNames[i])) {
				this.penOwned[i] = true;
				this.setPen(penNames[i]);
			}
		}
		//しっぽの変更
		for (int i = 0; i < tailNames.length; ++i) {
			if (name.equals(tailNames[i])) {
				this.tailOwned[i] = true;
				this.setTail(tailNames[i]);
			}
		}
		//眼鏡の変更
		for (int i = 0; i < glassNames.length; ++i) {
			if (name.equals(glassNames[i])) {
				this.glassOwned[i] = true;
				this.setGlass(glassNames[i]);
			}
		}
		//羽の変更
		for (int i = 0; i < featherNames.length; ++i) {
			if (name.equals(featherNames[i])) {
				this.featherOwned[i] = true;
				this.setFeather(featherNames[i]);
			}
		}
		//ヘッドバンドの変更
		for (int i = 0; i < headbandNames.length; ++i) {
			if (name.equals(headbandNames[i])) {
				this.headbandOwned[i] = true;
				this.setHeadband(headbandNames[i]);
			}
		}

		// Added without a clamp; affection can go past 500 or below -300 until showNormalFace
		// runs.
		this.affection += finalValue;
		if (ItemList.girlItems != null) {
			// Appended only after scoring, so this gift counts toward hasCount from the next gift
			// of the same name onward.
			ItemList.girlItems.add(name);
		}

		// Scores of 20 or more also heal the player. The tier is picked from the updated affection
		// and then raised by 7. Example: affection 260 gives 7 + 7 = 14, and -50 gives 1 + 7 = 8.
		// The two top tiers both give 10, so the most is 17.
		if (finalValue >= 20) {
			PlayerData player = this.roomView.getPlayerData();
			int heal = 1;
			if (this.affection >= 450) {
				heal = 10;
			} else if (this.affection >= 400) {
				heal = 10;
			} else if (this.affection >= 350) {
				heal = 9;
			} else if (this.affection >= 300) {
				heal = 8;
			} else if (this.affection >= 250) {
				heal = 7;
			} else if (this.affection >= 200) {
				heal = 6;
			} else if (this.affection >= 150) {
				heal = 5;
			} else if (this.affection >= 100) {
				heal = 4;
			} else if (this.affection >= 50) {
				heal = 3;
			} else if (this.affection >= 0) {
				heal = 2;
			}
			heal += 7;
			player.heal(heal);
			this.showGoodFace();
			if (hasCount == 0) {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "ありがとうございます。\n大切にしますね！");
				this.roomView.playVoice(8);
			} else {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "ありがとうございます。\n大切にしますね！");
				this.roomView.playVoice(8);
			}
		} else if (finalValue >= 0) {
			this.showLittleGoodFace();
			if (hasCount == 0) {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "ありがとうございます。\n大切にしますね！");
				this.roomView.playVoice(8);
			} else {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "これお気に入りです。\nありがとうございます。");
				this.roomView.playVoice(3);
			}
		} else if (finalValue <= -20) {
			this.showSadFace();
			if (hasCount == 0) {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "・・・");
			} else {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "これは前にも見たことありますね。");
				this.roomView.playVoice(4);
			}
		} else if (finalValue < 0) {
			this.showLittleSadFace();
			if (hasCount == 0) {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "・・・ありがとうございます");
				this.roomView.playVoice(5);
			} else {
				this.roomView.getReceptionWindow().say(
						context.getString(R.string.chara_reception_girl), "見たことあるような・・・？");
				this.roomView.playVoice(6);
			}
		}

		// The effect sound is played only while the room view reports a dialog open.
		if (this.roomView.isDialogOpen()) {
			this.roomView.getEffectPool().play(
					this.roomView.getEffectId(), 1, 1, 0, 0, 1);
		}

		// The particle burst starts after every gift, whatever the score.
		this.roomView.getParticleSystem().startBurstA();
	}
}

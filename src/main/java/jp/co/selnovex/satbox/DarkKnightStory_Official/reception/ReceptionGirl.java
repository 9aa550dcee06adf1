/*
 * Builds the reception character as a stack of bitmap layers (body, face, costume, front and back
 * hair, pen, tail, feather, glasses, head band), each decoded from a drawable and wrapped in a
 * Sprite placed at one shared horizontal position taken from the owning ReceptionView's right
 * edge. loadResources has to run first, once the view has a width: it decodes the body and blink
 * frames, then replays every stored outfit name through the setters, which decode the matching
 * bitmap, rebuild the layer's sprite and record whether the name was already stored. draw paints
 * the layers back to front with a rising alpha, advanceBlink animates the neutral face, and the
 * show methods swap the face image. reactToOutfit turns the shared unchanged flag into dialogue, a
 * face and a voice, and recycle releases all bitmaps and sprites.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.GirlAvatar;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ReceptionGirl {
	ReceptionView view;
	private Context context;
	
	/**
	 * Current paint alpha used by draw, raised from 0 toward 255 while fadeIn is true and reset to
	 * 0 when it is false.
	 */
	private int alpha;
	private boolean fadeIn;
	/**
	 * Shared decode settings passed to most decodeResource calls here; the constructor sets them
	 * to request the 16-bit RGB_565 bitmap config.
	 */
	private BitmapFactory.Options decodeOptions;
	/**
	 * Cached by loadResources from ScreenScaler; the sprites built below read the scale from
	 * ScreenScaler directly instead of these fields.
	 */
	float scaleX, scaleY;
	
	private Sprite bodyLayer;
	private Bitmap bodyBitmap;
	
	private Sprite faceLayer;
	private Bitmap faceBitmap;
	private Bitmap blink1Bitmap;
	private Bitmap blink2Bitmap;
	private Bitmap blink3Bitmap;
	
	private Sprite costumeLayer;
	private Bitmap costumeBitmap;
	private Sprite frontHairLayer;
	private Bitmap frontHairBitmap;
	private Sprite backHairLayer;
	private Bitmap backHairBitmap;
	private Sprite penLayer;
	private Bitmap penBitmap;
	private Sprite tailLayer;
	private Bitmap tailBitmap;
	private Sprite headBandLayer;
	private Bitmap headBandBitmap;
	private Sprite glassesLayer;
	private Bitmap glassesBitmap;
	private Sprite featherLayer;
	private Bitmap featherBitmap;
	
	/**
	 * Flag arrays sized per category; the constructor clears them, although Java already starts
	 * boolean arrays as all false.
	 */
	boolean[] bodyFlags = new boolean[17];
	boolean[] faceFlags = new boolean[3];
	boolean[] costumeFlags = new boolean[6];
	boolean[] hairFlags = new boolean[2];
	boolean[] tailFlags = new boolean[4];
	boolean[] penFlags = new boolean[4];
	boolean[] glassesFlags = new boolean[4];
	boolean[] headBandFlags = new boolean[10];
	
	/**
	 * Ticks left before the next blink starts; advanceBlink counts it down and resetBlinkTimer
	 * refills it.
	 */
	int blinkTimer;
	/**
	 * Blink animation step: 0 shows the normal face, 1 to 5 step through the blink frames and
	 * back.
	 */
	int blinkFrame;
	/**
	 * Cleared by every face method except showNormalFace, so blinking only runs while the neutral
	 * face is shown.
	 */
	boolean blinkEnabled;
	/**
	 * Only clamped by showNormalFace to the range -300 to 500; get and set go through getOffset
	 * and setOffset.
	 */
	private int offset;
	/**
	 * Current outfit names; each matching setter overwrites its field, and loadResources replays
	 * them to rebuild the layers.
	 */
	String costumeName;
	String hairStyle;
	String hairColor;
	String penName;
	String tailName;
	String glassesName;
	String featherName;
	String headBandName;

	/**
	 * Written by every setter, so it reflects only the most recent setter call: true when that
	 * call got the very same string object already stored. reactToOutfit reads it, so the setter
	 * of interest must be the last one called before it.
	 */
	boolean unchanged;
	
	public ReceptionGirl(Context context, ReceptionView receptionView) {
		view = receptionView;
		// Resources and strings are read through the application-wide context rather than the
		// context passed in.
		this.context = context.getApplicationContext();
		alpha = 0;
		fadeIn = true;
		
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		unchanged = false;
		blinkFrame = 0;
		// Starting outfit; these names must match the branch strings in the setters, or the layer
		// gets no new bitmap.
		costumeName = "フォーマルシルク";
		hairStyle = "結び";
		hairColor = "ヘアカラー（青）";
		penName = "羽ペン";
		tailName = "なし";
		glassesName = "なし";
		featherName = "なし";
		headBandName = "なし";
		
		for(int i = 0; i < bodyFlags.length; i++)
			bodyFlags[i] = false;
		
		for(int i = 0; i < faceFlags.length; i++)
			faceFlags[i] = false;
		
		for(int i = 0; i < costumeFlags.length; i++)
			costumeFlags[i] = false;
		
		for(int i = 0; i < hairFlags.length; i++)
			hairFlags[i] = false;
		
		for(int i = 0; i < tailFlags.length; i++)
			tailFlags[i] = false;
		
		for(int i = 0; i < penFlags.length; i++)
			penFlags[i] = false;
		
		for(int i = 0; i < glassesFlags.length; i++)
			glassesFlags[i] = false;
		
		for(int i = 0; i < headBandFlags.length; i++)
			headBandFlags[i] = false;
		
		
	}
	
	/**
	 * New Random each call; nextInt(80) gives 0 to 79, so the wait lasts 35 to 114 advanceBlink
	 * ticks.
	 */
	private void resetBlinkTimer() {
		Random random = new Random();
		blinkTimer = 35 + random.nextInt(80);
	}

	/**
	 * Needs the view laid out, since every layer's x position is computed from view.getRight().
	 */
	public final void loadResources() {
		this.scaleX = ScreenScaler.getInstance().getScale().x;
		this.scaleY = ScreenScaler.getInstance().getScale().y;
		
		// Body and blink frames are decoded only when missing, so calling this again keeps them;
		// the other layers are decoded again through the setters below on every call.
		if(bodyBitmap == null) {
			bodyBitmap = BitmapFactory.decodeResource(this.context.getResources(), 
					R.drawable.girl_base,
					decodeOptions);
			
			bodyLayer = new Sprite(bodyBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
			
			// Centres the sprite on three quarters of the view width: with getRight() 1280 and a
			// 400-pixel-wide sprite, x = 640 + 320 - 200 = 760, and y keeps the 100 given to the
			// constructor. Every layer uses this same formula so they stack exactly.
			bodyLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (bodyLayer.getWidth() / 2), (int) bodyLayer.getPosition().y);
		}
		
		if(blink1Bitmap == null) {
			blink1Bitmap = BitmapFactory.decodeResource(this.context.getResources(), 
					R.drawable.girl_face_blink_1,
					decodeOptions);
		}
		
		if(blink2Bitmap == null) {
			blink2Bitmap = BitmapFactory.decodeResource(this.context.getResources(), 
					R.drawable.girl_face_blink_2,
					decodeOptions);
		}
		
		if(blink3Bitmap == null) {
			blink3Bitmap = BitmapFactory.decodeResource(this.context.getResources(), 
					R.drawable.girl_face_blink_3,
					decodeOptions);
		}
		
		// Order matters: setHairColor runs after both hair-style setters and replaces their front
		// and back hair bitmaps with the coloured variant chosen by hairStyleIndex and
		// hairColorIndex. Because each setter overwrites unchanged, after this sequence it
		// reflects only setHeadBand.
		showNormalFace();
		setHairStyle(hairStyle);
		setBackHairStyle(hairStyle);
		setHairColor(hairColor);
		setCostume(costumeName);
		setPen(penName);
		setTail(tailName);
		setGlasses(glassesName);
		setFeather(featherName);
		setHeadBand(headBandName);
		
		// Starts the first blink countdown; without it blinkTimer would still be 0 and the first
		// advanceBlink would blink at once.
		resetBlinkTimer();
	}


	final void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Alpha grows by 30 per call, so from 0 it reads 30, 60 … 240, then 270 capped to 255 on the
	 * ninth call.
	 */
	public final void draw(Canvas canvas) {
		
		if(fadeIn) {
			alpha += 30;
			if(alpha > 255) alpha = 255;
			
			// A new Paint is made each frame and carries only the alpha, which every drawn layer
			// shares.
			Paint paint = new Paint();
			paint.setAlpha(alpha);
		
			// Nothing is drawn until a costume sprite exists, which loadResources ensures through
			// setCostume.
			if(costumeLayer != null) {
				// Layers are painted back to front: tail, feather and back hair behind the body,
				// then costume, front hair, face, glasses, head band and finally the pen on top.
				// Tail, feather, glasses and head band are skipped when their name field is the
				// same string object as the なし literal, even though their setters still decode a
				// bitmap for that name.
				if(tailLayer != null && tailName != "なし") tailLayer.drawWithPaint(canvas, paint);
				if(featherLayer != null && featherName != "なし") featherLayer.drawWithPaint(canvas, paint);
				if(backHairLayer != null) backHairLayer.drawWithPaint(canvas, paint);
				if(bodyLayer != null) bodyLayer.drawWithPaint(canvas, paint);
				if(costumeLayer != null) costumeLayer.drawWithPaint(canvas, paint);
				if(frontHairLayer != null) frontHairLayer.drawWithPaint(canvas, paint);
				if(faceLayer != null) faceLayer.drawWithPaint(canvas, paint);
				if(glassesLayer != null && glassesName != "なし") glassesLayer.drawWithPaint(canvas, paint);
				if(headBandLayer != null && headBandName != "なし") headBandLayer.drawWithPaint(canvas, paint);
				if(penLayer != null) penLayer.drawWithPaint(canvas, paint);
			}
		}
		else {
			// With fading off nothing is painted and the alpha restarts at 0, so a later fade
			// begins again from transparent.
			alpha = 0;
		}
	}

	/**
	 * Picks hair bitmaps from two lookup tables: rows of back_hair follow hairStyleIndex and
	 * columns follow hairColorIndex, while front_bang is indexed by colour alone. For example the
	 * second style and third colour select back_hair[1][2]. These decodes do not pass
	 * decodeOptions.
	 */
	public final void setHairColor(String name) {

		// Three style rows of six colour columns each; their order has to match
		// GirlAvatar.hairStyleNames and hairColorNames, since those arrays provide the indices.
		int back_hair[][] = {
				{R.drawable.girl_hair_back_base,
				R.drawable.girl_hair_back_base_black,
				R.drawable.girl_hair_back_base_white,
				R.drawable.girl_hair_back_base_pink,
				R.drawable.girl_hair_back_base_green,
				R.drawable.girl_hair_back_base_ice},
				
				{R.drawable.girl_hair_back_long, 
				R.drawable.girl_hair_back_long_black,
				R.drawable.girl_hair_back_long_white,
				R.drawable.girl_hair_back_long_pink,
				R.drawable.girl_hair_back_long_green,
				R.drawable.girl_hair_back_long_ice},
				
				{R.drawable.girl_hair_back_short,
				R.drawable.girl_hair_back_short_black,
				R.drawable.girl_hair_back_short_white,
				R.drawable.girl_hair_back_short_pink,
				R.drawable.girl_hair_back_short_green,
				R.drawable.girl_hair_back_short_ice}
		};
		
		int front_bang[] = {
				R.drawable.girl_hair_front_base,
				R.drawable.girl_hair_front_base_black,
				R.drawable.girl_hair_front_base_white,
				R.drawable.girl_hair_front_base_pink,
				R.drawable.girl_hair_front_base_green,
				R.drawable.girl_hair_front_base_ice
		};
		
		// Identity comparison with the stored string, not equals; the result feeds reactToOutfit
		// through unchanged.
		if(hairColor == name)
			unchanged = true;
		else
			unchanged = false;
	
		// Stored before the lookups so hairColorIndex searches with the new colour.
		hairColor = name;
		
		backHairBitmap = BitmapFactory.decodeResource(context.getResources(), back_hair[hairStyleIndex()][hairColorIndex()]);
		frontHairBitmap = BitmapFactory.decodeResource(context.getResources(), front_bang[hairColorIndex()]);
		
		if(backHairBitmap != null) backHairLayer = new Sprite(backHairBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
			
		backHairLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (backHairLayer.getWidth() / 2), 
				(int) backHairLayer.getPosition().y);
		
		if(frontHairBitmap != null) frontHairLayer = new Sprite(frontHairBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
			
		frontHairLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (frontHairLayer.getWidth() / 2), 
				(int) frontHairLayer.getPosition().y);		
		
	}
	
	/**
	 * Hit test used only while fading in and only once the body sprite exists; any other state
	 * reports false.
	 */
	public final boolean isTouched(float x, float y) {
		boolean flag = false;

		if(fadeIn && bodyLayer != null) {
			Rect rect = bodyLayer.getDestRect();
			
			// The hit area starts a third of rect.left further right and ends at three fifths of
			// rect.bottom as an absolute coordinate. With left 600, right 1000, top 100 and bottom
			// 1000, a point counts when 800 ≤ x ≤ 1000 and 100 ≤ y ≤ 600.
			if(rect.left+rect.left / 3 <= x && x <= rect.right 
					&& rect.top <= y && y <= rect.bottom * 3 / 5)
				flag = true;

		}
		
		return flag;
	}

	/**
	 * The only face method that turns blinking back on; blinkFrame keeps whatever value it had, so
	 * a blink paused by another face resumes from that step.
	 */
	public final void showNormalFace() {
		blinkEnabled = true;
		
		// Keeps offset within -300 to 500 each time the neutral face is shown.
		if(offset >= 500) offset = 500;
		if(offset <= -300) offset = -300;
		
		// Each call decodes a fresh face bitmap and builds a new sprite, so advanceBlink
		// afterwards returns to this image on frame 0.
		faceBitmap = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.girl_face_normal, decodeOptions);
		
		if(faceBitmap != null) {
			faceLayer = new Sprite(faceBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		
			
			faceLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (faceLayer.getWidth() / 2), (int) faceLayer.getPosition().y);
		}
	}

	/**
	 * Every style decodes the same front fringe; styles differ only in the back hair chosen by
	 * setBackHairStyle, and setHairColor may replace this fringe with a coloured one.
	 */
	public final void setHairStyle(String str) {
		
		if(str.equals("結び")) {
			frontHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_front_base, decodeOptions);
			
		} else if(str.equals("ロングヘアー")) {
			
			frontHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_front_base, decodeOptions);
		
		} else if(str.equals("ショートヘアー")) {
			
			frontHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_front_base, decodeOptions);
		
		}
		
		// Same identity check as the other setters; setBackHairStyle repeats it, so calling both
		// in a row leaves unchanged true after the second call.
		if(hairStyle == str)
			unchanged = true;
		else
			unchanged = false;	
		
		hairStyle = str;
		
		// A name matching no branch keeps the previous bitmap, and the sprite is rebuilt from it.
		if(frontHairBitmap != null) frontHairLayer = new Sprite(frontHairBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);

		frontHairLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (frontHairLayer.getWidth() / 2), 
				(int) frontHairLayer.getPosition().y);
		
	}
	
	/**
	 * Switching to this face stops blinking so advanceBlink cannot overwrite the smile with blink
	 * frames.
	 */
	public final void showSlightSmile() {
		blinkEnabled = false;
		
		faceBitmap = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.girl_face_little_good, decodeOptions);
		
		if(faceBitmap != null) {
			faceLayer = new Sprite(faceBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		
			
			faceLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (faceLayer.getWidth() / 2), (int) faceLayer.getPosition().y);
		}
	}
	
	/**
	 * Chooses the back hair by style name using the uncoloured images; setHairColor afterwards
	 * swaps in the coloured version for the same style.
	 */
	public final void setBackHairStyle(String str) {

		if(str.equals("結び")) {
			
			backHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_back_base, decodeOptions);
			
		} else if(str.equals("ロングヘアー")) {
			
			backHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_back_long, decodeOptions);
		
		} else if(str.equals("ショートヘアー")) {
			
			backHairBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_hair_back_short, decodeOptions);
		
		}
		
		if(hairStyle == str)
			unchanged = true;
		else
			unchanged = false;	
		
		hairStyle = str;
		
		if(backHairBitmap != null) backHairLayer = new Sprite(backHairBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
			
		backHairLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (backHairLayer.getWidth() / 2), 
				(int) backHairLayer.getPosition().y);
		
	}
	
	/**
	 * Shows the happier face and, like the other non-neutral faces, stops the blink animation.
	 */
	public final void showGoodFace() {
		blinkEnabled = false;
		
		faceBitmap = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.girl_face_good, decodeOptions);
		
		if(faceBitmap != null) {
			faceLayer = new Sprite(faceBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		
		
			faceLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (faceLayer.getWidth() / 2), (int) faceLayer.getPosition().y);
		}
	}
	
	/**
	 * Maps each costume name to one drawable through a chain of equals checks; names must match
	 * these strings exactly, and an unknown name leaves the previous costume bitmap in place.
	 */
	public final void setCostume(String str) {
		
		if(str.equals("フォーマルシルク")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_base, decodeOptions);
			
		}else if(str.equals("フォーマルシルク（黒）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_base_black, decodeOptions);
			
		}else if(str.equals("フォーマルシルク（黄）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_base_passion, decodeOptions);
			
		}else if(str.equals("修道服（黒）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_sister_black, decodeOptions);
			
		}else if(str.equals("修道服（白）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_sister_white, decodeOptions);	
		
		}else if(str.equals("バニースーツ（青）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_bunny_blue, decodeOptions);
			
		}else if(str.equals("バニースーツ（赤）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_bunny_red, decodeOptions);
			
		}else if(str.equals("ロリータブラック")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_dress_black, decodeOptions);

		}else if(str.equals("ロリータホワイト")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_dress_white, decodeOptions);
			
		}else if(str.equals("フォーマルシルク（マリン）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_base_marine, decodeOptions);
			
		}else if(str.equals("バニースーツ（白）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_bunny_white, decodeOptions);
			
		}else if(str.equals("ロリータプリンセス")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_dress_princess, decodeOptions);
			
		}else if(str.equals("フォーマルスプリング")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_base_spring, decodeOptions);
			
		}else if(str.equals("ビーチスタイル（チェック）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_bikini, decodeOptions);
			
		}else if(str.equals("修道服（青）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_sister_blue, decodeOptions);
			
		}else if(str.equals("ロリータブルー")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_dress_blue, decodeOptions);
		}else if(str.equals("ビーチスタイル（白）")) {
			
			costumeBitmap =  BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_cos_bikini_white, decodeOptions);			 
		}

		
		// Stored name and unchanged update even when no branch matched, so an unknown name is
		// still recorded in costumeName.
		if(costumeName == str)
			unchanged = true;
		else
			unchanged = false;		
		
		costumeName = str;
		
		if(costumeBitmap != null) costumeLayer = new Sprite(costumeBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
	
		
		// Costume sprite shares the body's centring formula so the outfit lines up with the body
		// beneath it.
		costumeLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (costumeLayer.getWidth() / 2), (int) costumeLayer.getPosition().y);
		
		
	}
	
	/**
	 * Shown by reactToOutfit when the outfit did not change.
	 */
	public final void showSlightSadFace() {
		blinkEnabled = false;
		
		faceBitmap = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.girl_face_little_sad, decodeOptions);
		
		if(faceBitmap != null) {
			faceLayer = new Sprite(faceBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		
			
			faceLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (faceLayer.getWidth() / 2), (int) faceLayer.getPosition().y);
		}
	}
	
	/**
	 * Two pen names are recognised; any other name keeps the previous pen bitmap while penName
	 * takes the new value.
	 */
	public final void setPen(String str) {
		
		if(str.equals("羽ペン")) {
			penBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_item_pen_0, decodeOptions);	
		}
		else if(str.equals("羽ペン（黒）")) {
			penBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_item_pen_1, decodeOptions);
			
		}
		
		if(penName == str)
			unchanged = true;
		else
			unchanged = false;
		
		penName = str;

		if(penBitmap != null) penLayer = new Sprite(penBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
		
		
		penLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (penLayer.getWidth() / 2), (int) penLayer.getPosition().y);
	}

	public final void showSadFace() {
		blinkEnabled = false;
		
		faceBitmap = BitmapFactory.decodeResource(context.getResources(), 
				R.drawable.girl_face_sad, decodeOptions);
		
		if(faceBitmap != null) {
			faceLayer = new Sprite(faceBitmap, 0, 100, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		
			
			faceLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (faceLayer.getWidth() / 2), (int) faceLayer.getPosition().y);
		}

	}
	
	/**
	 * Tail, glasses, feather and head band setters decode an image even for なし, so their layers
	 * always exist for setPosition; draw hides them by comparing the name instead.
	 */
	public final void setTail(String str) {

		if(str.equals("なし")) {
			
			tailBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_tail_blue, decodeOptions);
			
		} else if(str.equals("しっぽ（青）")) {
			
			tailBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_tail_blue, decodeOptions);
			
		} else if(str.equals("しっぽ（赤）")) {
			
			tailBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_tail_red, decodeOptions);
			
		} else if(str.equals("しっぽ（銀）")) {
			
			tailBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_tail_silver, decodeOptions);
			
		}
		
		if(tailName == str)
			unchanged = true;
		else
			unchanged = false;
		
		tailName = str;
		
		if(tailBitmap != null) tailLayer = new Sprite(tailBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
			
		tailLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (tailLayer.getWidth() / 2), (int) tailLayer.getPosition().y);
		
	}
	
	/**
	 * Reads unchanged from whichever setter ran last: the same outfit gives the slightly sad face
	 * and voice 11, a new one gives the slight smile and voice 12, each with its own dialogue line
	 * under the reception character's name.
	 */
	public final void reactToOutfit() {
		
		if(unchanged) {
			view.getDialogLayer().showMessage(context.getString(R.string.chara_reception_girl), "他の衣装にも興味があります。");
			showSlightSadFace();
			view.playVoice(11);
		} else {
			view.getDialogLayer().showMessage(context.getString(R.string.chara_reception_girl), "どうでしょう？\n似合っていますか？");
			showSlightSmile();
			view.playVoice(12);
		}
	}
	
	/**
	 * Same pattern as setTail, with なし decoding the silver glasses image that draw then skips.
	 */
	public final void setGlasses(String str) {
		
		if(str.equals("なし")) {
			
			glassesBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_glass_silver, decodeOptions);
			
		} else if(str.equals("シルバーグラス")) {
			
			glassesBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_glass_silver, decodeOptions);
			
		} else if(str.equals("鼻めがね")) {
			
			glassesBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_glass_mini, decodeOptions);
			
		} else if(str.equals("ブラックグラス")) {
			
			glassesBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_glass_black, decodeOptions);
			
		}
		
		if(glassesName == str)
			unchanged = true;
		else
			unchanged = false;
		
		glassesName = str;
		
		if(glassesBitmap != null) glassesLayer = new Sprite(glassesBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
		
		glassesLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (glassesLayer.getWidth() / 2), (int) glassesLayer.getPosition().y);
			
	}

	/**
	 * Called once per tick; returns early while a non-neutral face is shown, freezing blinkTimer
	 * and blinkFrame.
	 */
	public final void advanceBlink() {
		if(!blinkEnabled) return;
		
		if(blinkTimer > 0) {
			--blinkTimer;
		} else {
			// When the countdown reaches 0 a blink starts at frame 1 and the timer is refilled to
			// 100, which frame 5 later replaces through resetBlinkTimer.
			blinkTimer = 100;
			blinkFrame = 1;
		}
		
		if(faceLayer != null) {
			// Five consecutive calls show blink1, blink2, blink3, blink2, blink1; the sixth
			// restores faceBitmap. The step that starts a blink also displays its first frame in
			// the same call.
			if(blinkFrame == 0) {
				faceLayer.setBitmap(faceBitmap);
			} else if (blinkFrame == 1) {
				faceLayer.setBitmap(blink1Bitmap);
				blinkFrame = 2;
			} else if (blinkFrame == 2) {
				faceLayer.setBitmap(blink2Bitmap);
				blinkFrame = 3;
			} else if (blinkFrame == 3) {
				faceLayer.setBitmap(blink3Bitmap);
				blinkFrame = 4;
			} else if (blinkFrame == 4) {
				faceLayer.setBitmap(blink2Bitmap);
				blinkFrame = 5;
			} else if (blinkFrame == 5) {
				faceLayer.setBitmap(blink1Bitmap);
				blinkFrame = 0;
				// Picks a random wait of 35 to 114 ticks before the next blink, replacing the
				// fixed 100 set when the blink began.
				resetBlinkTimer();	//サイクル調整
			}
		}
	}

	/**
	 * Wing names use the half-width katakana strings exactly as written; なし decodes the angel
	 * wings, which draw then skips.
	 */
	public final void setFeather(String str) {
		
		if(str.equals("なし")) {
			
			featherBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_feather_angel, decodeOptions);
			
		} else if(str.equals("ｴﾝｼﾞｪﾙｳｨﾝｸﾞ")) {
			
			featherBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_feather_angel, decodeOptions);
			
		} else if(str.equals("ﾃﾞﾋﾞﾙｳｨﾝｸﾞ")) {
			
			featherBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_feather_evil, decodeOptions);
			
		} else if(str.equals("ﾄﾞﾗｺﾞﾝｳｨﾝｸﾞ")) {
			
			featherBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_feather_dragon, decodeOptions);
			
		}
		
		if(featherName == str)
			unchanged = true;
		else
			unchanged = false;
		
		featherName = str;
		
		if(featherBitmap != null) featherLayer = new Sprite(featherBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
			
		featherLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (featherLayer.getWidth() / 2), (int) featherLayer.getPosition().y);
		
	}
	
	/**
	 * Releases each sprite and bitmap and sets the fields to null, so a later loadResources
	 * decodes the body and blink frames again instead of keeping them.
	 */
	public final void recycle() {
		if(bodyLayer != null) { bodyLayer.recycle(); bodyLayer = null; }
		if(bodyBitmap != null) { bodyBitmap.recycle(); bodyBitmap = null; }
		
		if(faceLayer != null) { faceLayer.recycle(); faceLayer = null; }
		if(faceBitmap != null) { faceBitmap.recycle(); faceBitmap = null; }
		if(blink1Bitmap != null) { blink1Bitmap.recycle(); blink1Bitmap = null; }
		if(blink2Bitmap != null) { blink2Bitmap.recycle(); blink2Bitmap = null; }
		if(blink3Bitmap != null) { blink3Bitmap.recycle(); blink3Bitmap = null; }
		
		if(costumeLayer != null) { costumeLayer.recycle(); costumeLayer = null; }
		if(costumeBitmap != null) { costumeBitmap.recycle(); costumeBitmap = null; }
		if(frontHairLayer != null) { frontHairLayer.recycle(); frontHairLayer = null; }
		if(frontHairBitmap != null) { frontHairBitmap.recycle(); frontHairBitmap = null; }
		if(backHairLayer != null) { backHairLayer.recycle(); backHairLayer = null; }
		if(backHairBitmap != null) { backHairBitmap.recycle(); backHairBitmap = null; }
		if(penLayer != null) { penLayer.recycle(); penLayer = null; }
		if(penBitmap != null) {penBitmap.recycle(); penBitmap = null; }
		if(tailLayer != null) { tailLayer.recycle(); tailLayer = null; }
		if(tailBitmap != null) { tailBitmap.recycle(); tailBitmap = null; }
		if(headBandLayer != null) { headBandLayer.recycle(); headBandLayer = null; }
		if(headBandBitmap != null) { headBandBitmap.recycle(); headBandBitmap = null; }
		if(glassesLayer != null) { glassesLayer.recycle(); glassesLayer = null; }
		if(glassesBitmap != null) { glassesBitmap.recycle(); glassesBitmap = null; }
		if(featherLayer != null) { featherLayer.recycle(); featherLayer = null; }
		if(featherBitmap != null) { featherBitmap.recycle(); featherBitmap = null; }

	}

	/**
	 * Ten head band names are recognised, each mapped to its own drawable, with なし reusing the
	 * first band image.
	 */
	public final void setHeadBand(String str) {
		
		if(str.equals("なし")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_1, decodeOptions);
			
		} else if(str.equals("ラビットバンド（黒）")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_1, decodeOptions);
			
		} else if(str.equals("ラビットバンド（白）")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_2, decodeOptions);
			
		} else if(str.equals("フリルバンド（黒）")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_3, decodeOptions);

		} else if(str.equals("フリルバンド（白）")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_4, decodeOptions);
			
		} else if(str.equals("フリルバンド（橙）")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_5, decodeOptions);
			
		} else if(str.equals("ｴﾝｼﾞｪﾙﾘﾝｸﾞ")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_angel, decodeOptions);
			
		} else if(str.equals("黒角カチューシャ")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_black, decodeOptions);
			
		} else if(str.equals("紅角カチューシャ")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_band_red, decodeOptions);
			
		} else if(str.equals("麦わら帽子")) {
			
			headBandBitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.girl_head_new, decodeOptions);
			
		}
		
		// Identity check; loadResources calls this last, so after it unchanged reflects only the
		// head band.
		if(headBandName == str)
			unchanged = true;
		else
			unchanged = false;
		
		headBandName = str;
		
		
		if(headBandBitmap != null) headBandLayer = new Sprite(headBandBitmap, 0, 100, 
				ScreenScaler.getInstance().getScale().x, 
				ScreenScaler.getInstance().getScale().y);
		
		headBandLayer.setPosition(view.getRight() / 2 + view.getRight() / 4 - (headBandLayer.getWidth() / 2), (int) headBandLayer.getPosition().y);
		
	}

	final int getOffset() {
		return offset;
	}

	/**
	 * Linear search of GirlAvatar.hairStyleNames using equals; returns the first matching
	 * position, or the array length when nothing matches.
	 */
	final int hairStyleIndex() {
		int count = 0;
		for(count = 0; count < GirlAvatar.hairStyleNames.length; ++count) {
			if(hairStyle.equals(GirlAvatar.hairStyleNames[count])) {
				break;
			}
		}
		// Result is used directly as the row index of back_hair in setHairColor.
		return count;
	}
	
	/**
	 * Same search over GirlAvatar.hairColorNames; the index selects a column in back_hair and an
	 * entry in front_bang.
	 */
	final int hairColorIndex() {
		int count = 0;
		for(count = 0; count < GirlAvatar.hairColorNames.length; ++count) {
			if(hairColor.equals(GirlAvatar.hairColorNames[count])) {
				break;
			}
		}
		return count;
	}
}

/*
 * Keeps the throne-screen character's state (affection, the worn clothes, glasses, earring and
 * feather, and which of those were ever gifted) and draws her as stacked sprites. Each setter
 * decodes one resource into a bitmap, wraps it in a Sprite scaled by ScreenScaler and centres it
 * horizontally on the view's right edge halved. refresh rebuilds every layer from the stored
 * names, so call it once the view has its size. onGift is the main entry point: it scores a gift,
 * equips any costume item, updates affection, awards gems, and picks a face, line and voice.
 * release recycles the sprites and bitmaps, and a later refresh rebuilds them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Elf shown on the throne screen
 * 
 */
public final class ThroneElf {
	/**
	 * Owning screen, used for the centring x (getRight), item stats, player gems, dialogue,
	 * voices, effect sounds and particles.
	 */
	ThroneView view;
	/** clothes name */
	String currentClothes;
	/** glasses name */
	String currentGlasses;
	/** earrings name */
	String currentEarring;
	/** feather name */
	String currentFeather;
	
	/** if true, clothes has been equipped */
	boolean[] ownedClothes = new boolean[23];
	/** if true, glasses has been equipped */
	boolean[] ownedGlasses = new boolean[4];
	/** if true, earring has been equipped */
	boolean[] ownedEarrings = new boolean[4];
	/** if true, feathers has been equipped */
	boolean[] ownedFeathers = new boolean[7];
	/** the same ownership arrays under the names the save code uses */
	final boolean[] costumeOwned = ownedClothes, costumeHave = ownedClothes;
	/**
	 * Since these names share the arrays above, a flag set by onGift shows through every alias.
	 * onGift only sets index 1 and up, so index 0 (the default or no item) stays false unless
	 * other code sets it.
	 */
	final boolean[] glassOwned = ownedGlasses, glassHave = ownedGlasses;
	final boolean[] earOwned = ownedEarrings, earHave = ownedEarrings;
	final boolean[] featherOwned = ownedFeathers, featherHave = ownedFeathers;

	/** expression switcher */
	private boolean expressionShown;
	/** visibility switcher */
	private boolean visible;
	/** affection values */
	private int affection;
	/** sprite opacity value */
	private int alpha;

	/** dressSprite bitmap */
	private Bitmap dressBitmap;
	/** dressSprite */
	private Sprite dressSprite;
	/** costume sprite */
	private Sprite glassSprite;
	/** costume sprite */
	private Sprite earringSprite;
	/** costume sprite */
	private Sprite featherSprite;
	/** expressionSprite bitmap */
	private Bitmap expressionBitmap;
	/** expressionSprite */
	private Sprite expressionSprite;
	/** glassSprite bitmap */
	private Bitmap glassBitmap;
	/** earringSprite bitmap */
	private Bitmap earringBitmap;
	/** costume bitmap */
	private Bitmap featherBitmap;

	/** context */
	private Context context;
	
	/** BitmapFactory.Options */
	private BitmapFactory.Options decodeOptions;
	
	/**
	 * Copied from ScreenScaler by refresh only; the sprite constructors read ScreenScaler directly
	 * instead of these.
	 */
	float scaleX;
	float scaleY;
	/**
	 * Set by each of the four costume setters, so the last setter called decides what onCostume
	 * reacts to; refresh calls setFeather last.
	 */
	boolean costumeChanged;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param view
	 * 
	 */
	public ThroneElf(Context context, ThroneView view) {
		// Kept to read the view's right edge when centring every sprite, so sprites built before
		// the view is laid out get x = 0.
		this.view = view;
		// Keeps the application context rather than the one passed in; it is used only for
		// resources and strings.
		this.context = context.getApplicationContext();
		this.alpha = 0;
		this.visible = true;

		this.expressionShown = false;
		// Default outfit name; getClothesIndex maps it, and any unknown name, to 0.
		this.currentClothes = "ダークローズ";
		// The no-item name; draw skips a layer whose current name is this value, although its
		// setter still loads a bitmap.
		this.currentGlasses = "なし";
		this.currentEarring = "なし";
		this.currentFeather = "なし";

		decodeOptions = new BitmapFactory.Options();
		// Asks the decoder for 16-bit RGB_565 (no alpha channel) to halve memory against ARGB_8888
		// where the decoder can honour it.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		for (int i = 0; i < ownedClothes.length; i++) {
			ownedClothes[i] = false;
		}
		for (int i = 0; i < ownedGlasses.length; i++) {
			ownedGlasses[i] = false;
		}
		for (int i = 0; i < ownedEarrings.length; i++) {
			ownedEarrings[i] = false;
		}
		for (int i = 0; i < ownedFeathers.length; i++) {
			ownedFeathers[i] = false;
		}

		// Starts false, so onCostume before any setter takes the cat-face branch.
		costumeChanged = false;
	}

	/**
	 * show Pout
	 * 
	 */
	private void showPoutExpression() {
		// Marks the face layer for drawing even if the decode fails; draw then uses whatever
		// expressionSprite already holds.
		expressionShown = true;
		expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.elf_pout, decodeOptions);
		if (expressionBitmap != null) {
			expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			// Keeps the sprite's own y and only centres x.
			expressionSprite.setPosition(view.getRight() / 2, (int) expressionSprite.getPosition().y);
		}
	}

	/**
	 * affection level
	 * 
	 * @return affection level
	 */
	private int affectionLevel() {
		// Maps affection to 1..10 in bands of 50 from 0: below 0 gives 1, 0-49 gives 2, 275 gives
		// 7, and both 400-449 and 450+ give 10. onGift adds this level to the gem reward after the
		// gift's affection is applied.
		if (affection >= 450) {
			return 10;
		} else if (affection >= 400) {
			return 10;
		} else if (affection >= 350) {
			return 9;
		} else if (affection >= 300) {
			return 8;
		} else if (affection >= 250) {
			return 7;
		} else if (affection >= 200) {
			return 6;
		} else if (affection >= 150) {
			return 5;
		} else if (affection >= 100) {
			return 4;
		} else if (affection >= 50) {
			return 3;
		} else if (affection >= 0) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * refresh
	 * 
	 */
	public final void refresh() {
		// Refreshes the cached scale before rebuilding layers.
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		
		// Picks the face from affection first, which also clamps affection to -300..500, then
		// rebuilds each costume layer from its current name.
		showAffectionExpression();
		setClothes(currentClothes);
		setGlasses(currentGlasses);
		setEarring(currentEarring);
		setFeather(currentFeather);
	
	}

	/**
	 * set affection
	 * 
	 * @param addValue
	 *            affection value
	 */
	final void setAffection(int addValue) {
		// Replaces the total rather than adding to it, with no clamping; clamping happens only in
		// showAffectionExpression.
		affection = addValue;
	}

	/**
	 * draw elf
	 * 
	 * @param canvas
	 * 
	 */
	public final void draw(Canvas canvas) {
		// Fades in by 30 alpha per frame up to 255: from 0 it takes 9 frames (8 x 30 = 240, the
		// ninth gives 270, capped to 255). Hiding resets alpha to 0 so the next show fades in
		// again.
		if (visible) {
			alpha += 30;
			if (alpha > 255) {
				alpha = 255;
			}
			// A fresh Paint each frame carries the shared fade alpha to every layer.
			Paint p = new Paint();
			p.setAlpha(alpha);
			
			// Layer order, back to front: feather, dress, face, earring, glasses.
			if (currentFeather != "なし") {
				if (featherSprite != null) {
					featherSprite.drawWithPaint(canvas, p);
				}
			}
			
			// The dress layer is drawn whatever its name, since setClothes has no no-item case.
			if (dressSprite != null) {
				dressSprite.drawWithPaint(canvas, p);
			}

			if (expressionShown) {
				p.setAlpha(alpha);
				if (expressionSprite != null) {
					expressionSprite.drawWithPaint(canvas, p);
				}
			}

			if (currentEarring != "なし") {
				if (earringSprite != null) {
					earringSprite.drawWithPaint(canvas, p);
				}
			}

			if (currentGlasses != "なし") {
				if (glassSprite != null) {
					glassSprite.drawWithPaint(canvas, p);
				}
			}


		} else {
			alpha = 0;
		}
	}

	/**
	 * set clothes
	 * 
	 * @param addClothes
	 * 
	 */
	public final void setClothes(String addClothes) {
		// Each known outfit name loads its own drawable. An unknown name loads nothing and keeps
		// the previous dressBitmap, yet currentClothes still takes the new name below.
		if (addClothes.equals("ダークローズ")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf, decodeOptions);
		} else if (addClothes.equals("アベリアホワイト")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_white, decodeOptions);
		} else if (addClothes.equals("カナリア")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_yellow, decodeOptions);
		} else if (addClothes.equals("サクラレウィシア")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_pink, decodeOptions);
		} else if (addClothes.equals("サンタ★キューティ")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_santa, decodeOptions);
		} else if (addClothes.equals("メイド服")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_maid, decodeOptions);
		} else if (addClothes.equals("シュロチアフル")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_tiafull_yellow, decodeOptions);
		} else if (addClothes.equals("メイド服(茶)")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_maid_brown, decodeOptions);			
		} else if (addClothes.equals("アリスハート")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_aris, decodeOptions);
		} else if (addClothes.equals("イビルアリス")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_aris_red, decodeOptions);
		} else if (addClothes.equals("ブラックバニー")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bunny_black, decodeOptions);
		} else if (addClothes.equals("レッドバニー")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bunny_red, decodeOptions);
		} else if (addClothes.equals("カルミアチアフル")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_tiafull_pink, decodeOptions);
		} else if (addClothes.equals("ビキニ（黒）")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bikini_black, decodeOptions);
		} else if (addClothes.equals("ビキニ（白）")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bikini_white, decodeOptions);
		} else if (addClothes.equals("ビオラチアフル")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_tiafull_blue, decodeOptions);
		} else if (addClothes.equals("レディスカウト")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_outdoor, decodeOptions);
		} else if (addClothes.equals("ダークドレス")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_dress, decodeOptions);			
		} else if (addClothes.equals("ホワイトナース")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_nurse, decodeOptions);
		} else if (addClothes.equals("ビキニ（青）")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bikini_blue, decodeOptions);
		} else if (addClothes.equals("ブラックナース")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_nurse_black, decodeOptions);
		} else if (addClothes.equals("ローズナース")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_nurse_pink, decodeOptions);
		} else if (addClothes.equals("ヴィオレバニー")) {
			dressBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bunny_purple, decodeOptions);
		}
		
		if (currentClothes == addClothes) costumeChanged = true;
		if (currentClothes != addClothes) costumeChanged = false;
		
		// Stored even when no branch matched, so getClothesIndex would then report 0.
		currentClothes = addClothes;
		
		if (dressBitmap != null) {
			// A new sprite is built from the current bitmap on every call, including when the name
			// matched nothing.
			dressSprite = new Sprite(dressBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		// Centres x on half of the view's right edge and keeps the sprite's own y.
		dressSprite.setPosition(view.getRight()/2, (int)dressSprite.getPosition().y);

	}

	/**
	 * set visibility
	 * 
	 * @param isVisible
	 * 
	 */
	final void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}
	
	/**
	 * 
	 * Is the point on the elf?
	 * 
	 * @param x
	 * @param y
	 * @return if true, the point hits the elf
	 * 
	 */
	public final boolean hitTest(float x, float y) {
		// Hidden elves are never hit.
		if (this.visible) {
			if (dressSprite != null) {
				// Narrows the dress sprite's rectangle to the upper, right-shifted part. Left
				// moves right by a third of its own coordinate, so left 300 becomes 400. Bottom
				// becomes three fifths of its coordinate, so bottom 1000 becomes 600. Both use
				// absolute screen values, not the rect's width or height.
				Rect r = dressSprite.getDestRect();
				if ((r.left + r.left/3) <= x && x <= r.right && r.top <= y
						&& y <= (r.bottom*3)/5) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * expression
	 * 
	 */
	public final void showAffectionExpression() {
		// Chooses the resting face from affection. Values are first clamped into -300..500, so
		// overflow from earlier adds is trimmed here.
		expressionShown = true;
		if (affection >= 500) {
			affection = 500;
		}
		if (affection <= -300) {
			affection = -300;
		}
		// Thresholds: 400 and up love, 200-399 good, -200 and below bad. In between, the face
		// layer is turned off and no bitmap is decoded.
		if (affection >= 400) {
			expressionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_love, decodeOptions);
		} else if (affection >= 200) {
			expressionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_good, decodeOptions);
		} else if (affection <= -200) {
			expressionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_bad, decodeOptions);
		} else {
			expressionShown = false;
		}

		// In the neutral band expressionBitmap still holds the last face, so a sprite is rebuilt
		// from it but not drawn because expressionShown is false.
		if (expressionBitmap != null) {
			expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
		}
	}

	/**
	 * 
	 * affection value + count
	 * 
	 * @param count
	 * 
	 */
	final void addAffection(int count) {
		// No bound here; the sum can leave -300..500 until showAffectionExpression next clamps it.
		affection = affection + count;
	}

	/**
	 * set glasses
	 * 
	 * @param addGlasses
	 * 
	 */
	public final void setGlasses(String addGlasses) {
		// The no-item name still loads the first glasses drawable so glassSprite is never left
		// null by a known name; draw hides it by the name check. The no-item name and the red pair
		// share one drawable.
		if (addGlasses.equals("なし")) {
			glassBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.glass1, decodeOptions);
		} else if (addGlasses.equals("眼鏡(赤)")) {
			glassBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.glass1, decodeOptions);
		} else if (addGlasses.equals("四角眼鏡(黒)")) {
			glassBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.glass_square_black, decodeOptions);
		} else if (addGlasses.equals("眼鏡(白)")) {
			glassBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.glass3, decodeOptions);
		}
		
		if (currentGlasses == addGlasses) costumeChanged = true;
		if (currentGlasses != addGlasses) costumeChanged = false;
		
		// Stored even if unmatched; getGlassesIndex maps unmatched names to 0.
		currentGlasses = addGlasses;
		
		if (glassBitmap != null) {
			glassSprite = new Sprite(glassBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		// Centred like the other layers, keeping the sprite's own y.
		glassSprite.setPosition(view.getRight()/2, (int)glassSprite.getPosition().y);
	}

	/**
	 * good
	 * 
	 */
	public final void showGoodExpression() {
		// Shows the good face regardless of affection; it stays until another face method runs,
		// for example setNormalFace.
		expressionShown = true;
		expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.elf_good, decodeOptions);
		if (expressionBitmap != null) {
			expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
		}
	}

	/**
	 * Set Earring
	 * 
	 * @param addEarring
	 */
	public final void setEarring(String addEarring) {
		// As with glasses, the no-item name loads a bitmap so a sprite always exists. The no-item,
		// amber and silver names share the first earring drawable, and only the chrome one
		// differs.
		if (addEarring.equals("なし")) {
			earringBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_earring1, decodeOptions);
		} else if (addEarring.equals("アンバーイヤリング")) {
			earringBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_earring1, decodeOptions);
		} else if (addEarring.equals("シルバーイヤリング")) {
			earringBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_earring1, decodeOptions);
		} else if (addEarring.equals("クロムイヤリング")) {
			earringBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_earring3, decodeOptions);
		}
		
		if (currentEarring == addEarring) costumeChanged = true;
		if (currentEarring != addEarring) costumeChanged = false;
		
		// Stored even if unmatched; getEarringIndex maps unmatched names to 0.
		currentEarring = addEarring;
		
		if (earringBitmap != null) {
			earringSprite = new Sprite(earringBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		earringSprite.setPosition(view.getRight()/2, (int)earringSprite.getPosition().y);
	}

	/**
	 * Sad face
	 * 
	 */
	public final void showSadExpression() {
		// Shows the sad face regardless of affection, until another face method replaces it.
		expressionShown = true;
		expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.elf_sad, decodeOptions);
		if (expressionBitmap != null) {
			expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
		}
	}

	/**
	 * Set Feather
	 * 
	 * @param addFeather
	 */
	public final void setFeather(String addFeather) {
		// The no-item name and both devil-wing names share the first feather drawable, and both
		// fire-dragon names share the third, so different items can look the same on screen.
		if (addFeather.equals("なし")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather1, decodeOptions);
		} else if (addFeather.equals("悪魔の羽")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather1, decodeOptions);
		} else if (addFeather.equals("悪魔の羽(ボロ)")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather1, decodeOptions);
		} else if (addFeather.equals("火竜の翼")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather3, decodeOptions);
		} else if (addFeather.equals("火竜の翼(ボロ)")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather3, decodeOptions);
		} else if (addFeather.equals("堕天使の翼")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather5, decodeOptions);
		} else if (addFeather.equals("天使の翼")) {
			featherBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_feather6, decodeOptions);
		}
		
		if (currentFeather == addFeather) costumeChanged = true;
		if (currentFeather != addFeather) costumeChanged = false;
		
		// Stored even if unmatched; getFeatherIndex maps unmatched names to 0.
		currentFeather = addFeather;
		
		if (featherBitmap != null) {
			featherSprite = new Sprite(featherBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		featherSprite.setPosition(view.getRight()/2, (int)featherSprite.getPosition().y);
	}

	/**
	 * cat
	 * 
	 */
	public final void showCatExpression() {
		// Cat face used by onCostume's second branch.
		expressionShown = true;
		expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.elf_cat, decodeOptions);
		if (expressionBitmap != null) {
			expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
			expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
		}
	}


	/**
	 * Normal face: the one that goes with the current affection. Also ends a reaction face.
	 * 
	 */
	public final void setNormalFace() {
		// Any reaction face from the other show methods stays until this is called.
		showAffectionExpression();
	}

	/**
	 * Smile
	 * 
	 */
	public final void setSmileFace() {
		// Smile is the good face.
		showGoodExpression();
	}

	/**
	 * Serious face
	 * 
	 */
	public final void setSeriousFace() {
		// Serious is the sad face.
		showSadExpression();
	}

	/**
	 * Special face (sulking)
	 * 
	 */
	public final void setSpecialFace() {
		// Special is the pout face.
		showPoutExpression();
	}

	/**
	 * When gifting an item
	 * 
	 * @param nameItem
	 * 
	 */
	public final void onGift(String nameItem) {
		// Item stats array: only index 0 (checked against 9) and index 9 (base affection) are read
		// below.
		int[] itemData = view.getItemEffects().getItemStats(nameItem);
		// Counts earlier gifts of this name only, because the current gift is added to
		// ItemList.elfItems after this. When that list is null the count stays 0 and nothing is
		// recorded.
		int likeCount = 0;
		if (ItemList.elfItems != null) {
			for (int i = 0; i < ItemList.elfItems.size(); i++) {
				if (nameItem.equals(ItemList.elfItems.get(i))) {
					likeCount++;
				}
			}
		}
		
		// Index 9 is the item's base affection value.
		int baseAffection = itemData[9];
		int finalAffection = 0;
		
		// Items whose index 0 is 9 roll a random value in [-v/2, v/2) from base v, with anything
		// not positive raised to 1. With v = 40 a roll of 0.9 gives 36 - 20 = 16, and a roll of
		// 0.3 gives 12 - 20 = -8, which becomes 1.
		if (itemData[0] == 9) {
			finalAffection = (int)(Math.random() * itemData[9]) - itemData[9]/2;
			if (finalAffection <= 0) {
				finalAffection = 1;
			}
			baseAffection = finalAffection;
		} else {
			// Other items lose 5 per earlier gift of the same name: base 30 given twice before
			// gives 30 - 10 = 20.
			finalAffection = baseAffection - likeCount*5;
		}
		
		// Clamps the result. A non-positive base cannot go below -10. A positive base that went
		// negative through repeats becomes 2: base 10 with 3 earlier gifts gives -5, which becomes
		// 2.
		if (baseAffection <= 0 && finalAffection < -10) {
			finalAffection = -10;
		}
		if (baseAffection > 0 && finalAffection < 0) {
			finalAffection = 2;
		}
		
		// Costume gifts mark ownership at a fixed index and equip the item at once. The clothes
		// indices match getClothesIndex and the others match their get*Index methods; each setter
		// call also rewrites costumeChanged.
		if (nameItem.equals("アンバーイヤリング")) {
			ownedEarrings[1] = true;
			setEarring("アンバーイヤリング");
		}

		if (nameItem.equals("シルバーイヤリング")) {
			ownedEarrings[2] = true;
			setEarring("シルバーイヤリング");
		}

		if (nameItem.equals("クロムイヤリング")) {
			ownedEarrings[3] = true;
			setEarring("クロムイヤリング");
		}

		if (nameItem.equals("悪魔の羽")) {
			ownedFeathers[1] = true;
			setFeather("悪魔の羽");
		}

		if (nameItem.equals("悪魔の羽(ボロ)")) {
			ownedFeathers[2] = true;
			setFeather("悪魔の羽(ボロ)");
		}

		if (nameItem.equals("火竜の翼")) {
			ownedFeathers[3] = true;
			setFeather("火竜の翼");
		}
		
		if (nameItem.equals("火竜の翼(ボロ)")) {
			ownedFeathers[4] = true;
			setFeather("火竜の翼(ボロ)");
		}

		if (nameItem.equals("堕天使の翼")) {
			ownedFeathers[5] = true;
			setFeather("堕天使の翼");
		}

		if (nameItem.equals("天使の翼")) {
			ownedFeathers[6] = true;
			setFeather("天使の翼");
		}

		if (nameItem.equals("眼鏡(赤)")) {
			ownedGlasses[1] = true;
			setGlasses("眼鏡(赤)");
		}
		
		if (nameItem.equals("四角眼鏡(黒)")) {
			ownedGlasses[2] = true;
			setGlasses("四角眼鏡(黒)");
		}

		if (nameItem.equals("眼鏡(白)")) {
			ownedGlasses[3] = true;
			setGlasses("眼鏡(白)");
		}

		if (nameItem.equals("アベリアホワイト")) {
			ownedClothes[1] = true;
			setClothes("アベリアホワイト");
		}

		if (nameItem.equals("カナリア")) {
			ownedClothes[2] = true;
			setClothes("カナリア");
		}

		if (nameItem.equals("サクラレウィシア")) {
			ownedClothes[3] = true;
			setClothes("サクラレウィシア");
		}

		if (nameItem.equals("サンタ★キューティ")) {
			ownedClothes[4] = true;
			setClothes("サンタ★キューティ");
		}

		if (nameItem.equals("メイド服")) {
			ownedClothes[5] = true;
			setClothes("メイド服");
		}

		if (nameItem.equals("シュロチアフル")) {
			ownedClothes[6] = true;
			setClothes("シュロチアフル");
		}

		if (nameItem.equals("メイド服(茶)")) {
			ownedClothes[7] = true;
			setClothes("メイド服(茶)");
		}

		if (nameItem.equals("アリスハート")) {
			ownedClothes[8] = true;
			setClothes("アリスハート");
		}
		
		if (nameItem.equals("イビルアリス")) {
			ownedClothes[9] = true;
			setClothes("イビルアリス");
		}

		if (nameItem.equals("ブラックバニー")) {
			ownedClothes[10] = true;
			setClothes("ブラックバニー");
		}

		if (nameItem.equals("レッドバニー")) {
			ownedClothes[11] = true;
			setClothes("レッドバニー");
		}
		
		if (nameItem.equals("カルミアチアフル")) {
			ownedClothes[12] = true;
			setClothes("カルミアチアフル");
		}

		if (nameItem.equals("ビキニ（黒）")) {
			ownedClothes[13] = true;
			setClothes("ビキニ（黒）");
		}

		if (nameItem.equals("ビキニ（白）")) {
			ownedClothes[14] = true;
			setClothes("ビキニ（白）");
		}
		
		if (nameItem.equals("ビオラチアフル")) {
			ownedClothes[15] = true;
			setClothes("ビオラチアフル");
		}

		if (nameItem.equals("レディスカウト")) {
			ownedClothes[16] = true;
			setClothes("レディスカウト");
		}

		if (nameItem.equals("ダークドレス")) {
			ownedClothes[17] = true;
			setClothes("ダークドレス");
		}
		
		if (nameItem.equals("ホワイトナース")) {
			ownedClothes[18] = true;
			setClothes("ホワイトナース");
		}
		
		if (nameItem.equals("ビキニ（青）")) {
			ownedClothes[19] = true;
			setClothes("ビキニ（青）");
		}

		if (nameItem.equals("ブラックナース")) {
			ownedClothes[20] = true;
			setClothes("ブラックナース");
		}

		if (nameItem.equals("ローズナース")) {
			ownedClothes[21] = true;
			setClothes("ローズナース");
		}
		if (nameItem.equals("ヴィオレバニー")) {
			ownedClothes[22] = true;
			setClothes("ヴィオレバニー");
		}
		
		/** Bonus when clothes 1 is owned */
		int shortClothes = 0;
		if (ownedClothes[1] == true) {
			// Example: owning clothes 1 adds 3 to every gem reward below.
			shortClothes = 3;
		}
		
		// Affection changes before the level is read, so gems use the new total: 180 plus 25 is
		// 205, level 6, and a liked gift pays 3 + 6 + 7 = 16 gems with clothes 1 owned.
		addAffection(finalAffection);
		// Recorded after counting so the next gift of this name sees one more repeat; nothing is
		// recorded when the list is null.
		if (ItemList.elfItems != null) {
			ItemList.elfItems.add(nameItem);
		}

		// Tiers by the gift's own value, not the total: 20 and up pays level + 7 with the love
		// face, 0 to 19 pays level + 5 with the good face, and negative values pay level + 3 with
		// the bad face.
		if (finalAffection >= 20) {
			view.getPlayerData().addGems(shortClothes+(affectionLevel()+7));
			// Love face set inline rather than through showAffectionExpression, so it shows even
			// when the total is below 400.
			expressionShown = true;
			expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_love, decodeOptions);
			if (expressionBitmap != null) {
				expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
				expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
			}
			
			if (likeCount == 0) {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_0));
				view.playVoice(8);
			} else {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_0));
				view.playVoice(8);
			}

		} else if (finalAffection >= 0) {
			view.getPlayerData().addGems(shortClothes+(affectionLevel()+5));
			showGoodExpression();
			
			if (likeCount == 0) {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_0));
				view.playVoice(8);
			} else {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_1));
				view.playVoice(9);
			}
			
		} else if (finalAffection <= -20) {
			view.getPlayerData().addGems(shortClothes+(affectionLevel()+1));
			showPoutExpression();
			
			if (likeCount == 0) {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_2));
			} else {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_3));
				view.playVoice(10);
			}
			
		} else if (finalAffection < 0) {
			// Bad face set inline, so it shows even when the total is above -200.
			view.getPlayerData().addGems(shortClothes+(affectionLevel()+3));
			expressionShown = true;
			expressionBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.elf_bad, decodeOptions);
			if (expressionBitmap != null) {
				expressionSprite = new Sprite(expressionBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
				expressionSprite.setPosition(view.getRight()/2, (int)expressionSprite.getPosition().y);
			}
			
			if (likeCount == 0) {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_4));
				view.playVoice(11);
			} else {
				view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_present_elf_5));
				view.playVoice(12);
			}

		}
		
		/** effect sound */
		if (view.isSoundEnabled()) {
			// Plays effect sound 0 at full volume on both channels, no loop, normal rate, only
			// when sound is on; the particle burst plays either way.
			view.getEffectPool().play(view.getEffectId(0), 1, 1, 0, 0, 1);
		}
		view.getParticleSystem().startBurstA();
	}

	/**
	 * costume
	 * 
	 */
	public final void onCostume() {
		if (costumeChanged) {
			view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_costume_elf_0));
			showPoutExpression();
			view.playVoice(6);
		} else {
			view.getThroneSerifController().showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_costume_elf_1));
			showCatExpression();
			view.playVoice(7);
		}
	}

	/**
	 * release sprites
	 * 
	 */
	public final void release() {

		// Sprites are recycled and cleared first, then their bitmaps; each is nulled so draw and
		// hitTest skip it until refresh rebuilds it.
		if (dressSprite != null) {
			dressSprite.recycle();
			dressSprite = null;
		}

		if (glassSprite != null) {
			glassSprite.recycle();
			glassSprite = null;
		}
		if (earringSprite != null) {
			earringSprite.recycle();
			earringSprite = null;
		}
		if (glassSprite != null) {
			glassSprite.recycle();
			glassSprite = null;
		}
		if (featherSprite != null) {
			featherSprite.recycle();
			featherSprite = null;
		}

		if (dressBitmap != null) {
			dressBitmap.recycle();
			dressBitmap = null;
		}
		if (expressionSprite != null) {
			expressionSprite.recycle();
			expressionSprite = null;
		}
		if (expressionBitmap != null) {
			expressionBitmap.recycle();
			expressionBitmap = null;
		}
		if (glassBitmap != null) {
			glassBitmap.recycle();
			glassBitmap = null;
		}
		if (earringBitmap != null) {
			earringBitmap.recycle();
			earringBitmap = null;
		}
		if (featherBitmap != null) {
			featherBitmap.recycle();
			featherBitmap = null;
		}
	}

	/**
	 * Get affection
	 * 
	 * @return affection
	 * 
	 */
	final int getAffection() {
		// Raw value; it may lie outside -300..500 if addAffection or setAffection ran after the
		// last clamp.
		return this.affection;
	}

	/**
	 * Clothes index
	 * 
	 * @return clothesIndex
	 */
	final int getClothesIndex() {
		// Maps the current outfit name to its ownedClothes index 1..22; the default outfit and any
		// unknown name give 0. Each check is independent, so an exact match always wins.
		int clothesIndex = 0;

		if (currentClothes.equals("アベリアホワイト")) {
			clothesIndex = 1;
		}
		if (currentClothes.equals("カナリア")) {
			clothesIndex = 2;
		}
		if (currentClothes.equals("サクラレウィシア")) {
			clothesIndex = 3;
		}
		if (currentClothes.equals("サンタ★キューティ")) {
			clothesIndex = 4;
		}
		if (currentClothes.equals("メイド服")) {
			clothesIndex = 5;
		}		
		if (currentClothes.equals("シュロチアフル")) {
			clothesIndex = 6;
		}
		if (currentClothes.equals("メイド服(茶)")) {
			clothesIndex = 7;
		}
		
		if (currentClothes.equals("アリスハート")) {
			clothesIndex = 8;
		}
		if (currentClothes.equals("イビルアリス")) {
			clothesIndex = 9;
		}
		
		if (currentClothes.equals("ブラックバニー")) {
			clothesIndex = 10;
		}
		if (currentClothes.equals("レッドバニー")) {
			clothesIndex = 11;
		}
		if (currentClothes.equals("カルミアチアフル")) {
			clothesIndex = 12;
		}

		if (currentClothes.equals("ビキニ（黒）")) {
			clothesIndex = 13;
		}
		if (currentClothes.equals("ビキニ（白）")) {
			clothesIndex = 14;
		}
		if (currentClothes.equals("ビオラチアフル")) {
			clothesIndex = 15;
		}
		if (currentClothes.equals("レディスカウト")) {
			clothesIndex = 16;
		}
		if (currentClothes.equals("ダークドレス")) {
			clothesIndex = 17;
		}
		
		if (currentClothes.equals("ホワイトナース")) {
			clothesIndex = 18;
		}
		if (currentClothes.equals("ビキニ（青）")) {
			clothesIndex = 19;
		}
		if (currentClothes.equals("ブラックナース")) {
			clothesIndex = 20;
		}
		if (currentClothes.equals("ローズナース")) {
			clothesIndex = 21;
		}
		if (currentClothes.equals("ヴィオレバニー")) {
			clothesIndex = 22;
		}
	
		

		return clothesIndex;
	}

	/**
	 * index
	 * 
	 * @return glasses index
	 */
	final int getGlassesIndex() {
		// Maps the current glasses name to its ownedGlasses index 1..3; the no-item name or an
		// unknown name gives 0.
		int glassIndex = 0;
		if (currentGlasses.equals("眼鏡(赤)")) {
			glassIndex = 1;
		}
		if (currentGlasses.equals("四角眼鏡(黒)")) {
			glassIndex = 2;
		}
		if (currentGlasses.equals("眼鏡(白)")) {
			glassIndex = 3;
		}
		return glassIndex;
	}
	
	/**
	 * index
	 * 
	 * Earring
	 * 
	 * @return earring index
	 */
	final int getEarringIndex() {
		// Maps the current earring name to its ownedEarrings index 1..3; the no-item name or an
		// unknown name gives 0.
		int earringIndex = 0;
		if (currentEarring.equals("アンバーイヤリング")) {
			earringIndex = 1;
		}
		if (currentEarring.equals("シルバーイヤリング")) {
			earringIndex = 2;
		}
		if (currentEarring.equals("クロムイヤリング")) {
			earringIndex = 3;
		}
		return earringIndex;
	}
	
	
	/**
	 * index
	 * 
	 * @return Feather index
	 */
	final int getFeatherIndex() {
		// Maps the current feather name to its ownedFeathers index 1..6; the no-item name or an
		// unknown name gives 0.
		int stateIndex = 0;
		if (currentFeather.equals("悪魔の羽")) {
			stateIndex = 1;
		}
		if (currentFeather.equals("悪魔の羽(ボロ)")) {
			stateIndex = 2;
		}
		if (currentFeather.equals("火竜の翼")) {
			stateIndex = 3;
		}
		
		if (currentFeather.equals("火竜の翼(ボロ)")) {
			stateIndex = 4;
		}
		if (currentFeather.equals("堕天使の翼")) {
			stateIndex = 5;
		}
		if (currentFeather.equals("天使の翼")) {
			stateIndex = 6;
		}
		
		
		return stateIndex;
	}

}

/*
 * Keeps the tutorial throne screen's elf character: a layered standing picture, an affection score
 * and the outfit and accessories she wears. refresh decodes any missing bitmaps, recomputes the
 * face from affection and reapplies the four equipment names. draw then paints the layers with a
 * fade-in. giveGift scores a gift from item stats and prior ownership, unlocks and equips matching
 * clothing, picks a face, speech line and crystal reward, and plays sound and particles. Each
 * equipment setter overwrites the shared changed flag, which showCostumeMessage reads. release
 * frees every bitmap, and a later refresh rebuilds them because its creation steps test for null.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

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

public final class ThroneElfActor {

    /**
     * Holds the application context rather than the caller's, so keeping this actor does not keep
     * an activity alive.
     */
    private Context context;
    /** エルフ立ち絵 */
    private Sprite baseSprite;
    /** エルフメガネ立ち絵 */
    private Sprite glassesSprite;
    /**
     * Accessory layers; each is rebuilt from its bitmap of the same kind whenever the matching
     * setter runs.
     */
    private Sprite earringSprite;
    private Sprite featherSprite;
	/** エルフ立ち絵(表情) */
    private Sprite moodSprite;

    /** エルフ立ち絵 */
    private Bitmap baseBitmap;
    /** エルフ立ち絵(表情) */
    private Bitmap moodBitmap;
    /** エルフメガネ立ち絵 */
    private Bitmap glassesBitmap;
    private Bitmap earringBitmap;
    private Bitmap featherBitmap;

    /** 好感度 */
    private int affection;
	/** 表示フラグ */
    private boolean visible;

  
    /**
     * Fade-in opacity in the range 0..255, raised by draw each visible frame and reset to 0 while
     * hidden.
     */
    private int alpha;

    /**
     * Hiding takes effect on the next draw, which zeroes alpha so that showing again fades in from
     * transparent; hitTest also reports no hit while hidden.
     */
    final void setVisible(boolean visible) {
        this.visible = visible;
    }

    Tutorial_ThroneView view;

    /**
     * When true, draw paints moodSprite over the base picture; updateMood clears it for affection
     * between -199 and 199.
     */
    private boolean moodShown;

    /**
     * Unlock flags indexed in the order of setBaseCostume's branches; giveGift sets indices 1..9
     * for costumes and 1..3 for each accessory, and index 0 is not written in this class.
     */
    boolean[] costumeUnlocked = new boolean[10];
    boolean[] glassesUnlocked = new boolean[4];
	boolean[] earringUnlocked = new boolean[4];
	boolean[] featherUnlocked = new boolean[4];

	/** 衣装名 */
    String baseCostume;
    /** メガネ名 */
    String glassesName;
	/**
	 * Equipment names start as "なし"; draw skips an accessory layer while its name is "なし".
	 */
	String earringName;
	String featherName;
    /**
     * Shared decode options for every bitmap this class loads.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * Filled in refresh from the screen scaler's x and y factors.
     */
    float     screenWidth;
    float    screenHeight;


    /**
     * Only stores state; no bitmap is decoded until refresh or a setter runs, so draw shows
     * nothing before that.
     */
    public ThroneElfActor(Context context, Tutorial_ThroneView view) {
        this.view    = view;
        this.context = context.getApplicationContext();
        alpha        = 0;
        visible      = true;
        moodShown    = false;
        baseCostume   = "ダークローズ";
        glassesName   = "なし";
        earringName   = "なし";
        featherName   = "なし";
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel, so each decoded picture takes
        // half the memory of ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // Java already fills new boolean arrays with false; these loops restate that start state.
        for (int i=0; i< 10; i++) {
            costumeUnlocked[i] = false;
        }
        for (int i=0; i< 4; i++) {
            glassesUnlocked[i] = false;
        }
        for (int i=0; i< 4; i++) {
            earringUnlocked[i] = false;
        }
        for (int i=0; i< 4; i++) {
            featherUnlocked[i] = false;
        }
        // Starts false so showCostumeMessage picks the second speech before any setter has run.
        changed = false;
    }

    /**
     * エルフにふくれっ面の表情を出す
     */
    private void showPout() {
        // Turns the face layer on and replaces it with the pout picture, centred horizontally like
        // the other layers.
        moodShown = true;
        moodBitmap =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.elf_pout, decodeOptions);
        if (moodBitmap != null) {
            moodSprite =
                    new Sprite(moodBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            moodSprite.setPosition(view.getRight() / 2,
                    (int) (moodSprite.getPosition().y));
        }
    }


    /**
     * 画像を現在の装備に合せる
     */
    public final void refresh() {
        // 画面サイズの取得
    	screenWidth  = ScreenScaler.getInstance().getScale().x;
        screenHeight = ScreenScaler.getInstance().getScale().y;

        // エルフ立ち絵作成
        if (baseBitmap == null) {
            // Each layer is created only when its bitmap is null, on the first refresh or after
            // release, so repeated refresh calls do not decode these pictures again.
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf, decodeOptions);
            baseSprite = new Sprite(baseBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            // Places the picture at half the view's right edge and keeps the y the sprite already
            // has, so the view must be laid out before this runs.
            baseSprite.setPosition(view.getRight() / 2, (int) (baseSprite.getPosition().y));
        }

        // エルフ立ち絵(表情)作成
        if (moodBitmap == null) {
            // Placeholder that uses the plain elf picture; updateMood below replaces it whenever
            // affection reaches a face band.
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf, decodeOptions);
            moodSprite =
                    new Sprite(moodBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            moodSprite.setPosition(view.getRight() / 2,
                    (int) (moodSprite.getPosition().y));
        }

        // エルフメガネ立ち絵作成
        if (glassesBitmap == null) {
            glassesBitmap =
                    BitmapFactory.decodeResource(context
                            .getResources(), R.drawable.glass1,
                            decodeOptions);
            glassesSprite =
                    new Sprite(glassesBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            glassesSprite.setPosition(view.getRight() / 2, (int) (glassesSprite.getPosition().y));
        }

		// エルフイヤリング立ち絵作成
		if (earringBitmap == null) {
			earringBitmap =
				BitmapFactory.decodeResource(context
					.getResources(), R.drawable.elf_earring1,
					decodeOptions);
			earringSprite =
				new Sprite(earringBitmap, 0, 100,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
			earringSprite.setPosition(view.getRight() / 2, (int) (earringSprite.getPosition().y));
		}

        // エルフ羽立ち絵作成
        if (featherBitmap == null) {
        	featherBitmap =
                BitmapFactory.decodeResource(context
                    .getResources(), R.drawable.elf_feather1,
                    decodeOptions);
        	featherSprite =
                new Sprite(featherBitmap, 0, 100,
                    ScreenScaler.getInstance().getScale().x,
                    ScreenScaler.getInstance().getScale().y);
        	featherSprite.setPosition(view.getRight() / 2, (int) (featherSprite.getPosition().y));
        }

        // 表情更新
        updateMood();

        // 装備更新
        setBaseCostume(baseCostume);
        // Each setter receives its own current name, so the same reference is compared and each
        // sets changed to true; setFeather runs last, so its result is the one left.
        setGlasses(glassesName);
        setEarring(earringName);
        setFeather(featherName);
    }


    /**
     * 好感度を加算する
     */
    final void addAffection(int value) {
        // No bounds are applied here; affection is clamped to -300..500 only when updateMood runs.
        this.affection += value;
    }

    /**
     * Sets the score back to the neutral band; the face updates only on the next updateMood or
     * gift.
     */
    final void resetAffection() {
        affection = 0;
    }

    final int getAffection() {
        return affection;
    }


    /**
     * Layers are painted back to front: feather, base, face, earring, glasses, all with one Paint
     * at the current alpha.
     */
    public final void draw(Canvas canvas) {
        if (visible) {
            // Starting from 0, alpha goes 30, 60, ... 240 and is capped at 255, so full opacity
            // arrives on the ninth visible frame.
            alpha += 30;
            if (alpha > 255) {
                alpha = 255;
            }
            // A fresh Paint each frame carries only the fade alpha.
            Paint paint = new Paint();
            paint.setAlpha(alpha);

            // The feather is drawn before the base so that it sits behind the body.
            if (featherName != "なし") {
            	if (featherSprite != null) {
            		// エルフ羽立ち絵描画
	                featherSprite.drawWithPaint(canvas, paint);
	            }
            }

            if (baseSprite != null) {
                // エルフ立ち絵描画
                baseSprite.drawWithPaint(canvas, paint);
            }

            if (moodShown) {
            	// Sets the same alpha again, so the face fades in together with the base.
            	paint.setAlpha(alpha);

                if (moodSprite != null) {
                    moodSprite.drawWithPaint(canvas, paint);
                }
            }

            if (earringName != "なし") {
				if (earringSprite != null) {
					// エルフイヤリング立ち絵描画
					earringSprite.drawWithPaint(canvas, paint);
				}
            }

            if (glassesName != "なし") {
                if (glassesSprite != null) {
                    // エルフメガネ立ち絵描画
                    glassesSprite.drawWithPaint(canvas, paint);
                }
            }
        } else {
            // Resetting here makes the next visible frame start the fade from transparent.
            alpha = 0;
        }
    }


    /**
     * 衣装を設定する
     * @param costume String
     */
    public final void setBaseCostume(String costume) {

        //bitmap作成
        if (costume.equals("ダークローズ")) {
            // A name that matches no branch leaves the previous baseBitmap, so the sprite below is
            // rebuilt from the old picture.
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf, decodeOptions);

        } else if (costume.equals("アベリアホワイト")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_white, decodeOptions);

        } else if (costume.equals("カナリア")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_yellow, decodeOptions);

        } else if (costume.equals("サクラレウィシア")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_pink, decodeOptions);

        } else if (costume.equals("サンタ★キューティ")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_santa, decodeOptions);

        } else if (costume.equals("メイド服")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_maid, decodeOptions);

        } else if (costume.equals("シュロチアフル")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_tiafull_yellow, decodeOptions);

        } else if (costume.equals("メイド服(茶)")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_maid_brown, decodeOptions);

        }else if (costume.equals("アリスハート")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_aris, decodeOptions);

        }else if (costume.equals("イビルアリス")) {
            baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_aris_red, decodeOptions);

        }

		// true when the stored name is the same String reference as the argument, false otherwise;
		// the result is read by showCostumeMessage.
		if (baseCostume == costume) {
		changed = true;
		} else {
			if (baseCostume != costume) {
			changed = false;
		}
		}
        //装備名を保持
        baseCostume = costume;

        //オブジェクト作成
        if (baseBitmap != null) {
            // setPosition below is called on baseSprite in every case, so it must already exist
            // when no bitmap was decoded.
            baseSprite =
                    new Sprite(baseBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
        }

        //配置
        baseSprite.setPosition(view.getRight() / 2,
                (int) (baseSprite.getPosition().y));

    }

    /**
     * 当たり判定
     */
    public final boolean hitTest(float x, float y) {
    	// Reports a hit only on part of the base picture's drawn rectangle and only while visible.
    	boolean isWithin = false;

        if (visible) {
            if (baseSprite != null) {
	        	// 当たり判定(カーソルがX,Y座標内）
	            Rect rect = baseSprite.getDestRect();
	
	            // With rect left 90, right 400, top 100, bottom 1000, the integer sums give 90 +
	            // 30 = 120, so the hit area is x 120..400 and y 100..600 (1000 * 3 / 5).
	            if (rect.left + (rect.left) / 3 <= x && x <= rect.right
	                    && rect.top <= y
	                    && y <= rect.bottom * 3 / 5) {
	            	
	            	isWithin = true;
		        }
            }
        }
        return isWithin;
    }

    /**
     * エルフの表情を更新する
     */
    public final void updateMood() {
        // Picks the face from the clamped affection: 400 and above love, 200 to 399 good, -200 and
        // below bad. For example, 250 gives the good face.
        moodShown = true;
        // These clamps are the only place affection is bounded, so 620 becomes 500 and -450
        // becomes -300.
        if(affection >=500) {
        	affection=500;
        }
        if(affection <=-300) {
        	affection=-300;
        }
        if (affection >= 400) {
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf_love, decodeOptions);
        } else if (affection >= 200) {
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf_good, decodeOptions);
        } else if (affection <= -200) {
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf_bad, decodeOptions);
        } else {
            // No new bitmap is decoded here, so the previous face is kept and rebuilt below but
            // stays hidden.
            moodShown = false;
        }
        // Also rebuilds the sprite for the kept face in the neutral case.
        if (moodBitmap != null) {
            moodSprite =
                    new Sprite(moodBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            moodSprite.setPosition(view.getRight() / 2,
                    (int) (moodSprite.getPosition().y));
        }
    }

    /**
     * 装備するメガネを設定
     * @param glasses
     */
    public final void setGlasses(String glasses) {
        
        //bitmap作成
        if (glasses.equals("なし")) {
            // "なし" loads the same picture as "眼鏡(赤)"; draw hides the layer for "なし", so the bitmap
            // just keeps the sprite valid.
            glassesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.glass1, decodeOptions);
            
        } else if (glasses.equals("眼鏡(赤)")) {
            glassesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.glass1, decodeOptions);

        } else if (glasses.equals("四角眼鏡(黒)")) {
            glassesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.glass_square_black, decodeOptions);
            
        } else if (glasses.equals("眼鏡(白)")) {
            glassesBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.glass3, decodeOptions);
            
        }
        
        // Same reference test as in setBaseCostume, writing the shared changed flag.
        if (glassesName == glasses) {
			changed = true;
		} else {
			if (glassesName != glasses) {
		changed = false;
		}
		}
		
        //装備名を保持
        glassesName = glasses;

        //オブジェクト作成
        if (glassesBitmap != null) {
            glassesSprite =
                    new Sprite(glassesBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
        }
        //配置
        glassesSprite.setPosition(view.getRight() / 2,
                (int) (glassesSprite.getPosition().y));

    }

    /**
     * エルフに喜びの表情を出す
     */
    public final void showGoodMood() {
        // Forces the good face whatever the affection; giveGift uses it for gifts that score 0 to
        // 19.
        moodShown = true;
        moodBitmap =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.elf_good, decodeOptions);
        if (moodBitmap != null) {
            moodSprite =
                    new Sprite(moodBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            moodSprite.setPosition(view.getRight() / 2,
                    (int) (moodSprite.getPosition().y));
        }
    }

	/**
     * 装備するイヤリングを設定
     * @param earring
     */
    public final void setEarring(String earring) {

        //bitmap作成
        if (earring.equals("なし")) {
            // "なし", "アンバーイヤリング" and "シルバーイヤリング" all load the first earring picture; only
            // "クロムイヤリング" loads the third.
            earringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_earring1, decodeOptions);

        } else if (earring.equals("アンバーイヤリング")) {
            earringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_earring1, decodeOptions);

        } else if (earring.equals("シルバーイヤリング")) {
            earringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_earring1, decodeOptions);

        } else if (earring.equals("クロムイヤリング")) {
            earringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_earring3, decodeOptions);

        }

        if (earringName == earring) {
			changed = true;
		} else {
			if (earringName != earring) {
		changed = false;
		}
		}
		
        //装備名を保持
        earringName = earring;

        //オブジェクト作成
        if (earringBitmap != null) {
            earringSprite =
                    new Sprite(earringBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
        }
        //配置
        earringSprite.setPosition(view.getRight() / 2,
                (int) (earringSprite.getPosition().y));

    }

	/**
     * エルフに特殊アイテム時の表情を出す
     */
    public final void showCatMood() {
        // Shows the cat face; showCostumeMessage uses it when changed is false.
        moodShown = true;
        moodBitmap =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.elf_cat, decodeOptions);
        if (moodBitmap != null) {
            moodSprite =
                    new Sprite(moodBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
            moodSprite.setPosition(view.getRight() / 2,
                    (int) (moodSprite.getPosition().y));
        }
    }

	/**
     * 装備する羽を設定
     * @param feather
     */
    public final void setFeather(String feather) {

        //bitmap作成
        if (feather.equals("なし")) {
        	// Only "火竜の翼" loads the third feather picture; the other names load the first.
        	featherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_feather1, decodeOptions);

        } else if (feather.equals("悪魔の羽")) {
        	featherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_feather1, decodeOptions);

        } else if (feather.equals("悪魔の羽(ボロ)")) {
        	featherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_feather1, decodeOptions);

        } else if (feather.equals("火竜の翼")) {
        	featherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.elf_feather3, decodeOptions);

        }

        if (featherName == feather) {
			changed = true;
		} else {
			if (featherName != feather) {
		changed = false;
		}
		}
		
        //装備名を保持
        featherName = feather;

        //オブジェクト作成
        if (earringBitmap != null) {
        	featherSprite =
                    new Sprite(featherBitmap, 0, 100,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y);
        }
        //配置
        featherSprite.setPosition(view.getRight() / 2,
                (int) (featherSprite.getPosition().y));

    }

	/**
	 * Set by whichever of the four equipment setters ran last.
	 */
	boolean changed;
    /**
     * 衣装変更時のメッセージを表示する
     */
    public final void showCostumeMessage() {
					// true gives the first costume speech with a pout; false gives the second
					// speech with the cat face.
					if (changed) {
							view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_costume_elf_0));
							showPout();
						} else {
							view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_costume_elf_1));
							showCatMood();
						}
    }

    //プレゼント処理
    public final void giveGift(String nameOfGift) {
        // Only entries 0 and 9 of the returned stats are read below.
        int[] params = view.getTutorialItemHandler().getItemStats(nameOfGift);
        // Counts earlier copies of this gift in ownedItems; the new copy is appended only later,
        // so a first gift gives j = 0.
        int j=0;
        
        if (ItemList.ownedItems != null) {
            for (int k=0; k<ItemList.ownedItems.size(); k++) {
                if (nameOfGift.equals(ItemList.ownedItems.get(k))) {
                    j++;
                }
            }
        }
        // For most items the score is the stat minus 5 per earlier copy: with a stat of 30 and two
        // earlier copies, i = 30 - 10 = 20.
        int base = params[9];
        int i;
        if (params[0]==9){
            // With a stat of 30, the cast gives 0..29, minus 15 gives -15..14, and values of 0 or
            // below become 1, so i is 1..14 and base takes i's positive value.
            i=(int)(Math.random()*params[9]) - params[9]/2;
            if (i<=0){
                i=1;
            }
            base=i;
        } else{
            i=base-j*5;
        }
        // The clamps keep i at -10 or above: a stat of -20 with one earlier copy gives -25, which
        // becomes -10, and a positive stat with seven earlier copies gives 30 - 35 = -5, which
        // becomes 2.
        if (base<=0 && i<-10){
            i=-10;
        }
        if (base>0 && i<0){
            i=2;
        }

		// A matching gift sets its unlock flag and equips it at once, which also rewrites the
		// changed flag.
		if (nameOfGift.equals("アンバーイヤリング")) {
			earringUnlocked[1] = true;
			setEarring("アンバーイヤリング");
		}
		if (nameOfGift.equals("シルバーイヤリング")) {
			earringUnlocked[2] = true;
			setEarring("シルバーイヤリング");
		}
		if (nameOfGift.equals("クロムイヤリング")) {
			earringUnlocked[3] = true;
			setEarring("クロムイヤリング");
		}
		if (nameOfGift.equals("悪魔の羽")) {
			featherUnlocked[1] = true;
			setFeather("悪魔の羽");
		}
		if (nameOfGift.equals("悪魔の羽(ボロ)")) {
			featherUnlocked[2] = true;
			setFeather("悪魔の羽(ボロ)");
		}
		if (nameOfGift.equals("火竜の翼")) {
			featherUnlocked[3] = true;
			setFeather("火竜の翼");
		}
        if (nameOfGift.equals("眼鏡(赤)")) {
            glassesUnlocked[1] = true;
            setGlasses("眼鏡(赤)");
		}
        if (nameOfGift.equals("四角眼鏡(黒)")) {
            glassesUnlocked[2] = true;
            setGlasses("四角眼鏡(黒)");
		}
		if (nameOfGift.equals("眼鏡(白)")) {
            glassesUnlocked[3] = true;
            setGlasses("眼鏡(白)");
		}
		if (nameOfGift.equals("アベリアホワイト")) {
			costumeUnlocked[1] = true;
			setBaseCostume("アベリアホワイト");
        }
        if (nameOfGift.equals("カナリア")) {
			costumeUnlocked[2] = true;
			setBaseCostume("カナリア");
		}
		if (nameOfGift.equals("サクラレウィシア")) {
			costumeUnlocked[3] = true;
			setBaseCostume("サクラレウィシア");
		}
		if (nameOfGift.equals("サンタ★キューティ")) {
			costumeUnlocked[4] = true;
			setBaseCostume("サンタ★キューティ");
		}
		if (nameOfGift.equals("メイド服")) {
			costumeUnlocked[5] = true;
			setBaseCostume("メイド服");
		}
		if (nameOfGift.equals("シュロチアフル")) {
			costumeUnlocked[6] = true;
			setBaseCostume("シュロチアフル");
		}
		if (nameOfGift.equals("メイド服(茶)")) {
			costumeUnlocked[7] = true;
			setBaseCostume("メイド服(茶)");
		}
		if (nameOfGift.equals("アリスハート")) {
			costumeUnlocked[8] = true;
			setBaseCostume("アリスハート");
		}
		if (nameOfGift.equals("イビルアリス")) {
			costumeUnlocked[9] = true;
			setBaseCostume("イビルアリス");
		}

        // costumeBonus shifts the text index by 3 once costumeUnlocked[1] is set.
        int costumeBonus;
        costumeBonus=0;
        if (costumeUnlocked[1] == true) {
            costumeBonus=3;
        }

        // affection is raised before the text index below is built, and it is not clamped until
        // the next updateMood.
        addAffection(i);
        if (ItemList.ownedItems != null) {
            ItemList.ownedItems.add(nameOfGift);
        }

        // The text index is costumeBonus + band + affectionLevel(). The band is 7 for i ≥ 20, 5 for 0..19, 1
        // for i ≤ -20 and 3 for -19..-1. With i = 25, affection 210 and costumeUnlocked[1] unset,
        // that is 0 + 7 + 6 = 13. affectionLevel() sees affection after addAffection and before
        // any clamping.
        if (i>=20) {
            view.getPlayer().addCrystals(costumeBonus+7 + affectionLevel());
            moodShown = true;
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf_love, decodeOptions);
            if (moodBitmap != null) {
                moodSprite =
                        new Sprite(moodBitmap, 0, 100,
                                ScreenScaler.getInstance().getScale().x,
                                ScreenScaler.getInstance().getScale().y);
                moodSprite.setPosition(view.getRight() / 2,
                        (int) (moodSprite.getPosition().y));
            }
            // j tells a first gift of this name apart from a repeat when choosing the speech line.
            if (j == 0){
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_0));
            } else {
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_0));
            }
        } else if(i>=0) {
            view.getPlayer().addCrystals(costumeBonus+5 + affectionLevel());
            showGoodMood();
            if (j == 0){
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_0));
            } else {
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_1));
            }
        } else if(i<=-20) {
            view.getPlayer().addCrystals(costumeBonus+1 + affectionLevel());
            showPout();
            if (j == 0){
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_2));
            } else {
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_3));
            }
        } else if(i<0) {
            view.getPlayer().addCrystals(costumeBonus+3 + affectionLevel());
            moodShown = true;
            moodBitmap =
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.elf_bad, decodeOptions);
            if (moodBitmap != null) {
                moodSprite =
                        new Sprite(moodBitmap, 0, 100,
                                ScreenScaler.getInstance().getScale().x,
                                ScreenScaler.getInstance().getScale().y);
                moodSprite.setPosition(view.getRight() / 2,
                        (int) (moodSprite.getPosition().y));
            }
            if (j == 0){
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_4));
            } else {
                view.getTutorialThroneOverlay().showSpeech(context.getString(R.string.chara_dark_elf),context.getString(R.string.throne_present_elf_5));
            }
        }

        //効果音再生
        if (view.isSoundEnabled()) {
            // SoundPool.play with full left and right volume, priority 0, loop 0 (play once) and
            // normal rate 1.0.
            view.getSoundPool().play(
                    view.getFirstSoundId(), 1.0f, 1.0f,
                    0, 0, 1.0f);
        }

        // Every gift ends with the particle burst, whichever score band was taken.
        view.getParticleSystem().startBurstA();
    }

    // 好感度から段階(1～10)を求める
    private int affectionLevel() {
        // Affection below 0 stays at 1, and each 50 points from 0 adds a level: 0 gives 2, 210
        // gives 6, and 400 or more gives 10.
        int aff=1;
        if      (affection >= 400) {aff=10;}
        else if (affection >= 350) {aff=9;}
        else if (affection >= 300) {aff=8;}
        else if (affection >= 250) {aff=7;}
        else if (affection >= 200) {aff=6;}
        else if (affection >= 150) {aff=5;}
        else if (affection >= 100) {aff=4;}
        else if (affection >= 50)  {aff=3;}
        else if (affection >= 0)   {aff=2;}
		return aff;
	}

	/**
     * 立ち絵を開放する。
     */
    public final void release() {
        // Recycles every sprite and bitmap and nulls each field, so that the next refresh decodes
        // them again.
        if (baseSprite != null) {
            baseSprite.recycle();
            baseSprite = null;
        }
        if (glassesSprite != null) {
            glassesSprite.recycle();
            glassesSprite = null;
        }
		if (earringSprite != null) {
			earringSprite.recycle();
			earringSprite = null;
		}
        if (glassesSprite != null) {
            glassesSprite.recycle();
            glassesSprite = null;
        }
        if (featherSprite != null) {
			featherSprite.recycle();
			featherSprite = null;
		}
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (moodSprite != null) {
            moodSprite.recycle();
            moodSprite = null;
        }
        if (moodBitmap != null) {
            moodBitmap.recycle();
            moodBitmap = null;
        }
        if (glassesBitmap != null) {
            glassesBitmap.recycle();
            glassesBitmap = null;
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

}

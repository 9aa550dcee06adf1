/*
 * Animates the shop's characters: a girl shown while appearing is set, a man with four cycling
 * smoke puffs, and a fairy that bobs and alternates two frames in the selected costume. The
 * constructor picks the first costume name and sizes the arrays. load must run before update and
 * draw, because it decodes the bitmaps and builds the sprites; dispose recycles them, so a later
 * load decodes them again. update advances timers, frames and smoke fades, while draw steps
 * fairyAlpha and manAlpha by 30 toward the mode ShopView reports and paints in an order that
 * depends on it. selectName, setName and getNameIndex keep costume names and indices 0 to 12 in
 * step with fairyResIds and flags.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.graphics.BitmapFactory;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ShopScene
{

	/**
	 * Thirteen drawables in the same index order as selectName, getNameIndex and flags; entry i is
	 * the first animation frame that setName decodes for costume i.
	 */
	public static final int fairyResIds[] = { R.drawable.shop_fairy, R.drawable.shop_fairy_black, R.drawable.shop_fairy_white, R.drawable.shop_fairy_emerald, R.drawable.fairy_bunny_black_1, R.drawable.fairy_bunny_pink_1, R.drawable.shop_fairy_pink, R.drawable.shop_fairy_bikini_blue, R.drawable.shop_fairy_bikini_red, R.drawable.shop_fairy_bikini_white, R.drawable.shop_fairy_bikini_new, R.drawable.shop_fairy_blue, R.drawable.shop_fairy_autumn };
	boolean appearing;
    /**
     * Owned state per costume index; indices outside 0 to 12 throw ArrayIndexOutOfBoundsException
     * in setCostumeOwned and hasCostume.
     */
    boolean[] flags;
	private Sprite manSprite;
	private Sprite fairySprite;
	/**
	 * Ranges from 0 to 255 and changes only in draw; while appearing, it also serves as the girl's
	 * fade-in alpha.
	 */
	private int fairyAlpha;
	private int manAlpha;
	private Sprite[] smokeSprites;
	private int[] smokeAlphas;
	/**
	 * Index 0 to 3 of the single smoke puff that fades in; the other puffs fade out.
	 */
	private int activeSmokeIndex;
	private int smokeFrameCounter;
	/**
	 * Number of updates before the next puff becomes active: 30 to 49 at first, then 40 to 54
	 * after each switch.
	 */
	int smokeInterval;
	Random random;
	int fairyFrameTimer;
	/**
	 * Holds 1 after fairyBitmap1 was set and 0 after fairyBitmap2 was set or before any swap.
	 */
	int fairyFrame;
	private android.graphics.Bitmap fairyBitmap1;
	private android.graphics.Bitmap fairyBitmap2;
	private android.graphics.Bitmap manBitmap;
	private android.graphics.Bitmap smoke1Bitmap;
	private android.graphics.Bitmap smoke2Bitmap;
	private android.graphics.Bitmap smoke3Bitmap;
	/**
	 * Angle in radians fed to Math.cos; it grows by bobSpeed per fairy-mode update and is reset to
	 * 0 once above 6.
	 */
	float bobPhase;
	float bobSpeed;
	ShopView shopView;
	private android.content.Context context;
	boolean specialMode;
	private Sprite girlSprite;
	private android.graphics.Bitmap girlBitmap0;
	private android.graphics.Bitmap girlBitmap1;
	private android.graphics.Bitmap girlBitmap2;
	private android.graphics.Bitmap girlBitmap3;
	/**
	 * RGB_565 stores 16 bits per pixel with no alpha channel, so fading relies on the Paint alpha
	 * used in draw.
	 */
	private android.graphics.BitmapFactory.Options decodeOptions;
	/**
	 * The fairy's fixed left edge; bobbing changes only its y.
	 */
	float fairyX;
    float scaleX;
    float scaleY;
	/**
	 * 0 means idle on girlBitmap0; values 1 to 5 are steps of the animation sequence in update.
	 */
	int girlState;
	int girlTimer;
	String currentName;
	boolean nameChanged;

	public ShopScene (android.content.Context context, ShopView shopview)
	{
		flags = new boolean[13];
		shopView = shopview;
		// The application context is held, so the scene keeps no reference to a shorter-lived
		// context that was passed in.
		this.context = context.getApplicationContext();
		specialMode = true;
		// Sets currentName before load runs, so load's call to setName and later calls to
		// getNameIndex never see null.
		selectName(0);
		decodeOptions = new android.graphics.BitmapFactory.Options();
		decodeOptions.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
		// Clears all 13 flags. On exit, the loop zeroes both alphas, creates the empty four-slot
		// smoke arrays that load fills, and draws a first smoke interval.
		int j = 0;
		do
		{
			if (j >= 13)
			{
				fairyAlpha = 0;
				manAlpha = 0;
				smokeSprites = new Sprite[4];
				smokeAlphas = new int[4];
				random = new Random();
				smokeInterval = random.nextInt(20) + 30;
				return;
			}
			flags[j] = false;
			j++;
		} while (true);
	}
	
	private void resetGirlTimer()
	{
		// The girl's idle period lasts 35 to 114 updates.
		girlTimer = (new Random()).nextInt(80) + 35;
	}


	public final void load()
	{
		// scaleY is used again in update to scale the fairy's bob height.
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		// Each bitmap is decoded only while null, so a repeated load reuses it; dispose nulls the
		// bitmaps, so they are decoded afresh.
		if (girlBitmap0 == null)
			girlBitmap0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_girl_0, decodeOptions);
		if (girlBitmap1 == null)
			girlBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_girl_1, decodeOptions);
		if (girlBitmap2 == null)
			girlBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_girl_2, decodeOptions);
		
		if (girlBitmap3 == null)
			girlBitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_girl_3, decodeOptions);
		
		float girlScaleX = ScreenScaler.getInstance().getScale().x;
		girlSprite = new Sprite(girlBitmap0, 0, 100, girlScaleX, ScreenScaler.getInstance().getScale().y);
		// Centers horizontally with integer division; for example, a right edge of 720 and a
		// sprite width of 200 give 360 − 100 = 260.
		int girlLeft = shopView.getRight() / 2 - girlSprite.getWidth() / 2;
		girlSprite.setPosition(girlLeft, (int) girlSprite.getPosition().y);
		
		if (fairyBitmap1 == null)
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy, decodeOptions);
		if (fairyBitmap2 == null)
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2, decodeOptions);
		float fairyScaleX = ScreenScaler.getInstance().getScale().x;
		fairySprite = new Sprite(fairyBitmap1, 0, 30, fairyScaleX, ScreenScaler.getInstance().getScale().y);
		int fairyLeft = shopView.getRight() / 2 - fairySprite.getWidth() / 2;
		fairySprite.setPosition(fairyLeft, (int) fairySprite.getPosition().y);
		
		if (manBitmap == null)
			manBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_man, decodeOptions);
		if (smoke1Bitmap == null)
			smoke1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smoke1, decodeOptions);
		if (smoke2Bitmap == null)
			smoke2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smoke2, decodeOptions);
		if (smoke3Bitmap == null)
			smoke3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smoke3, decodeOptions);
		float manScaleX = ScreenScaler.getInstance().getScale().x;
		manSprite = new Sprite(manBitmap, 0, 80, manScaleX, ScreenScaler.getInstance().getScale().y);
		int manLeft = shopView.getRight() / 2 - manSprite.getWidth() / 2;
		manSprite.setPosition(manLeft, (int) manSprite.getPosition().y);
		// Builds four centered smoke sprites with alpha 0. On exit, it assigns the puff bitmaps in
		// the order 1, 2, 3, 2, so smoke2Bitmap is shared by two sprites.
		int j = 0;
		do
		{
			if (j >= 4)
			{
				smokeSprites[0].setBitmap(smoke1Bitmap);
				smokeSprites[1].setBitmap(smoke2Bitmap);
				smokeSprites[2].setBitmap(smoke3Bitmap);
				smokeSprites[3].setBitmap(smoke2Bitmap);
				activeSmokeIndex = 0;
				smokeFrameCounter = 0;
				bobPhase = 0.0F;
				bobSpeed = 0.2F;
				fairyFrameTimer = 0;
				fairyFrame = 0;
				fairyX = (shopView.getRight() / 2 - fairySprite.getWidth() / 2);
				// Re-decodes the current costume's two frames into the fields; fairySprite keeps
				// the bitmap it was built with until update's next frame swap.
				setName(currentName);
				girlState = 0;
				resetGirlTimer();
				return;
			}
			smokeAlphas[j] = 0;
			float smokeScaleX = ScreenScaler.getInstance().getScale().x;
			smokeSprites[j] = new Sprite(smoke1Bitmap, 0, 80, smokeScaleX, ScreenScaler.getInstance().getScale().y);
			smokeSprites[j].setPosition(shopView.getRight() / 2 - smokeSprites[j].getWidth() / 2, (int) smokeSprites[j].getPosition().y);
			j++;
		} while (true);
	}

	/**
	 * An index outside 0 to 12 leaves currentName unchanged. The strings must match setName and
	 * getNameIndex character for character.
	 */
	final void selectName(int i)
	{
		if (i == 0)
			currentName = "ナチュラルルック";
		if (i == 1)
			currentName = "ムーンゴシック";
		if (i == 2)
			currentName = "ヴァイスフリル";
		if (i == 3)
			currentName = "ナチュラルエメリー";
		if (i == 4)
			currentName = "ダークラビ";
		if (i == 5)
			currentName = "ローズラビ";
		if (i == 6)
			currentName = "ストロベリーサンデー";
		if (i == 7)
			currentName = "キューティビキニ（青）";
		if (i == 8)
			currentName = "キューティビキニ（赤）";
		if (i == 9)
			currentName = "キューティビキニ（黒）";
		if (i == 10)
			currentName = "キューティビキニ（チェック）";
		if (i == 11)
			currentName = "アスールルック";
		if (i == 12)
			currentName = "オータムスタイル";
	}

	final void setCostumeOwned(int i, boolean flag)
	{
		flags[i] = flag;
	}
	// 衣装の所持を設定する (setCostumeOwned と同じ)
	final void setUnlocked(int i, boolean flag) { setCostumeOwned(i, flag); }

	/**
	 * Fades advance once per draw call, not per update. From 0, an alpha reaches 255 on the ninth
	 * call (30 × 8 = 240, then 270 is clamped).
	 */
	public final void draw(android.graphics.Canvas canvas)
	{
		// While appearing, only the girl is painted, using fairyAlpha, and manAlpha is left as it
		// is.
		if (appearing)
		{
			fairyAlpha = fairyAlpha + 30;
			if (fairyAlpha > 255)
				fairyAlpha = 255;
			android.graphics.Paint paint = new android.graphics.Paint();
			paint.setAlpha(fairyAlpha);
			if (girlSprite != null)
				girlSprite.drawWithPaint(canvas, paint);
		} else
		{
			// Fairy mode paints the fairy first, so the fading man and the smoke lie over it.
			if (shopView.isFairyMode())
			{
				fairyAlpha = fairyAlpha + 30;
				if (fairyAlpha > 255)
					fairyAlpha = 255;
				manAlpha = manAlpha - 30;
				if (manAlpha < 0)
					manAlpha = 0;
				android.graphics.Paint paint = new android.graphics.Paint();
				paint.setAlpha(fairyAlpha);
				if (fairySprite != null)
					fairySprite.drawWithPaint(canvas, paint);
				paint.setAlpha(manAlpha);
				if (manSprite != null)
					manSprite.drawWithPaint(canvas, paint);
				int i = 0;
				while (i < 4) 
				{
					paint.setAlpha(smokeAlphas[i]);
					if (smokeSprites[i] != null)
						smokeSprites[i].drawWithPaint(canvas, paint);
					i++;
				}
			} else
			{
				// Man mode paints the fairy last, so the fairy's fade-out stays visible above the
				// man.
				manAlpha = manAlpha + 30;
				if (manAlpha > 255)
					manAlpha = 255;
				fairyAlpha = fairyAlpha - 30;
				if (fairyAlpha < 0)
					fairyAlpha = 0;
				android.graphics.Paint paint = new android.graphics.Paint();
				paint.setAlpha(manAlpha);
				if (manSprite != null)
					manSprite.drawWithPaint(canvas, paint);
				int j = 0;
				while (j < 4) 
				{
					paint.setAlpha(smokeAlphas[j]);
					if (smokeSprites[j] != null)
						smokeSprites[j].drawWithPaint(canvas, paint);
					j++;
				}
				paint.setAlpha(fairyAlpha);
				if (fairySprite != null)
					fairySprite.drawWithPaint(canvas, paint);
			}
		}
	}

	/**
	 * An unrecognized name keeps the previous bitmaps but still becomes currentName, so
	 * getNameIndex then returns 0. A null argument throws NullPointerException at the first equals
	 * call.
	 */
	public final void setName(String s)
	{
		if (s.equals("ナチュラルルック"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2, decodeOptions);
		} else
		if (s.equals("ムーンゴシック"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_black, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_black, decodeOptions);
		} else
		if (s.equals("ヴァイスフリル"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_white, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_white, decodeOptions);
		} else
		if (s.equals("ナチュラルエメリー"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_emerald, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_emerald, decodeOptions);
		} else
		if (s.equals("ダークラビ"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fairy_bunny_black_1, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fairy_bunny_black_2, decodeOptions);
		} else
		if (s.equals("ローズラビ"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fairy_bunny_pink_1, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fairy_bunny_pink_2, decodeOptions);
		} else
		if (s.equals("ストロベリーサンデー"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_pink, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_pink, decodeOptions);
		} else
		if (s.equals("キューティビキニ（青）"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_bikini_blue, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_bikini_blue, decodeOptions);
		} else
		if (s.equals("キューティビキニ（赤）"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_bikini_red, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_bikini_red, decodeOptions);
		} else
		if (s.equals("キューティビキニ（黒）"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_bikini_white, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_bikini_white, decodeOptions);
		} else
		if (s.equals("キューティビキニ（チェック）"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_bikini_new, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_bikini_new, decodeOptions);
		} else
		if (s.equals("アスールルック"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_blue, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_blue, decodeOptions);
		} else
		if (s.equals("オータムスタイル"))
		{
			fairyBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy_autumn, decodeOptions);
			fairyBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_fairy2_autumn, decodeOptions);
		}
		// Uses reference comparison: nameChanged ends true only when s is the very String object
		// already held, even if an equal string with a different reference is passed.
		if (currentName == s)
			nameChanged = true;
		if (currentName != s)
			nameChanged = false;
		currentName = s;
	}

	final void setAppearing(boolean flag)
	{
		appearing = flag;
	}

	/**
	 * Edges count as hits. Returns false before load and after dispose, when fairySprite is null.
	 */
	public final boolean hitsFairy(float x, float y)
	{
		boolean flag = false;
		if (fairySprite != null)
		{
			android.graphics.Rect rect = fairySprite.getDestRect();
			if (rect.left <= x && x <= (float) rect.right && rect.top <= y && y <= (float) rect.bottom)
				flag = true;
		}
		return flag;
	}

	public final void update()
	{
		if (appearing)
		{
			// When the countdown hits 0, it is set to 100 so it cannot retrigger during the
			// five-step sequence; resetGirlTimer replaces that value at the end.
			if (girlTimer > 0)
				girlTimer--;
			else
			{
				girlTimer = 100;
				girlState = 1;
			}
			if (girlSprite != null)
			{
				// After a trigger, consecutive updates show girl bitmaps 1, 2, 3, 2 and 1, then
				// return to state 0 and girlBitmap0 on the next update.
				if (girlState == 0)
					girlSprite.setBitmap(girlBitmap0);
				else
				if (girlState == 1)
				{
					girlSprite.setBitmap(girlBitmap1);
					girlState = 2;
				}
				else
				if (girlState == 2)
				{
					girlSprite.setBitmap(girlBitmap2);
					girlState = 3;
				}
				else
				if (girlState == 3)
				{
					girlSprite.setBitmap(girlBitmap3);
					girlState = 4;
				}
				else
				if (girlState == 4)
				{
					girlSprite.setBitmap(girlBitmap2);
					girlState = 5;
				}
				else
				if (girlState == 5)
				{
					girlSprite.setBitmap(girlBitmap1);
					girlState = 0;
				
					resetGirlTimer();
				}
			}
		} else
		if (!shopView.isFairyMode())
		{
			// The counter climbs from 0 to smokeInterval, so with an interval of 45, the active
			// puff moves on every 46 updates, wrapping 3 to 0.
			if (smokeFrameCounter < smokeInterval)
			{
				smokeFrameCounter = smokeFrameCounter + 1;
			} else
			{
				smokeFrameCounter = 0;
				activeSmokeIndex = activeSmokeIndex + 1;
				if (activeSmokeIndex >= 4)
					activeSmokeIndex = 0;
				smokeInterval = random.nextInt(15) + 40;
			}
			int i = 0;
			while (i < 4) 
			{
				// The active puff gains 9 per update and reaches 255 in 29 updates; the others
				// lose 4 and go from 255 to 0 in 64 updates.
				if (i == activeSmokeIndex)
				{
					if (smokeAlphas[i] < 255)
						smokeAlphas[i] = smokeAlphas[i] + 9;
					if (smokeAlphas[i] > 255)
						smokeAlphas[i] = 255;
				} else
				{
					if (smokeAlphas[i] > 0)
						smokeAlphas[i] = smokeAlphas[i] - 4;
					if (smokeAlphas[i] < 0)
						smokeAlphas[i] = 0;
				}
				i++;
			}
		}
		else
		if (fairyAlpha > 0)
		{
			// The timer counts 0, 1, 2, so the two fairy frames swap every third update.
			if (fairyFrameTimer < 2)
			{
				fairyFrameTimer = 1 + fairyFrameTimer;
			} else
			{
				if (fairySprite != null)
				{
					if (fairyFrame == 1)
					{
						fairySprite.setBitmap(fairyBitmap2);
						fairyFrame = 0;
					} else
					if (fairyFrame == 0)
					{
						fairySprite.setBitmap(fairyBitmap1);
						fairyFrame = 1;
					}
					fairyFrameTimer = 0;
				}
			}
			bobPhase = bobSpeed + bobPhase;
			if (bobPhase > 6F)
				bobPhase = 0.0F;
			// y is (20·cos(phase) + 30)·scaleY, so it ranges from 10 to 50 before scaling; at
			// phase 0 with scaleY 1.5, it is 75.
			double bobOffset = 20D * Math.cos(bobPhase);
			if (fairySprite != null)
			{
				int x = (int) fairyX;
				int y = (int)((bobOffset + 30D) * (double)scaleY);
				fairySprite.setPosition(x, y);
			}
			// In fairy mode, all puffs fade out by 10 per update.
			for (int k = 0; k < 4; k++)
			{
				if (smokeAlphas[k] > 0)
				{
					smokeAlphas[k] = smokeAlphas[k] - 10;
				}
				if (smokeAlphas[k] < 0)
					smokeAlphas[k] = 0;
			}
        }
	}

	public final boolean hitsMan(float x, float y)
	{
		boolean flag = false;
		if (manSprite != null)
		{
			android.graphics.Rect rect = manSprite.getDestRect();
			// The lower limit below is 4·rect.bottom/5 in integer arithmetic, measured from the
			// canvas top; for example, top 80 and bottom 480 give a limit of 384.
			if (rect.left <= x)
			{
				boolean withinRight = x <= (float) rect.right;
				flag = false;
				// only the upper four fifths of the sprite count as a hit
				if (withinRight && rect.top <= y && y <= (float) (4 * rect.bottom / 5))
					flag = true;
			}
		}
		return flag;
	}

	/**
	 * Index must be 0 to 12, the same indices used by selectName and getNameIndex.
	 */
	final boolean hasCostume(int i)
	{
		return flags[i];
	}
	// 妖精の衣装の所持確認 (hasCostume と同じ)
	final boolean hasFairyCostume(int i) { return hasCostume(i); }
	// 衣装の名前を設定する (setName と同じ)
	public final void setCostume(String s) { setName(s); }

	/**
	 * Each sprite is recycled before its bitmaps, and every field is nulled, so draw and the hit
	 * tests skip them. The smokeSprites array itself is kept for load to refill.
	 */
	public final void dispose()
	{
		if (girlSprite != null)
		{
			girlSprite.recycle();
			girlSprite = null;
		}
		if (girlBitmap0 != null)
		{
			girlBitmap0.recycle();
			girlBitmap0 = null;
		}
		if (girlBitmap1 != null)
		{
			girlBitmap1.recycle();
			girlBitmap1 = null;
		}
		if (girlBitmap2 != null)
		{
			girlBitmap2.recycle();
			girlBitmap2 = null;
		}
		if (girlBitmap3 != null)
		{
			girlBitmap3.recycle();
			girlBitmap3 = null;
		}
		if (fairySprite != null)
		{
			fairySprite.recycle();
			fairySprite = null;
		}
		if (fairyBitmap1 != null)
		{
			fairyBitmap1.recycle();
			fairyBitmap1 = null;
		}
		if (fairyBitmap2 != null)
		{
			fairyBitmap2.recycle();
			fairyBitmap2 = null;
		}
		if (manSprite != null)
		{
			manSprite.recycle();
			manSprite = null;
		}
		if (manBitmap != null)
		{
			manBitmap.recycle();
			manBitmap = null;
		}
		for (int i = 0; i < smokeSprites.length; i++)
		{
			if (smokeSprites[i] != null)
			{
				smokeSprites[i].recycle();
				smokeSprites[i] = null;
			}
		}
		if (smoke1Bitmap != null)
		{
			smoke1Bitmap.recycle();
			smoke1Bitmap = null;
		}
		if (smoke2Bitmap != null)
		{
			smoke2Bitmap.recycle();
			smoke2Bitmap = null;
		}
		if (smoke3Bitmap != null)
		{
			smoke3Bitmap.recycle();
			smoke3Bitmap = null;
		}
	}

	/**
	 * Acts as the inverse of selectName: every match overrides i, and the first name or any
	 * unrecognized name yields 0.
	 */
	final int getNameIndex()
	{
		int i = 0;
		if (currentName.equals("ムーンゴシック"))
			i = 1;
		if (currentName.equals("ヴァイスフリル"))
			i = 2;
		if (currentName.equals("ナチュラルエメリー"))
			i = 3;
		if (currentName.equals("ダークラビ"))
			i = 4;
		if (currentName.equals("ローズラビ"))
			i = 5;
		if (currentName.equals("ストロベリーサンデー"))
			i = 6;
		if (currentName.equals("キューティビキニ（青）"))
			i = 7;
		if (currentName.equals("キューティビキニ（赤）"))
			i = 8;
		if (currentName.equals("キューティビキニ（黒）"))
			i = 9;
		if (currentName.equals("キューティビキニ（チェック）"))
			i = 10;
		if (currentName.equals("アスールルック"))
			i = 11;
		if (currentName.equals("オータムスタイル"))
			i = 12;
		return i;
	}

	final String getName()
	{
		return currentName;
	}

	/**
	 * Shared with the girl's fade while appearing, so a caller sees her alpha in that state.
	 */
	final int getFairyAlpha()
	{
		return fairyAlpha;
	}

	final int getManAlpha()
	{
		return manAlpha;
	}

	final boolean isAppearing()
	{
		return appearing;
	}
}

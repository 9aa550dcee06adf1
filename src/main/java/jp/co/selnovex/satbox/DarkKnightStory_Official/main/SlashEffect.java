/*
 * Runs the weapon hit effect: a slash image grows and then shrinks at a hit point while it fades
 * out. Each call to spawnSlash reads the equipped weapon's type, decodes one or two slash bitmaps,
 * and queues sprite records with a starting alpha into a front list and, for critical hits, a back
 * list. It also plays a hit sound. After that, moveEffects reshapes each queued sprite's
 * destination rectangle, fadeEffects lowers every record's alpha, and draw paints the records that
 * are still visible. loadScale must run before spawning or moving, or the scale factors stay 0.0
 * and scaled growth steps do nothing. reset empties both lists, and release frees the last decoded
 * bitmap and sprite.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Both effect lists are locked per list whenever their contents are read or changed, so spawn,
 * draw, move and fade calls coming from different threads cannot interleave within one list.
 * Records are never removed one by one. A faded record stays in its list with alpha 0 until reset
 * or release clears the list.
 */
public final class SlashEffect
{
	private MainView mainView;
	/**
	 * Holds only the most recently decoded bitmap. Earlier bitmaps from the same spawn are reached
	 * only through the sprites that wrap them.
	 */
	private Bitmap slashBitmap;
	/**
	 * Last sprite built by spawnSlash. The lists keep their own references to every sprite, so
	 * overwriting this field does not drop a queued effect.
	 */
	private Sprite currentSprite;
	/**
	 * Application context kept for decoding drawable resources without holding on to an activity.
	 */
	private Context context;
	/**
	 * Screen scale factors copied by loadScale. They are multiplied into every scaled growth and
	 * shrink step, and into the bow's fixed rectangle bottoms.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * Shared decode options reused for every slash bitmap, so all of them decode in the same pixel
	 * format.
	 */
	private BitmapFactory.Options bitmapOptions;

	/**
	 * Records of the first layer. draw paints them first, so later layers can cover them.
	 */
	private java.util.ArrayList frontEffects;
	/**
	 * Second-layer records, filled only on critical hits. draw paints them after frontEffects, so
	 * they appear over the front layer.
	 */
	private java.util.ArrayList backEffects;
	private boolean isCritical;
	/**
	 * Weapon type read at the last spawn. moveEffects branches on it, so every queued record is
	 * animated by the rules of the most recent weapon, not the weapon it was spawned with.
	 */
	private int weaponType;

	public SlashEffect(Context context, MainView view)
	{
		mainView = view;
		// Keeps the application context rather than the caller's context, so this long-lived
		// object does not pin the caller.
		this.context = context.getApplicationContext();

		isCritical = false;
		weaponType = 0;
		bitmapOptions = new BitmapFactory.Options();
		// RGB_565 has no alpha channel and uses half the memory of ARGB_8888. Fading therefore
		// comes only from the Paint alpha in draw, not from the image pixels.
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		frontEffects = new java.util.ArrayList();
		backEffects = new java.util.ArrayList();
	}

	final boolean isRunning()
	{
		// True while either list holds any record, even one whose alpha has already reached 0. It
		// turns false only after reset or release.
		return !frontEffects.isEmpty() || !backEffects.isEmpty();
	}
	/**
	 * Copies the current screen scale. Until this has run, both factors keep Java's default of
	 * 0.0, which makes every scaled step in moveEffects zero and puts the bow rectangle bottom at
	 * 0.
	 */
	public void loadScale()
	{
		scaleX = (ScreenScaler.getInstance().getScale()).x;
		scaleY = (ScreenScaler.getInstance().getScale()).y;
	}

	/**
	 * Pairs a sprite with its starting alpha. Starting values above 255 act as a delay: draw
	 * clamps them to 255, and moveEffects treats values above 250 as the growth phase.
	 */
	private static ParticleRecord newFrame(Sprite sprite, int alpha)
	{
		ParticleRecord pr = new ParticleRecord();
		pr.sprite = sprite;
		pr.alpha = alpha;

		return pr;
	}

	/**
	 * Builds the hit effect at screen point (posX, posY) for the equipped weapon and plays its
	 * sound. A weapon type outside 1 to 6 and 10 queues nothing but still plays a sound. In that
	 * case snd stays 0 on a normal hit, and a critical hit plays id 1.
	 */
	public void spawnSlash(int posX, int posY, boolean isCri)
	{
		// Sound index chosen per weapon for normal hits. Critical hits ignore it and always play
		// id 1 at the end of the method.
		int snd = 0;
		isCritical = isCri;

		// index 1 of the equipped weapon's item data is its weapon type
		weaponType = mainView.getItemEffects().getItemStats(mainView.getPlayer().getItemSlot1())[1];

		// Type 1: the sprite is placed so its bottom edge sits at posY, because setPosition shifts
		// up by the full height while the constructor used half.
		if (weaponType == 1)
		{
			if (isCritical == false)
			{
				snd = 7;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dagger, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				// Collapses the destination rectangle to zero size at its top-right corner.
				// moveEffects then grows it by pulling the left edge left and the bottom edge
				// down.
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						// A start alpha of 330 gives, at 20 per fade, 330, 310, 290, 270: four
						// fade steps above 250 while the rectangle grows. The rectangle starts
						// shrinking once alpha reaches 250.
						frontEffects.add(newFrame(currentSprite, 330));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dagger_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 330));
					}
				}

				// Second critical-hit layer. The same image is placed half a height lower than the
				// first, so the two copies overlap at an offset.
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dagger_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY, (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()) + (slashBitmap.getHeight() / 2));
				Rect imgRect2 = currentSprite.getDestRect();
				imgRect2.left = imgRect2.right;
				imgRect2.bottom = imgRect2.top;
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						// Starts at 430. For type 1, moveEffects grows back records only while
						// alpha is between 250 and 330, so this copy holds still for the first
						// fades before it animates.
						backEffects.add(newFrame(currentSprite, 430));
					}
				}
			}
		}

		// Type 2 centres the sprite on the hit point, with the same half-size offsets in both the
		// constructor and setPosition.
		if (weaponType == 2)
		{
			if (isCritical == false)
			{
				snd = 8;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_sword, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						// Starts at 350, so it grows for four fade steps (330 down to 270) before
						// shrinking from 250.
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_sword_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}

				// Second critical layer with its own image, also centred on the hit point.
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_sword_cri2, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect2 = currentSprite.getDestRect();
				// Collapsed to the top-left corner instead of the top-right. The type 2 back-layer
				// rules in moveEffects grow it right and down, mirroring the front layer.
				imgRect2.right = imgRect2.left;
				imgRect2.bottom = imgRect2.top;
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized (backEffects)
					{
						// Starts at 450. Back records move only below 350, so this layer waits
						// five fade steps (450 to 350) and then grows while alpha runs from 330 to
						// 270.
						backEffects.add(newFrame(currentSprite, 450));
					}
				}
			}
		}

		// Type 3 puts the sprite above the hit point, with its bottom at posY and centred
		// horizontally.
		if (weaponType == 3)
		{
			if (isCritical == false)
			{
				snd = 9;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_largesword, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				// Only the height is collapsed, to the top edge. moveEffects drops the bottom 100
				// scaled pixels per step, then pushes the top down 200 per step, which wipes the
				// image downward.
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 370));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_largesword_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 370));
					}
				}

				// The second layer sits wholly left of the hit point and is vertically centred on
				// it.
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_largesword_cri2, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect2 = currentSprite.getDestRect();
				// Only the width is collapsed, to the left edge. For type 3 back records,
				// moveEffects widens the right side by 130 and then moves the left side by 230, a
				// horizontal wipe.
				imgRect2.right = imgRect2.left;
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						backEffects.add(newFrame(currentSprite, 420));
					}
				}
			}
		}

		// Type 4 starts from a zero-size point at the sprite centre. moveEffects then expands it
		// outward on all four sides and later contracts it.
		if (weaponType == 4)
		{
			if (isCritical == false)
			{
				snd = 10;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_spear, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect = currentSprite.getDestRect();
				// Insetting each side by half the bitmap size brings left to meet right and top to
				// meet bottom at the centre. For example, a 200 by 100 bitmap at left 0, top 0
				// gives the point (100, 50), if the rectangle matches the bitmap size.
				imgRect.left += slashBitmap.getWidth() / 2;
				imgRect.right -= slashBitmap.getWidth() / 2;
				imgRect.top += slashBitmap.getHeight() / 2;
				imgRect.bottom -= slashBitmap.getHeight() / 2;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_spear_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				// The critical sprite is positioned a full width and height up and left of the hit
				// point, unlike the centred normal hit.
				currentSprite.setPosition(posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left += slashBitmap.getWidth() / 2;
				imgRect.right -= slashBitmap.getWidth() / 2;
				imgRect.top += slashBitmap.getHeight() / 2;
				imgRect.bottom -= slashBitmap.getHeight() / 2;
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}

				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_spear_cri, bitmapOptions);
				// setPosition then moves this second sprite to a third of its size up and left of
				// the hit point, which replaces the quarter-size offset passed to the constructor.
				currentSprite = new Sprite(slashBitmap, (posX - (slashBitmap.getWidth() / 2)) + (slashBitmap.getWidth() / 4), (posY - (slashBitmap.getHeight() / 2)) + (slashBitmap.getHeight() / 4), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 3), posY - (slashBitmap.getHeight() / 3));
				Rect imgRect2 = currentSprite.getDestRect();
				imgRect2.left += slashBitmap.getWidth() / 2;
				imgRect2.right -= slashBitmap.getWidth() / 2;
				imgRect2.top += slashBitmap.getHeight() / 2;
				imgRect2.bottom -= slashBitmap.getHeight() / 2;
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						backEffects.add(newFrame(currentSprite, 400));
					}
				}
			}
		}

		// Type 5 anchors the sprite's left edge at posX and its bottom at posY, so the slash rises
		// up and to the right of the hit point.
		if (weaponType == 5)
		{
			if (isCritical == false)
			{
				snd = 11;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_axe, bitmapOptions);
				// Collapsed to the top-right corner like the dagger. moveEffects grows it with a
				// larger vertical step of 100 scaled pixels.
				currentSprite = new Sprite(slashBitmap, posX, posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX, posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_axe_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX, posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX, posY - (slashBitmap.getHeight()));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}

				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_axe_cri2, bitmapOptions);
				// The critical second layer sits up and to the left of the hit point, mirroring
				// the first. Its rectangle collapses to the top-left corner so it grows right and
				// down.
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight()));
				Rect imgRect2 = currentSprite.getDestRect();
				imgRect2.right = imgRect2.left;
				imgRect2.bottom = imgRect2.top;
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						backEffects.add(newFrame(currentSprite, 450));
					}
				}
			}
		}

		// Type 6 places the sprite with its top at posY, although the constructor received a
		// position one full height higher.
		if (weaponType == 6)
		{
			if (isCritical == false)
			{
				snd = 12;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_bow, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY);
				Rect imgRect = currentSprite.getDestRect();
				// Sets the bottom to a fixed screen row rather than an offset. With scaleY 2.0 the
				// bottom becomes 1100, whatever posY is.
				imgRect.bottom = (int)(550 * scaleY);
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 370));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_bow_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight()), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY);
				Rect imgRect = currentSprite.getDestRect();
				// On a critical hit the bottom is stretched 400 scaled pixels below its current
				// value instead of being set to a fixed row.
				imgRect.bottom += (int)(400 * scaleY);
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 370));
					}
				}

				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_bow_cri2, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth()), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				// setPosition re-centres the second layer on posX with its top at posY, the same
				// placement as the first layer. This replaces the constructor's left and
				// half-height offsets.
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY);
				Rect imgRect2 = currentSprite.getDestRect();
				imgRect2.bottom += (int)(400 * scaleY);
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						backEffects.add(newFrame(currentSprite, 420));
					}
				}
			}
		}

		// Type 10 follows the same shapes and start alphas as type 2 but uses its own images.
		if (weaponType == 10)
		{
			if (isCritical == false)
			{
				snd = 8;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dark_sword, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}
			}
			else
			{
				snd = 1;
				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dark_sword_cri, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect = currentSprite.getDestRect();
				imgRect.left = imgRect.right;
				imgRect.bottom = imgRect.top;
				currentSprite.setDestRect(imgRect);
				
				if (frontEffects != null)
				{
					synchronized(frontEffects)
					{
						frontEffects.add(newFrame(currentSprite, 350));
					}
				}

				slashBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slash_dark_sword_cri2, bitmapOptions);
				currentSprite = new Sprite(slashBitmap, posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2), (ScreenScaler.getInstance().getScale()).x, (ScreenScaler.getInstance().getScale()).y);
				currentSprite.setPosition(posX - (slashBitmap.getWidth() / 2), posY - (slashBitmap.getHeight() / 2));
				Rect imgRect2 = currentSprite.getDestRect();
				imgRect2.right = imgRect2.left;
				imgRect2.bottom = imgRect2.top;
				currentSprite.setDestRect(imgRect2);
				
				if (backEffects != null)
				{
					synchronized(backEffects)
					{
						backEffects.add(newFrame(currentSprite, 450));
					}
				}
			}
			// Forces sound index 8 for this weapon after the critical branch as well. A critical
			// hit still plays id 1, because the final branch ignores snd.
			snd = 8;
		}

		// The sound-enabled flag is checked before playing. The play call uses full left and right
		// volume, priority 0, no loop and normal rate.
		if (isCritical == false)
		{
			if (mainView.isSoundEnabled())
			{
				mainView.getSoundPool().play(mainView.getSoundId(snd), 1, 1, 0, 0, 1);
			}
		}
		else
		{
			if (mainView.isSoundEnabled())
			{
				mainView.getSoundPool().play(mainView.getSoundId(1), 1, 1, 0, 0, 1);
			}
		}
	}

	/**
	 * Paints front records, then back records, with a single Paint whose alpha is reset for each
	 * record. Records at alpha 0 or below are skipped, and values above 255 are clamped because
	 * Paint alpha runs from 0 to 255.
	 */
	public void draw(Canvas canvas)
	{
		int i = 0;
		// A new Paint is created on every call, and its alpha is overwritten before each sprite is
		// drawn.
		Paint pen = new Paint();

		if (frontEffects != null)
		{
			synchronized(frontEffects)
			{
				if (frontEffects.size() != 0)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						if (i <= frontEffects.size() && frontEffects != null && frontEffects.get(i) != null)
						{
							if (((ParticleRecord)frontEffects.get(i)).alpha > 0)
							{
								// Start values of 330 to 450 all draw fully opaque until fading
								// brings them to 255 or below. A 350 start first becomes
								// see-through at 250.
								if (((ParticleRecord)frontEffects.get(i)).alpha > 255)
								{
									pen.setAlpha(255);
								}
								else
								{
									pen.setAlpha(((ParticleRecord)frontEffects.get(i)).alpha);
								}
								((ParticleRecord)frontEffects.get(i)).sprite.drawWithPaint(canvas, pen);
							}
						}
					}
				}
			}

			// The back list is checked and drawn only inside the frontEffects null check, so it is
			// drawn only while the front list exists.
			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						if (i <= frontEffects.size() && backEffects != null && backEffects.get(i) != null)
						{
							if (((ParticleRecord)backEffects.get(i)).alpha > 0)
							{
								if (((ParticleRecord)backEffects.get(i)).alpha > 255)
								{
									pen.setAlpha(255);
								}
								else
								{
									pen.setAlpha(((ParticleRecord)backEffects.get(i)).alpha);
								}
								((ParticleRecord)backEffects.get(i)).sprite.drawWithPaint(canvas, pen);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Advances the shape of every queued rectangle by one step, using the rules for the current
	 * weaponType. Each record's alpha picks its phase: above 250 means growth and 250 or below
	 * means shrink. Back records also have an upper bound, which leaves them still while alpha is
	 * high. This method does not change alpha, so fadeEffects must be called too or the phases
	 * never change.
	 */
	public void moveEffects()
	{
		int i;
		Rect imgRect;

		if (weaponType == 1)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						// Growth pulls the left edge 70 and the bottom edge 70 scaled pixels
						// outward. With scale 1, four growth steps turn the corner point into a
						// 280 by 280 rectangle, and the shrink steps of 80 then pull the top and
						// right edges toward the bottom-left.
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.left = (int)(imgRect.left - (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.right = (int)(imgRect.right - (80 * scaleX));
						}
						
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						// Back records move only while alpha is strictly between 250 and 330. A
						// record above 330 is left unchanged, which delays its animation until
						// fading brings it into range.
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 330)
						{
							imgRect.left = (int)(imgRect.left - (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.right = (int)(imgRect.right - (80 * scaleX));
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}

		if (weaponType == 2)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.left = (int)(imgRect.left - (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.right = (int)(imgRect.right - (80 * scaleX));
						}
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						// For type 2 the back layer mirrors the front: it grows right and down,
						// then shrinks by moving the top down and the left edge right.
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 350)
						{
							imgRect.right = (int)(imgRect.right + (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.left = (int)(imgRect.left + (80 * scaleX));
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}

		if (weaponType == 3)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						// Vertical-only animation for type 3: growth lengthens the rectangle
						// downward by 100 and the shrink moves the top down twice as fast, by 200.
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.bottom = (int)(imgRect.bottom + 100 * scaleY);
						}
						else
						{
							imgRect.top = (int)(imgRect.top + 200 * scaleY);
						}
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						// Horizontal counterpart for type 3's back layer: growth widens the right
						// side by 130, then the left side advances by 230, closing the width.
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 350)
						{
							imgRect.right = (int)(imgRect.right + 130 * scaleX);
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.left = (int)(imgRect.left + 230 * scaleX);
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}

		if (weaponType == 4)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						// Type 4 grows symmetrically, by 40 horizontally and 30 vertically on each
						// side, then contracts by slightly larger steps of 50 and 40. The
						// rectangle therefore closes in fewer steps than it took to open.
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.top = (int)(imgRect.top - (30 * scaleY));
							imgRect.left = (int)(imgRect.left - (40 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (30 * scaleY));
							imgRect.right = (int)(imgRect.right + (40 * scaleX));
						}
						else
						{
							imgRect.top = (int)(imgRect.top + (40 * scaleY));
							imgRect.left = (int)(imgRect.left + (50 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom - (40 * scaleY));
							imgRect.right = (int)(imgRect.right - (50 * scaleX));
						}
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 350)
						{
							imgRect.top = (int)(imgRect.top - (10 * scaleY));
							imgRect.left = (int)(imgRect.left - (20 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (10 * scaleY));
							imgRect.right = (int)(imgRect.right + (20 * scaleX));
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.top = (int)(imgRect.top + (20 * scaleY));
							imgRect.left = (int)(imgRect.left + (30 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom - (20 * scaleY));
							imgRect.right = (int)(imgRect.right - (30 * scaleX));
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}

		if (weaponType == 5)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						// Type 5 uses the dagger's directions with a taller growth step of 100 and
						// a shrink step of 110 on the top edge.
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.left = (int)(imgRect.left - (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (100 * scaleY));
						}
						else
						{
							imgRect.top = (int)(imgRect.top + (110 * scaleY));
							imgRect.right = (int)(imgRect.right - (80 * scaleX));
						}
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 350)
						{
							imgRect.right = (int)(imgRect.right + (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (100 * scaleY));
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.top = (int)(imgRect.top + (110 * scaleY));
							imgRect.left = (int)(imgRect.left + (80 * scaleX));
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}

		if (weaponType == 6)
		{
			int alpha;
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						alpha = ((ParticleRecord)frontEffects.get(i)).alpha;
						// For type 6 there is no phase: every step narrows the rectangle by 30
						// unscaled pixels on each side and raises its bottom by 50 scaled pixels.
						// The alpha value read here does not affect the result.
						imgRect.right -= 30;
						imgRect.left += 30;
						imgRect.bottom = (int)(imgRect.bottom - (50 * scaleY));
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						if (((ParticleRecord)backEffects.get(i)).alpha > 250)
						{
							alpha = ((ParticleRecord)backEffects.get(i)).alpha;
						}
						imgRect.right -= 50;
						imgRect.left += 50;
						imgRect.bottom = (int)(imgRect.bottom - (50 * scaleY));
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}
		
		if (weaponType == 10)
		{
			if (frontEffects != null)
			{
				synchronized(frontEffects)
				{
					for (i = 0; i < frontEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)frontEffects.get(i)).sprite.getDestRect();
						// Type 10 repeats type 2's front and back step sizes and directions
						// exactly.
						if (((ParticleRecord)frontEffects.get(i)).alpha > 250)
						{
							imgRect.left = (int)(imgRect.left - (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.right = (int)(imgRect.right - (80 * scaleX));
						}
						((ParticleRecord)frontEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}

			if (backEffects != null)
			{
				synchronized(backEffects)
				{
					for (i = 0; i < backEffects.size(); i++)
					{
						imgRect = ((ParticleRecord)backEffects.get(i)).sprite.getDestRect();
						if (((ParticleRecord)backEffects.get(i)).alpha > 250 && ((ParticleRecord)backEffects.get(i)).alpha < 350)
						{
							imgRect.right = (int)(imgRect.right + (70 * scaleX));
							imgRect.bottom = (int)(imgRect.bottom + (70 * scaleY));
						}
						else if (((ParticleRecord)backEffects.get(i)).alpha <= 250)
						{
							imgRect.top = (int)(imgRect.top + (80 * scaleY));
							imgRect.left = (int)(imgRect.left + (80 * scaleX));
						}
						((ParticleRecord)backEffects.get(i)).sprite.setDestRect(imgRect);
					}
				}
			}
		}
	}

	/**
	 * Lowers every record's alpha by 20 in both lists and clamps it at 0. A record at 350 reaches
	 * 10 after 17 calls and 0 on the 18th, and one at 450 reaches 0 after 23 calls.
	 */
	public void fadeEffects()
	{
		int i;
		ParticleRecord pr;

		if (frontEffects != null)
		{
			synchronized(frontEffects)
			{
				for (i = 0; i < frontEffects.size(); i++)
				{
					pr = (ParticleRecord)frontEffects.get(i);

					// Values below 20 are set straight to 0 instead of being subtracted, so alpha
					// never goes negative. For example, 10 becomes 0, not -10.
					if (pr.alpha >= 20)
					{
						pr.alpha -= 20;
						frontEffects.set(i, pr);
					}
					else
					{
						pr.alpha = 0;
						frontEffects.set(i, pr);
					}
				}
			}
		}

		if (backEffects != null)
		{
			synchronized(backEffects)
			{
				for (i = 0; i < backEffects.size(); i++)
				{
					pr = (ParticleRecord)backEffects.get(i);

					if (pr.alpha >= 20)
					{
						pr.alpha -= 20;
						backEffects.set(i, pr);
					}
					else
					{
						pr.alpha = 0;
						backEffects.set(i, pr);
					}
				}
			}
		}
	}

	/**
	 * Drops all queued records by clearing the lists and replacing them with new empty ones, which
	 * also re-creates lists that release had set to null. Bitmaps and sprites are not recycled
	 * here.
	 */
	public void reset()
	{
		if (frontEffects != null)
		{
			frontEffects.clear();
			frontEffects = null;
		}

		if (backEffects != null)
		{
			backEffects.clear();
			backEffects = null;
		}

		frontEffects = new java.util.ArrayList();
		backEffects = new java.util.ArrayList();
	}

	/**
	 * Recycles only the last sprite and bitmap held in the fields, then clears both lists and sets
	 * them to null. After this call, spawnSlash, draw, moveEffects and fadeEffects skip the null
	 * lists until reset creates new ones.
	 */
	public void release()
	{
		if (currentSprite != null)
		{
			currentSprite.recycle();
			currentSprite = null;
		}

		if (slashBitmap != null)
		{
			slashBitmap.recycle();
			slashBitmap = null;
		}

		if (frontEffects != null)
		{
			frontEffects.clear();
			frontEffects = null;
		}

		if (backEffects != null)
		{
			backEffects.clear();
			backEffects = null;
		}
	}
}

/*
 * Draws and animates the stage-selection map. The constructor loads the fairy frames for the
 * chosen costume, loadLayout decodes and places every sprite, update advances the per-frame
 * animations and draw paints them. hitStage and hitWorldIcon turn touch coordinates into
 * selections. The shared unlockLevel, set through setUnlockLevel before loadLayout, decides which
 * icons appear, which path markers count as cleared and which touches return a stage. A horizontal
 * reveal driven by clipRect.right gates everything except the background, and release recycles the
 * sprites and fairy bitmaps afterwards.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class MapSelectRenderer {
	private Sprite mapBackground;
	private Sprite fairySprite;
	private Sprite windowSprite;
	private Sprite stage1Icon;
	private Sprite stage2Icon;
	private Sprite stage3Icon;
	private Sprite stage4Icon;
	private Sprite kingIcon;
	private Sprite casinoIcon;
	private Sprite endlessIcon;
	private Sprite eventIcon;
	private Sprite worldIcon;
	/**
	 * Highlight overlays, one per position in the order stage 1-4, king, casino. loadLayout
	 * replaces the ones built in the constructor and moves them onto those icons.
	 */
	private Sprite[] stageWhiteIcons = new Sprite[6];
	/**
	 * Twelve path markers, three per stage route. Each slot's x serves as its drawing alpha, and
	 * its y is the step that update adds to x.
	 */
	private MapSlot[] characters;

	/**
	 * Angle fed to cos in update for the fairy's vertical bob. It grows by floatSpeed each call
	 * and wraps to zero once past 6.0.
	 */
	private float floatPhase;
	private float floatSpeed;
	/**
	 * Per-icon countdown in updates; when a slot reaches 1, that icon's normal bitmap is restored.
	 * Only the first seven slots are touched by hitStage and update.
	 */
	private int[] flashTimers = new int[8];
	/**
	 * Normal icon bitmaps, indexed in the same order as the icon arrays built in hitStage and
	 * update.
	 */
	private int[] iconResIds = {
			R.drawable.stage1_icon, R.drawable.stage2_icon, R.drawable.stage3_icon,
			R.drawable.stage4_icon, R.drawable.king_icon, R.drawable.casino_icon,
			R.drawable.endless_icon, R.drawable.event_icon
	};
	/**
	 * Alternate bitmaps that hitStage swaps in for a touched icon, in the same order as
	 * iconResIds.
	 */
	private int[] iconSubResIds = {
			R.drawable.stage1_icon_sub, R.drawable.stage2_icon_sub, R.drawable.stage3_icon_sub,
			R.drawable.stage4_icon_sub, R.drawable.king_icon_sub, R.drawable.casino_icon_sub,
			R.drawable.endless_icon_sub, R.drawable.event_icon_sub
	};

	private Context context;
	private boolean scrollIn;
	/**
	 * Rectangle whose right edge drives the reveal; draw shows anything beyond the background only
	 * when that edge equals rightLimit.
	 */
	private Rect clipRect;
	/**
	 * Full right edge of the background's destination rectangle, captured in loadLayout.
	 */
	private int rightLimit;
	private float scaleX;
	private float scaleY;
	public AnimatedTextRenderer textRenderer;
	private MapSelectView view;
	private SharedPreferences prefs;

	private BitmapFactory.Options decodeOptions;

	/**
	 * Counts update calls between fairy frame swaps.
	 */
	private int frameCount;
	/**
	 * Selects the fairy frame that update shows next: 1 swaps to the second bitmap, 0 swaps back
	 * to the first.
	 */
	private int fairyPhase;
	/**
	 * Alpha for the highlight overlay, moved between 0 and 100 by pulseStep.
	 */
	private int pulseAlpha;
	private int pulseStep;
	private Bitmap fairyBitmap1;
	private Bitmap fairyBitmap2;
	/**
	 * Progress value; thresholds 4, 8, 12 and 16 unlock stages 2, 3 and 4, and then the king and
	 * world icons.
	 */
	private int unlockLevel;

	@SuppressWarnings("static-access")
	public MapSelectRenderer(Context context, MapSelectView view) {
		// The same preference file holds FairyCostume, read here, and NormalArea, read in
		// loadLayout.
		prefs = context.getSharedPreferences("prefkey", context.MODE_PRIVATE);
		this.view = view;
		// Resources are decoded later through the application context rather than the context
		// passed in.
		this.context = context.getApplicationContext();

		scrollIn = true;
		// Cached scale, used by update to convert the 80-unit reveal step into pixels.
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		decodeOptions = new BitmapFactory.Options();
		// Requests the two-byte-per-pixel RGB_565 format for every decode in this class.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		for (int i = 0; i < this.flashTimers.length; i++) {
			this.flashTimers[i] = 0;
		}

		textRenderer = new AnimatedTextRenderer(view);
		// Costumes 1 to 12 select a matching pair of fairy frames. Zero, which is also the default
		// when the key is unset, or any other value falls through to the plain pair.
		int fairy = prefs.getInt("FairyCostume", 0);
		// Both fields are still null in a fresh instance, so these branches always run here.
		if (fairyBitmap1 == null) {
			switch (fairy) {
			case 1:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_black, decodeOptions);
				break;
			case 2:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_white, decodeOptions);
				break;
			case 3:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_emerald, decodeOptions);
				break;
			case 4:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bunny_black_1, decodeOptions);
				break;
			case 5:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bunny_pink_1, decodeOptions);
				break;
			case 6:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_pink, decodeOptions);
				break;
			case 7:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bikini_blue, decodeOptions);
				break;
			case 8:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bikini_red, decodeOptions);
				break;
			case 9:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bikini_white, decodeOptions);
				break;
			case 10:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bikini_new, decodeOptions);
				break;
			case 11:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_blue, decodeOptions);
				break;
			case 12:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_autumn, decodeOptions);
				break;
			default:
				this.fairyBitmap1 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy, decodeOptions);
			}
		}
		// Second frame of the same costume; update alternates it with fairyBitmap1.
		if (fairyBitmap2 == null) {
			switch (fairy) {
			case 1:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_black, decodeOptions);
				break;
			case 2:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_white, decodeOptions);
				break;
			case 3:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_emerald, decodeOptions);
				break;
			case 4:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bunny_black_2, decodeOptions);
				break;
			case 5:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy_bunny_pink_2, decodeOptions);
				break;
			case 6:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_pink, decodeOptions);
				break;
			case 7:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_bikini_blue, decodeOptions);
				break;
			case 8:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_bikini_red, decodeOptions);
				break;
			case 9:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_bikini_white, decodeOptions);
				break;
			case 10:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_bikini_new, decodeOptions);
				break;
			case 11:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_blue, decodeOptions);
				break;
			case 12:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2_autumn, decodeOptions);
				break;
			default:
				this.fairyBitmap2 = BitmapFactory.decodeResource(this.context.getResources(),
						R.drawable.map_fairy2, decodeOptions);
			}
		}

		// Builds one overlay per slot at the origin; loadLayout recycles and rebuilds them before
		// positioning.
		for (int i = 0; i < stageWhiteIcons.length; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.stage_white_icon, decodeOptions);
			float scale = ScreenScaler.getInstance().getScale().x;
			float scaleY = ScreenScaler.getInstance().getScale().y;
			stageWhiteIcons[i] = new Sprite(bmp, 0, 0, scale, scaleY);
		}
	}

	// Returns the 1-based number of the touched icon, or 0 if none was touched or it is still locked.
	public final int hitStage(float x, float y) {
		// The order here fixes the return numbers: indexes 0..6 map to 1..7, so stage 1 is 1, king
		// 5, casino 6 and endless 7. eventIcon and worldIcon are not hit-tested here.
		Sprite[] icons = { stage1Icon, stage2Icon, stage3Icon, stage4Icon, kingIcon, casinoIcon,
				endlessIcon };

		int stageNum = -1;
		for (int i = 0; i < icons.length; i++) {
			boolean isOk = false;
			if (icons[i] != null) {
				Rect collider = icons[i].getDestRect();
				// Edges are inclusive and icons are tested in array order, so where rectangles
				// overlap, the earlier icon wins.
				if (collider.left <= x && x <= collider.right && collider.top <= y && y <= collider.bottom) {
					isOk = true;
				}
			}
			if (isOk) {
				stageNum = i;
				break;
			}
		}

		// Swaps in the alternate bitmap and starts a three-update flash. This happens before the
		// lock checks below, so a touch on a locked, undrawn icon still swaps its bitmap.
		if (stageNum != -1) {
			Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(),
					this.iconSubResIds[stageNum], decodeOptions);
			icons[stageNum].setBitmap(bmp);
			flashTimers[stageNum] = 3;
		}

		// Example: a touch on stage3Icon gives index 2 and val 3, which becomes 0 unless
		// unlockLevel is at least 8. Casino (6) and endless (7) are never gated.
		int val = stageNum + 1;
		if (val == 2 && this.unlockLevel <= 3) {
			val = 0;
		}
		if (val == 3 && this.unlockLevel <= 7) {
			val = 0;
		}
		if (val == 4 && this.unlockLevel <= 11) {
			val = 0;
		}
		// The king is also refused in endless mode, matching draw, which hides the king icon
		// there.
		if (val == 5 && (this.unlockLevel <= 15 || this.view.isEndless())) {
			val = 0;
		}
		return val;
	}

	public final void loadLayout() {
		// Each call decodes every sprite afresh; coordinates are passed to Sprite together with
		// the global scale.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stagemap, decodeOptions);
		float scaleX = ScreenScaler.getInstance().getScale().x;
		float scaleY = ScreenScaler.getInstance().getScale().y;
		mapBackground = new Sprite(bmp, 0, 0, scaleX, scaleY);
		float fairyScaleX = ScreenScaler.getInstance().getScale().x;
		float fairyScaleY = ScreenScaler.getInstance().getScale().y;
		// Starts on the first costume frame; update alternates the frames and moves the sprite
		// vertically around y 525.
		fairySprite = new Sprite(fairyBitmap1, 380, 525, fairyScaleX, fairyScaleY);

		Bitmap windowBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_window,
				decodeOptions);
		this.windowSprite = new Sprite(windowBmp, 0, 560, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);

		Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage1_icon,
				decodeOptions);
		stage1Icon = new Sprite(bmp1, 230, 500, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage2_icon,
				decodeOptions);
		stage2Icon = new Sprite(bmp2, 165, 350, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage3_icon,
				decodeOptions);
		stage3Icon = new Sprite(bmp3, 200, 240, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage4_icon,
				decodeOptions);
		stage4Icon = new Sprite(bmp4, 260, 130, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);

		Bitmap bmp5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.king_icon,
				decodeOptions);
		kingIcon = new Sprite(bmp5, 40, 70, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.casino_icon,
				decodeOptions);
		casinoIcon = new Sprite(bmp6, 30, 490, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.endless_icon,
				decodeOptions);
		endlessIcon = new Sprite(bmp7, 20, 150, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_icon,
				decodeOptions);
		eventIcon = new Sprite(bmp8, 20, 20, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		Bitmap bmp9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.world_icon,
				decodeOptions);
		worldIcon = new Sprite(bmp9, 330, 40, ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);

		// Recycles the overlays built by the constructor or by an earlier loadLayout before
		// replacing them.
		for (int i = 0; i < this.stageWhiteIcons.length; i++) {
			if (this.stageWhiteIcons[i] != null) {
				this.stageWhiteIcons[i].recycle();
			}
			Bitmap bmp10 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.stage_white_icon, decodeOptions);
			this.stageWhiteIcons[i] = new Sprite(bmp10, 0, 0,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}

		// Each overlay sits on the same coordinates as its icon: stages 1-4, then king, then
		// casino.
		this.stageWhiteIcons[0].setPosition(230.0f, 500.0f);
		this.stageWhiteIcons[1].setPosition(165.0f, 350.0f);
		this.stageWhiteIcons[2].setPosition(200.0f, 240.0f);
		this.stageWhiteIcons[3].setPosition(260.0f, 130.0f);
		this.stageWhiteIcons[4].setPosition(40.0f, 70.0f);
		this.stageWhiteIcons[5].setPosition(30.0f, 490.0f);

		// The pulse starts fully transparent and rising.
		pulseAlpha = 0;
		pulseStep = 10;

		// NormalArea true, the default, opens the reveal fully at once. False starts it closed at
		// 0 with scrollIn false, so only the background is drawn until setScrollIn(true) lets
		// update widen it.
		if (prefs.getBoolean("NormalArea", true)) {
			this.clipRect = this.mapBackground.getDestRect();
			this.rightLimit = this.clipRect.right;
			this.clipRect.right = this.rightLimit;
			this.scrollIn = true;
		} else {
			this.clipRect = this.mapBackground.getDestRect();
			this.rightLimit = this.clipRect.right;
			this.clipRect.right = 0;
			this.scrollIn = false;
		}

		// Starting alphas are (12 - i) * 20, so slot 0 starts at 240 and slot 11 at 20. This
		// staggers the fades, all of which begin rising by 10 per update.
		characters = new MapSlot[12];
		for (int i = 0; i < characters.length; i++) {
			characters[i] = new MapSlot();
			characters[i].image = new Sprite(
					BitmapFactory.decodeResource(this.context.getResources(),
							R.drawable.map_char, decodeOptions),
					0, 0,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
			characters[i].x = (characters.length - i) * 20;
			characters[i].y = 10;
			characters[i].index = 0;
			characters[i].cleared = false;

		}

		// Positions form three markers along each route: slots 0-2, 3-5, 6-8 and 9-11.
		characters[0].image.setPosition(270.0f, 455.0f);
		characters[1].image.setPosition(250.0f, 425.0f);
		characters[2].image.setPosition(230.0f, 395.0f);
		characters[3].image.setPosition(220.0f, 315.0f);
		characters[4].image.setPosition(240.0f, 295.0f);
		characters[5].image.setPosition(260.0f, 275.0f);
		characters[6].image.setPosition(260.0f, 200.0f);
		characters[7].image.setPosition(280.0f, 185.0f);
		characters[8].image.setPosition(300.0f, 170.0f);
		characters[9].image.setPosition(230.0f, 120.0f);
		characters[10].image.setPosition(207.0f, 100.0f);
		characters[11].image.setPosition(184.0f, 80.0f);

		characters[0].index = 0;
		characters[1].index = 0;
		characters[2].index = 0;
		characters[3].index = 0;
		characters[4].index = 0;
		characters[5].index = 0;
		characters[6].index = 0;
		characters[7].index = 0;
		characters[8].index = 0;
		characters[9].index = 0;
		characters[10].index = 0;
		characters[11].index = 0;

		// Reads unlockLevel as it stands now, so setUnlockLevel must be called before loadLayout
		// for the markers to match the progress.
		if (unlockLevel >= 4) {
			characters[0].cleared = true;
			characters[1].cleared = true;
			characters[2].cleared = true;
		}

		if (unlockLevel >= 8) {
			characters[3].cleared = true;
			characters[4].cleared = true;
			characters[5].cleared = true;
		}

		if (unlockLevel >= 12) {
			characters[6].cleared = true;
			characters[7].cleared = true;
			characters[8].cleared = true;
		}

		if (unlockLevel >= 16) {
			characters[9].cleared = true;
			characters[10].cleared = true;
			characters[11].cleared = true;
		}

		floatPhase = 0.0f;
		floatSpeed = 0.2f;

		frameCount = 0;
		fairyPhase = 0;

		// The fairy's greeting is shown only when the map opens already revealed.
		if (scrollIn) {
			this.view.getStageLayer().showMessage(context.getString(R.string.map_select_firy));
		}
	}

	/**
	 * Read by loadLayout, draw, hitStage and hitWorldIcon. Changing it after loadLayout does not
	 * refresh the markers' cleared flags.
	 */
	final void setUnlockLevel(int level) {
		unlockLevel = level;
	}

	/**
	 * Requires loadLayout to have run, since clipRect and the marker slots are read without null
	 * checks.
	 */
	public final synchronized void draw(Canvas canvas) {
		Paint paint = new Paint();
		if (mapBackground != null) {
			mapBackground.draw(canvas);
		}

		// Only the background is painted until update has widened the reveal all the way to
		// rightLimit.
		if (clipRect.right == rightLimit) {
			if (fairySprite != null) {
				fairySprite.draw(canvas);
			}

			if (windowSprite != null) {
				windowSprite.draw(canvas);
			}

			if (stage1Icon != null) {
				stage1Icon.draw(canvas);
			}

			// This paint carries the pulse alpha for the overlay drawn below; its alpha is later
			// overwritten for each marker.
			paint.setAlpha(pulseAlpha);

			if (unlockLevel >= 4 && stage2Icon != null) {
				stage2Icon.draw(canvas);
			}

			if (casinoIcon != null) {
				casinoIcon.draw(canvas);
			}

			if (endlessIcon != null) {
				endlessIcon.draw(canvas);
			}

			if (unlockLevel >= 8 && stage3Icon != null) {
				stage3Icon.draw(canvas);
			}

			if (unlockLevel >= 12 && stage4Icon != null) {
				stage4Icon.draw(canvas);
			}

			if (!this.view.isEndless() && unlockLevel >= 16 && kingIcon != null) {
				kingIcon.draw(canvas);
			}

			if (unlockLevel >= 16 && worldIcon != null) {
				worldIcon.draw(canvas);
			}

			// Only one overlay pulses: the one over the highest unlocked stage. For example,
			// unlockLevel 9 picks index 2 (stage 3). At 16 or more it marks the king, but no
			// overlay is drawn in endless mode.
			if (unlockLevel >= 16) {
				if (!this.view.isEndless() && stageWhiteIcons[4] != null) {
					stageWhiteIcons[4].drawWithPaint(canvas, paint);
				}
			} else if(unlockLevel >= 12) {
				if(stageWhiteIcons[3] != null) {
					stageWhiteIcons[3].drawWithPaint(canvas, paint);
				}
			} else if(unlockLevel >= 8) {
				if(stageWhiteIcons[2] != null) {
					stageWhiteIcons[2].drawWithPaint(canvas, paint);
				}
			} else if(unlockLevel >= 4) {
				if(stageWhiteIcons[1] != null) {
					stageWhiteIcons[1].drawWithPaint(canvas, paint);
				}
			} else if(stageWhiteIcons[0] != null) {
				stageWhiteIcons[0].drawWithPaint(canvas, paint);
			}

			// In endless mode the last route's markers are switched off here, and their flags stay
			// false until the next loadLayout.
			if (this.view.isEndless() && characters[9] != null && characters[10] != null && characters[11] != null) {
				characters[9].cleared = false;
				characters[10].cleared = false;
				characters[11].cleared = false;
			}

			if (characters != null) {
				for (int i = 0; i < characters.length; i++) {
					// Each marker's x, kept within 0..255 by update, is used as its alpha.
					paint.setAlpha(characters[i].x);
					if (characters[i].cleared && characters[i].image != null) {
						characters[i].image.drawWithPaint(canvas, paint);
					}
				}
			}
		}
	}

	/**
	 * Sets the reveal direction; update then moves clipRect.right toward rightLimit or toward 0.
	 */
	final void setScrollIn(boolean scrollIn) {
		this.scrollIn = scrollIn;
	}

	/**
	 * Called once per frame. Like draw, it relies on clipRect, characters and fairySprite, which
	 * are set by loadLayout.
	 */
	public final void update() {
		// Frames swap every third call: counts 0 and 1 only increment, and the call at 2 swaps and
		// resets the count.
		if (frameCount < 2) {
			frameCount++;
		} else {
			if (fairyPhase == 1) {
				fairySprite.setBitmap(fairyBitmap2);
				fairyPhase = 0;
			} else if (fairyPhase == 0) {
				fairySprite.setBitmap(fairyBitmap1);
				fairyPhase = 1;
			}
			frameCount = 0;
		}

		if (this.scrollIn) {
			if (this.clipRect.right < rightLimit) {
				// The compound assignment truncates the sum into the int edge. With scaleX 1.5 the
				// edge moves 120 pixels per call and is clamped at rightLimit.
				this.clipRect.right += 80.0f * scaleX;
				if (this.clipRect.right > rightLimit) {
					this.clipRect.right = rightLimit;
				}
			}
		} else if (this.clipRect.right > 0) {
			// Closing applies the same step in reverse and clamps at 0.
			this.clipRect.right -= 80.0f * scaleX;
			if (this.clipRect.right < 0) {
				this.clipRect.right = 0;
			}
		}

		// Markers ping-pong: they rise by 10, clamp at 255 and turn to -20, then fall until below
		// 0, clamp and turn back. Example: 250 becomes 260, is clamped to 255 with step -20, then
		// drops to 235.
		for (int i = 0; i < characters.length; i++) {
			characters[i].x += characters[i].y;
			if (characters[i].x > 255 && characters[i].y > 0) {
				characters[i].x = 255;
				characters[i].y = -20;
			}

			if (characters[i].x < 0 && characters[i].y < 0) {
				characters[i].x = 0;
				characters[i].y = 10;
			}
		}

		// The pulse climbs 10 per call up to 100, then falls back to 0, giving about twenty calls
		// per cycle.
		pulseAlpha += pulseStep;
		if (pulseAlpha > 100 && pulseStep > 0) {
			pulseAlpha = 100;
			pulseStep = -10;
		}
		if (pulseAlpha < 0 && pulseStep < 0) {
			pulseAlpha = 0;
			pulseStep = 10;
		}

		// Same order as in hitStage, so flashTimers and iconResIds line up with these icons.
		Sprite[] icons = { stage1Icon, stage2Icon, stage3Icon, stage4Icon, kingIcon, casinoIcon, endlessIcon };

		for (int i = 0; i < icons.length; i++) {
			if(this.flashTimers[i] > 0) {
				// The normal bitmap returns when the count is 1, so a flash set to 3 lasts until
				// the third update after the touch.
				if (this.flashTimers[i] == 1) {
					Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(),
							this.iconResIds[i], decodeOptions);
					icons[i].setBitmap(bmp);
				}
				this.flashTimers[i]--;
			}
		}

		floatPhase += floatSpeed;
		if (floatPhase > 6.0f) {
			floatPhase = 0.0f;
		}
		// The fairy bobs between 515 and 535: cos(0) gives 535 and cos(pi) about 515, and the
		// phase wraps after about 30 calls.
		double y = 525.0 + Math.cos(floatPhase) * 10.0;
		if(fairySprite != null) {
			fairySprite.setPosition(380.0f, (float) y);
		}
	}

	/**
	 * Returns true only for a touch inside the world icon once unlockLevel reaches 16, the level
	 * at which draw shows it. A hit also shows a fixed prompt through the stage layer.
	 */
	public final boolean hitWorldIcon(float x, float y) {
		boolean isOk = false;
		if (worldIcon != null && unlockLevel >= 16) {
			Rect collider = worldIcon.getDestRect();
			if (collider.left <= x && x <= collider.right && collider.top <= y
					&& y <= collider.bottom) {
				isOk = true;
			}
		}

		if (isOk) {
			this.view.getStageLayer().showMessage("攻め込む国を選んでね。");
		}
		return isOk;
	}

	/**
	 * Recycles and nulls each sprite and both fairy frames, so a repeated call skips anything
	 * already released. clipRect and the characters array are left in place.
	 */
	public final void release() {
		if (mapBackground != null) {
			mapBackground.recycle();
			mapBackground = null;
		}

		if (fairySprite != null) {
			fairySprite.recycle();
			fairySprite = null;
		}

		if (fairyBitmap1 != null) {
			this.fairyBitmap1.recycle();
			this.fairyBitmap1 = null;
		}

		if (fairyBitmap2 != null) {
			this.fairyBitmap2.recycle();
			this.fairyBitmap2 = null;
		}

		if (this.windowSprite != null) {
			this.windowSprite.recycle();
			this.windowSprite = null;
		}

		if (stage1Icon != null) {
			stage1Icon.recycle();
			stage1Icon = null;
		}

		if (stage2Icon != null) {
			stage2Icon.recycle();
			stage2Icon = null;
		}

		if (stage3Icon != null) {
			stage3Icon.recycle();
			stage3Icon = null;
		}

		if (stage4Icon != null) {
			stage4Icon.recycle();
			stage4Icon = null;
		}

		if (kingIcon != null) {
			kingIcon.recycle();
			kingIcon = null;
		}

		if (casinoIcon != null) {
			casinoIcon.recycle();
			casinoIcon = null;
		}

		if (endlessIcon != null) {
			endlessIcon.recycle();
			endlessIcon = null;
		}

		if (eventIcon != null) {
			eventIcon.recycle();
			eventIcon = null;
		}

		if (worldIcon != null) {
			worldIcon.recycle();
			worldIcon = null;
		}

		for (int i = 0; i < this.stageWhiteIcons.length; i++) {
			if (this.stageWhiteIcons[i] != null) {
				this.stageWhiteIcons[i].recycle();
				this.stageWhiteIcons[i] = null;
			}
		}

		// Marker slots stay in the array and only their images are dropped, which the image null
		// check in draw tolerates.
		if (characters != null) {
			for (int i = 0; i < characters.length; i++) {
				if (characters[i] != null && characters[i].image != null) {
					characters[i].image.recycle();
					characters[i].image = null;
				}
			}
		}
	}

	/**
	 * Reports the current reveal direction, as set by loadLayout or setScrollIn.
	 */
	final boolean isScrollIn() {
		return scrollIn;
	}

	final int getUnlockLevel() {
		return unlockLevel;
	}
}

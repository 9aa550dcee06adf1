/*
 * Renders and animates a screen with four emblem rows, each with a progress bar, a formatted
 * achievement rate and a text label, plus back and help buttons and a scrolling ticker line. The
 * caller runs loadBitmaps first to decode sprites and capture the graph width, then
 * setAchievedValues to set bar targets and switch animation on. After that, update advances bars,
 * sliding labels, button cooldowns and the ticker on each frame, draw paints the current state,
 * and handleTouch records taps. consumeSelection returns the last tap once as a code, and release
 * frees the bitmaps so that loadBitmaps can rebuild them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class EmblemMissionScreen {
	/**
	 * Index 0..3 matches the four emblem rows from top to bottom; setAchievedValues clamps the
	 * values and loadBitmaps resets them to zero.
	 */
	private float achievedValues[];
	/**
	 * Bar widths in pixels as currently drawn; update moves them a fraction closer to
	 * targetBarWidths on each call.
	 */
	private float animatedBarWidths[];
	/**
	 * Frames left before this button shows its normal bitmap again; while this or any of the other
	 * five cooldowns is above zero, handleTouch ignores input.
	 */
	private int backButtonCooldown;
	private Sprite backButtonSprite;
	private Sprite backFrameSprite;
	private BitmapFactory.Options decodeOptions;
	private Sprite emblem1Sprite;
	private Bitmap emblem1Bitmap;
	private Bitmap emblem1PressedBitmap;
	private int emblem1Cooldown;
	private Sprite emblem2Sprite;
	private Bitmap emblem2Bitmap;
	private Bitmap emblem2PressedBitmap;
	private int emblem2Cooldown;
	private Sprite emblem3Sprite;
	private Bitmap emblem3Bitmap;
	private Bitmap emblem3PressedBitmap;
	private int emblem3Cooldown;
	private Sprite emblem4Sprite;
	private Bitmap emblem4Bitmap;
	private Bitmap emblem4PressedBitmap;
	private int emblem4Cooldown;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Stays 0 until setAchievedValues runs. Until then update only recomputes targets, so bars,
	 * labels, cooldowns and the ticker stay frozen.
	 */
	private int hasData;
	private int helpButtonCooldown;
	private Sprite helpButtonSprite;
	private Bitmap helpButtonBitmap;
	private Bitmap helpButtonPressedBitmap;

	private Context context;
	private Sprite titleBannerSprite; 
	private Sprite graphSprite;
	/**
	 * Last committed tap: 0 none, 1 help, 2 back, 3 to 6 emblems one to four; consumeSelection
	 * reads it and clears it.
	 */
	private int pendingSelection;
	private Bitmap backButtonBitmap;
	private Bitmap backButtonPressedBitmap;
	/**
	 * Unscaled x positions that start off to the right (550 to 700) and slide toward 150 once data
	 * is set.
	 */
	private float[] rateLabelX;
	private ScreenScaler screenScale;
	private float[] targetBarWidths;
	/**
	 * Copy of the graph sprite's destination rect, taken in loadBitmaps; its width is the
	 * full-scale bar length used for the targets.
	 */
	private Rect graphRect;
	private float[] titleLabelX;
	/**
	 * Unscaled x of the first ticker copy; it starts at 15 and moves left by one unit per update.
	 */
	private float tickerOffset;
	private int tickerPauseFrames;
	private int selectedEmblemIndex;

	public EmblemMissionScreen(Context context_) {
		context = context_;

		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, but it drops alpha, so these
		// bitmaps decode without transparency.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		animatedBarWidths = new float[4];
		targetBarWidths = new float[4];
		achievedValues = new float[4];
		rateLabelX = new float[4];
		titleLabelX = new float[4];
		for (int i = 0; i < 4; i++) {
			animatedBarWidths[i] = 0.0F;
			targetBarWidths[i] = 0.0F;
			achievedValues[i] = 0.0F;
		}
		rateLabelX[0] = 550.0F;
		rateLabelX[1] = 600.0F;
		rateLabelX[2] = 650.0F;
		rateLabelX[3] = 700.0F;
		titleLabelX[0] = 550.0F;
		titleLabelX[1] = 600.0F;
		titleLabelX[2] = 650.0F;
		titleLabelX[3] = 700.0F;
		screenScale = ScreenScaler.getInstance();
		pendingSelection = 0;
		tickerOffset = 15.0F;
		tickerPauseFrames = 15;
		hasData = 0;
		selectedEmblemIndex = 0;
	}
	
	// collision check
	private static boolean overlaps(Vector2F vector2F1, Size collisionSize1, Vector2F vector2F2, Size collisionSize2) {
		boolean result;

		// Inclusive axis-aligned box test, so boxes that only share an edge count as overlapping.
		// For example, a 30-wide box at x=0 hits one that starts at x=30.
		if ((vector2F1.x + collisionSize1.width) >= vector2F2.x
				&& vector2F1.x <= vector2F2.x + collisionSize2.width
				&& (vector2F1.y + collisionSize1.height) >= vector2F2.y
				&& vector2F1.y <= vector2F2.y + collisionSize2.height) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Each sprite is decoded only while its field is null, so a second call reuses what exists and
	 * one made after release rebuilds everything. This must run before setAchievedValues, because
	 * bar targets are computed only once graphRect is set.
	 */
	public void loadBitmaps() {
		if (titleBannerSprite == null) {
			Bitmap titleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_title_banner, decodeOptions);
			titleBannerSprite = new Sprite(
					titleBitmap, 
					14,
					5,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}

		if (backFrameSprite == null) {
			Bitmap frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_back_frame, decodeOptions);
			backFrameSprite = new Sprite(
					frameBitmap,
					14,
					110,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (emblem1Sprite == null) {
			emblem1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1, decodeOptions);
			emblem1PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1_r, decodeOptions);
			emblem1Sprite = new Sprite (
					emblem1Bitmap,
					25,
					120,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}
		if (emblem2Sprite == null) {
			emblem2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2, decodeOptions);
			emblem2PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2_r, decodeOptions);
			emblem2Sprite = new Sprite (
					emblem2Bitmap,
					25,
					250,
					ScreenScaler.getInstance().getScale().x
					,ScreenScaler.getInstance().getScale().y);
		}
		if (emblem3Sprite == null) {
			emblem3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3, decodeOptions);
			emblem3PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3_r, decodeOptions);
			emblem3Sprite = new Sprite (
					emblem3Bitmap,
					25,
					380,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}
		if (emblem4Sprite == null) {
			emblem4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4, decodeOptions);
			emblem4PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4_r, decodeOptions);
			emblem4Sprite = new Sprite (
					emblem4Bitmap,
					25,
					510,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (graphSprite == null) {
			Bitmap graphBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_graph_mater, decodeOptions);
			graphSprite = new Sprite(
					graphBitmap,
					65,
					120,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}

		if (backButtonSprite == null) {
			backButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button, decodeOptions);
			backButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button_r, decodeOptions);
			backButtonSprite = new Sprite (
				backButtonBitmap,
				240,
				675,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		}
		if (helpButtonSprite == null) {
			helpButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button, decodeOptions);
			helpButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button_r, decodeOptions);
			helpButtonSprite = new Sprite (
				helpButtonBitmap,
				0,
				675,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		}
		// A copy is kept because draw later gives the graph sprite a narrowed destination rect on
		// every frame.
		Rect graphDestRect = graphSprite.getDestRect();
		graphRect = new Rect(graphDestRect);
		// Zeroing here means a call after setAchievedValues sends the bars back toward zero on the
		// following updates.
		achievedValues[0] = 0.0F;
		achievedValues[1] = 0.0F;
		achievedValues[2] = 0.0F;
		achievedValues[3] = 0.0F;
	}

	public void setAchievedValues(int achievedValue1, int achievedValue2, int achievedValue3, int achievedValue4) {
		achievedValues[0] = (float)achievedValue1;
		achievedValues[1] = (float)achievedValue2;
		achievedValues[2] = (float)achievedValue3;
		achievedValues[3] = (float)achievedValue4;
		// Each cap is twice that row's threshold below (4970, 1364, 3500, 5605), so a capped bar
		// fills the whole graph width. Negative input is not clamped and passes through unchanged.
		if (achievedValues[0] > 9940.0F) {
			achievedValues[0] = 9940.0F;
		}
		if (achievedValues[1] > 2728.0F) {
			achievedValues[1] = 2728.0F;
		}
		if (achievedValues[2] > 7000.0F) {
			achievedValues[2] = 7000.0F;
		}
		if (achievedValues[3] > 11210.0F) {
			achievedValues[3] = 11210.0F;
		}
		if (graphRect != null) {
			// Piecewise scale: values up to the threshold fill 67.5% of the width, and the excess
			// up to the cap fills the remaining 32.5%. For a width of 400, 2485 gives
			// 270/4970*2485 = 135, and 7455 gives 270 + 130/4970*2485 = 335.
			if (achievedValues[0] <= 4970.0F) {
				targetBarWidths[0] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 4970.0F * achievedValues[0];
			} else {
				targetBarWidths[0] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 4970.0F * (achievedValues[0] - 4970.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[1] <= 1364.0F) {
				targetBarWidths[1] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 1364.0F * achievedValues[1];
			} else {
				targetBarWidths[1] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 1364.0F * (achievedValues[1] - 1364.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[2] <= 3500.0F) {
				targetBarWidths[2] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 3500.0F * achievedValues[2];
			} else {
				targetBarWidths[2] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 3500.0F * (achievedValues[2] - 3500.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[3] <= 5605.0F) {
				targetBarWidths[3] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 5605.0F * achievedValues[3];
			} else {
				targetBarWidths[3] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 5605.0F * (achievedValues[3] - 5605.0F);
			}
		}
		// Turns on the animation and the cooldown and ticker counting in update.
		hasData = 1;
	}
	
	/**
	 * Paints in back-to-front order (frames, bars, emblems, text, grid, ticker, buttons), so later
	 * items cover earlier ones.
	 */
	public void draw(Canvas canvas) {
		Rect graphDest;
		String rate = null;
		Paint mainPaint;
		
		if (titleBannerSprite != null) {
			titleBannerSprite.draw(canvas);
		}

		if (backFrameSprite != null) {
			// One frame sprite is moved and drawn four times to give each row its background.
			backFrameSprite.setPosition(14.0F, 110.0F);
			backFrameSprite.draw(canvas);
		}

		if (backFrameSprite != null) {
			backFrameSprite.setPosition(14.0F, 240.0F);
			backFrameSprite.draw(canvas);
		}
		
		if (backFrameSprite != null) {
			backFrameSprite.setPosition(14.0F, 370.0F);
			backFrameSprite.draw(canvas);
		}
		
		if (backFrameSprite != null) {
			backFrameSprite.setPosition(14.0F, 500.0F);
			backFrameSprite.draw(canvas);
		}

		if (graphSprite != null) {
			graphSprite.setPosition(125.0F, 150.0F);
			graphDest = graphSprite.getDestRect();
			// The right edge becomes left plus the animated width, so the bar grows as update
			// eases it; with a width of 0 the rect is empty.
			Rect graphDrawRect = new Rect(graphDest.left, graphDest.top,
					(int)((float)graphDest.left + animatedBarWidths[0]), graphDest.bottom);
			graphSprite.setDestRect(graphDrawRect);
			graphSprite.draw(canvas);
		}
		if (graphSprite != null) {
			graphSprite.setPosition(125.0F, 277.0F);
			graphDest = graphSprite.getDestRect();
			Rect graphDrawRect = new Rect(graphDest.left, graphDest.top, 
					(int)((float)graphDest.left + animatedBarWidths[1]), graphDest.bottom);
			graphSprite.setDestRect(graphDrawRect);
			graphSprite.draw(canvas);
		}
		if (graphSprite != null) {
			graphSprite.setPosition(125.0F, 410.0F);
			graphDest = graphSprite.getDestRect();
			Rect graphDrawRect = new Rect(graphDest.left, graphDest.top, 
					(int)((float)graphDest.left + animatedBarWidths[2]), graphDest.bottom);
			graphSprite.setDestRect(graphDrawRect);
			graphSprite.draw(canvas);
		}
		if (graphSprite != null) {
			graphSprite.setPosition(125.0F, 539.0F);
			graphDest = graphSprite.getDestRect();
			Rect graphDrawRect = new Rect(graphDest.left, graphDest.top, 
					(int)((float)graphDest.left + animatedBarWidths[3]), graphDest.bottom);
			graphSprite.setDestRect(graphDrawRect);
			graphSprite.draw(canvas);
		}

		// Emblems are drawn after the bars so that they sit on top where the two meet.
		if (emblem1Sprite != null) {
			emblem1Sprite.draw(canvas);
		}
		if (emblem2Sprite != null) {
			emblem2Sprite.draw(canvas);
		}
		if (emblem3Sprite != null) {
			emblem3Sprite.draw(canvas);
		}
		if (emblem4Sprite != null) {
			emblem4Sprite.draw(canvas);
		}

		
		mainPaint = new Paint();
		mainPaint.setTextSize(20.0F);
		mainPaint.setAntiAlias(true);
		mainPaint.setColor(Color.WHITE);

		// Rate is the value over the row threshold times 100; at the cap of 9940 it reads 200.00.
		// String.format without a Locale uses the device locale, so the decimal separator can
		// change.
		rate = "\u9054\u6210\u7387:" + String.format("%.2f", achievedValues[0] / 4970.0F * 100.0F) + "%";
		canvas.drawText(rate, rateLabelX[0] * screenScale.getScale().x, 223.0F * screenScale.getScale().y, mainPaint);

		rate = "\u9054\u6210\u7387:" + String.format("%.2f", achievedValues[1] / 1364.0F * 100.0F) + "%";
		canvas.drawText(rate, rateLabelX[1] * screenScale.getScale().x, 350.0F * screenScale.getScale().y, mainPaint);
		
		rate = "\u9054\u6210\u7387:" + String.format("%.2f", achievedValues[2] / 3500.0F * 100.0F) + "%";
		canvas.drawText(rate, rateLabelX[2] * screenScale.getScale().x, 483.0F * screenScale.getScale().y, mainPaint);
		
		rate = "\u9054\u6210\u7387:" + String.format("%.2f", achievedValues[3] / 5605.0F * 100.0F) + "%";
		canvas.drawText(rate, rateLabelX[3] * screenScale.getScale().x, 610.0F * screenScale.getScale().y, mainPaint);

		canvas.drawText("\u92ed\u7ffc\u9a0e\u56e3", titleLabelX[0] * screenScale.getScale().x, 140.0F * screenScale.getScale().y, mainPaint);
		canvas.drawText("\u53cc\u69cd\u4e43\u56e3", titleLabelX[1] * screenScale.getScale().x, 269.0F * screenScale.getScale().y, mainPaint);
		canvas.drawText("\u95c7\u5341\u5b57\u56e3", titleLabelX[2] * screenScale.getScale().x, 400.0F * screenScale.getScale().y, mainPaint);
		canvas.drawText("\u707c\u708e\u9b54\u56e3", titleLabelX[3] * screenScale.getScale().x, 531.0F * screenScale.getScale().y, mainPaint);

		// Three vertical guide lines that span all four rows, at design x 330, 380 and 430,
		// labelled just below.
		Paint gridPaint = new Paint();
		gridPaint.setTextSize(2.0F);
		gridPaint.setColor(Color.WHITE);

		float baseX_100 = 330.0F;
		float baseX_150 = 380.0F;
		float baseX_200 = 430.0F;
		float topY = 130.0F;
		float bottomY = 625.0F;

		canvas.drawLine(baseX_100 * screenScale.getScale().x, topY * screenScale.getScale().y,
				baseX_100 * screenScale.getScale().x, bottomY * screenScale.getScale().y, gridPaint);
		canvas.drawLine(baseX_150 * screenScale.getScale().x, topY * screenScale.getScale().y,
				baseX_150 * screenScale.getScale().x, bottomY * screenScale.getScale().y, gridPaint);
		canvas.drawLine(baseX_200 * screenScale.getScale().x, topY * screenScale.getScale().y,
				baseX_200 * screenScale.getScale().x, bottomY * screenScale.getScale().y, gridPaint);

		Paint labelPaint = new Paint();
		labelPaint.setTextSize(13.0F);
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.WHITE);

		float labelX_100 = 315.0F;
		float labelX_150 = 365.0F;
		float labelX_200 = 415.0F;
		float labelY = 125.0F;

		canvas.drawText("100%", labelX_100 * screenScale.getScale().x, labelY * screenScale.getScale().y, labelPaint);
		canvas.drawText("150%", labelX_150 * screenScale.getScale().x, labelY * screenScale.getScale().y, labelPaint);
		canvas.drawText("200%", labelX_200 * screenScale.getScale().x, labelY * screenScale.getScale().y, labelPaint);

		// Scrolling ticker text, drawn twice so it wraps around

		Paint tickerPaint = mainPaint;
		String message = "\u25a0\u30a8\u30f3\u30d6\u30ec\u30e0\u30a2\u30a4\u30b3\u30f3\u3092\u30bf\u30c3\u30c1\u3059\u308b\u3068\u3001\u52dd\u5229\u6570\u30e9\u30f3\u30ad\u30f3\u30b0\u3092\u8868\u793a\u3057\u307e\u3059\u3002HELP\u3067\u30a4\u30d9\u30f3\u30c8\u8a73\u7d30\u304c\u78ba\u8a8d\u3067\u304d\u307e\u3059\u25a0";
		float textBaseY = 660.0F;
		// Two copies are drawn 1200 units apart. When tickerOffset reaches -1185 the second copy
		// sits at 15, the same place the first copy returns to on reset, so the loop runs without
		// a jump.
		int tickerLegacy = (int) tickerOffset;
		canvas.drawText(message, (float)tickerLegacy * screenScale.getScale().x, textBaseY * screenScale.getScale().y, tickerPaint);
		int secondOffset = (int) (tickerOffset + 1200.0F);
		canvas.drawText(message, (float)secondOffset * screenScale.getScale().x, textBaseY * screenScale.getScale().y, tickerPaint);

		// Buttons are drawn last so nothing covers them.
		if (backButtonSprite != null) {
			backButtonSprite.draw(canvas);
		}
		if (helpButtonSprite != null) {
			helpButtonSprite.draw(canvas);
		}
	}
	
	public boolean handleTouch(MotionEvent motionEvent) {
		// The event is ignored while any cooldown is running or before loadBitmaps has built every
		// button sprite; the method still returns true.
		if (backButtonCooldown > 0 ||
				helpButtonCooldown > 0 || 
				emblem1Cooldown > 0 || 
				emblem2Cooldown > 0 ||
				emblem3Cooldown > 0 || 
				emblem4Cooldown > 0) {

		} else if (backButtonSprite == null || helpButtonSprite == null || 
				emblem1Sprite == null || emblem2Sprite == null ||
				emblem3Sprite == null || emblem4Sprite == null) {

		} else {

		Vector2F touchPoint = new Vector2F(motionEvent.getX(), motionEvent.getY());
		// The touch is treated as a 30x30 box whose top-left corner is the touch point, so it
		// reaches 30 units right of and below the finger.
		Size touchSize = new Size(30, 30);

		// Any overlapping action shows the pressed bitmap, but only ACTION_UP commits a selection
		// and starts the cooldown.
		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, backButtonSprite.getPosition(), backButtonSprite.getSize()))) {
				backButtonSprite.setBitmap(backButtonPressedBitmap);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					backButtonCooldown = 3;
					pendingSelection = 2;
				}
			} else if (backButtonCooldown <= 0) {
				backButtonSprite.setBitmap(backButtonBitmap);
			}

		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, helpButtonSprite.getPosition(), helpButtonSprite.getSize())) && backButtonCooldown <= 0) {
				helpButtonSprite.setBitmap(helpButtonPressedBitmap);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					helpButtonCooldown = 3;
					pendingSelection = 1;
				}
			} else if (helpButtonCooldown <= 0) {
				helpButtonSprite.setBitmap(helpButtonBitmap);
			}
			
		// If one ACTION_UP overlaps several targets, the last one checked sets pendingSelection,
		// so emblem 4 wins over emblem 1.
		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, emblem1Sprite.getPosition(), emblem1Sprite.getSize())) && backButtonCooldown <= 0) {
				emblem1Sprite.setBitmap(emblem1PressedBitmap);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					emblem1Cooldown = 3;
					pendingSelection = 3;
					selectedEmblemIndex = 0;
				}
			} else if (emblem1Cooldown <= 0) {
				emblem1Sprite.setBitmap(emblem1Bitmap);
			}
		
		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, emblem2Sprite.getPosition(), emblem2Sprite.getSize())) && backButtonCooldown <= 0) {
				emblem2Sprite.setBitmap(emblem2PressedBitmap);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					emblem2Cooldown = 3;
					pendingSelection = 4;
					selectedEmblemIndex = 1;
				}
			} else if (emblem2Cooldown <= 0) {
				emblem2Sprite.setBitmap(emblem2Bitmap);
			}
		
		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, emblem3Sprite.getPosition(), emblem3Sprite.getSize())) && backButtonCooldown <= 0) {
				emblem3Sprite.setBitmap(emblem3PressedBitmap);
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					emblem3Cooldown = 3;
					pendingSelection = 5;
					selectedEmblemIndex = 2;
				}
			} else if (emblem3Cooldown <= 0) {
				emblem3Sprite.setBitmap(emblem3Bitmap);
			}
		
		if ((EmblemMissionScreen.overlaps(touchPoint, touchSize, emblem4Sprite.getPosition(), emblem4Sprite.getSize())) && backButtonCooldown <= 0) {
					emblem4Sprite.setBitmap(emblem4PressedBitmap);
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						emblem4Cooldown = 3;
						pendingSelection = 6;
						selectedEmblemIndex = 3;
					}
			} else if (emblem4Cooldown <= 0) {
				emblem4Sprite.setBitmap(emblem4Bitmap);
			}
		}

		// Always reports the event as handled, even when it was ignored above.
		return true;
	}
	
	public void update() {
		if (graphRect != null) {
			// Targets are recomputed on every call, so a graphRect set after setAchievedValues
			// still takes effect.
			if (achievedValues[0] <= 4970.0F) {
				targetBarWidths[0] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 4970.0F * achievedValues[0];
			} else {
				targetBarWidths[0] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 4970.0F * (achievedValues[0] - 4970.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[1] <= 1364.0F) {
				targetBarWidths[1] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 1364.0F * achievedValues[1];
			} else {
				targetBarWidths[1] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 1364.0F * (achievedValues[1] - 1364.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[2] <= 3500.0F) {
				targetBarWidths[2] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 3500.0F * achievedValues[2];
			} else {
				targetBarWidths[2] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 3500.0F * (achievedValues[2] - 3500.0F);
			}
		}
		if (graphRect != null) {
			if (achievedValues[3] <= 5605.0F) {
				targetBarWidths[3] = ((float)(graphRect.right - graphRect.left) * 0.675F) / 5605.0F * achievedValues[3];
			} else {
				targetBarWidths[3] = (float)(graphRect.right - graphRect.left) * 0.675F
						+ ((float)(graphRect.right - graphRect.left) * 0.325F) / 5605.0F * (achievedValues[3] - 5605.0F);
			}
		}
		if (hasData != 0) {
			for (int i = 0; i < 4; i++) {
				// Exponential easing of 7.5% of the remaining gap: with a target of 200, the width
				// goes 0, 15, 28.875 and so on, never quite reaching 200.
				animatedBarWidths[i] += (targetBarWidths[i] - animatedBarWidths[i]) * 0.075F;
			}
			for (int i = 0; i < 4; i++) {
				// Each row slides at a different rate (0.15, 0.20, 0.25, 0.30), so the rows arrive
				// one after another. From 550, row 0 first moves 60 units to 490.
				rateLabelX[i] += (150.0F - rateLabelX[i]) * (0.15F + (float)i * 0.05F);
			}
			for (int i = 0; i < 4; i++) {
				titleLabelX[i] += (150.0F - titleLabelX[i]) * (0.15F + (float)i * 0.05F);
			}

			// A cooldown of 3 set by a tap restores the normal bitmap on the third update after
			// it.
			if (backButtonCooldown > 0) {
				backButtonCooldown--;
				if (backButtonCooldown == 0) {
					backButtonSprite.setBitmap(backButtonBitmap);
				}
			}
			if (helpButtonCooldown > 0) {
				helpButtonCooldown--;
				if (helpButtonCooldown == 0) {
					helpButtonSprite.setBitmap(helpButtonBitmap);
				}
			}
			if (emblem1Cooldown > 0) {
				emblem1Cooldown--;
				if (emblem1Cooldown == 0) {
					emblem1Sprite.setBitmap(emblem1Bitmap);
				}
			}
			if (emblem2Cooldown > 0) {
				emblem2Cooldown--;
				if (emblem2Cooldown == 0) {
					emblem2Sprite.setBitmap(emblem2Bitmap);
				}
			}
			if (emblem3Cooldown > 0) {
				emblem3Cooldown--;
				if (emblem3Cooldown == 0) {
					emblem3Sprite.setBitmap(emblem3Bitmap);
				}
			}
			if (emblem4Cooldown > 0) {
				emblem4Cooldown--;
				if (emblem4Cooldown == 0) {
					emblem4Sprite.setBitmap(emblem4Bitmap);
				}
			}

			// Each cycle holds still for 15 updates, then scrolls 1200 units from 15 to -1185, and
			// then resets.
			if (tickerPauseFrames > 0) {
				tickerPauseFrames--;
			} else {
				tickerOffset -= 1.0F;
				if (tickerOffset <= -1185.0F) {
					tickerOffset = 15.0F;
					tickerPauseFrames = 15;
				}
			}
		}
	}
	
	public void release() {
		// These sprites are recycled through Sprite.recycle. For the emblems and buttons, both
		// bitmaps held in fields are recycled directly instead. Every sprite field ends up null so
		// that loadBitmaps rebuilds it, while graphRect and the values are kept.
		if (titleBannerSprite != null) {
			titleBannerSprite.recycle();
			titleBannerSprite = null;
		}

		if (backFrameSprite != null) {
			backFrameSprite.recycle();
			backFrameSprite = null;
		}

		if (emblem1Sprite != null) {
			if (emblem1Bitmap != null) {
				emblem1Bitmap.recycle();
				emblem1Bitmap = null;
			}
			if (emblem1PressedBitmap !=null){
				emblem1PressedBitmap.recycle();
				emblem1PressedBitmap = null;
			}
			emblem1Sprite = null;
		}
		
		if (emblem2Sprite != null) {
			if (emblem2Bitmap != null) {
				emblem2Bitmap.recycle();
				emblem2Bitmap = null;
			}
			if (emblem2PressedBitmap !=null){
				emblem2PressedBitmap.recycle();
				emblem2PressedBitmap = null;
			}
			emblem2Sprite = null;
		}
		
		if (emblem3Sprite != null) {
			if (emblem3Bitmap !=null) {
				emblem3Bitmap.recycle();
				emblem3Bitmap = null;
			}
			if (emblem3PressedBitmap !=null){
				emblem3PressedBitmap.recycle();
				emblem3PressedBitmap = null;
			}
			emblem3Sprite = null;
		}
		
		if (emblem4Sprite != null) {
			if (emblem4Bitmap !=null) {
				emblem4Bitmap.recycle();
				emblem4Bitmap = null;
			}
			if (emblem4PressedBitmap !=null) {
				emblem4PressedBitmap.recycle();
				emblem4PressedBitmap = null;
			}
			emblem4Sprite = null;
		}

		if (graphSprite != null) {
			graphSprite.recycle();
			graphSprite = null;
		}
		
		if (backButtonSprite != null) {
			
			if (backButtonBitmap !=null) {
				backButtonBitmap.recycle();
				backButtonBitmap = null;
			}
			if (backButtonPressedBitmap !=null) {
				backButtonPressedBitmap.recycle();
				backButtonPressedBitmap = null;
			}
			backButtonSprite = null;
		}

		if (helpButtonSprite != null) {
			
			if (helpButtonBitmap !=null) {
				helpButtonBitmap.recycle();
				helpButtonBitmap = null;
			}
			if (helpButtonPressedBitmap !=null) {
				helpButtonPressedBitmap.recycle();
				helpButtonPressedBitmap = null;
			}
			helpButtonSprite = null;
		}
	}

	/**
	 * Returns the pending code once and then clears it to 0, so a caller polling each frame sees
	 * each tap a single time; 0 means no selection.
	 */
	public int consumeSelection() {
		int result = 0;
		switch (pendingSelection) {
			case 0:
				result = pendingSelection;
				break;
			case 1:
				pendingSelection = 0;
				result = 1;
				break;
			case 2:
				pendingSelection = 0;
				result = 2;
				break;
			case 3:
				pendingSelection = 0;
				result = 3;
				break;
			case 4:
				pendingSelection = 0;
				result = 4;
				break;
			case 5:
				pendingSelection = 0;
				result = 5;
				break;
			case 6:
				pendingSelection = 0;
				result = 6;
				break;
		}
		return result;
	}
}

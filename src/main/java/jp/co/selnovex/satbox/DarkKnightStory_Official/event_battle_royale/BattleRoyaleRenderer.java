/*
 * Shows the battle royale event data screen: a title banner, five framed rows with emblems, four
 * animated team score bars with point and team labels, a scrolling ticker, and back/help buttons.
 * A caller constructs it, calls loadResources to build the sprites (which also captures the full
 * bar width), then setScores to compute bar targets; after that each frame calls update to ease
 * bars and labels and scroll the ticker, and draw to paint. handleTouch swaps in pressed bitmaps
 * and, on ACTION_UP, records a selection and starts a cooldown, which the caller polls through
 * takeSelectedMode. recycle frees the bitmaps and nulls the sprites so loadResources can rebuild
 * them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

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

public final class BattleRoyaleRenderer {
	/**
	 * Screen scaler singleton; draw multiplies the design-unit text coordinates by its scale to
	 * get pixels.
	 */
	private ScreenScaler displayInfo;

	private Context context;
	private BitmapFactory.Options bitmapOptions;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	/**
	 * Per-team scores, indexed 0-3 in row order; setScores clamps them to zero or more and
	 * loadResources resets them to 0.
	 */
	private float[] teamPoints;
	private int totalPoints;
	/**
	 * Text x positions in design units; they start at 550-700 and update slides them left toward
	 * 300 and 130.
	 */
	private float[] pointLabelX;
	private float[] teamLabelX;
	/**
	 * Current bar widths in pixels, eased by update toward graphTargets; they start at 0.
	 */
	private float[] graphLengths;
	private float[] graphTargets;
	/**
	 * Ticker x in design units; it moves left one unit per update once tickerDelay has run out,
	 * and wraps from -1185 back to 15.
	 */
	private float tickerX;
	/**
	 * Copy of the graph sprite's destination rect taken in loadResources; its width is what
	 * setScores treats as a full-length bar.
	 */
	private Rect graphRect;
	/**
	 * Divisor that maps scores to bar widths; setScores sets it to the top score plus 2.5%, or 1
	 * when no score is positive.
	 */
	private float maxPoints;

	private Sprite titleBanner;
	private Sprite backFrame;
	private Sprite emblem1;
	private Bitmap emblem1Bitmap;
	private Bitmap emblem1PressedBitmap;
	private Sprite emblem2;
	private Bitmap emblem2Bitmap;
	private Bitmap emblem2PressedBitmap;
	private Sprite emblem3;
	private Bitmap emblem3Bitmap;
	private Bitmap emblem3PressedBitmap;
	private Sprite emblem4;
	private Bitmap emblem4Bitmap;
	private Bitmap emblem4PressedBitmap;
	private Sprite totalEmblem;
	private Bitmap totalEmblemBitmap;
	private Bitmap totalEmblemPressedBitmap;
	private Sprite graphMaterial;
	/**
	 * Number of updates the ticker waits before it starts scrolling; it is reset to 15 at each
	 * wrap.
	 */
	private int tickerDelay;
	/**
	 * Stays 0 until setScores runs; while it is 0, update does nothing at all, including the
	 * cooldown countdowns.
	 */
	private int dataReady;

	private Sprite backButton;
	private Bitmap backButtonBitmap;
	private Bitmap backButtonPressedBitmap;
	/**
	 * Each cooldown counts down once per update; while any of them is positive, handleTouch
	 * ignores every touch.
	 */
	private int backButtonCooldown;
	private Sprite helpButton;
	private Bitmap helpButtonBitmap;
	private Bitmap helpButtonPressedBitmap;
	private int helpButtonCooldown;
	private int emblem1Cooldown;
	private int emblem2Cooldown;
	private int emblem3Cooldown;
	private int emblem4Cooldown;
	private int totalEmblemCooldown;

	// 0: none, 1: help, 2: back, 3-7: emblem rankings
	private int selectedMode;
	/**
	 * Set to 0-4 together with modes 3-7 when an emblem is released, which is always the mode
	 * minus 3.
	 */
	private int selectedIndex;

	public BattleRoyaleRenderer(Context context) {
		this.context = context;

		preferences = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// init graphics options
		bitmapOptions = new BitmapFactory.Options();
		// RGB_565 stores each pixel in 16 bits with no alpha channel, so decoded bitmaps take half
		// the memory of ARGB_8888.
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		totalPoints = 0;
		graphLengths = new float[4];
		graphTargets = new float[4];
		teamPoints = new float[4];
		pointLabelX = new float[4];
		teamLabelX = new float[4];

		for (int i = 0; i < 4; i++) {
			graphLengths[i] = 0.0f;
			graphTargets[i] = 0.0f;
			teamPoints[i] = 0.0f;
		}
		// Labels start to the right of their resting x (300 and 130), so once data is ready update
		// slides them in from the right.
		pointLabelX[0] = 550.0f;
		pointLabelX[1] = 600.0f;
		pointLabelX[2] = 650.0f;
		pointLabelX[3] = 700.0f;
		teamLabelX[0] = 550.0f;
		teamLabelX[1] = 600.0f;
		teamLabelX[2] = 650.0f;
		teamLabelX[3] = 700.0f;

		maxPoints = 0.0f;
		displayInfo = ScreenScaler.getInstance();
		selectedMode = 0;
		tickerX = 15.0f;
		tickerDelay = 15;
		dataReady = 0;
		selectedIndex = 0;
	}

	/**
	 * Axis-aligned box overlap with inclusive edges, so boxes that only touch count as a hit; for
	 * example a 15-wide touch at x=100 hits a box starting at x=115, because 100+15 >= 115.
	 */
	private static boolean intersects(Vector2F pos1, Size size1, Vector2F pos2,
			Size size2) {
		if (pos1.x + size1.width >= pos2.x && pos1.x <= pos2.x + size2.width
				&& pos1.y + size1.height >= pos2.y
				&& pos1.y <= pos2.y + size2.height) {
			return true;
		}

		return false;
	}

	/**
	 * Each sprite is built only while its field is null, so a call after recycle rebuilds
	 * everything and a repeated call keeps the existing sprites. Positions are in design units and
	 * are passed along with the screen scale.
	 */
	public final void loadResources() {
		if (titleBanner == null) {
			Bitmap bitmap;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_data_title_banner, bitmapOptions);
			titleBanner = new Sprite(bitmap, 14, 5, ScreenScaler.getInstance()
					.getScale().x, ScreenScaler.getInstance().getScale().y);
		}

		if (backFrame == null) {
			Bitmap bitmap;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_data_back_frame, bitmapOptions);
			backFrame = new Sprite(bitmap, 14, 110, ScreenScaler.getInstance()
					.getScale().x, ScreenScaler.getInstance().getScale().y);
			// The frame is squashed to 80% height to fit one row; draw reuses this one sprite at
			// five y positions.
			backFrame.setScaleXY(1.0f, 0.8f);
		}

		if (emblem1 == null) {
			emblem1Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem1,
					bitmapOptions);
			emblem1PressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem1_r,
					bitmapOptions);

			emblem1 = new Sprite(emblem1Bitmap, 25, 120, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			emblem1.setScale(0.8f);
		}

		if (emblem2 == null) {
			emblem2Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem2,
					bitmapOptions);
			emblem2PressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem2_r,
					bitmapOptions);
			emblem2 = new Sprite(emblem2Bitmap, 25, 224, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			emblem2.setScale(0.8f);
		}

		if (emblem3 == null) {
			emblem3Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem3,
					bitmapOptions);
			emblem3PressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem3_r,
					bitmapOptions);
			emblem3 = new Sprite(emblem3Bitmap, 25, 327, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			emblem3.setScale(0.8f);
		}

		if (emblem4 == null) {
			emblem4Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem4,
					bitmapOptions);
			emblem4PressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem4_r,
					bitmapOptions);
			emblem4 = new Sprite(emblem4Bitmap, 25, 430, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			emblem4.setScale(0.8f);
		}

		if (totalEmblem == null) {
			totalEmblemBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem_total,
					bitmapOptions);
			totalEmblemPressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_emblem_total_r,
					bitmapOptions);
			totalEmblem = new Sprite(totalEmblemBitmap, 25, 535, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			totalEmblem.setScale(0.8f);
		}

		if (graphMaterial == null) {
			Bitmap bitmap;
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_data_graph_mater, bitmapOptions);
			graphMaterial = new Sprite(bitmap, 65, 120, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
			graphMaterial.setScaleXY(1.1f, 0.8f);
		}

		if (backButton == null) {
			backButtonBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_back_button,
					bitmapOptions);
			backButtonPressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_back_button_r,
					bitmapOptions);
			backButton = new Sprite(backButtonBitmap, 240, 675, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
		}

		if (helpButton == null) {
			helpButtonBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_help_button,
					bitmapOptions);
			helpButtonPressedBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.event_help_button_r,
					bitmapOptions);
			helpButton = new Sprite(helpButtonBitmap, 0, 675, ScreenScaler
					.getInstance().getScale().x, ScreenScaler.getInstance()
					.getScale().y);
		}

		// Reads the graph sprite's current destination rect, which draw later narrows per bar, so
		// the width captured here depends on whether draw has already run.
		Rect destRect = graphMaterial.getDestRect();
		graphRect = new Rect(destRect);

		// Only the scores are reset; graphTargets and graphLengths keep their values, so existing
		// bars stay until setScores runs again.
		teamPoints[0] = 0;
		teamPoints[1] = 0;
		teamPoints[2] = 0;
		teamPoints[3] = 0;
	}

	// stores the team points and the player's total, then computes the graph targets
	public final void setScores(int point1, int point2, int point3, int point4,
			int total) {
		teamPoints[0] = (float) point1;
		teamPoints[1] = (float) point2;
		teamPoints[2] = (float) point3;
		teamPoints[3] = (float) point4;
		totalPoints = total;

		// Negative scores are drawn as 0 pt. and get zero-length bars.
		for (int i = 0; i < 4; i++) {
			if (teamPoints[i] < 0.0f)
				teamPoints[i] = 0.0f;
		}

		// maxPoints is recomputed on each call from the current scores and padded by 2.5%.
		// Scores 400/300/200/100 give 410. On a graph 410 units wide, the 400
		// bar then targets 400 units and the 100 bar 100 units.
		maxPoints = 0.0f;
		for (int i = 0; i < 4; i++) {
			if (teamPoints[i] > maxPoints)
				maxPoints = new Integer((int) teamPoints[i]).intValue();
		}
		maxPoints = maxPoints * 1.025f;
		// With no positive score every target is 0, so any positive divisor gives the same bars.
		if (maxPoints <= 0.0f)
			maxPoints = 1.0f;

		// graphRect is null until loadResources has run, so setScores called before it leaves the
		// targets at their old values (0 at first) and the bars do not grow.
		if (graphRect != null)
			graphTargets[0] = ((float) (graphRect.right - graphRect.left) / maxPoints)
					* teamPoints[0];
		if (graphRect != null)
			graphTargets[1] = ((float) (graphRect.right - graphRect.left) / maxPoints)
					* teamPoints[1];
		if (graphRect != null)
			graphTargets[2] = ((float) (graphRect.right - graphRect.left) / maxPoints)
					* teamPoints[2];
		if (graphRect != null)
			graphTargets[3] = ((float) (graphRect.right - graphRect.left) / maxPoints)
					* teamPoints[3];

		// From here on update animates bars and labels, counts down cooldowns and scrolls the
		// ticker.
		dataReady = 1;
	}

	/**
	 * Paints back to front: banner, frames, emblems, bars, text, then the buttons on top. Sprites
	 * that are null are skipped, so it is harmless before loadResources or after recycle.
	 */
	public final void draw(Canvas canvas) {
		if (titleBanner != null)
			titleBanner.draw(canvas);

		// A single frame sprite is repositioned and drawn five times, once for each row.
		if (backFrame != null) {
			backFrame.setPosition(14f, 110f);
			backFrame.draw(canvas);
		}

		if (backFrame != null) {
			backFrame.setPosition(14f, 214f);
			backFrame.draw(canvas);
		}

		if (backFrame != null) {
			backFrame.setPosition(14f, 318f);
			backFrame.draw(canvas);
		}

		if (backFrame != null) {
			backFrame.setPosition(14f, 421f);
			backFrame.draw(canvas);
		}

		if (backFrame != null) {
			backFrame.setPosition(14f, 524f);
			backFrame.draw(canvas);
		}

		if (emblem1 != null)
			emblem1.draw(canvas);

		if (emblem2 != null)
			emblem2.draw(canvas);

		if (emblem3 != null)
			emblem3.draw(canvas);

		if (emblem4 != null)
			emblem4.draw(canvas);

		if (totalEmblem != null)
			totalEmblem.draw(canvas);

		// The same graph sprite serves all four bars; before each draw, the right edge of its
		// destination rect is set to left plus that team's current graphLengths value in pixels.
		if (graphMaterial != null) {
			graphMaterial.setPosition(110f, 140f);
			graphMaterial.setDestRect(new Rect(graphMaterial.getDestRect().left, graphMaterial.getDestRect().top,
					(int) (graphMaterial.getDestRect().left + graphLengths[0]), graphMaterial.getDestRect().bottom));
			graphMaterial.draw(canvas);
		}

		if (graphMaterial != null) {
			graphMaterial.setPosition(110f, 243f);
			graphMaterial.setDestRect(new Rect(graphMaterial.getDestRect().left, graphMaterial.getDestRect().top,
					(int) (graphMaterial.getDestRect().left + graphLengths[1]), graphMaterial.getDestRect().bottom));
			graphMaterial.draw(canvas);
		}

		if (graphMaterial != null) {
			graphMaterial.setPosition(110f, 345f);
			graphMaterial.setDestRect(new Rect(graphMaterial.getDestRect().left, graphMaterial.getDestRect().top,
					(int) (graphMaterial.getDestRect().left + graphLengths[2]), graphMaterial.getDestRect().bottom));
			graphMaterial.draw(canvas);
		}

		if (graphMaterial != null) {
			graphMaterial.setPosition(110f, 449f);
			graphMaterial.setDestRect(new Rect(graphMaterial.getDestRect().left, graphMaterial.getDestRect().top,
					(int) (graphMaterial.getDestRect().left + graphLengths[3]), graphMaterial.getDestRect().bottom));
			graphMaterial.draw(canvas);
		}

		// draw score
		Paint paint = new Paint();
		// Text coordinates below are design units times the screen scale, while the 18-pixel text
		// size is not scaled.
		paint.setTextSize(18.0f);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawText(((int) teamPoints[0]) + " pt.", pointLabelX[0]
				* displayInfo.getScale().x, 204.0f * displayInfo.getScale().y,
				paint);
		canvas.drawText(((int) teamPoints[1]) + " pt.", pointLabelX[1]
				* displayInfo.getScale().x, 308.0f * displayInfo.getScale().y,
				paint);
		canvas.drawText(((int) teamPoints[2]) + " pt.", pointLabelX[2]
				* displayInfo.getScale().x, 412.0f * displayInfo.getScale().y,
				paint);
		canvas.drawText(((int) teamPoints[3]) + " pt.", pointLabelX[3]
				* displayInfo.getScale().x, 515.0f * displayInfo.getScale().y,
				paint);

		canvas.drawText("鋭翼騎団", teamLabelX[0] * displayInfo.getScale().x, 135.0f
				* displayInfo.getScale().y, paint);
		canvas.drawText("双槍乃団", teamLabelX[1] * displayInfo.getScale().x, 240.0f
				* displayInfo.getScale().y, paint);
		canvas.drawText("闇十字団", teamLabelX[2] * displayInfo.getScale().x, 343.0f
				* displayInfo.getScale().y, paint);
		canvas.drawText("灼炎魔団", teamLabelX[3] * displayInfo.getScale().x, 446.0f
				* displayInfo.getScale().y, paint);

		// The total-ranking row's text sits 20 design units to the right of the fourth team label
		// and follows its slide-in.
		canvas.drawText("■ 総合ランキング ■", (teamLabelX[3] + 20.0f)
				* displayInfo.getScale().x, 570.0f * displayInfo.getScale().y,
				paint);
		// %1$5d pads the total to five characters, for example 42 becomes "   42".
		canvas.drawText("■ マイバトルポイント" + String.format("%1$5d", totalPoints)
				+ "pt ■", (teamLabelX[3] + 20.0f) * displayInfo.getScale().x,
				596.0f * displayInfo.getScale().y, paint);
		// The ticker is drawn twice, 1200 design units apart. update wraps tickerX from -1185 to
		// 15, which is exactly where the second copy stood, so the loop is seamless: at -1185 the
		// second copy is at 15.
		canvas.drawText(
				"■ エンブレムアイコンをタッチすると、勝利数ランキングを表示します。HELPでイベント詳細が確認できます ■", (int) tickerX
						* displayInfo.getScale().x, 660.0f * displayInfo
						.getScale().y, paint);
		canvas.drawText(
				"■ エンブレムアイコンをタッチすると、勝利数ランキングを表示します。HELPでイベント詳細が確認できます ■",
				(int) (tickerX + 1200.0f) * displayInfo.getScale().x,
				660.0f * displayInfo.getScale().y, paint);

		// Buttons are drawn last so they sit above the ticker row.
		if (backButton != null)
			backButton.draw(canvas);

		if (helpButton != null)
			helpButton.draw(canvas);
	}

	/**
	 * Always returns true, so every event is consumed. DOWN and MOVE only switch the bitmaps; a
	 * selection is recorded only on ACTION_UP.
	 */
	public final boolean handleTouch(MotionEvent event) {
		// During any cooldown, touches are dropped and the pressed bitmaps stay until update
		// restores them.
		if (backButtonCooldown > 0 || helpButtonCooldown > 0
				|| emblem1Cooldown > 0 || emblem2Cooldown > 0
				|| emblem3Cooldown > 0 || emblem4Cooldown > 0
				|| totalEmblemCooldown > 0)
			return true;

		// Before loadResources or after recycle, touches are consumed without effect.
		if (backButton == null || helpButton == null || emblem1 == null
				|| emblem2 == null || emblem3 == null || emblem4 == null
				|| totalEmblem == null)
			return true;

		Vector2F touchPos = new Vector2F(event.getX(), event.getY());
		// The touch is a 15x15 box whose top-left corner is the touch point, so it reaches right
		// and down from the finger.
		Size touchSize = new Size(15, 15);

		if (intersects(touchPos, touchSize, backButton.getPosition(),
				backButton.getSize())) {
			backButton.setBitmap(backButtonPressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				backButtonCooldown = 3;
				selectedMode = 2;
			}
		} else {
			// Moving off a button restores its normal bitmap, unless its cooldown is running.
			if (backButtonCooldown <= 0)
				backButton.setBitmap(backButtonBitmap);
		}

		if (intersects(touchPos, touchSize, helpButton.getPosition(),
				helpButton.getSize())
				&& backButtonCooldown <= 0) {
			helpButton.setBitmap(helpButtonPressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				helpButtonCooldown = 3;
				selectedMode = 1;
			}
		} else {
			if (helpButtonCooldown <= 0)
				helpButton.setBitmap(helpButtonBitmap);
		}

		if (intersects(touchPos, touchSize, emblem1.getPosition(),
				emblem1.getSize())
				&& backButtonCooldown <= 0) {
			emblem1.setBitmap(emblem1PressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				emblem1Cooldown = 3;
				selectedMode = 3;
				// When the touch box overlaps several emblems, the last one checked sets
				// selectedMode and selectedIndex.
				selectedIndex = 0;
			}
		} else {
			if (emblem1Cooldown <= 0)
				emblem1.setBitmap(emblem1Bitmap);
		}

		if (intersects(touchPos, touchSize, emblem2.getPosition(),
				emblem2.getSize())
				&& backButtonCooldown <= 0) {
			emblem2.setBitmap(emblem2PressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				emblem2Cooldown = 3;
				selectedMode = 4;
				selectedIndex = 1;
			}
		} else {
			if (emblem2Cooldown <= 0)
				emblem2.setBitmap(emblem2Bitmap);
		}

		if (intersects(touchPos, touchSize, emblem3.getPosition(),
				emblem3.getSize())
				&& backButtonCooldown <= 0) {
			emblem3.setBitmap(emblem3PressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				emblem3Cooldown = 3;
				selectedMode = 5;
				selectedIndex = 2;
			}
		} else {
			if (emblem3Cooldown <= 0)
				emblem3.setBitmap(emblem3Bitmap);
		}

		if (intersects(touchPos, touchSize, emblem4.getPosition(),
				emblem4.getSize())
				&& backButtonCooldown <= 0) {
			emblem4.setBitmap(emblem4PressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				emblem4Cooldown = 3;
				selectedMode = 6;
				selectedIndex = 3;
			}
		} else {
			if (emblem4Cooldown <= 0)
				emblem4.setBitmap(emblem4Bitmap);
		}

		if (intersects(touchPos, touchSize, totalEmblem.getPosition(),
				totalEmblem.getSize())
				&& backButtonCooldown <= 0) {
			totalEmblem.setBitmap(totalEmblemPressedBitmap);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				totalEmblemCooldown = 3;
				selectedMode = 7;
				selectedIndex = 4;
			}
		} else {
			if (totalEmblemCooldown <= 0)
				totalEmblem.setBitmap(totalEmblemBitmap);
		}

		return true;
	}

	/**
	 * Meant to run once per frame, and does nothing until setScores has set dataReady.
	 */
	public final void update() {
		if (dataReady != 0) {
			float rate = 0.075f;

			for (int i = 0; i < 4; i++) {
				// Each update closes 7.5% of the remaining gap, so a bar never quite reaches its
				// target; for a target of 400 starting from 0, the widths go 30, then 57.75.
				graphLengths[i] += (graphTargets[i] - graphLengths[i]) * rate;
			}

			for (int i = 0; i < 4; i++) {
				float w = (i * 0.05f);
				// The rates are 0.15, 0.20, 0.25 and 0.30 by row, so lower rows settle sooner; for
				// example row 0 goes from 550 to 550-250*0.15 = 512.5 in one update.
				pointLabelX[i] += (300.0f - pointLabelX[i]) * (0.15f + w);
			}

			for (int i = 0; i < 4; i++) {
				float w = (i * 0.05f);
				teamLabelX[i] += (130.0f - teamLabelX[i]) * (0.15f + w);
			}

			// A release sets the cooldown to 3; when it reaches 0 the normal bitmap comes back and
			// handleTouch accepts input again.
			if (backButtonCooldown > 0) {
				backButtonCooldown--;
				if (backButtonCooldown == 0 && backButton != null)
					backButton.setBitmap(backButtonBitmap);
			}

			if (helpButtonCooldown > 0) {
				helpButtonCooldown--;
				if (helpButtonCooldown == 0 && helpButton != null)
					helpButton.setBitmap(helpButtonBitmap);
			}

			if (emblem1Cooldown > 0) {
				emblem1Cooldown--;
				if (emblem1Cooldown == 0 && emblem1 != null)
					emblem1.setBitmap(emblem1Bitmap);
			}

			if (emblem2Cooldown > 0) {
				emblem2Cooldown--;
				if (emblem2Cooldown == 0 && emblem2 != null)
					emblem2.setBitmap(emblem2Bitmap);
			}

			if (emblem3Cooldown > 0) {
				emblem3Cooldown--;
				if (emblem3Cooldown == 0 && emblem3 != null)
					emblem3.setBitmap(emblem3Bitmap);
			}

			if (emblem4Cooldown > 0) {
				emblem4Cooldown--;
				if (emblem4Cooldown == 0 && emblem4 != null)
					emblem4.setBitmap(emblem4Bitmap);
			}

			if (totalEmblemCooldown > 0) {
				totalEmblemCooldown--;
				if (totalEmblemCooldown == 0 && totalEmblem != null)
					totalEmblem.setBitmap(totalEmblemBitmap);
			}

			// The early return skips only the ticker movement; bars, labels and cooldowns have
			// already been updated in this call.
			if (tickerDelay > 0) {
				tickerDelay--;
				return;
			}

			tickerX -= 1.0f;
			// -1185 to 15 is a span of 1200, matching the offset of the second ticker copy in
			// draw.
			if (tickerX <= -1185.0f) {
				tickerX = 15.0f;
				tickerDelay = 15;
			}
		}
	}

	/**
	 * Button and emblem bitmaps are recycled directly, while the banner, frame and graph sprites
	 * recycle themselves. Every sprite field ends up null, so draw skips them, handleTouch ignores
	 * input and loadResources can rebuild them.
	 */
	public final void recycle() {
		if (titleBanner != null) {
			titleBanner.recycle();
			titleBanner = null;
		}

		if (backFrame != null) {
			backFrame.recycle();
			backFrame = null;
		}

		if (emblem1 != null) {
			if (emblem1Bitmap != null) {
				emblem1Bitmap.recycle();
				emblem1Bitmap = null;
			}

			if (emblem1PressedBitmap != null) {
				emblem1PressedBitmap.recycle();
				emblem1PressedBitmap = null;
			}

			emblem1 = null;
		}

		if (emblem2 != null) {
			if (emblem2Bitmap != null) {
				emblem2Bitmap.recycle();
				emblem2Bitmap = null;
			}

			if (emblem2PressedBitmap != null) {
				emblem2PressedBitmap.recycle();
				emblem2PressedBitmap = null;
			}

			emblem2 = null;
		}

		if (emblem3 != null) {
			if (emblem3Bitmap != null) {
				emblem3Bitmap.recycle();
				emblem3Bitmap = null;
			}

			if (emblem3PressedBitmap != null) {
				emblem3PressedBitmap.recycle();
				emblem3PressedBitmap = null;
			}

			emblem3 = null;
		}

		if (emblem4 != null) {
			if (emblem4Bitmap != null) {
				emblem4Bitmap.recycle();
				emblem4Bitmap = null;
			}

			if (emblem4PressedBitmap != null) {
				emblem4PressedBitmap.recycle();
				emblem4PressedBitmap = null;
			}

			emblem4 = null;
		}

		if (totalEmblem != null) {
			if (totalEmblemBitmap != null) {
				totalEmblemBitmap.recycle();
				totalEmblemBitmap = null;
			}

			if (totalEmblemPressedBitmap != null) {
				totalEmblemPressedBitmap.recycle();
				totalEmblemPressedBitmap = null;
			}

			totalEmblem = null;
		}

		if (graphMaterial != null) {
			graphMaterial.recycle();
			graphMaterial = null;
		}

		if (backButton != null) {
			if (backButtonBitmap != null) {
				backButtonBitmap.recycle();
				backButtonBitmap = null;
			}

			if (backButtonPressedBitmap != null) {
				backButtonPressedBitmap.recycle();
				backButtonPressedBitmap = null;
			}

			backButton = null;
		}

		if (helpButton != null) {
			if (helpButtonBitmap != null) {
				helpButtonBitmap.recycle();
				helpButtonBitmap = null;
			}

			if (helpButtonPressedBitmap != null) {
				helpButtonPressedBitmap.recycle();
				helpButtonPressedBitmap = null;
			}

			helpButton = null;
		}
	}

	// returns the pending selection and clears it
	public final int takeSelectedMode() {
		// Each selection is returned only once, then cleared to 0. A value outside 0-7 makes it
		// return 0 and leaves selectedMode unchanged.
		int returnValue = 0;

		switch (selectedMode) {
		case 0:
			returnValue = selectedMode;
			break;
		case 1:
			selectedMode = 0;
			returnValue = 1;
			break;
		case 2:
			selectedMode = 0;
			returnValue = 2;
			break;
		case 3:
			selectedMode = 0;
			returnValue = 3;
			break;
		case 4:
			selectedMode = 0;
			returnValue = 4;
			break;
		case 5:
			selectedMode = 0;
			returnValue = 5;
			break;
		case 6:
			selectedMode = 0;
			returnValue = 6;
			break;
		case 7:
			selectedMode = 0;
			returnValue = 7;
			break;
		default:
			break;
		}

		return returnValue;
	}
}

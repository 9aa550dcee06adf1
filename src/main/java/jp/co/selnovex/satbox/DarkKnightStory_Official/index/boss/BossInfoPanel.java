/*
 * Shows the text area under a boss portrait. It pairs a bottom frame sprite with an
 * AnimatedTextRenderer that types four lines for a stage: name, profile, home message and fail
 * message. The constructor fills the shared static name and message tables from string resources.
 * load decodes and stretches the frame, reads the scale and reads ClearStage from preferences, and
 * it must run before show or draw, which use those values. BossImage.loadBoss calls show with the
 * stage number, and draw paints only while the view's BossImage is visible.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class BossInfoPanel {

	IndexBossView view;
	private Context context;
	private Sprite frame;
	private BitmapFactory.Options options;
	/**
	 * Bound to the view in the constructor. show configures it and starts typing, draw paints it
	 * and release clears its glyphs.
	 */
	public AnimatedTextRenderer textPanel;
	private Bitmap wakuBitmap;
	private boolean visible;
	float scaleX, scaleY;
	SharedPreferences prefs;
	/**
	 * Number of cleared stages, taken from ClearStage in load. A stage's real text is shown only
	 * when this count is greater than the stage number.
	 */
	int clearedStage;

	/**
	 * Sixteen entries indexed by stage number from 0. Their count also sizes the three static
	 * tables below, which the constructor fills for indices 0 to 15.
	 */
	public static String[] profiles = { 
		"Age:18  BloodType:A", // 1
		"Age:15  BloodType:O", // 2
		"Age:26  BloodType:AB", // 3
		"Age:29  BloodType:A", // 4
		"Age:28  BloodType:A", // 5
		"Age:23  BloodType:O", // 6
		"Age:17  BloodType:B", // 7
		"Age:35  BloodType:?", // 8
		"Age:24  BloodType:B", // 9
		"Age:32  BloodType:AB", // 10
		"Age:?   BloodType:O", // 11
		"Age:22  BloodType:A", // 12
		"Age:24  BloodType:?", // 13
		"Age:26  BloodType:A", // 14
		"Age:28  BloodType:AB", // 15
		"Age:20  BloodType:O" // 16
	};
	/**
	 * Static, so all panel instances share it. Each construction overwrites the same entries with
	 * strings resolved through the current context.
	 */
	public static String[] names = new String[profiles.length];
	/**
	 * Hold the four lines chosen by the latest show. load resets them to null.
	 */
	String name, profile, homeMessage, failMessage;
	public static String[] homeMessages = new String[profiles.length];
	public static String[] failMessages = new String[profiles.length];

	/**
	 * The text renderer is created here, but the frame, scale and cleared count come only from
	 * load.
	 */
	public BossInfoPanel(final Context context, final IndexBossView view) {
		this.view = view;
		this.context = context;
		this.visible = false;
		this.options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		textPanel = new AnimatedTextRenderer(this.view);

		names[0] = this.context.getString(R.string.index_name_0);
		names[1] = this.context.getString(R.string.index_name_1);
		names[2] = this.context.getString(R.string.index_name_2);
		names[3] = this.context.getString(R.string.index_name_3);
		names[4] = this.context.getString(R.string.index_name_4);
		names[5] = this.context.getString(R.string.index_name_5);
		names[6] = this.context.getString(R.string.index_name_6);
		names[7] = this.context.getString(R.string.index_name_7);
		names[8] = this.context.getString(R.string.index_name_8);
		names[9] = this.context.getString(R.string.index_name_9);
		names[10] = this.context.getString(R.string.index_name_10);
		names[11] = this.context.getString(R.string.index_name_11);
		names[12] = this.context.getString(R.string.index_name_12);
		names[13] = this.context.getString(R.string.index_name_13);
		names[14] = this.context.getString(R.string.index_name_14);
		names[15] = this.context.getString(R.string.index_name_15);

		homeMessages[0] = this.context.getString(R.string.index_home_0);
		homeMessages[1] = this.context.getString(R.string.index_home_1);
		homeMessages[2] = this.context.getString(R.string.index_home_2);
		homeMessages[3] = this.context.getString(R.string.index_home_3);
		homeMessages[4] = this.context.getString(R.string.index_home_4);
		homeMessages[5] = this.context.getString(R.string.index_home_5);
		homeMessages[6] = this.context.getString(R.string.index_home_6);
		homeMessages[7] = this.context.getString(R.string.index_home_7);
		homeMessages[8] = this.context.getString(R.string.index_home_8);
		homeMessages[9] = this.context.getString(R.string.index_home_9);
		homeMessages[10] = this.context.getString(R.string.index_home_10);
		homeMessages[11] = this.context.getString(R.string.index_home_11);
		homeMessages[12] = this.context.getString(R.string.index_home_12);
		homeMessages[13] = this.context.getString(R.string.index_home_13);
		homeMessages[14] = this.context.getString(R.string.index_home_14);
		homeMessages[15] = this.context.getString(R.string.index_home_15);

		failMessages[0] = this.context.getString(R.string.index_proufail_0);
		failMessages[1] = this.context.getString(R.string.index_proufail_1);
		failMessages[2] = this.context.getString(R.string.index_proufail_2);
		failMessages[3] = this.context.getString(R.string.index_proufail_3);
		failMessages[4] = this.context.getString(R.string.index_proufail_4);
		failMessages[5] = this.context.getString(R.string.index_proufail_5);
		failMessages[6] = this.context.getString(R.string.index_proufail_6);
		failMessages[7] = this.context.getString(R.string.index_proufail_7);
		failMessages[8] = this.context.getString(R.string.index_proufail_8);
		failMessages[9] = this.context.getString(R.string.index_proufail_9);
		failMessages[10] = this.context.getString(R.string.index_proufail_10);
		failMessages[11] = this.context.getString(R.string.index_proufail_11);
		failMessages[12] = this.context.getString(R.string.index_proufail_12);
		failMessages[13] = this.context.getString(R.string.index_proufail_13);
		failMessages[14] = this.context.getString(R.string.index_proufail_14);
		failMessages[15] = this.context.getString(R.string.index_proufail_15);
	}

	public static void prepare() {
	}

	public final void load() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		wakuBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.waku_bottom, options);

		this.frame = new Sprite(this.wakuBitmap, 0, 440, ScreenScaler
				.getInstance().getScale().x, ScreenScaler.getInstance()
				.getScale().y);
		final Rect destRect = this.frame.getDestRect();
		// Extends the frame's destination 50 scaled pixels below the Sprite's own rectangle. At a
		// vertical scale of 1.5 that adds 75 to bottom, and the compound assignment truncates the
		// result back to int.
		destRect.bottom += 50 * scaleY;
		this.frame.setDestRect(destRect);
		name = null;
		profile = null;
		homeMessage = null;
		failMessage = null;

		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		// Read only here, so a stage cleared after load is not reflected until load runs again.
		clearedStage = prefs.getInt("ClearStage", 0);
	}

	/**
	 * Frame and bitmap are nulled after recycling, so a second release skips them, though
	 * clearGlyphs still runs each time.
	 */
	public final void release() {
		if (this.frame != null) {
			this.frame.recycle();
			this.frame = null;
		}

		if (this.wakuBitmap != null) {
			this.wakuBitmap.recycle();
			this.wakuBitmap = null;
		}

		textPanel.clearGlyphs();
	}

	public final void show(final int stageNum) {

		// 新キャラ登場が未だなら
		if (clearedStage <= stageNum) {
			name = "???";
			profile = " ";
			homeMessage = " ";
			failMessage = " ";
		} else {
			name = names[stageNum];
			profile = profiles[stageNum];
			homeMessage = homeMessages[stageNum];
			failMessage = failMessages[stageNum];
		}
		this.visible = true;

		// Newlines split the four parts into the lines that the renderer lays out.
		final String text = name + "\n" + profile + "\n"
		+ homeMessage + "\n" + failMessage;

		// The renderer settings are reapplied on every show before the new text is set.
		// relayoutTimed and startTyping then start typing from the beginning.
		this.textPanel.autoRelayout = false;
		this.textPanel.resetTextSize();
		this.textPanel.fadeDelay = 5;
		this.textPanel.setNarrowLines();
		// The offset is 30 by 495 in base units times the scale read in load, so at scale 2 it
		// becomes 60 by 990. If show runs before load, both values are 0.
		this.textPanel.setPadding((int) (30 * scaleX),
				(int) (495 * scaleY), 0);
		this.textPanel.setHorizontal();
		this.textPanel.setText(text);
		this.textPanel.relayoutTimed();
		this.textPanel.startTyping();
	}

	public final void draw(final Canvas canvas) {
		// Drawing depends on the BossImage being visible, not on this panel's own visible flag.
		if (this.view != null && this.view.getBossImage().isVisible()) {
			// The frame is drawn first so the typed text lies on top of it.
			this.frame.draw(canvas);
			this.textPanel.draw(canvas);
		}
	}
}

/*
 * Drives a scripted, step-by-step dialogue. Each call to nextMessage or nextBossLine shows the
 * line for the current step through showMessage and then moves the shared step counter on. draw
 * paints the speaker's name and hands the rest of the frame to the dialog renderer. nextMessage
 * also moves the stage through TutorialStage values at fixed steps, and at other steps clears the
 * canAdvance flag, which stays false until enableAdvance is called. updateScale should run before
 * any message is shown, because showMessage and draw place text using the scale and textY it sets.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * Holds the state for a single run through the script; construct it after the view exists, since
 * the dialog renderer is built from that view.
 */
public final class TutorialController {

	/**
	 * Public so callers can reach the renderer directly; showMessage reconfigures it before each
	 * message, and draw delegates to it after drawing the speaker name.
	 */
	public AnimatedTextRenderer dialog;

	/**
	 * Static, so constructing a second controller replaces the view seen by every instance;
	 * nextBossLine reads the player and the stage number from it.
	 */
	private static Tutorial_MainView view;

	/**
	 * Holds the application context rather than the one passed in, and is used here only to look
	 * up string resources.
	 */
	private Context context;

	/**
	 * When true, draw paints nothing at all: neither the name nor the dialog text.
	 */
	private boolean hidden;

	private TutorialStage stage;

	/**
	 * Shown between dashes by draw; it starts empty and is replaced on every showMessage call.
	 */
	private String speakerName;

	/**
	 * Index of the next line to show; nextMessage and nextBossLine both read and increment this
	 * same counter, and nothing in this class resets it.
	 */
	private int step;

	int spare1;
	int spare2;
	private int spare3;

	/**
	 * Screen scale factors from ScreenScaler; they stay 0 until updateScale runs, so a message
	 * shown before then gets zero horizontal padding and a name drawn at x 0.
	 */
	float scaleX, scaleY;

	/**
	 * Baseline of the speaker name and the base of the dialog's top padding; the value 620 applies
	 * only until updateScale replaces it with 524 times scaleY.
	 */
	float textY = 620.0f;

	/**
	 * Cleared by nextMessage at certain steps and set again only by enableAdvance, so callers can
	 * hold the script at those steps by checking isAdvanceEnabled.
	 */
	private boolean canAdvance;

	public TutorialController(Context context, Tutorial_MainView view) {
		TutorialController.view = view;
		this.context = context.getApplicationContext();
		spare1 = 0;
		spare2 = 0;
		spare3 = 0;
		step = 0;
		speakerName = "";

		this.dialog = new AnimatedTextRenderer(view);

		// A new controller starts on the first stage with advancing allowed and step 0, so the
		// first nextMessage call shows main_tutorial1.
		this.stage = TutorialStage.S_NEXT;
		this.canAdvance = true;
	}

	/**
	 * Every message goes through here, so each line gets the same text size, fade delay, line
	 * spacing, padding and horizontal orientation, whatever was set on the public dialog before.
	 */
	private void showMessage(String speaker, String text) {
		this.speakerName = speaker;

		// Automatic relayout is turned off; layout is triggered explicitly by relayoutTimed below,
		// once the new text is in place.
		this.dialog.autoRelayout = false;

		this.dialog.resetTextSize();
		this.dialog.fadeDelay = 20;
		this.dialog.setNarrowLines();
		// Worked example: at scale 1.0 after updateScale, textY is 524, so the three values are
		// 30, 548 and 30; the second keeps the dialog text 24 scaled pixels below the name's
		// baseline.
		this.dialog.setPadding((int) (this.scaleX * 30), (int) (this.textY + 24.0f * this.scaleY), (int) (this.scaleX * 30));
		this.dialog.setHorizontal();

		// The text is set before the relayout and typing start, so both of them act on the new
		// message.
		this.dialog.setText(text);
		this.dialog.relayoutTimed();
		this.dialog.startTyping();
	}

	/**
	 * For example, scaleY 1.5 gives textY 786; call this again whenever the screen scale changes,
	 * so that later messages and frames use the new positions.
	 */
	public final void updateScale() {
		this.scaleX = ScreenScaler.getInstance().getScale().x;
		this.scaleY = ScreenScaler.getInstance().getScale().y;
		this.textY = 524 * this.scaleY;
	}

	/**
	 * Draws the name first and then the dialog on the same canvas; a new Paint is built on every
	 * frame.
	 */
	public final synchronized void draw(Canvas canvas) {
		if (!this.hidden) {
			Paint paint = new Paint(); // 描画設定
			paint.setAlpha(255);
			paint.setColor(Color.WHITE);
			// The name's text size is a fixed 20 and is not scaled, unlike its x position of 30
			// times scaleX.
			paint.setTextSize(20.0f);
			paint.setAntiAlias(true);
			// On the blank steps the name is a single space, so only the two dashes show.
			canvas.drawText("— " + this.speakerName + " —", (30 * this.scaleX),
					this.textY, paint);

			this.dialog.draw(canvas);
		}
	}

	public final void setHidden(boolean bln) {
		this.hidden =bln;
	}

	/**
	 * Returns true only once the script is exhausted. Steps 0 to 66 each show one line and
	 * advance; the call at step 67 shows nothing, sets S_END and leaves step at 67, so every later
	 * call returns true again.
	 */
	public final boolean nextMessage() {

		boolean un = false;

		// Resource numbers lag the step. Steps 0 to 7 show main_tutorial1 to 8, step 8 is blank,
		// steps 9 to 25 show the resource with the same number, step 26 is blank, and steps 27 to
		// 66 show main_tutorial26 to 65; for example, step 30 shows main_tutorial29.
		if (this.step < 67) {
			switch (this.step) {
			case 0:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial1));
				break;
			case 1:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial2));
				break;
			case 2:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial3));
				break;
			case 3:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial4));
				break;
			case 4:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial5));
				break;
			case 5:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial6));
				break;
			case 6:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial7));
				break;
			case 7:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial8));
				// The message at this step is still shown before advancing is blocked; this method
				// never checks canAdvance itself, so a further call would still proceed.
				this.canAdvance = false;
				break;
			case 8:
				// A blank speaker and blank text replace the previous line without showing script
				// text; main_tutorial9 follows at step 9.
				this.showMessage(" ", " ");
				break;
			case 9:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial9));

				// The stage changes together with the message shown at the same step, so getStage
				// reports S_ACM as soon as this line appears.
				this.stage = TutorialStage.S_ACM;
				break;
			case 10:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial10));
				break;
			case 11:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial11));
				break;
			case 12:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial12));
				break;
			case 13:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial13));
				break;
			case 14:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial14));
				break;
			case 15:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial15));
				break;
			case 16:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial16));
				break;
			case 17:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial17));
				break;
			case 18:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial18));
				break;
			case 19:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial19));
				break;
			case 20:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial20));
				break;
			case 21:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial21));
				break;
			case 22:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial22));
				this.canAdvance = false;
				break;
			case 23:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial23));
				// S_TOUCH begins here, one step after advancing was blocked at step 22.
				this.stage = TutorialStage.S_TOUCH;
				break;
			case 24:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial24));
				break;
			case 25:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial25));
				this.canAdvance = false;
				break;
			case 26:
				// The second blank step; from the next step on, the resource number is one less
				// than the step.
				this.showMessage(" ", " ");
				break;
			case 27:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial26));
				break;
			case 28:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial27));
				break;
			case 29:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial28));
				break;
			case 30:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial29));
				break;
			case 31:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial30));
				break;
			case 32:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial31));
				break;
			case 33:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial32));
				break;
			case 34:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial33));
				break;
			case 35:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial34));
				break;
			case 36:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial35));
				// S_ITEM1 begins with main_tutorial35 at step 36, and advancing is blocked two
				// steps later.
				this.stage = TutorialStage.S_ITEM1;
				break;
			case 37:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial36));
				break;
			case 38:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial37));
				this.canAdvance = false;
				break;
			case 39:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial38));
				break;
			case 40:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial39));
				break;
			case 41:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial40));
				break;
			case 42:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial41));
				break;
			case 43:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial42));
				break;
			case 44:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial43));
				// Step 44 is the one step that both changes the stage and blocks advancing.
				this.stage = TutorialStage.S_STATUS1;
				this.canAdvance = false;
				break;
			case 45:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial44));
				break;
			case 46:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial45));
				break;
			case 47:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial46));
				this.stage = TutorialStage.S_ESCAPE;
				break;
			case 48:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial47));
				this.canAdvance = false;
				break;
			case 49:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial48));
				break;
			case 50:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial49));
				break;
			case 51:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial50));
				this.stage = TutorialStage.S_SHOP;
				break;
			case 52:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial51));
				this.canAdvance = false;
				break;
			case 53:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial52));
				break;
			case 54:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial53));
				this.stage = TutorialStage.S_MAP;
				break;
			case 55:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial54));
				break;
			case 56:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial55));
				this.canAdvance = false;
				break;
			case 57:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial56));
				this.stage = TutorialStage.S_ITEM2;
				break;
			case 58:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial57));
				break;
			case 59:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial58));
				break;
			case 60:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial59));
				this.canAdvance = false;
				break;
			case 61:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial60));
				this.stage = TutorialStage.S_STATUS2;
				break;
			case 62:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial61));
				this.canAdvance = false;
				break;
			case 63:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial62));
				this.stage = TutorialStage.S_HOME;
				break;
			case 64:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial63));
				break;
			case 65:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial64));
				break;
			case 66:
				this.showMessage(
						this.context.getString(R.string.chara_fairy),
						this.context
								.getString(R.string.main_tutorial65));
				// The last scripted line; the next call ends the script.
				this.canAdvance = false;
				break;
			// Never reached, since step is below 67 here and every value from 0 to 66 has a case.
			default:
			}

			// Incremented after the message, so the next call shows the following step.
			this.step++;
		} else {
			un = true;
			// Once S_END is set, isFinished reports true.
			this.stage = TutorialStage.S_END;
		}
		return un;
	}

	/**
	 * Shows the current stage's boss lines, one per call, and returns true when they run out. It
	 * shares step with nextMessage, so step must be 0 when a boss conversation begins for it to
	 * start at the first line.
	 */
	public final boolean nextBossLine() {
		boolean un = false;

		// Stays empty for any stage number outside 1 to 16, which makes the method return true on
		// its first call without showing anything.
		String[] boss = {};

		// All sixteen arrays, with their string lookups, are built on every call even though only
		// one is used.
		String[] boss1 = new String[] { "盗賊ライル",
				this.context.getString(R.string.boss1_serif_0),
				this.context.getString(R.string.boss1_serif_1),
				this.context.getString(R.string.boss1_serif_2),
				this.context.getString(R.string.boss1_serif_3)};

		String[] boss2 = new String[] { "魔法使い見習いエリー",
				this.context.getString(R.string.boss2_serif_0),
				this.context.getString(R.string.boss2_serif_1),
				this.context.getString(R.string.boss2_serif_2)};

		String[] boss3 = new String[] { "富豪オリアナ",
				this.context.getString(R.string.boss3_serif_0),
				this.context.getString(R.string.boss3_serif_1),
				this.context.getString(R.string.boss3_serif_2)};

		// The first line has the player's current turn count placed between two resources; the
		// count is read each time this method is called.
		String[] boss4 = new String[] { "騎士ギレアン",
				this.context.getString(R.string.boss4_serif_0)
						+ view.getPlayer().getTurnCount()
						+ this.context.getString(R.string.boss4_serif_1),
				this.context.getString(R.string.boss4_serif_2),
				this.context.getString(R.string.boss4_serif_3)};

		String[] boss5 = new String[] { "傭兵リース",
				this.context.getString(R.string.boss5_serif_0)
						+ view.getPlayer().getTurnCount()
						+ this.context.getString(R.string.boss5_serif_1),
				this.context.getString(R.string.boss5_serif_2),
				this.context.getString(R.string.boss5_serif_3)};

		String[] boss6 = new String[] { "魔法使いレイア",
				this.context.getString(R.string.boss6_serif_0),
				this.context.getString(R.string.boss6_serif_1),
				this.context.getString(R.string.boss6_serif_2)};

		String[] boss7 = new String[] { "エルフ　ビアン",
				this.context.getString(R.string.boss7_serif_0),
				this.context.getString(R.string.boss7_serif_1),
				this.context.getString(R.string.boss7_serif_2)};

		String[] boss8 = new String[] { "ボラナ領主　アマデオ",
				this.context.getString(R.string.boss8_serif_0),
				this.context.getString(R.string.boss8_serif_1)};

		String[] boss9 = new String[] { "盗賊　クラリッサ",
				this.context.getString(R.string.boss9_serif_0),
				this.context.getString(R.string.boss9_serif_1),
				this.context.getString(R.string.boss9_serif_2)};

		String[] boss10 = new String[] { "武人　アルフレード",
				this.context.getString(R.string.boss10_serif_0),
				this.context.getString(R.string.boss10_serif_1),
				this.context.getString(R.string.boss10_serif_2)};

		String[] boss11 = new String[] { "豪商　ブデアム",
				this.context.getString(R.string.boss11_serif_0),
				this.context.getString(R.string.boss11_serif_1),
				this.context.getString(R.string.boss11_serif_2)};

		String[] boss12 = new String[] { "ジレン姫　サクラ",
				this.context.getString(R.string.boss12_serif_0),
				this.context.getString(R.string.boss12_serif_1),
				this.context.getString(R.string.boss12_serif_2)};

		String[] boss13 = new String[] { "騎士団長　カルディナ",
				this.context.getString(R.string.boss13_serif_0),
				this.context.getString(R.string.boss13_serif_1),
				this.context.getString(R.string.boss13_serif_2)};

		String[] boss14 = new String[] { "親衛隊長　ハーロルト",
				this.context.getString(R.string.boss14_serif_0),
				this.context.getString(R.string.boss14_serif_1)};

		String[] boss15 = new String[] { "聖騎士　カロンディーヌ",
				this.context.getString(R.string.boss15_serif_0),
				this.context.getString(R.string.boss15_serif_1),
				this.context.getString(R.string.boss15_serif_2)};

		// Here the turn count starts the second line instead of the first.
		String[] boss16 = new String[] { "王子　エルヴァルス",
				this.context.getString(R.string.boss16_serif_0),
				view.getPlayer().getTurnCount() + this.context.getString(R.string.boss16_serif_1),
				this.context.getString(R.string.boss16_serif_2),
				this.context.getString(R.string.boss16_serif_3)};

		// The stage number picks one array, and its contents are copied into a new array of the
		// same length.
		switch (view.getStageInfo().getStage()) {
		case 1:
			boss = new String[boss1.length];
			System.arraycopy(boss1, 0, boss, 0, boss1.length);
			break;
		case 2:
			boss = new String[boss2.length];
			System.arraycopy(boss2, 0, boss, 0, boss2.length);
			break;
		case 3:
			boss = new String[boss3.length];
			System.arraycopy(boss3, 0, boss, 0, boss3.length);
			break;
		case 4:
			boss = new String[boss4.length];
			System.arraycopy(boss4, 0, boss, 0, boss4.length);
			break;
		case 5:
			boss = new String[boss5.length];
			System.arraycopy(boss5, 0, boss, 0, boss5.length);
			break;
		case 6:
			boss = new String[boss6.length];
			System.arraycopy(boss6, 0, boss, 0, boss6.length);
			break;
		case 7:
			boss = new String[boss7.length];
			System.arraycopy(boss7, 0, boss, 0, boss7.length);
			break;
		case 8:
			boss = new String[boss8.length];
			System.arraycopy(boss8, 0, boss, 0, boss8.length);
			break;
		case 9:
			boss = new String[boss9.length];
			System.arraycopy(boss9, 0, boss, 0, boss9.length);
			break;
		case 10:
			boss = new String[boss10.length];
			System.arraycopy(boss10, 0, boss, 0, boss10.length);
			break;
		case 11:
			boss = new String[boss11.length];
			System.arraycopy(boss11, 0, boss, 0, boss11.length);
			break;
		case 12:
			boss = new String[boss12.length];
			System.arraycopy(boss12, 0, boss, 0, boss12.length);
			break;
		case 13:
			boss = new String[boss13.length];
			System.arraycopy(boss13, 0, boss, 0, boss13.length);
			break;
		case 14:
			boss = new String[boss14.length];
			System.arraycopy(boss14, 0, boss, 0, boss14.length);
			break;
		case 15:
			boss = new String[boss15.length];
			System.arraycopy(boss15, 0, boss, 0, boss15.length);
			break;
		case 16:
			boss = new String[boss16.length];
			System.arraycopy(boss16, 0, boss, 0, boss16.length);
			break;
		}

		// The first entry is the speaker's name; the rest are the lines
		if (this.step < boss.length - 1) {
			switch (this.step) {

			case 0:
				this.showMessage(boss[0], boss[1]);
				break;
			case 1:
				this.showMessage(boss[0], boss[2]);
				break;
			case 2:
				this.showMessage(boss[0], boss[3]);
				break;
			case 3:
				this.showMessage(boss[0], boss[4]);
				break;
			case 4:
				this.showMessage(boss[0], boss[5]);
				break;
			default:
			}

			this.step++;
		} else {
			// Unlike nextMessage, this does not change the stage when the lines run out.
			un = true;
		}
		return un;
	}

	/**
	 * The only way to set canAdvance back to true after nextMessage clears it.
	 */
	public final void enableAdvance() {
		this.canAdvance = true;
	}

	public final boolean isAdvanceEnabled() {
		return this.canAdvance;
	}

	// The script has run past its last message.
	public final boolean isFinished() {
		// Only nextMessage sets S_END; running out of boss lines never makes this true.
		return this.stage == TutorialStage.S_END;
	}

	/**
	 * Starts at S_NEXT and reflects the last stage change made by nextMessage.
	 */
	public final TutorialStage getStage() {
		return this.stage;
	}

}

/*
 * Runs an animated nine-round battle screen between two sides and decides the winner. The left
 * side is drawn on the lower half with playerEmblem and takes its actions from the "StrategyTable"
 * preference; the right side is drawn on the upper half and takes its actions from
 * BattleState.lastTick. The owner constructs it, calls load() once, then calls update() and
 * draw(canvas) every frame and passes touches to onTouch. update() is a phase machine kept in
 * leCnt and leTimer that resolves one round per pass and lowers the HP values and bar widths that
 * draw() reads. Once a side reaches zero HP the result overlay shows, getOutcome, isFinished and
 * consumeFinishedFlag report it, and release() frees the bitmaps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleNumberIcons;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class BluetoothBattleRenderer {

	/**
	 * Action codes, one per decimal digit of a strategy number. Each code also indexes leBlIcon,
	 * so every digit must stay within 0..4. DEF_RATE beats DEF_RATE2, DEF_RATE2 beats DEF_GUARD
	 * and DEF_GUARD beats DEF_RATE, while DEF_MIRACLE makes any incoming action miss.
	 */
	private static final int DEF_RATE     = 0;
	private static final int DEF_RATE2    = 1;
	private static final int DEF_GUARD    = 2;
	private static final int DEF_MIRACLE  = 3;
	private static final int DEF_ATTACK   = 4;

	/**
	 * Judgement codes held in judg_left and judg_right. The value 0 matches none of them, so
	 * draw() shows no label for it.
	 */
	private static final int BL_ATTACK    = 1;
	private static final int BL_CRITICAL  = 2;
	private static final int BL_GUARD     = 3;
	private static final int BL_MISS      = 4;
	private static final int BL_WEAK      = 5;

	/**
	 * Values of leCnt. update() moves through title, then start, act and damage once per round,
	 * and ends in result.
	 */
	private static final int PHASE_TITLE = 0;
	private static final int PHASE_START = 1;
	private static final int PHASE_ACT = 2;
	private static final int PHASE_DAMAGE = 3;
	private static final int PHASE_RESULT = 5;

	private Context leCtx;
	private BluetoothBattleSceneView leView;
	final int slot0 = 0;
	final int slot1 = 1;
	final int slot2 = 2;
	final int slot3 = 3;
	final int slot4 = 4;
	final int slot5 = 5;
	final int slot6 = 6;
	final int slot7 = 7;
	final int slot8 = 8;
	private SharedPreferences lePrf;
	private SharedPreferences.Editor leEditor;
	private BitmapFactory.Options leOptions;

	private BattleNumberIcons leLeftBoard;
	private BattleNumberIcons leRightBoard;

	private Sprite[]   lePrmt;

	private Vector2F left_prmt_plinit;
	private Vector2F right_prmt_plinit;
	private Vector2F left_prmt_pl;
	private Vector2F right_prmt_pl;
	/**
	 * Current HP of each side. They start at BattleState.rankPoints and BattleState.maxValue, and
	 * update() clamps them at 0.
	 */
	private int leLeftP;
	private int leRightP;

	private ScreenScaler leScreenScale;

	private Rect leLeftHP;
	private Rect leRightHP;
	private Rect leLeftHPShadow;
	private Rect leRightHPShadow;

	private Paint leBlackPaint;
	private Paint leShadowPaint;
	/**
	 * Full HP-bar width in pixels. PHASE_ACT scales it by the fraction of HP left.
	 */
	private int leLeftPMAX;
	private int leRightPMAX;

	private Sprite[] leBlIcon;

	private Sprite leHpGauge;
	private Sprite leVsIcon;

	/**
	 * leRounds is the index 0..8 of the round being resolved. leCnt is the phase and leTimer
	 * counts the frames left in that phase.
	 */
	private int leRounds;
	private int leCnt;
	private int leTimer;

	private Vector2F[] leLeftBl;
	private Vector2F[] leRightBl;

	/**
	 * Alpha of each side's nine action icons. A value of 0 keeps a round's action hidden until
	 * PHASE_START reveals it.
	 */
	private int[] leftAlpha;
	private int[] rightAlpha;

	private Paint paint;

	/**
	 * Nine action codes per side, with index 0 being the first round.
	 */
	private int[] left_bl;
	private int[] right_bl;

	/**
	 * Judgement of each side's action against the other's action. judg_left decides the damage
	 * dealt to the right side, and judg_right decides the damage dealt to the left side.
	 */
	private int judg_left;
	private int judg_right;

	/**
	 * Current bar widths in pixels. update() copies them into the HP rects every frame.
	 */
	private int leLeftW;
	private int leRightW;

	/**
	 * Set when that side has been knocked out. After a double knockout the tie-break clears one of
	 * them again.
	 */
	private boolean left_hit;
	private boolean right_hit;

	private Sprite leWin;
	private Sprite leLose;

	private Sprite leOkBtn;

	private Bitmap leOkBtnPushed;

	private Sprite leStart;

	/**
	 * Top-left of the win and lose sprites. They are parked off screen when the result is reached
	 * and then slid down in PHASE_RESULT.
	 */
	private Vector2F winpos;
	private Vector2F losepos;

	/**
	 * Emblem positions recorded before a shake, so the emblems can be put back afterwards.
	 */
	private Vector2F base_right_pl;
	private Vector2F base_left_pl;

	/**
	 * True when that side took damage this round, so its emblem shakes during PHASE_DAMAGE.
	 */
	private boolean left_swing;
	private boolean right_swing;

	private Random rand;

	/**
	 * Sudden-death flags. They are set in turn after the ninth round ends with both sides
	 * standing.
	 */
	private boolean autofight_left;
	private boolean autofight_right;

	/**
	 * Latches the first press of the OK button so onTouch handles it once.
	 */
	private boolean push_ok;

	private boolean display;

	private int leJudgeAlpha;

	private Paint leJudgePaint;
	private int leStartAlpha;

	private Paint leStartPaint;

	/**
	 * 1 when the left side lost and 0 otherwise, set when the battle ends.
	 */
	private int leResult;

	private boolean leFinished;

	private boolean leFinishedOnce;

	public BluetoothBattleRenderer(Context context,
			BluetoothBattleSceneView view) {
		this.leView = view;
		this.leCtx = context;
		leFinishedOnce = false;

		this.lePrf = this.leCtx.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		leEditor = this.lePrf.edit();
		leOptions = new BitmapFactory.Options();
		// RGB_565 stores 16 bits per pixel with no alpha channel. Transparency on screen comes
		// only from the Paint alpha values used when drawing.
		leOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		leLeftBoard = new BattleNumberIcons(this.leCtx);
		leRightBoard = new BattleNumberIcons(this.leCtx);
		lePrmt = new Sprite[4];
		left_prmt_plinit = new Vector2F(550f, 320f);
		right_prmt_plinit = new Vector2F(-170f, 320f);
		left_prmt_pl = new Vector2F(30f, 510f);
		right_prmt_pl = new Vector2F(30f, 20f);
		// These starting values are also the divisors in the bar-width formula in PHASE_ACT.
		leLeftP = BattleState.rankPoints;
		leRightP = BattleState.maxValue;
		leScreenScale = ScreenScaler.getInstance();
		leLeftHP = new Rect();
		leRightHP = new Rect();
		leLeftHPShadow = new Rect();
		leRightHPShadow = new Rect();
		leBlackPaint = new Paint();
		leBlackPaint.setColor(Color.BLACK);
		leShadowPaint = new Paint();
		leShadowPaint.setColor(Color.argb(60, 0, 0, 0));
		leLeftW = 0;
		leRightW = 0;
		leBlIcon = new Sprite[5];
		leRounds = 0;
		leCnt = 0;
		leTimer = 0;
		leLeftBl = new Vector2F[9];
		leRightBl = new Vector2F[9];
		leftAlpha = new int[9];
		rightAlpha = new int[9];
		paint = new Paint();
		left_bl = new int[9];
		right_bl = new int[9];
		judg_left = 0;
		judg_right = 0;
		leLeftPMAX = 0;
		leRightPMAX = 0;
		left_hit = false;
		right_hit = false;
		winpos = new Vector2F(0.0f, 0.0f);
		losepos = new Vector2F(0.0f, 0.0f);
		base_left_pl = new Vector2F(0.0f, 0.0f);
		base_right_pl = new Vector2F(0.0f, 0.0f);
		left_swing = false;
		right_swing = false;
		rand = new Random();
		autofight_left = false;
		autofight_right = false;
		push_ok = false;
		display = false;
		leJudgeAlpha = 0;
		leJudgePaint = new Paint();
		leJudgePaint.setAlpha(leJudgeAlpha);
		leStartAlpha = 0;
		leStartPaint = new Paint();
		leStartPaint.setAlpha(leStartAlpha);
		leResult = 0;
		leFinished = false;
	}

	/**
	 * Must run before the first update() or draw(). It decodes every sprite, sets the HP-bar rects
	 * and their pixel widths, and unpacks both strategy numbers into left_bl and right_bl.
	 */
	public final void load() {
		leLeftBoard.loadIcons(200, 500, 80, 0.5F);
		leRightBoard.loadIcons(200, 20, 80, 0.5F);
		// The centre of each of the nine action slots on each board. The loop below indexes
		// entries 0..8, so each array needs at least nine.
		leLeftBl = leLeftBoard.getCenters();
		leRightBl = leRightBoard.getCenters();

		Bitmap hpgauge_bitmap = BitmapFactory.decodeResource(leCtx.getResources(),
				R.drawable.hp_gauge, leOptions);
		leHpGauge = new Sprite(hpgauge_bitmap, 60, 250,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);
		leHpGauge.setScale(0.9f);

		Bitmap vs_bitmap = BitmapFactory.decodeResource(this.leCtx.getResources(),
				R.drawable.battle_vs_icon, leOptions);
		leVsIcon = new Sprite(vs_bitmap, 195, 340,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);

		int[] prmtimageint = { R.drawable.emblem1, R.drawable.emblem2,
				R.drawable.emblem3, R.drawable.emblem4 };

		for (int i = 0; i < lePrmt.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(leCtx.getResources(),
					prmtimageint[i], leOptions);
			lePrmt[i] = new Sprite(bitmap, 0, 0,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
			lePrmt[i].setScale(0.75f);
		}

		// The lower (left) bar spans design x 120..393 and y 468..479, and the upper (right) bar
		// spans y 279..289. All values are multiplied by the screen scale.
		leLeftHP.set(
				(int) (120.0f * leScreenScale.getScale().x),
				(int) (468.0f * leScreenScale.getScale().y),
				(int) (120.0f * leScreenScale.getScale().x + 273.0f * leScreenScale
						.getScale().x),
				(int) (468.0f * leScreenScale.getScale().y + 11.0f * leScreenScale
						.getScale().y));
		leRightHP.set(
				(int) (120.0f * leScreenScale.getScale().x),
				(int) (279.0f * leScreenScale.getScale().y),
				(int) (120.0f * leScreenScale.getScale().x + 273.0f * leScreenScale
						.getScale().x),
				(int) (279.0f * leScreenScale.getScale().y + 10.0f * leScreenScale
						.getScale().y));

		// The shadows start at full width too, so no damage trail shows before the first hit.
		leLeftHPShadow.set(
				(int) (120.0f * leScreenScale.getScale().x),
				(int) (468.0f * leScreenScale.getScale().y),
				(int) (120.0f * leScreenScale.getScale().x + 273.0f * leScreenScale
						.getScale().x),
				(int) (468.0f * leScreenScale.getScale().y + 11.0f * leScreenScale
						.getScale().y));
		leRightHPShadow.set(
				(int) (120.0f * leScreenScale.getScale().x),
				(int) (279.0f * leScreenScale.getScale().y),
				(int) (120.0f * leScreenScale.getScale().x + 273.0f * leScreenScale
						.getScale().x),
				(int) (279.0f * leScreenScale.getScale().y + 10.0f * leScreenScale
						.getScale().y));

		// Full width in pixels. For example, a scale of 1.0 gives 273.
		leLeftPMAX = new Integer(leLeftHP.right - leLeftHP.left);
		leRightPMAX = new Integer(leRightHP.right - leRightHP.left);
		leLeftW = new Integer(leLeftHP.right - leLeftHP.left);
		leRightW = new Integer(leRightHP.right - leRightHP.left);

		int[] blimageint = { R.drawable.battle_icon_sword,
				R.drawable.battle_icon_ax, R.drawable.battle_icon_spear,
				R.drawable.battle_icon_shield, R.drawable.battle_icon_hand };

		for (int i = 0; i < leBlIcon.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(leCtx.getResources(),
					blimageint[i], leOptions);
			leBlIcon[i] = new Sprite(bitmap, 0, 0,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
			leBlIcon[i].setScale(0.25f);
		}

		// Turns each slot centre into a top-left corner by subtracting half the size of icon 0.
		// Every action icon is placed with this same offset, so all five icons must match icon 0's
		// size to appear centred.
		for (int i = 0; i < 9; i++) {
			leLeftBl[i].x -= (leBlIcon[0].getSize().width / 2);
			leLeftBl[i].y -= (leBlIcon[0].getSize().height / 2);

			leRightBl[i].x -= (leBlIcon[0].getSize().width / 2);
			leRightBl[i].y -= (leBlIcon[0].getSize().height / 2);

			leftAlpha[i] = 0;
			rightAlpha[i] = 0;
		}

		// The title phase lasts 100 update() calls.
		leTimer = 100;
		// each decimal digit holds the action of one round
		long num = this.lePrf.getLong("StrategyTable", 0L);

		   // The lowest digit goes to round 8 and each division moves one digit up. For example,
		   // 201340124 gives left_bl {2,0,1,3,4,0,1,2,4}, and a number with fewer than nine digits
		   // fills the first rounds with 0.
		   left_bl[8] = (int) num % 10;
		   num /= 10;
		   left_bl[7] = (int) num % 10;
		   num /= 10;
		   left_bl[6] = (int) num % 10;
		   num /= 10;
		   left_bl[5] = (int) num % 10;
		   num /= 10;
		   left_bl[4] = (int) num % 10;
		   num /= 10;
		   left_bl[3] = (int) num % 10;
		   num /= 10;
		   left_bl[2] = (int) num % 10;
		   num /= 10;
		   left_bl[1] = (int) num % 10;
		   num /= 10;
		   left_bl[0] = (int) num % 10;

		   // The right side is unpacked the same way from BattleState.lastTick.
		   num = BattleState.lastTick;
		   right_bl[8] = (int) num % 10;
		   num /= 10;
		   right_bl[7] = (int) num % 10;
		   num /= 10;
		   right_bl[6] = (int) num % 10;
		   num /= 10;
		   right_bl[5] = (int) num % 10;
		   num /= 10;
		   right_bl[4] = (int) num % 10;
		   num /= 10;
		   right_bl[3] = (int) num % 10;
		   num /= 10;
		   right_bl[2] = (int) num % 10;
		   num /= 10;
		   right_bl[1] = (int) num % 10;
		   num /= 10;
		   right_bl[0] = (int) num % 10;

		   Bitmap bitmap = BitmapFactory.decodeResource(leCtx.getResources(),
				   	    R.drawable.battle_win_icon, leOptions);

		   		leWin = new Sprite(bitmap, 95, 76, ScreenScaler.getInstance().getScale().x,
						ScreenScaler.getInstance().getScale().y);

		   		Bitmap bitmap2 = BitmapFactory.decodeResource(leCtx.getResources(),
				   	   R.drawable.battle_lose_icon, leOptions);

		   		leLose = new Sprite(bitmap2, 95, 555, ScreenScaler.getInstance().getScale().x,
				   	   					ScreenScaler.getInstance().getScale().y);

		   		// The real starting positions of the result sprites are set only when the battle
		   		// ends.
		   		winpos.set(0.0f, 0.0f);
		   		losepos.set(0.0f, 0.0f);

		   		Bitmap bitmapbutton1 = BitmapFactory.decodeResource(leCtx.getResources(),
		   									R.drawable.battle_ok_button, leOptions);
		   		leOkBtn = new Sprite(bitmapbutton1, 70, 450,
		   				ScreenScaler.getInstance().getScale().x,
		   				ScreenScaler.getInstance().getScale().y);
		   		leOkBtn.setScale(0.5f);

		   leOkBtnPushed = BitmapFactory.decodeResource(
		   				leCtx.getResources(), R.drawable.battle_ok_button_r, leOptions);

		   		autofight_left = false;
		   		autofight_right = false;
		   		push_ok = false;
		   		// draw() does nothing until this flag is set, and release() clears it again.
		   		display = true;
		   		leJudgeAlpha = 0;
		   		leJudgePaint = new Paint();

		   		leJudgePaint.setAlpha(leJudgeAlpha);
		   		Bitmap bitmap3 = BitmapFactory.decodeResource(leCtx.getResources(),
		   											R.drawable.battle_start, leOptions);
		   		leStart = new Sprite(bitmap3, 25, 205,
		   				ScreenScaler.getInstance().getScale().x,
		   				ScreenScaler.getInstance().getScale().y);
		   	    leStartAlpha = 0;
		   		leStartPaint = new Paint();
		   		leStartPaint.setAlpha(leStartAlpha);
		   		leResult = 0;
	}

	/**
	 * Draws, in this order: the boards, the action icons, the gauges and HP bars, the VS icon, the
	 * emblems, the text, the judgement labels, then the result overlay or the start banner.
	 */
	public final void draw(Canvas canvas) {
		if (display) {
			if (leLeftBoard != null)
				leLeftBoard.draw(canvas);

			if (leRightBoard != null)
				leRightBoard.draw(canvas);

			// There is one sprite per action code, shared by both sides and all slots, so it is
			// repositioned before every draw. Each icon's alpha comes from its own slot, which
			// keeps rounds that have not been revealed invisible.
			for (int i = 0; i < 9; i++) {
				if (leBlIcon[left_bl[i]] != null) {
					paint.setAlpha(leftAlpha[i]);
					leBlIcon[left_bl[i]].setPosition2((int) leLeftBl[i].x,
							(int) leLeftBl[i].y);
					leBlIcon[left_bl[i]].drawWithPaint(canvas, paint);
				}

				if (leBlIcon[right_bl[i]] != null) {
					paint.setAlpha(rightAlpha[i]);
					leBlIcon[right_bl[i]].setPosition2((int) leRightBl[i].x,
							(int) leRightBl[i].y);
					leBlIcon[right_bl[i]].drawWithPaint(canvas, paint);
				}
			}

			// One gauge sprite serves both sides. It is drawn at y 245 for the upper bar and at y
			// 435 for the lower bar.
			if (leHpGauge != null)
				leHpGauge.setPosition(60.0f, 245.0f);
			if (leHpGauge != null)
				leHpGauge.draw(canvas);
			if (leHpGauge != null)
				leHpGauge.setPosition(60.0f, 435.0f);
			if (leHpGauge != null)
				leHpGauge.draw(canvas);

			// Each shadow is drawn under its black bar. Only the strip between the bar's end and
			// the shadow's end shows, which marks recent damage while the shadow catches up.
			canvas.drawRect(leLeftHPShadow, leShadowPaint);
			canvas.drawRect(leRightHPShadow, leShadowPaint);
			canvas.drawRect(leLeftHP, leBlackPaint);
			canvas.drawRect(leRightHP, leBlackPaint);

			// Fades in during the title phase through leJudgePaint's alpha.
			if (leVsIcon != null)
				leVsIcon.drawWithPaint(canvas, leJudgePaint);
			// Each emblem sprite is drawn twice, at the animated position (scale 0.65) and at the
			// fixed corner (scale 0.6). Scale and position are set before every draw because the
			// sprite is shared. playerEmblem and enemyEmblem must be within 0..3.
			if (lePrmt[BattleState.playerEmblem] != null) {
				lePrmt[BattleState.playerEmblem].setScale(0.65f);
				lePrmt[BattleState.playerEmblem].setPosition(
						left_prmt_plinit.x, left_prmt_plinit.y);
				lePrmt[BattleState.playerEmblem].draw(canvas);
			}

			if (lePrmt[BattleState.enemyEmblem] != null) {
				lePrmt[BattleState.enemyEmblem].setScale(0.65f);
				lePrmt[BattleState.enemyEmblem].setPosition(
						right_prmt_plinit.x, right_prmt_plinit.y);
				lePrmt[BattleState.enemyEmblem].draw(canvas);
			}

			if (lePrmt[BattleState.playerEmblem] != null) {
				lePrmt[BattleState.playerEmblem].setScale(0.6f);
				lePrmt[BattleState.playerEmblem].setPosition(
						left_prmt_pl.x, left_prmt_pl.y);
				lePrmt[BattleState.playerEmblem].draw(canvas);
			}

			if (lePrmt[BattleState.enemyEmblem] != null) {
				lePrmt[BattleState.enemyEmblem].setScale(0.6f);
				lePrmt[BattleState.enemyEmblem]
						.setPosition(right_prmt_pl.x, right_prmt_pl.y);
				lePrmt[BattleState.enemyEmblem].draw(canvas);
			}

			Paint mojipaint = new Paint();
			mojipaint.setColor(Color.WHITE);
			mojipaint.setTextSize(28.0f);
			mojipaint.setAntiAlias(true);
			canvas.drawText(BattleState.title, 20.0f * leScreenScale.getScale().x,
					150.0f * leScreenScale.getScale().y, mojipaint);

			canvas.drawText(BattleState.playerName, 20.0f * leScreenScale.getScale().x,
					645.0f * leScreenScale.getScale().y, mojipaint);

			mojipaint.setTextSize(18.0f);

			// slotCount and statusNumSub must be valid indexes into Achievements.names.
			canvas.drawText(Achievements.names[BattleState.slotCount], 25.0f
					* leScreenScale.getScale().x,
					170.0f * leScreenScale.getScale().y, mojipaint);
			canvas.drawText(Achievements.names[BattleState.statusNumSub], 25.0f
					* leScreenScale.getScale().x,
					665.0f * leScreenScale.getScale().y, mojipaint);

			mojipaint.setTextSize(18.0f);

			// Record counts: enemyWins and enemyLosses are shown for the upper side, and
			// battleWinNum and battleLoseNum for the lower side.
			canvas.drawText(BattleState.enemyWins + "勝", 25.0f
					* leScreenScale.getScale().x,
					200.0f * leScreenScale.getScale().y, mojipaint);

			canvas.drawText(BattleState.enemyLosses + "敗", 25.0f
					* leScreenScale.getScale().x,
					220.0f * leScreenScale.getScale().y, mojipaint);

			canvas.drawText(BattleState.battleWinNum + "勝", 25.0f
					* leScreenScale.getScale().x,
					695.0f * leScreenScale.getScale().y, mojipaint);

			canvas.drawText(BattleState.battleLoseNum + "敗", 25.0f
					* leScreenScale.getScale().x,
					715.0f * leScreenScale.getScale().y, mojipaint);

			mojipaint.setTextSize(28.0f);
			// The label for judg_left is drawn at x 338 and the label for judg_right at x 43, both
			// at y 435. The labels vanish when the damage phase resets both judgements to 0.
			switch (judg_left) {
			case BL_ATTACK:
				canvas.drawText("Attack!", 338.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;

			case BL_CRITICAL:
				canvas.drawText("Critical!", 338.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;

			case BL_GUARD:
				canvas.drawText("Guard!", 338.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;

			case BL_MISS:
				canvas.drawText("Miss", 338.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;

			case BL_WEAK:
					canvas.drawText("Weak", 338.0f * leScreenScale.getScale().x,
							435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			}

			switch (judg_right) {
			case BL_ATTACK:
					canvas.drawText("Attack!", 43.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			case BL_CRITICAL:
				canvas.drawText("Critical!", 43.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			case BL_GUARD:
				canvas.drawText("Guard!", 43.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			case BL_MISS:
				canvas.drawText("Miss", 43.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			case BL_WEAK:
				canvas.drawText("Weak!", 43.0f * leScreenScale.getScale().x,
						435.0f * leScreenScale.getScale().y, mojipaint);
				break;
			}

			// In the result phase the screen is dimmed with 150-alpha black. The left side counts
			// as losing only when it alone was knocked out. BattleJudgeNum is written (2 for a
			// loss, 1 for a win) and committed on every frame the overlay is drawn.
			if (leCnt == 5) {
				Paint paint = new Paint();
				paint.setARGB(150, 0, 0, 0);
				Rect rect2 = new Rect(leScreenScale.getScreenRect());
				canvas.drawRect(rect2, paint);

				if (!right_hit && left_hit) {
					if (leLose != null) {
						leLose.setPosition(losepos.x, losepos.y);
						leLose.draw(canvas);
						leEditor.putInt("BattleJudgeNum", 2);
						 leEditor.commit();
					}
				} else {
					if (leWin != null) {
						leWin.setPosition(winpos.x, winpos.y);
						leWin.draw(canvas);
						leEditor.putInt("BattleJudgeNum", 1);
						leEditor.commit();
					}
				}
				if (leOkBtn != null)
					leOkBtn.draw(canvas);
			}
			// The start banner exists only in the title phase and uses its own fading paint.
			if (leCnt == 0)
				leStart.drawWithPaint(canvas,leStartPaint);
		}
	}

	/**
	 * Returns true only for the first touch on the OK button after the result appears. Every other
	 * touch returns false.
	 */
	public final boolean onTouch(MotionEvent ev) {
		boolean handled = false;
		if (push_ok == false && leCnt == 5) {
			Vector2F touchposition = new Vector2F(ev.getX(), ev.getY());
			Size touchsize = new Size(40, 40);
			Vector2F pos = leOkBtn.getPosition();
			Size size = leOkBtn.getSize();
			boolean hit = false;
			// The touch is treated as a 40×40 square extending right and down from the touch
			// point, and it hits if it overlaps the button. For example, with the button at x 70
			// and 100 wide, a touch at x 40 passes, since 40 + 40 ≥ 70 and 40 ≤ 170.
			if (touchposition.x + touchsize.width >= pos.x
					&& touchposition.x <= pos.x + size.width)
				if (touchposition.y + touchsize.height >= pos.y
						&& touchposition.y <= pos.y + size.height)
					hit = true;

			if (hit) {
				// Same rule as the overlay in draw(): won is false only when the left side
				// alone was knocked out.
				if (!right_hit && left_hit)
				BluetoothConnectionState.won = false;
				else
					BluetoothConnectionState.won = true;

				// Shows the pressed bitmap, and push_ok blocks any further hits.
				leOkBtn.setBitmap(leOkBtnPushed);
				push_ok = true;
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Advances the phase machine by one frame. Only the current phase's case runs, and then the HP
	 * bars and their shadows are synced for every phase.
	 */
	public final void update() {
		switch (leCnt) {
		// Title: the emblems glide in and the VS icon and start banner fade in and out. When the
		// timer runs out, the phase switches to the first round.
		case PHASE_TITLE:
			 if (leTimer > 0) {
		        	    leTimer--;
		        	    // Each frame covers a quarter of the remaining distance. For example, the
		        	    // left emblem goes from x 550 to 496.25, then to 456.2, and so on toward
		        	    // 335.
		        	    left_prmt_plinit.x += ((335.0f - left_prmt_plinit.x) * 0.25f);
		        	    right_prmt_plinit.x += ((40.0f - right_prmt_plinit.x) * 0.25f);
		        	    // From timer value 79 the VS alpha rises by 20 per frame. It reaches the
		        	    // 255 cap after 13 frames, because 13 × 20 = 260.
		        	    if (leTimer < 80){
		        	    if(leJudgeAlpha < 255){
		        	    	leJudgeAlpha += 20;
		        	   		     	if(leJudgeAlpha >= 255) leJudgeAlpha = 255;
		        	   		     	leJudgePaint.setAlpha(leJudgeAlpha);
		        	    }
		        	}
		        	    // The sound plays only when the SoundFlg preference is true, which is the
		        	    // default when the key is absent.
		        	    if(leTimer == 40){
		        	    	if (lePrf.getBoolean("SoundFlg", true))
		           		        leView.getSoundPool().play(leView.getSoundId(0), 1.0f, 1.0f, 0, 0, 1.0f);
		        	    }
		        	    // The start banner fades in by 20 per frame while the timer is between 44
		        	    // and 6. Otherwise it fades out by 30 per frame down to 0.
		        	    if(leTimer > 5 && leTimer < 45){
		        	    	if(leStartAlpha < 255){
		        	    		leStartAlpha += 20;
			        	   		     	if(leStartAlpha >= 255) leStartAlpha = 255;
			        	   		     	leStartPaint.setAlpha(leStartAlpha);
		        	    	}
		        	    } else{
		        	    	 if(leStartAlpha > 0){
		        	    		 leStartAlpha -= 30;
			        	   		     	if(leStartAlpha <= 0) leStartAlpha = 0;
			        	   		     	leStartPaint.setAlpha(leStartAlpha);
		        	    	}
		        	    }
		     } else {

		        	    leCnt = 1;
		        	    leTimer = 30;
		        	    if(lePrf.getBoolean("SoundFlg", true))
		       		        leView.getSoundPool().play(leView.getSoundId(7), 1.0f, 1.0f, 0, 0, 1.0f);
		        	}
		break;

		case PHASE_START:
			 // In full sudden death neither side has icons to reveal, so the wait is skipped and
			 // each round resolves at once.
			 if(autofight_left && autofight_right)leTimer = 0;
		     if (leTimer > 0) {
		        	    leTimer--;
		        // During the last 19 frames the current round's icons for both sides fade in by 30
		        // per frame. Only the left alpha is tested, and the cap is reached after 9 frames.
		        if (leTimer < 20) if (leftAlpha[leRounds] < 255) {
		        	    leftAlpha[leRounds] += 30;
		        	    rightAlpha[leRounds] += 30;
		        	    if (leftAlpha[leRounds] > 255) {
		        	     leftAlpha[leRounds] = 255;
		        	 	 rightAlpha[leRounds] = 255;
		        	    }
		        	   }

		     } else {
		        // In sudden death both sides are judged BL_ATTACK whatever their actions are.
		        if(autofight_left) {
		        	judg_left = 1;
		            judg_right = 1;
		        } else {
		        	// Judges the left action against the right action. For example, left DEF_RATE
		        	// against right DEF_RATE2 gives BL_CRITICAL, while left DEF_MIRACLE always
		        	// gives BL_GUARD and deals no damage.
		        	switch (left_bl[leRounds]) {
        	    case DEF_RATE:
        	     if (right_bl[leRounds] == DEF_RATE2)
        	      judg_left = BL_CRITICAL;
        	     else if (right_bl[leRounds] == DEF_GUARD)
        	      judg_left = BL_WEAK;
        	     else if (right_bl[leRounds] == DEF_MIRACLE)
        	      judg_left = BL_MISS;
        	     else judg_left = BL_ATTACK;
        	     break;

        	    case DEF_RATE2:
        	     if (right_bl[leRounds] == DEF_RATE)
        	      judg_left = BL_WEAK;
        	     else if (right_bl[leRounds] == DEF_GUARD)
        	      judg_left = BL_CRITICAL;
        	     else if (right_bl[leRounds] == DEF_MIRACLE)
        	      judg_left = BL_MISS;
        	     else judg_left = BL_ATTACK;
        	     break;

        	    case DEF_GUARD:
        	     if (right_bl[leRounds] == DEF_RATE)
        	      judg_left = BL_CRITICAL;
        	     else if (right_bl[leRounds] == DEF_RATE2)
        	      judg_left = BL_WEAK;
        	     else if (right_bl[leRounds] == DEF_MIRACLE)
        	      judg_left = BL_MISS;
        	     else judg_left = BL_ATTACK;
        	     break;

        	    case DEF_MIRACLE:
        	     judg_left = BL_GUARD;
        	     break;

        	    case DEF_ATTACK:
        	     if (right_bl[leRounds] == DEF_MIRACLE) judg_left = BL_MISS;
        	     else judg_left = BL_ATTACK;
        	     break;
        	   }

        	   // The same table with the sides swapped. In the example above, right DEF_RATE2
        	   // against left DEF_RATE gives BL_WEAK.
        	   switch (right_bl[leRounds]) {
        	    case DEF_RATE:
        	     if (left_bl[leRounds] == DEF_RATE2)
        	      judg_right = BL_CRITICAL;
        	     else if (left_bl[leRounds] == DEF_GUARD)
        	      judg_right = BL_WEAK;
        	     else if (left_bl[leRounds] == DEF_MIRACLE)
        	      judg_right = BL_MISS;
        	     else judg_right = BL_ATTACK;
        	     break;

        	    case DEF_RATE2:
        	     if (left_bl[leRounds] == DEF_RATE)
        	      judg_right = BL_WEAK;
        	     else if (left_bl[leRounds] == DEF_GUARD)
        	      judg_right = BL_CRITICAL;
        	     else if (left_bl[leRounds] == DEF_MIRACLE)
        	      judg_right = BL_MISS;
        	     else judg_right = BL_ATTACK;
        	     break;

        	    case DEF_GUARD:
        	     if (left_bl[leRounds] == DEF_RATE)
        	      judg_right = BL_CRITICAL;
        	     else if (left_bl[leRounds] == DEF_RATE2)
        	      judg_right = BL_WEAK;
        	     else if (left_bl[leRounds] == DEF_MIRACLE)
        	      judg_right = BL_MISS;
        	     else judg_right = BL_ATTACK;
        	     break;

        	    case DEF_MIRACLE:
        	     judg_right = BL_GUARD;
        	     break;

        	    case DEF_ATTACK:
        	     if (left_bl[leRounds] == DEF_MIRACLE) judg_right = BL_MISS;
        	     else judg_right = BL_ATTACK;
        	     break;
        	   }
		        }

		        // HP before this round's damage, kept for the double-knockout tie-break.
		        int tmpright = new Integer(leRightP);
		        int tmpleft = new Integer(leLeftP);

		        // Sudden death takes 10 HP from each side per round, so someone reaches 0 in a
		        // bounded number of rounds.
		        if (autofight_left) {
		         	leRightP -= 10;
		            leLeftP -= 10;
		            right_swing = true;
		            left_swing = true;
		        }
		        else
		        {
		        	// Damage dealt to the right side: BL_ATTACK deals 20 (only 10 when the
		        	// attacker chose DEF_ATTACK), BL_WEAK 10, BL_CRITICAL 40, and BL_MISS or
		        	// BL_GUARD 0. For example, a critical against 30 HP leaves -10, which the
		        	// check below clamps to 0.
		        	switch (judg_left) {
		        	case BL_ATTACK:
		        	 if (left_bl[leRounds] == DEF_ATTACK) {
		        	  leRightP -= 10;
		        	 } else {
		        	  leRightP -= 20;
		        	 }
		        	 right_swing = true;
		        	 break;

		        	case BL_WEAK:
		        	 leRightP -= 10;
		        	 right_swing = true;
		        	 break;

		        	case BL_CRITICAL:
		        	 leRightP -= 40;
		        	 right_swing = true;
		        	 break;

		        	case BL_MISS:
		        	 right_swing = false;
		        	 break;

		        	case BL_GUARD:
		        	 right_swing = false;
		        	 break;
		        	}
		        	switch (judg_right) {
		           		   case BL_ATTACK:
		           		    if (right_bl[leRounds] == DEF_ATTACK) {
		           		     leLeftP -= 10;
		           		    } else {
		           		     leLeftP -= 20;
		           		    }
		           		    left_swing = true;
		           		    break;

		           		   case BL_WEAK:
		           		    leLeftP -= 10;
		           		    left_swing = true;
		           		    break;

		           		   case BL_CRITICAL:
		           		    leLeftP -= 40;
		           		    left_swing = true;
		           		    break;

		           		   case BL_MISS:
		           		    left_swing = false;
		           		    break;

		           		   case BL_GUARD:
		           		    left_swing = false;
		           		    break;
		        	}
		        }

		  		if(leLeftP <= 0){
		  		    	leLeftP = 0;
		  		    	left_hit = true;
		  		   }
		  		if(leRightP <= 0){
		  		    	 leRightP = 0;
		  		    	 right_hit = true;
		  		}
		  		// both knocked out: the side with more HP before this round survives
		  		if(left_hit && right_hit){
		         	// When both sides had equal HP before the round: with equal starting values, a
		         	// BluetoothConnectionState.state of 1 keeps the left side alive and any other
		         	// state keeps the right side alive. Otherwise the side with the larger
		         	// starting value survives.
		         	if(tmpleft == tmpright){
		         		 if(BattleState.rankPoints == BattleState.maxValue){
		         			if(BluetoothConnectionState.state == 1){
		         				left_hit = false;
		         			}else{
		         				right_hit = false;
		         			}
		         		 }else if(BattleState.rankPoints > BattleState.maxValue){
		         			left_hit = false;
		         		 }else{
		         			right_hit = false;
		         		 }
		         	}else if(tmpleft > tmpright){
		         		left_hit = false;
		         	}else {
		         		right_hit = false;
		         	}
		         }
		  		// Moves on to a 10-frame pause. The hit sound is chosen only from the left side's
		  		// judgement.
		  		leCnt = 2;
		  		leTimer = 10;
		  		switch (judg_left) {
	    		case BL_ATTACK:
	    			if(lePrf.getBoolean("SoundFlg", true))
	   		        leView.getSoundPool().play(leView.getSoundId(5), 1.0f, 1.0f, 0, 0, 1.0f);
	    			break;
	    		case BL_CRITICAL:
	    			if(lePrf.getBoolean("SoundFlg", true))
	   		        leView.getSoundPool().play(leView.getSoundId(3), 1.0f, 1.0f, 0, 0, 1.0f);
	    			break;
	    		case BL_GUARD:
	    			if(lePrf.getBoolean("SoundFlg", true))
	   		        leView.getSoundPool().play(leView.getSoundId(6), 1.0f, 1.0f, 0, 0, 1.0f);
	    			break;
	    		case BL_MISS:
	    			if(lePrf.getBoolean("SoundFlg", true))
	   		        leView.getSoundPool().play(leView.getSoundId(6), 1.0f, 1.0f, 0, 0, 1.0f);
	    			break;
	    		case BL_WEAK:
	    			if(lePrf.getBoolean("SoundFlg", true))
	   		        leView.getSoundPool().play(leView.getSoundId(4), 1.0f, 1.0f, 0, 0, 1.0f);
	    			break;
	    		}
		 }
		break;

		case PHASE_ACT:
			 if (leTimer > 0) {
		      leTimer--;
		     } else {
		      leCnt = 3;
		      leTimer = 40;

		     // Scales HP to pixels. For example, with a 273 px bar, rankPoints 100 and leLeftP 80,
		     // the width is (273 / 100) × 80 = 218.4, which is truncated to 218.
		     leLeftW = (int) (((float) leLeftPMAX / BattleState.rankPoints) * leLeftP);
		     leRightW = (int) (((float) leRightPMAX / BattleState.maxValue) * leRightP);

		      // Records where the emblems rest so that the shake can return them there.
		      base_left_pl = new Vector2F(left_prmt_plinit);
		      base_right_pl = new Vector2F(right_prmt_plinit);
		     }
		break;

		// Damage: shakes the emblems of the sides that took damage for 40 frames, then either
		// starts the next round or ends the battle.
		case PHASE_DAMAGE:
			if (leTimer > 0) {
				leTimer--;

				// While the timer is between 39 and 21, the emblem jitters around its base
				// position. The offset is nextInt(20) - 10, from -10 to 9, after a critical hit,
				// and nextInt(6) - 3, from -3 to 2, otherwise.
				if (leTimer > 20) {
					if (left_swing) {
							if(judg_right == BL_CRITICAL){
								left_prmt_plinit.x = (base_left_pl.x + rand.nextInt(10*2)-(10));
								left_prmt_plinit.y = (base_left_pl.y + rand.nextInt(10*2)-(10));
							}else{
							left_prmt_plinit.x = (base_left_pl.x + rand.nextInt(3*2)-(3));
							left_prmt_plinit.y = (base_left_pl.y + rand.nextInt(3*2)-(3));
							}
					}

				if (right_swing) {
						if(judg_left == BL_CRITICAL){
							right_prmt_plinit.x = (base_right_pl.x + rand.nextInt(10*2)-(10));
							right_prmt_plinit.y = (base_right_pl.y + rand.nextInt(10*2)-(10));
						}else{
						right_prmt_plinit.x = (base_right_pl.x + rand.nextInt(3*2)-(3));
						right_prmt_plinit.y = (base_right_pl.y + rand.nextInt(3*2)-(3));
						}
				}

				} else {
					// Puts the emblems back exactly where they rested, so the jitter does not
					// build up over rounds.
					left_prmt_plinit.set(base_left_pl);
					right_prmt_plinit.set(base_right_pl);
				}
			}
			else {
				// Clears the judgements so the labels disappear, and prepares another PHASE_START.
				leCnt = PHASE_START;
				leTimer = 30;
				judg_left = 0;
				judg_right = 0;

				if (!left_hit && !right_hit) {
					if(lePrf.getBoolean("SoundFlg", true))
			   		        leView.getSoundPool().play(leView.getSoundId(7), 1.0f, 1.0f, 0, 0, 1.0f);

					// After round index 8, the first extra round sets autofight_left and the next
					// sets autofight_right. leRounds stays at 8, so no further icons are revealed.
					if (leRounds < 8) {
						leRounds++;
					} else {
						if (!autofight_left) {
						autofight_left = true;
						} else {
						autofight_right = true;
						}
					}
				} else {
					// At least one side is knocked out. The result phase starts with the matching
					// sprite parked at y -100, ready to slide in.
					leFinishedOnce = true;
					leCnt = 5;
					leTimer = 200;
					leFinished = true;
					if(!right_hit && left_hit){
						losepos.set(95f,-100f);
						leResult = 1;

						if(lePrf.getBoolean("SoundFlg", true))
			   		        leView.getSoundPool().play(leView.getSoundId(2), 1.0f, 1.0f, 0, 0, 1.0f);
					}else{
						winpos.set(95f,-100f);
						leResult = 0;

						if(lePrf.getBoolean("SoundFlg", true))
			   		        leView.getSoundPool().play(leView.getSoundId(1), 1.0f, 1.0f, 0, 0, 1.0f);
					}
				}
			}
		break;

		// Each frame the sprite covers 10% of the remaining distance to y 250. For example, it
		// moves from -100 to -65, then to -33.5.
		case PHASE_RESULT:
			if (!right_hit && left_hit)
				losepos.y += ((250.0f - losepos.y) * 0.1f);
			else
				winpos.y += ((250.0f - winpos.y) * 0.1f);
		break;
		}

		// Copies the current widths into the bars every frame. The widths change only in
		// PHASE_ACT.
		leLeftHP.right = new Integer(leLeftHP.left + leLeftW);
		leRightHP.right = new Integer(leRightHP.left+ leRightW);

		// The shadow closes 20% of the gap each frame. The int compound assignment truncates
		// toward zero, so a shadow at 393 chasing a bar at 300 moves to 374, and even a gap of 1
		// still closes by a full pixel. The shadow only ever moves down.
		if (leLeftHPShadow.right > leLeftHP.right) {
			leLeftHPShadow.right += ((leLeftHP.right - leLeftHPShadow.right) * 0.2f);

			if (leLeftHPShadow.right < leLeftHP.right)
				leLeftHPShadow.right = leLeftHP.right;
		}
		if (leRightHPShadow.right > leRightHP.right) {
			leRightHPShadow.right += ((leRightHP.right - leRightHPShadow.right) * 0.2f);

			if (leRightHPShadow.right < leRightHP.right) leRightHPShadow.right = leRightHP.right;

		}
	}

	/**
	 * Clears display first, so any draw() after this point skips every sprite. Then it recycles
	 * and nulls each bitmap holder; load() must run again before the screen can be reused.
	 */
	public final void release() {
		display = false;
		if(leLeftBoard  != null){
			leLeftBoard.recycle();
			leLeftBoard = null;
		}
		if(leRightBoard  != null){
			leRightBoard.recycle();
			leRightBoard = null;
		}
		if(leHpGauge  != null){
			leHpGauge.recycle();
			leHpGauge = null;
		}
		if(leVsIcon  != null){
			leVsIcon.recycle();
			leVsIcon = null;
		}
		for (int i = 0; i < 4; i++) {
			if(lePrmt[i]  != null){
				lePrmt[i].recycle();
				lePrmt[i] = null;
			}
		}
		for (int i = 0; i < 5; i++) {
			if(leBlIcon[i]  != null){
				leBlIcon[i].recycle();
				leBlIcon[i] = null;
			}
		}
		if(leWin  != null){
			leWin.recycle();
			leWin = null;
		}
		if(leLose  != null){
			leLose.recycle();
			leLose = null;
		}
		if(leStart  != null){
			leStart.recycle();
			leStart = null;
		}
		if(leOkBtn  != null){
			leOkBtn.recycle();
			leOkBtn = null;
		}
		if(leOkBtnPushed  != null){
			leOkBtnPushed.recycle();
			leOkBtnPushed = null;
		}
	}

	/**
	 * 1 when the left side lost and 0 otherwise. It is meaningful only after isFinished() has
	 * become true.
	 */
	public final int getOutcome() { return leResult; }

	/**
	 * Returns true once per finished battle and then resets, so the caller reacts to the end only
	 * one time.
	 */
	public final boolean consumeFinishedFlag() {
		if (leFinishedOnce) {
			leFinishedOnce = false;
			return true;
		}
		return false;
	}
	public final boolean isFinished() { return leFinished; }

	/**
	 * Clears only the flag that isFinished reads; the one-shot flag read by consumeFinishedFlag is
	 * separate.
	 */
	public final void clearFinished() { leFinished = false; }
}

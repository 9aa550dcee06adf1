/*
 * Drives the tutorial variant of the main game screen. It lays out command buttons, HP and area
 * gauges and an item list around a game view, rebuilds a fixed starting character each time the
 * activity starts, and turns touches into tutorial steps, map choices or battle attacks. Most game
 * events go through static helpers that take the activity, show a modal AlertDialog, keep it in
 * one of the dialog fields and hand control to listener objects built with the activity. Those
 * helpers, the listeners and the message handlers share the package-visible state fields, chiefly
 * inBattle, eventLock, attackMode, itemName and the menu flags. onStart must run before onResume
 * and before any touch, since it binds the views and loads the prefs those paths read.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ThresholdTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop.TutorialShopCharacters;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

/**
 * Serves as the shared state object for the listener, handler and key-filter classes it creates,
 * each of which receives this activity in its constructor.
 */
public class Tutorial_MainActivity extends BaseActivity implements
		Serializable {

	/**
	 * Message code sent to startHandler and soundHandler in onCreate and removed from both in
	 * onDestroy. removeMessages only drops messages with this code, so both sides must keep using
	 * this same field.
	 */
	static int startMessageId = 1;

	/**
	 * Each dialog field holds the latest dialog of its kind. The builder-based helpers overwrite
	 * it on every call and assign it only after show() returns, so a failed show leaves the
	 * previous reference in place.
	 */
	AlertDialog statusDialog;
	AlertDialog magicEquipWarningDialog;
	AlertDialog mpLackDialog;
	AlertDialog oneBattleOnlyDialog;
	AlertDialog hpLackDialog;
	AlertDialog defeatDialog;
	AlertDialog itemFindDialog;
	AlertDialog itemSellDialog;
	AlertDialog equipFindDialog;
	AlertDialog fairyHealDialog;
	AlertDialog chestPickDialog;
	AlertDialog rewardDialog;
	AlertDialog encounterDialog;
	AlertDialog throneClearedDialog;
	AlertDialog demonDefeatedDialog;
	/**
	 * Written by both showInvisibleMantleDialog and showEscapeDialog, so it refers to whichever of
	 * those two dialogs was shown last.
	 */
	AlertDialog escapedDialog;
	AlertDialog runAwayDialog;
	AlertDialog itemLimitDialog;
	AlertDialog setEffectDialog;
	AlertDialog useItemDialog;
	AlertDialog proofDialog;
	AlertDialog equipDialog;
	AlertDialog removeDialog;
	AlertDialog goThroneDialog;
	AlertDialog kingAreaDialog;
	AlertDialog casinoAreaDialog;
	/**
	 * Set to true by showAreaClearDialog; within this class only onCreate sets it back to false.
	 */
	boolean gameOver;
	/**
	 * Six command buttons in two rows of three. Row one (1–3) and row two (4–6) slide as groups in
	 * showMenuPage and hideMenuPage, and their backgrounds switch between exploration and battle
	 * icons. They are bound in onStart and are null before that.
	 */
	Button command1Button;
	Button command2Button;
	Button command3Button;
	Button command4Button;
	Button command5Button;
	Button command6Button;
	Button sortButton;
	/**
	 * Level-dialog controls, bound from the inflated level_dialog view each time
	 * showLevelUpMessage runs. They stay null until the first level dialog, which is why onDestroy
	 * null-checks each one.
	 */
	TextView pointText;
	Button atkPlusButton;
	Button atkMinusButton;
	TextView atkNumText;
	Button defPlusButton;
	Button defMinusButton;
	TextView defNumText;
	Button magicPlusButton;
	Button magicMinusButton;
	TextView magicNumText;
	Button mdefPlusButton;
	Button mdefMinusButton;
	TextView mdefNumText;
	Button speedPlusButton;
	Button speedMinusButton;
	TextView speedNumText;
	private ImageView areaImage;
	AlertDialog casinoConfirmDialog;
	AlertDialog casinoInfoDialog;
	AlertDialog dungeonAreaDialog;
	AlertDialog dungeonConfirmDialog;
	AlertDialog dungeonInfoDialog;
	AlertDialog sameStageDialog;
	AlertDialog levelPointDialog;
	AlertDialog statusUpDialog;
	AlertDialog levelUpDialog;
	AlertDialog tutorialDialog;
	AlertDialog fightExitDialog;
	AlertDialog succubusDialog;
	AlertDialog fairyStartDialog;
	AlertDialog fairyEndDialog;
	AlertDialog reverseCardDialog;
	AlertDialog reverseCardInfoDialog;
	AlertDialog battleItemDisabledDialog;
	AlertDialog invisibleMantleDialog;

	/** バイブ */
	private Vibrator vibrator;
	/**
	 * Paused in onPause, restarted in onResume after the first resume, and stopped and released in
	 * onDestroy. onCreate sets it to null and nothing in this class assigns a player, so every use
	 * is null-guarded.
	 */
	MediaPlayer bgmPlayer;
	/**
	 * True from onCreate so that the onResume right after creation skips bgmPlayer.start(); only
	 * later resumes restart playback.
	 */
	private boolean firstResume;

	/**
	 * ゲーム画面の描画を担当するビュー
	 */
	Tutorial_MainView mainView;
	private SharedPreferences namePrefs;
	/**
	 * Created in onStart on the main thread, so runnables posted to it run on the UI thread.
	 */
	Handler uiHandler;
	/**
	 * Set after the first tutorial-mode command tap. From then on, onTouchEvent returns before
	 * resolving any attack while tutorialMode is 1, and nothing in this class resets it.
	 */
	private boolean tutorialStarted;
	private Button area1Button;
	private Button area2Button;
	private Button area3Button;
	private Button area4Button;
	AlertDialog mapDialog;
	/**
	 * Rebound from R.id.listview by every loadItemList call.
	 */
	ListView itemListView;
	LinearLayout itemLayout;
	private Button returnButton;
	private LinearLayout itemBoxLayout;
	ImageView itemNameImage;
	String enemyName;
	/**
	 * Area progress gauge. Its max is maxArea - 1 and its progress is area - 1, so area 1 shows an
	 * empty bar. Example: maxArea 10 and area 4 give max 9 and progress 3.
	 */
	ProgressBar areaBar;
	ImageView areaGauge;
	/**
	 * hpBar follows the enemy's getHp() and hpSubBar follows getShownHp(), so the two bars can
	 * show different values at the same moment.
	 */
	ProgressBar hpBar;
	ProgressBar hpSubBar;
	ImageView hpGauge;
	private View rootView;
	/**
	 * Area count for the current stage, filled by updateMaxArea. It is 0 for any stage that method
	 * does not list.
	 */
	int maxArea;
	/** 戦闘中フラグ */
	boolean inBattle;
	/**
	 * Choose between the entry branch and the already-entered branch in showCasinoDialog and
	 * showDungeonDialog. Both start false in onStart.
	 */
	boolean casinoEntered;
	boolean dungeonEntered;
	/**
	 * Blocks map-area taps while a map or area dialog is pending. onTouchEvent sets it after any
	 * map hit and returns early while it is true; several result helpers and a resolved attack
	 * clear it. While true, it also keeps the battle command window from taking taps.
	 */
	boolean eventLock;
	/**
	 * Set by showAttackSelection and cleared by clearSelectingAttack.
	 */
	boolean selectingAttack;
	private boolean menuLocked;
	/**
	 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate and unregistered in onDestroy. The
	 * two calls must stay paired, because unregistering a receiver that was never registered
	 * throws.
	 */
	private Tutorial_MainActivity$HomeReceiver homeReceiver;
	// チュートリアル情報
	private int tutorialStep;
	/**
	 * Read from the "Tutorial" intent extra with default 0. Only the value 1 turns on the tutorial
	 * branches in onTouchEvent.
	 */
	int tutorialMode;
	int counter;
	boolean commandOpen;
	boolean menuShown;
	boolean itemOpen;
	boolean statusOpen;
	int menuState;
	/**
	 * Row positions recorded by the menu animations. hideMenuPage sets commandIndex to 2 and
	 * statusIndex to 3, and the flag-A branch of onStart sets both to 0.
	 */
	int commandIndex;
	int statusIndex;
	int spareIndex;
	String lastEnemy;
	/**
	 * Scroll position of the item list, reapplied by loadItemList through setSelection. onStart
	 * stores the first visible position after its own load.
	 */
	int lastPosition;
	/**
	 * Scratch value shared between a dialog helper and the listener its button triggers. Treasure
	 * and monster-drop dialogs store the found item name here, and showRewardDialog stores the
	 * gold amount as text.
	 */
	String itemName;
	/**
	 * Attack style chosen when the battle menu opens. Mode 0 resolves a normal hit on half the
	 * attack stat. Mode 1 uses the full attack stat and costs the player half the current HP. Mode
	 * 2 casts on the magic stat and spends MP.
	 */
	int attackMode;
	/**
	 * Mark which stats rose in the last point allocation so showStatusUpDialog can highlight them.
	 * That method clears all five after reading them.
	 */
	boolean attackUp;
	boolean defenceUp;
	boolean magicUp;
	boolean magicDefUp;
	boolean speedUp;
	SharedPreferences prefs;
	boolean firstRun;
	/**
	 * Index into TutorialShopCharacters.fairyImages for the heal dialog picture; onStart sets it
	 * to 0.
	 */
	int selectedSlot;
	int barLimit;
	/**
	 * Read from the "CmdKey" pref. When true, updateCommandIcons slides row one away instead of
	 * redrawing the icons.
	 */
	private boolean commandMode = true;
	/**
	 * Read from the "AtkFlg" pref. When false, opening or redrawing the battle menu selects
	 * attackMode 2, provided the magic slot can still pay for a cast.
	 */
	private boolean attackFlag = true;

	Thread gameThread = null;
	Paint paint = null;

	/** スレッド更新用ハンドラ（内部クラス定義） */
	Handler startHandler = new TimerHandler(this);

	int pendingCount = 0;

	/** 背景音楽・効果音更新用ハンドラ（内部クラス定義） */
	Handler soundHandler = new PeriodicTickHandler(this);

	/**
	 * Receives numeric codes from runTutorialStep and advanceTutorial. Each code is tied to
	 * specific tutorial steps, so renumbering steps means moving the matching sendEmptyMessage
	 * calls as well.
	 */
	Handler eventHandler = new CommandAnimHandler(this);

	/** イベントリスナ登録用フィールド */
	private TutorialEventListener mapListener = new TutorialEventBridge(
			this);

	/**
	 * Shows the fairy powder notice as a non-cancelable dialog whose OK button only dismisses it.
	 * Any exception from building or showing it is printed and swallowed, leaving fairyStartDialog
	 * as it was.
	 */
	static void showFairyPowderDialog(Tutorial_MainActivity activity) {
		try {
			activity.fairyStartDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockDialogOne(activity))
					.setPositiveButton("OK", null)
					.setMessage(
							"\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u3092\u4f7f\u3063\u305f\u3002\n\u5468\u56f2\u304c\u82b1\u306e\u9999\u308a\u306b\u5305\u307e\u308c\u305f\u3002")
					.setTitle("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable yes/no dialog: yes runs HalfHpDialogListener and no runs
	 * ResetDialogListener. KeyBlockDialogTwo receives hardware keys while the dialog is open, so
	 * one of the two buttons has to be pressed.
	 */
	static void showReverseCardDialog(Tutorial_MainActivity activity) {
		try {
			activity.reverseCardDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockDialogTwo(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new HalfHpDialogListener(activity))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							new ResetDialogListener(activity))
					.setMessage(
							"\u3084\u3089\u308c\u3066\u3057\u307e\u3063\u305f\u30fb\u30fb\u30fb\n\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u3092\u4f7f\u3044\u3001\u5fa9\u6d3b\u3057\u307e\u3059\u304b\uff1f\n(\u5fa9\u6d3b\u6642\u306eHP\u306fMax\u306e50%\u3067\u3059)")
					.setTitle("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses escapedDialog rather than a field of its own, and unlike most helpers here leaves the
	 * dialog cancelable.
	 */
	static void showInvisibleMantleDialog(Tutorial_MainActivity activity) {
		try {
			activity.escapedDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							"\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8\u3092\u4f7f\u3063\u305f\u3002\n\n\u6575\u304b\u3089\u8eab\u3092\u96a0\u3057\u305f\u3002")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable two-way choice: the positive button runs FloorResetDialogListener and
	 * the negative one runs FloorReduceDialogListener.
	 */
	static void showBossWarningDialog(Tutorial_MainActivity activity) {
		try {
			activity.encounterDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockDialogThree(activity))
					.setPositiveButton("\u9032\u3080",
							new FloorResetDialogListener(activity))
					.setNegativeButton("\u623b\u308b",
							new FloorReduceDialogListener(activity))
					.setMessage(
							"\u305f\u3060\u306a\u3089\u306a\u3044\u6c17\u914d\u3092\u611f\u3058\u308b\u30fb\u30fb\u30fb")
					.show();
			// eventLock is released as soon as the dialog is on screen rather than from a button.
			// If building or showing throws, this line is skipped and the lock stays set.
			activity.eventLock = false;
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has no try block, so unlike most helpers here an exception from show() reaches the caller.
	 */
	static void showLowHpMessage(Tutorial_MainActivity activity) {
		activity.hpLackDialog = new AlertDialog.Builder(activity)
				.setPositiveButton("OK", null)
				.setMessage("HP\u304c\u8db3\u308a\u306a\u3044\uff01").show();
	}

	/**
	 * Same pattern as showLowHpMessage: a plain OK notice with no catch.
	 */
	static void showGuardUnavailableMessage(Tutorial_MainActivity activity) {
		activity.oneBattleOnlyDialog = new AlertDialog.Builder(activity)
				.setPositiveButton("OK", null)
				.setMessage("\uff11\u6226\u306b\uff11\u56de\u306e\u307f\u3067\u3059\uff01")
				.show();
	}

	/**
	 * Builds a status summary from the player object and from counters in prefs. Each counter is
	 * read with default 0, so a fresh install shows zeros. The dialog icon is emblemIcons at
	 * getIconIndex().
	 */
	static void showStatus(Tutorial_MainActivity activity) {
		PlayerStatus player = activity.mainView.getPlayer();
		String setText = "";
		String fairyText = "";
		int cyclopsKill = activity.prefs.getInt("CyclopsKill", 0);
		int dragonKill = activity.prefs.getInt("DragonKill", 0);
		int unicornKill = activity.prefs.getInt("UnicornKill", 0);
		int chimeraKill = activity.prefs.getInt("ChimeraKill", 0);
		int tigerKill = activity.prefs.getInt("TigerKill", 0);
		int griffonKill = activity.prefs.getInt("GriffonKill", 0);
		int deadCount = activity.prefs.getInt("Achieve9Click", 0);
		int killCount = activity.prefs.getInt("Kill", 0);
		// The rare point total weights each kill count by the same points this tutorial grants per
		// boss in showRewardDialog (10, 13, 17, 23, 27, 29). Example: 2 cyclops kills and 1 dragon kill
		// give 2*10 + 13 = 33.
		int rarePoint = cyclopsKill * 10 + dragonKill * 13 + unicornKill * 17
				+ chimeraKill * 23 + tigerKill * 27 + griffonKill * 29;
		// The fairy line is added only while the player has lives left, which is the same counter
		// showFairyHealDialog decrements.
		if (activity.mainView.getPlayer().getLives() > 0) {
			fairyText = "\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\n\u52b9\u679c\u767a\u52d5\u4e2d\uff01\n\n";
		}
		// 発動中のセット効果
		switch (activity.mainView.getPlayer().getRank()) {
		case 1:
			setText = "\n\u300c\u59cb\u307e\u308a\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+2 Def+2 Speed+2\n";
			break;
		case 2:
			setText = "\n\u300c\u9306\u3073\u305f\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+3 Def+4 Magic+3\n";
			break;
		case 3:
			setText = "\n\u300c\u9244\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+2 Def+5 Magic+2 MDef+6\n";
			break;
		case 4:
			setText = "\n\u300c\u53e4\u4ee3\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nMagic+8 MDef+8 Speed+4\n";
			break;
		case 5:
			setText = "\n\u300c\u5de8\u4eba\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+10 Def+10 MDef+5\n";
			break;
		case 6:
			setText = "\n\u300c\u9ad1\u9acf\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+15 Def+15\n";
			break;
		case 7:
			setText = "\n\u300c\u6697\u9ed2\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+10 Def+10 Magic+10 Speed+10\n";
			break;
		case 8:
			setText = "\n\u300c\u60aa\u9b54\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+15 Def+5 Magic+15 MDef+5\n";
			break;
		case 9:
			setText = "\n\u300c\u6b7b\u795e\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+20 Def+10 Magic+20\n";
			break;
		// Ranks outside 1–9, including 0, leave setText empty, so no set-bonus block appears.
		default:
			break;
		}
		// The title line indexes Achievements.names with getStageIndex(). Equipment lines list
		// slot one, then three, then two, four, five, six and seven, so the display order differs
		// from the slot numbering.
		activity.statusDialog = new AlertDialog.Builder(activity)
				.setIcon(activity.mainView.getPlayer().emblemIcons[activity.mainView.getPlayer().getIconIndex()])
				.setTitle("Status")
				.setPositiveButton("OK", null)
				.setMessage(fairyText + "\u79f0\u53f7\uff1a "
						+ Achievements.names[player.getStageIndex()]
						+ "\n\n\u6b66\u5668\uff1a " + player.getSlotOne()
						+ "\n\u9b54\u6cd5\uff1a " + player.getSlotThree()
						+ "\n\u76fe    \uff1a " + player.getSlotTwo()
						+ "\n\u515c    \uff1a " + player.getSlotFour()
						+ "\n\u80f4    \uff1a " + player.getSlotFive()
						+ "\n\u5c0f\u624b\uff1a " + player.getSlotSix()
						+ "\n\u8db3    \uff1a " + player.getSlotSeven()
						+ "\n" + setText
						+ "\nAttack\t\t\t\uff1a " + player.getTotalStatOne()
						+ "\nDefence\t\t\uff1a " + player.getTotalStatTwo()
						+ "\nMagic\t\t\t\uff1a " + player.getTotalStatThree()
						+ "\nMagicDef\t\uff1a " + player.getTotalStatFour()
						+ "\nSpeed\t\t\t\uff1a " + player.getTotalStatFive()
						+ "\n\nEnemyKill : " + killCount
						+ "\nRarePoint : " + rarePoint
						+ "\nDead : " + deadCount)
				.show();
	}

	/**
	 * Shows the escape notice, then moves the player back along the stage and redraws the area
	 * gauge. The stage step sits after the try block, so it happens even when showing the dialog
	 * fails.
	 */
	static void showEscapeDialog(Tutorial_MainActivity activity) {
		try {
			activity.escapedDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_escape))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Steps the stage info by -5. An area of 0 or below is then forced back to 1, so the gauge
		// progress (area - 1) never goes negative.
		activity.mainView.getStageInfo().advance(-5);
		if (activity.mainView.getStageInfo().getArea() <= 0) {
			activity.mainView.getStageInfo().setArea(1);
		}
		// maxArea is refreshed before the gauge is rewritten, so the gauge max matches the current
		// stage. Example: maxArea 10 and area 1 give max 9 and progress 0.
		activity.updateMaxArea();
		activity.areaBar.setMax(activity.maxArea - 1);
		activity.areaBar.setProgress(activity.mainView.getStageInfo().getArea() - 1);
		activity.areaBar.setSecondaryProgress(activity.mainView.getStageInfo().getArea() - 1);
	}

	/**
	 * Non-cancelable yes/no prompt: yes runs ThroneExitClickListener and no runs
	 * DismissFlagClickListenerThree.
	 */
	static void showThroneDialog(Tutorial_MainActivity activity) {
		try {
			activity.goThroneDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockDialogFour(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new ThroneExitClickListener(activity))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							new DismissFlagClickListenerThree(activity))
					.setMessage(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_go_throne))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a cancelable information dialog stored in reverseCardInfoDialog; its OK button only
	 * dismisses it.
	 */
	static void onClick_ビギナーズ属性(Tutorial_MainActivity activity) {
		try {
			activity.reverseCardInfoDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							"\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u306f\u6240\u6301\u3057\u3066\u3044\u308b\u3060\u3051\u3067\u52b9\u679c\u3092\u767a\u63ee\u3057\u307e\u3059\u3002")
					.setTitle("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as onClick_ビギナーズ属性, storing the dialog in invisibleMantleDialog.
	 */
	static void onClick_インビジブル属性(Tutorial_MainActivity activity) {
		try {
			activity.invisibleMantleDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							"\u6226\u95d8\u4e2d\u4ee5\u5916\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same title text as onClick_インビジブル属性 but its own message, and stores the dialog in
	 * battleItemDisabledDialog.
	 */
	static void showItemUnusableDialog(Tutorial_MainActivity activity) {
		try {
			activity.battleItemDisabledDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							"\u3053\u306e\u6226\u95d8\u3067\u306f\u4f7f\u7528\u3059\u308b\u4e8b\u304c\u51fa\u6765\u306a\u3044\u3002")
					.setTitle("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets an image's drawn opacity instantly. A zero-length AlphaAnimation with fill-after jumps
	 * to fully shown (fadein true) or fully hidden (false) and holds there. The view's visibility
	 * and touch handling are left unchanged.
	 */
	public static void fadeImage(ImageView nameImage,boolean fadein) {
		if(fadein){
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			// 線形補間
			anim.setInterpolator(new LinearInterpolator());
			// Duration 0 makes the change take effect on the next frame with no visible fade.
			// setFillAfter keeps the end alpha once the animation finishes; without it the image
			// would return to its normal alpha.
			anim.setDuration(0);
			anim.setFillAfter(true);
			
			nameImage.startAnimation(anim);
		}else{
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(0);
		anim.setFillAfter(true);
		
		nameImage.startAnimation(anim);
		}
	
	}	
	
	/**
	 * Same instant show/hide as fadeImage, for a ProgressBar. onStart and onResume use the pair to
	 * swap between the HP bars and the area bar.
	 */
	public static void fadeProgressBar(ProgressBar elem,boolean fadein) {
		if(fadein){
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			// 線形補間
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(0);
			anim.setFillAfter(true);
			
		elem.startAnimation(anim);
		}else{
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(0);
		anim.setFillAfter(true);
		
		elem.startAnimation(anim);
		}
	
	}

	/**
	 * Maps a chest type to the item name kept in itemName, then shows a non-cancelable find dialog
	 * with the item's image, display name and a message. Picking up runs AddItemDialogListener and
	 * selling runs ConfirmItemListener. A chestType outside 0–16 leaves itemName as it was before
	 * the call.
	 */
	static void showTreasureDialog(Tutorial_MainActivity activity, int chestType) {
		new DrawableIdImageGetter(activity);
		if (chestType == 16) {
			activity.itemName = "\u5b9d\u7bb1";
		} else if (chestType == 0) {
			activity.itemName = "\u6c5a\u308c\u305f\u888b";
		} else if (chestType == 1) {
			activity.itemName = "\u5c0f\u3055\u306a\u7bb1";
		} else if (chestType == 2) {
			// Scans the inventory for a casino ticket and stops at the first match. The result
			// only matters once the GetCasino pref is already set.
			boolean hasTicket = false;
			for (int i = 0; i < activity.mainView.getPlayer().items.size(); i++) {
				if (activity.mainView.getPlayer().getItemName(i)
						.equals("\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8")) {
					hasTicket = true;
					break;
				}
			}
			// カジノチケットは一度だけ、または未入場でチケットを失っている時に入手する
			if (!activity.prefs.getBoolean("GetCasino", false)) {
				// The first type-2 chest ever grants the ticket and persists GetCasino with
				// commit(), so later runs see the flag already stored.
				activity.itemName = "\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8";
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("GetCasino", true);
				editor.commit();
			} else if (activity.prefs.getBoolean("GetCasino", false)
					&& !activity.casinoEntered && !hasTicket) {
				// Repeat grant: with GetCasino set, the ticket is handed out again only while the
				// casino has not been entered and no ticket is in the inventory. Example: flag
				// set, casinoEntered false and no ticket held gives a second ticket.
				activity.itemName = "\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8";
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("GetCasino", true);
				editor.commit();
			} else {
				// Every other type-2 result yields the alternate item instead of a ticket.
				activity.itemName = "\u8c6a\u83ef\u306a\u30ab\u30d0\u30f3";
			}
		} else if (chestType == 3) {
			activity.itemName = "\u602a\u3057\u3044\u5c0f\u5305";
		} else if (chestType == 4) {
			activity.itemName = "\u5c0f\u3055\u306a\u888b";
		} else if (chestType == 5) {
			activity.itemName = "\u7dba\u9e97\u306a\u7bb1";
		} else if (chestType == 6) {
			activity.itemName = "\u53ef\u611b\u3044\u30dd\u30fc\u30c1";
		} else if (chestType == 7) {
			activity.itemName = "\u4e0d\u6c17\u5473\u306a\u888b";
		} else if (chestType == 8) {
			activity.itemName = "\u602a\u3057\u3044\u5b9d\u7bb1";
		} else if (chestType == 9) {
			activity.itemName = "\u91cd\u3044\u98a8\u5442\u6577";
		} else if (chestType == 10) {
			activity.itemName = "\u798d\u3005\u3057\u3044\u9ad1\u9acf";
		} else if (chestType == 11) {
			activity.itemName = "\u7389\u624b\u7bb1";
		} else if (chestType == 12) {
			activity.itemName = "\u7dba\u9e97\u306a\u624b\u7bb1";
		} else if (chestType == 13) {
			activity.itemName = "\u771f\u7d05\u306e\u888b";
		} else if (chestType == 14) {
			activity.itemName = "\u7d0b\u7ae0\u306e\u7bb1";
		} else if (chestType == 15) {
			activity.itemName = "\u8f1d\u304f\u5668";
		}
		// The three views are stacked vertically and centered, each at wrap-content size: image
		// first, then display name, then the find message.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(activity);
		image.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.itemName));
		TextView description = new TextView(activity);
		description.setTextSize(18.0F);
		description.setTextColor(Color.WHITE);
		description.setText(activity.mainView.getTutorialItemHandler().getDisplayName(activity.itemName));
		TextView message = new TextView(activity);
		message.setTextSize(16.0F);
		message.setTextColor(Color.WHITE);
		message.setText(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item1)
				+ activity.itemName
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item2));
		layout.addView(image, params);
		layout.addView(description, params);
		layout.addView(message, params);
		activity.chestPickDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new KeyBlockDialogSeven(activity))
				.setPositiveButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_pick_up),
						new AddItemDialogListener(activity))
				.setNegativeButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_sell),
						new ConfirmItemListener(activity))
				.setView(layout).show();
	}

	/**
	 * Opens the stat-point dialog for a level-up or a status reset. HP and MP are refilled first;
	 * then level_dialog is inflated and shown with a title chosen by statusReset, and its plus and
	 * minus buttons and counters are bound to the activity fields. The decide button runs
	 * StatConfirmListener with the same pointsText and statusReset.
	 */
	static void showLevelUpMessage(Tutorial_MainActivity activity, String pointsText, boolean statusReset) {
		// The refill happens before the dialog is built, so it applies even if showing the dialog
		// fails.
		activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
		activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMpMax());
		View view = LayoutInflater.from(activity).inflate(
				jp.co.selnovex.satbox.DarkKnightStory_Official.R.layout.level_dialog,
				(ViewGroup) activity.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.layout_dialog));
		String levelUpTitle = activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_level_up_title);
		String title = statusReset
				? activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_status_reset_title)
				: levelUpTitle;
		// If an exception is thrown here, it is printed, but the binding below still runs on the
		// already inflated view.
		try {
			activity.levelUpDialog = new AlertDialog.Builder(activity)
					.setView(view)
					.setIcon(activity.mainView.getPlayer().emblemIcons[activity.mainView.getPlayer().getIconIndex()])
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockDialogEight(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_decision),
							new StatConfirmListener(activity, pointsText, statusReset))
					.setMessage(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_dispatch_status))
					.setTitle(title).show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Binding runs after show() on the same UI thread, so no click on these controls can be
		// dispatched before their listeners are attached below.
		activity.pointText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.point);
		activity.atkPlusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.atk_plus);
		activity.atkMinusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.atk_minus);
		activity.atkNumText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.atk_num);
		activity.defPlusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.def_plus);
		activity.defMinusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.def_minus);
		activity.defNumText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.def_num);
		activity.magicPlusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.magic_plus);
		activity.magicMinusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.magic_minus);
		activity.magicNumText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.magic_num);
		activity.mdefPlusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.mdef_plus);
		activity.mdefMinusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.mdef_minus);
		activity.mdefNumText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.mdef_num);
		activity.speedPlusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.speed_plus);
		activity.speedMinusButton = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.speed_minus);
		activity.speedNumText = (TextView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.speed_num);
		// Each counter starts at "0" and the remaining-points text at pointsText. The ten
		// listeners attached next all receive the activity, so they reach these same shared
		// fields.
		activity.pointText.setText(pointsText);
		activity.atkNumText.setText("0");
		activity.defNumText.setText("0");
		activity.magicNumText.setText("0");
		activity.mdefNumText.setText("0");
		activity.speedNumText.setText("0");
		activity.atkPlusButton.setOnClickListener(new PointToAtkClickListener(activity));
		activity.atkMinusButton.setOnClickListener(new PointFromAtkClickListener(activity));
		activity.defPlusButton.setOnClickListener(new PointToDefClickListener(activity));
		activity.defMinusButton.setOnClickListener(new DefenseToPointListener(activity));
		activity.magicPlusButton.setOnClickListener(new PointToMagicListener(activity));
		activity.magicMinusButton.setOnClickListener(new MagicToPointListener(activity));
		activity.mdefPlusButton.setOnClickListener(new PointToMagicDefenseListener(activity));
		activity.mdefMinusButton.setOnClickListener(new MagicDefenseToPointListener(activity));
		activity.speedPlusButton.setOnClickListener(new PointToSpeedListener(activity));
		activity.speedMinusButton.setOnClickListener(new SpeedToPointListener(activity));
	}

	/**
	 * Non-cancelable notice stored in fairyEndDialog; its OK button only dismisses it.
	 */
	static void showFairyPowderEndDialog(Tutorial_MainActivity activity) {
		try {
			activity.fairyEndDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener1(activity))
					.setPositiveButton("OK", null)
					.setMessage(
							"\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u306e\u52b9\u679c\u304c\u5207\u308c\u305f\u3002")
					.setTitle("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelable warning whose message and title both come from string resources.
	 */
	static void showEquipBlockedMessage(Tutorial_MainActivity activity) {
		try {
			activity.itemLimitDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_one_item))
					.setTitle(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_warning))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelable notice stored in proofDialog, with an OK button that only dismisses it.
	 */
	static void showBattleProofDialog(Tutorial_MainActivity activity) {
		try {
			activity.proofDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(
							"\u30d0\u30c8\u30eb\u306e\u5f85\u3061\u6642\u9593\u304c\u30ea\u30bb\u30c3\u30c8\u3055\u308c\u305f\u3002")
					.setTitle("\u95d8\u4e89\u306e\u8a3c").show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grants the reward for bossIndex. Indexes 0–6 add 3000, 5000, 7000, 9000, 11000, 13000 or
	 * 16000 gold and report 10, 13, 17, 23, 27, 29 or 34 rare points. Gold is added before the
	 * dialog is built, so a failed show still pays out.
	 */
	static void showRewardDialog(Tutorial_MainActivity activity, int bossIndex) {
		try {
			// Any other index keeps rarePoint at "0", adds no gold and leaves itemName unchanged,
			// so the message shows whatever itemName held before.
			String rarePoint = "0";
			if (bossIndex == 0) {
				rarePoint = "10";
				activity.itemName = "3000";
				activity.mainView.getPlayer().addGold(3000);
			} else if (bossIndex == 1) {
				rarePoint = "13";
				activity.itemName = "5000";
				activity.mainView.getPlayer().addGold(5000);
			} else if (bossIndex == 2) {
				rarePoint = "17";
				activity.itemName = "7000";
				activity.mainView.getPlayer().addGold(7000);
			} else if (bossIndex == 3) {
				rarePoint = "23";
				activity.itemName = "9000";
				activity.mainView.getPlayer().addGold(9000);
			} else if (bossIndex == 4) {
				rarePoint = "27";
				activity.itemName = "11000";
				activity.mainView.getPlayer().addGold(11000);
			} else if (bossIndex == 5) {
				rarePoint = "29";
				activity.itemName = "13000";
				activity.mainView.getPlayer().addGold(13000);
			} else if (bossIndex == 6) {
				rarePoint = "34";
				activity.itemName = "16000";
				activity.mainView.getPlayer().addGold(16000);
			}
			// The message joins the amount text, a fixed label, the rare point text and a second
			// label. Example: index 2 gives text starting "7000Jw" with "17RareP" further on. The
			// OK button runs DismissBusyListener6.
			activity.rewardDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener2(activity))
					.setPositiveButton("OK", new DismissBusyListener6(activity))
					.setMessage(activity.itemName
							+ "Jw\u624b\u306b\u5165\u308c\u305f\u3002\n" + rarePoint
							+ "RareP\u7372\u5f97\u3057\u307e\u3057\u305f\u3002")
					.show();
			// The lock is dropped once the dialog is up. A throw skips this line and leaves
			// eventLock as it was.
			activity.eventLock = false;
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Yes/no confirmation built from two string resources around itemLabel: yes runs
	 * ItemEquipClickListener and no only closes the dialog.
	 */
	static void showUseItemDialog(Tutorial_MainActivity activity, String itemLabel) {
		try {
			activity.useItemDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener3(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new ItemEquipClickListener(activity))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							null)
					.setMessage(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_item_use1)
							+ itemLabel
							+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_item_use2)
							+ "\uff1f")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable notice whose OK runs RetryListener, which receives the same pointsText and
	 * statusReset values.
	 */
	static void showStatDialog(Tutorial_MainActivity activity, String pointsText, boolean statusReset) {
		try {
			activity.levelPointDialog = new AlertDialog.Builder(activity)
					.setIcon(activity.mainView.getPlayer().emblemIcons[activity.mainView.getPlayer().getIconIndex()])
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener4(activity))
					.setPositiveButton("OK",
							new RetryListener(activity, pointsText, statusReset))
					.setMessage(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_level_point))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as showUseItemDialog with different texts; yes runs ItemUnmarkClickListener.
	 */
	static void showRemoveDialog(Tutorial_MainActivity activity, String itemLabel) {
		try {
			activity.removeDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener5(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new ItemUnmarkClickListener(activity))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							null)
					.setMessage(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_check_remove1)
							+ itemLabel
							+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_check_remove2)
							+ "\uff1f")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the seven stats after an allocation inside a scroll view, followed by two help lines.
	 * Raised stats are highlighted in color #EC008C with an arrow. The highlight flags are cleared
	 * once the text is built, and OK runs StartPromptClickListener.
	 */
	static void showStatusUpDialog(Tutorial_MainActivity activity, boolean statusReset) {
		PlayerStatus player = activity.mainView.getPlayer();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.LEFT);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		String helpText = "<br><br><br>"
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_status_help1) + "<br>"
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_status_help2);
		// 上昇したステータスは色付きで表示する
		String maxHpPlain = "MaxHp\t\t\t\t\uff1a " + player.getMaxHp() + "<br>";
		// MaxHp is highlighted after any level-up. On a status reset it is highlighted only when
		// defence or magic defence rose. Example: statusReset true with only attackUp set leaves
		// MaxHp plain and highlights Attack.
		String maxHpText = !statusReset || activity.defenceUp || activity.magicDefUp
				? "MaxHp\t\t\t\t\uff1a <font color=#EC008C>" + player.getMaxHp() + " \u2191</font><br>" : maxHpPlain;
		String maxMpPlain = "MaxMp\t\t\t\uff1a " + player.getMpMax() + "<br>";
		// MaxMp is highlighted when magic or magic defence rose, whatever the value of
		// statusReset.
		String maxMpText = activity.magicUp || activity.magicDefUp
				? "MaxMp\t\t\t\uff1a <font color=#EC008C>" + player.getMpMax() + " \u2191</font><br>" : maxMpPlain;
		String attackPlain = "Attack\t\t\t\t\uff1a " + player.getTotalStatOne() + "<br>";
		String attackText = activity.attackUp
				? "Attack\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStatOne() + " \u2191</font><br>" : attackPlain;
		String defencePlain = "Defence\t\t\t\uff1a " + player.getTotalStatTwo() + "<br>";
		String defenceText = activity.defenceUp
				? "Defence\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStatTwo() + " \u2191</font><br>" : defencePlain;
		String magicPlain = "Magic\t\t\t\t\t\uff1a " + player.getTotalStatThree() + "<br>";
		String magicText = activity.magicUp
				? "Magic\t\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStatThree() + " \u2191</font><br>" : magicPlain;
		String magicDefPlain = "MagicDef\t\t\uff1a " + player.getTotalStatFour() + "<br>";
		String magicDefText = activity.magicDefUp
				? "MagicDef\t\t\uff1a <font color=#EC008C>" + player.getTotalStatFour() + " \u2191</font><br>" : magicDefPlain;
		String speedPlain = "Speed\t\t\t\t\uff1a " + player.getTotalStatFive() + "<br>";
		String speedText = activity.speedUp
				? "Speed\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStatFive() + " \u2191</font><br>" : speedPlain;
		text.setPadding(20, 10, 0, 0);
		text.setTextSize(18.0F);
		text.setText(Html.fromHtml(maxHpText + maxMpText + attackText + defenceText
				+ magicText + magicDefText + speedText + helpText));
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(text);
		layout.addView(scroll, params);
		// Clearing happens before show(), so the flags are reset even if the dialog fails to
		// appear.
		activity.attackUp = false;
		activity.defenceUp = false;
		activity.magicUp = false;
		activity.magicDefUp = false;
		activity.speedUp = false;
		try {
			activity.statusUpDialog = new AlertDialog.Builder(activity)
					.setIcon(activity.mainView.getPlayer().emblemIcons[activity.mainView.getPlayer().getIconIndex()])
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener6(activity))
					.setPositiveButton("OK", new StartPromptClickListener(activity))
					.setView(layout)
					.setTitle(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_status_up_title))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Announces a set bonus for setId 1–9, showing the set's name and its stat lines.
	 */
	static void showEquipBonus(Tutorial_MainActivity activity, int setId) {
		try {
			String effectText = null;
			String setName;
			switch (setId) {
			case 1:
				setName = "\u59cb\u307e\u308a";
				effectText = "Atk+2\nDef+2\nSpeed+2";
				break;
			case 2:
				setName = "\u9306\u3073\u305f";
				effectText = "Atk+3\nMagic+4\nDef+3";
				break;
			case 3:
				setName = "\u9244";
				effectText = "Atk+2\nMagic+5\nDef+2\nMDef+6";
				break;
			case 4:
				setName = "\u53e4\u4ee3";
				effectText = "Magic+8\nMDef+8\nSpeed+4";
				break;
			case 5:
				setName = "\u5de8\u4eba";
				effectText = "Atk+10\nDef+10\nMDef+5";
				break;
			case 6:
				setName = "\u9ad1\u9acf";
				effectText = "Atk+15\nMagic+15";
				break;
			case 7:
				setName = "\u6697\u9ed2";
				effectText = "Atk+10\nDef+10\nMagic+10\nSpeed+10";
				break;
			case 8:
				setName = "\u60aa\u9b54";
				effectText = "Atk+15\nDef+5\nMagic+15\nMDef+5";
				break;
			case 9:
				setName = "\u6b7b\u795e";
				effectText = "Atk+20\nDef+10\nMagic+20";
				break;
			default:
				setName = null;
				break;
			}
			activity.setEffectDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage(setName
							+ "\u30bb\u30c3\u30c8\u52b9\u679c\u767a\u52d5\uff01\n" + effectText)
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Yes/no equip prompt: the positive button uses the msg_equip label and runs
	 * ItemPurchaseClickListener; the negative one only closes.
	 */
	static void showEquipDialog(Tutorial_MainActivity activity, String itemLabel) {
		try {
			activity.equipDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new KeyBlockListener7(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_equip),
							new ItemPurchaseClickListener(activity))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							null)
					.setMessage(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_check_equip1)
							+ itemLabel
							+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_check_equip2)
							+ "\uff1f")
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Warning dialog: yes runs StageJumpListener for stage, no runs DialogNoOpListener, and
	 * MainSearchKeyFilter receives keys while it is open.
	 */
	static void showSameStageDialog(Tutorial_MainActivity activity, int stage) {
		try {
			activity.sameStageDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new MainSearchKeyFilter(activity))
					.setPositiveButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new StageJumpListener(activity, stage))
					.setNegativeButton(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
							new DialogNoOpListener(activity))
					.setMessage(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_same_stage)
							+ "\uff1f")
					.setTitle(
							activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_warning))
					.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers to sell the named item, showing its image and display name. Yes runs
	 * ItemUseConfirmListener and no runs UseItemConfirmListener2; both are given the name.
	 */
	static void showSellDialog(Tutorial_MainActivity activity, String name) {
		// stats[7] is used as the list price, and the offer is a tenth of it with integer
		// division. Example: 250 gives 25, and any price under 10 gives 0.
		int[] stats = activity.mainView.getTutorialItemHandler().getItemStats(name);
		new DrawableIdImageGetter2(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(activity);
		image.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(name));
		TextView description = new TextView(activity);
		description.setTextSize(18.0F);
		description.setTextColor(Color.WHITE);
		description.setText(activity.mainView.getTutorialItemHandler().getDisplayName(name));
		TextView message = new TextView(activity);
		message.setTextSize(16.0F);
		message.setTextColor(Color.WHITE);
		// 売値は価格の1/10
		message.setText(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_sell1)
				+ stats[7] / 10
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_sell2)
				+ "\uff1f");
		layout.addView(image, params);
		layout.addView(description, params);
		layout.addView(message, params);
		activity.itemSellDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new MainSearchKeyFilter2(activity))
				.setPositiveButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
						new ItemUseConfirmListener(activity, name))
				.setNegativeButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
						new UseItemConfirmListener2(activity, name))
				.setView(layout).setTitle(name).show();
	}

	/**
	 * Moves the tutorial on by one script step. It posts code 12 to eventHandler, enables
	 * advancing so that runTutorialStep increments the step, then runs that step.
	 */
	final void advanceTutorial() {
		// sendEmptyMessage only queues the message, so the handler processes it after this method
		// and runTutorialStep have returned.
		eventHandler.sendEmptyMessage(12);
		// Must come before runTutorialStep, which increments tutorialStep only while advancing is
		// enabled.
		mainView.getTutorialController().enableAdvance();
		runTutorialStep();
	}

	/**
	 * Builds the same find layout as showSellDialog. Pick up runs AddItemConfirmListener2 and sell
	 * runs ItemDeleteConfirmListener; both are given name.
	 */
	static void showPickupDialog(Tutorial_MainActivity activity, String name) {
		activity.mainView.getTutorialItemHandler().getItemStats(name);
		new DrawableIdImageGetter3(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(activity);
		image.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(name));
		TextView description = new TextView(activity);
		description.setTextSize(18.0F);
		description.setTextColor(Color.WHITE);
		description.setText(activity.mainView.getTutorialItemHandler().getDisplayName(name));
		TextView message = new TextView(activity);
		message.setTextSize(16.0F);
		message.setTextColor(Color.WHITE);
		message.setText(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item1)
				+ name
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item2));
		layout.addView(image, params);
		layout.addView(description, params);
		layout.addView(message, params);
		activity.equipFindDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new MainSearchKeyFilter3(activity))
				.setPositiveButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_pick_up),
						new AddItemConfirmListener2(activity, name))
				.setNegativeButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_sell),
						new ItemDeleteConfirmListener(activity, name))
				.setView(layout).setTitle(name).show();
	}

	/**
	 * Runs one tutorial script step. It increments tutorialStep when the controller allows
	 * advancing, always calls the controller's nextMessage, then fires the side effect assigned to
	 * the new step number. Steps with no case only call nextMessage.
	 */
	final void runTutorialStep() {
		// 現在のスクリプト分岐ポイントを判定する
		if (mainView.getTutorialController().isAdvanceEnabled()) {
			// Without the advance flag the step number stays the same, and the same case fires
			// again on the next call.
			tutorialStep++;
		}

		mainView.getTutorialController().nextMessage();

		// Example: step 3 with advancing enabled becomes 4 and posts code 6. Codes 9, 10 and 11
		// are each posted at two steps: 36 and 57, 42 and 61, 47 and 63.
		switch (tutorialStep) {
		case 4:
			eventHandler.sendEmptyMessage(6);
			break;
		// Steps 8 and 26 hide the controller. Steps 9 and 27 show it again and hide the message
		// window. Step 26 also shows the message window.
		case 8:
			mainView.getTutorialController().setHidden(true);
			break;
		case 9:
			mainView.getTutorialController().setHidden(false);
			mainView.getMessageWindow().hide();
			break;
		case 12:
			eventHandler.sendEmptyMessage(18);
			break;
		case 13:
			eventHandler.sendEmptyMessage(16);
			break;
		case 17:
			eventHandler.sendEmptyMessage(17);
			break;
		case 21:
			eventHandler.sendEmptyMessage(19);
			break;
		case 26:
			mainView.getTutorialController().setHidden(true);
			mainView.getMessageWindow().show();
			break;
		case 27:
			mainView.getTutorialController().setHidden(false);
			mainView.getMessageWindow().hide();
			break;
		case 36:
			eventHandler.sendEmptyMessage(9);
			break;
		case 42:
			eventHandler.sendEmptyMessage(10);
			break;
		case 47:
			eventHandler.sendEmptyMessage(11);
			break;
		case 51:
			eventHandler.sendEmptyMessage(7);
			break;
		case 54:
			eventHandler.sendEmptyMessage(8);
			break;
		case 57:
			eventHandler.sendEmptyMessage(9);
			break;
		case 61:
			eventHandler.sendEmptyMessage(10);
			break;
		case 63:
			eventHandler.sendEmptyMessage(11);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks attack selection as active and redraws row one. Attack and guard get their alternate
	 * icons, and the magic button is set to magic_com_no or magic_com depending on the spell
	 * checks below.
	 */
	private void showAttackSelection() {
		selectingAttack = true;
		command1Button
				.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
		command2Button
				.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.guard_com_no);
		// spLeft is current MP minus stat index 4 of the equipped magic item divided by 20,
		// evaluated as MP - (stat / 20). Example: MP 10 and stat 100 give 10 - 5 = 5, so the spell
		// is available; MP 4 gives -1, which dims it.
		int spLeft = 0;
		spLeft = (mainView.getPlayer().getMp() - mainView.getTutorialItemHandler().getItemStats(
				mainView.getPlayer().getSlotThree())[4] / 20);
		if (mainView.getPlayer().getSlotThree() == "なし") {
			command3Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
		} else if (spLeft < 0) {
			command3Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
		} else {
			command3Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com);
		}
	}

	/**
	 * Rebuilds the item ListView from the player's inventory. A first pass counts each stackable
	 * item name. A second pass drops "ソート" entries and builds one row per item, giving a stackable
	 * item a single row with its count. Example: inventory [sword, potion, potion, potion] with
	 * potion stackable gives two rows, "sword" and "potion(×3)".
	 */
	final void loadItemList() {

		// アイテムリストにセットされるデータ配列
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		
		// Parallel arrays indexed like ItemTable.stackableItems: count holds the number of copies
		// in the inventory, and flag records whether that item already has a row.
		int[] count = new int[ItemTable.stackableItems.length];
		boolean[] flag = new boolean[ItemTable.stackableItems.length];	

		for (int i = 0; i < ItemTable.stackableItems.length; i++) {
			count[i] = 0;
			flag[i] = false;	
		}
		
		// Counting runs over the whole inventory before any "ソート" entry is removed below.
		for (int i = 0; i < mainView.getPlayer().items.size(); i++) {	
			for (int k = 0; k < ItemTable.stackableItems.length; k++) {	
				if (((String) mainView.getPlayer().items.get(i)).equals(ItemTable.stackableItems[k])) {
					count[k]++;
				}				
			}
		}
		
		// リストビューに表示するデータ用意
		for (int i = 0; i < mainView.getPlayer().items.size(); i++) {
			
			// Removing shifts later entries down, so i is stepped back to examine the item that
			// moved into this slot. The removed entry gets no row.
			if (((String) mainView.getPlayer().items.get(i)).equals("ソート")) {
				mainView.getPlayer().items.remove(i);
				i--;
				continue;
			}
		
			HashMap<String, Object> item = new HashMap<String, Object>();
			// The icon is chosen from getBaseValue. Type 0 uses stat index 1 to choose between the
			// plain and set icons, and types 1–7 and 9–11 map to fixed icons. Any other type, such
			// as 8, leaves iconKey unset for that row.
			int tp = mainView.getTutorialItemHandler().getBaseValue(mainView.getPlayer().getItemName(i));	
			int stat[] = mainView.getTutorialItemHandler().getItemStats(mainView.getPlayer().getItemName(i));
			
			// データの格納
			if (tp ==0) {
				if(stat[1] ==0){
					item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.item_icon);
				}
				if(stat[1] ==1){
					item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.set_icon);
				}			
			} else if (tp ==1) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.weapon_icon);
			}	else if (tp ==3) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_icon);
			}
			else if (tp ==9) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.heart_icon);
			}
			else if (tp ==10) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.check_icon);
			}else if (tp ==2) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.shield_icon);
			}	else if (tp ==4) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.helm_icon);
			}	else if (tp ==5) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.armor_icon);
			}	else if (tp ==6) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.gauntret_icon);
			}	else if (tp ==7) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.boots_icon);
			}else if (tp ==11) {	
				item.put("iconKey", jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.item_icon);
			}
			
			// 重ねられるアイテムは最初の1件だけ個数付きで表示する
			boolean set = false;		
			// A stackable item's first occurrence claims its flag and gets a row with its count.
			// Later copies find the flag set and add no row, while set stays true so the fallback
			// below is skipped.
			for (int k = 0; k < ItemTable.stackableItems.length; k++) {
				if (((String) mainView.getPlayer().items.get(i)).equals(ItemTable.stackableItems[k])) {
					if(flag[k] == false){
						flag[k] = true;
						item.put("textKey",mainView.getPlayer().getItemName(i )+"(×"+count[k]+")");
						item.put("minitextKey",mainView.getTutorialItemHandler().getDisplayName(
								mainView.getPlayer().getItemName(i ))
								);
						data.add(item);
					}
					set = true;					
				} 
			}
			
			// Items not in the stackable table get their own row, so list rows and inventory
			// indexes line up only when no stackable item repeats.
			if(!set){
				item.put("textKey",mainView.getPlayer().getItemName(i ));
				item.put("minitextKey",mainView.getTutorialItemHandler().getDisplayName(
						mainView.getPlayer().getItemName(i ))
						);
				data.add(item);
			}

		}

		// リストビューに表示するアダプタの用意
		SimpleAdapter adapterBank = new SimpleAdapter(this,
				data,
				jp.co.selnovex.satbox.DarkKnightStory_Official.R.layout.layout, 
				new String[] { "iconKey","textKey","minitextKey"},
				new int[] {jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.list_char,jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.textview, jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.minitextview });
		// リストビュー獲得
		itemListView = (ListView) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.listview);
		
		itemListView.setAdapter(adapterBank);

		// Restores the scroll position saved in lastPosition; onStart records that position after
		// its own load.
		itemListView.setSelection(lastPosition);
		
		// The click listener receives the flag and count arrays built by this call.
		itemListView.setOnItemClickListener(new TutorialItemClickListener(this,flag,count));
		
	}

	/**
	 * Cancelable notice stored in magicEquipWarningDialog, shown from the magic branch of
	 * onTouchEvent.
	 */
	final void showEquipMagicWarning() {
		magicEquipWarningDialog = new AlertDialog.Builder(this)
				.setPositiveButton("OK", null)
				.setMessage("\u9b54\u6cd5\u3092\u88c5\u5099\u3057\u3066\u304f\u3060\u3055\u3044\uff01")
				.show();
	}

	/**
	 * Cancelable notice stored in mpLackDialog, shown from the magic branch of onTouchEvent when
	 * spLeft is negative.
	 */
	final void showMpLackWarning() {
		mpLackDialog = new AlertDialog.Builder(this)
				.setPositiveButton("OK", null)
				.setMessage("Mp\u304c\u8db3\u308a\u307e\u305b\u3093\uff01")
				.show();
	}
	
	/**
	 * Picks one of three casino dialogs. Before entry, holding a casino ticket gives a yes/no
	 * confirm (SaveAndCasinoClickListener or DismissFlagClickListenerTwo), and lacking one gives
	 * an OK-only notice (DismissBusyListener1). After entry, a yes/no dialog runs
	 * SaveRemoveCasinoItemClickListener or NoOpClickListener.
	 */
	private void showCasinoDialog() {
		boolean chip = false;
		
		// アイテムのチェック
		if(casinoEntered == false){
			// The scan stops at the first matching name. It runs only before entry, because the
			// entered branch needs no ticket.
			for (int i = 0; i < mainView.getPlayer().items.size(); i++) {
				if ((mainView.getPlayer().getItemName(i)
						.equals("カジノチケット"))) {
					chip = true;		
					break;
				}
			}

		if(chip){
			try {
				casinoConfirmDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new KeyBlockDialogSix(this))
						.setPositiveButton(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
								new SaveAndCasinoClickListener(this))
						.setNegativeButton(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
								new DismissFlagClickListenerTwo(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_casino_area_check))
						.setTitle(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_casino))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				casinoInfoDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new MainSearchKeyFilter4(this))
						.setPositiveButton(
								"OK",
								new DismissBusyListener1(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_casino_area_no))
						.setTitle(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_casino))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		}else{
			// Reached when casinoEntered is already true.
			try {
				casinoAreaDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new MainSearchKeyFilter5(this))
						.setPositiveButton(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
								new SaveRemoveCasinoItemClickListener(this))
						.setNegativeButton(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
								new NoOpClickListener(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_casino_area)
										+ "？")
						.setTitle(
								this.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_casino))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same three-way choice as showCasinoDialog, keyed on dungeonEntered and the "無限ダンジョン入場証"
	 * item. The confirm runs EndlessStartListener or DismissBusyListener3, the notice runs
	 * DismissBusyListener4, and the entered prompt runs RestartGameListener or
	 * DismissBusyListener2.
	 */
	private void showDungeonDialog() {
		
		boolean endless = false;
		
		// アイテムのチェック
		if(dungeonEntered == false){
			for (int i = 0; i < mainView.getPlayer().items.size(); i++) {
				if ((mainView.getPlayer().getItemName(i)
						.equals("無限ダンジョン入場証"))) {
					endless = true;		
					break;
				}
			}

		if(endless){
			try {
				// 地下ダンジョン入場ダイアログを表示する
				dungeonConfirmDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new SearchKeyBlocker2(this))
						.setPositiveButton(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
								new EndlessStartListener(this))
						.setNegativeButton(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
								new DismissBusyListener3(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_dungeon_area_check))
						.setTitle(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_dungeon))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				dungeonInfoDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new SearchKeyBlocker3(this))
						.setPositiveButton(
								"OK",
								new DismissBusyListener4(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_dungeon_area_no))
						.setTitle(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_dungeon))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		}else{
			// Reached when dungeonEntered is already true.
			try {
				dungeonAreaDialog = new AlertDialog.Builder(this)
						.setCancelable(false)
						.setOnKeyListener(
								new SearchKeyBlocker1(this))
						.setPositiveButton(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
								new RestartGameListener(this))
						.setNegativeButton(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
								new DismissBusyListener2(this))
						.setMessage(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_dungeon_area)
										+ "？")
						.setTitle(
								getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_dungeon))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks whether to leave the tutorial: yes runs TutorialFinishListener and no only closes. The
	 * dialog stays cancelable, and MenuKeyBlockListener receives keys while it is open.
	 */
	private void showTutorialExitDialog() {
		try {
			tutorialDialog = new AlertDialog.Builder(this)
					.setOnKeyListener(new MenuKeyBlockListener(this))
					.setPositiveButton(
							getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
							new TutorialFinishListener(this))
					.setNegativeButton(
							getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no), null)
					.setMessage(
							getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_tutorial_title))
					.setIcon(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.icon)
					.setTitle(getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.app_name)).show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a random item drop. The name comes from pickRandom for the current stage, and the
	 * dialog shows its image, display name and find message. Pick up runs AddItemConfirmListener
	 * and sell runs UseItemConfirmListener; both are given the name.
	 */
	static void showDropDialog(Tutorial_MainActivity activity) {
		new DrawableIdImageGetter4(activity);
		// The name is chosen once, before any view is built, so the image, text and both buttons
		// all refer to the same item.
		String name = activity.mainView.getTutorialItemHandler().pickRandom(activity.mainView.getStageInfo().getStage());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(activity);
		image.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(name));
		TextView description = new TextView(activity);
		description.setTextSize(18.0F);
		description.setTextColor(Color.WHITE);
		description.setText(activity.mainView.getTutorialItemHandler().getDisplayName(name));
		TextView message = new TextView(activity);
		message.setTextSize(16.0F);
		message.setTextColor(Color.WHITE);
		message.setText(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item1)
				+ name
				+ activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_find_item2));
		layout.addView(image, params);
		layout.addView(description, params);
		layout.addView(message, params);
		activity.itemFindDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new MenuKeyDismissListener(activity))
				.setPositiveButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_pick_up),
						new AddItemConfirmListener(activity, name))
				.setNegativeButton(
						activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_sell),
						new UseItemConfirmListener(activity, name))
				.setView(layout).setTitle(name).show();
	}

	/**
	 * Heals the player fully, plays the effect sound and particle burst, spends one fairy life
	 * when any remain, and shows the fairy picture with a message. DismissListener receives
	 * whether this heal used up the last life.
	 */
	static void showFairyHealDialog(Tutorial_MainActivity activity) {
		boolean powderEnded = false;
		// The sound is gated by isBgmEnabled, which onCreate and onRestart set from the "SeKey"
		// pref.
		if (activity.mainView.isBgmEnabled()) {
			activity.mainView.getSoundPool().play(activity.mainView.getSoundId(4),
					1.0F, 1.0F, 0, 0, 1.0F);
		}
		activity.mainView.getParticleSystem().reset();
		activity.mainView.getParticleSystem().startBurstA();
		// HP and MP are set to their maxima whether or not a life is spent.
		activity.mainView.getPlayer().setHp(activity.mainView.getPlayer().getMaxHp());
		activity.mainView.getPlayer().setMp(activity.mainView.getPlayer().getMpMax());
		// The remaining count is written to "FairyPowder" immediately. Example: 1 life becomes 0
		// and powderEnded is true; with 0 lives nothing is spent and powderEnded stays false.
		if (activity.mainView.getPlayer().getLives() > 0) {
			activity.mainView.getPlayer().decrementLives();
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putInt("FairyPowder", activity.mainView.getPlayer().getLives());
			editor.commit();
			if (activity.mainView.getPlayer().getLives() <= 0) {
				powderEnded = true;
			}
		}
		new DrawableImageGetter(activity);
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(activity);
			// selectedSlot must be a valid index into fairyImages; onStart sets it to 0.
			image.setBackgroundResource(TutorialShopCharacters.fairyImages[activity.selectedSlot]);
			TextView message = new TextView(activity);
			message.setTextSize(20.0F);
			message.setTextColor(Color.WHITE);
			message.setText(activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_fairy_heel));
			layout.addView(image, params);
			layout.addView(message, params);
			// Stored in fairyHealDialog, with SearchKeyBlocker receiving keys while it is open.
			activity.fairyHealDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyBlocker(activity))
					.setPositiveButton("OK", new DismissListener(activity, powderEnded))
					.setView(layout).show();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	static void clearSelectingAttack(Tutorial_MainActivity activity) {
		activity.selectingAttack = false;
	}

	/**
	 * Sets gameOver, empties the secondary HP bar if the enemy has no HP left, and shows a
	 * non-cancelable area-cleared dialog whose button runs SaveAndThroneListener.
	 */
	static void showAreaClearDialog(Tutorial_MainActivity activity) {
		activity.gameOver = true;
		// The sub bar is set to the enemy's max HP with progress 0 so it shows empty. An enemy
		// still above 0 HP keeps its current bar.
		if (activity.mainView.getTutorialEnemy().getHp() <= 0) {
			activity.hpSubBar.setMax(activity.mainView.getTutorialEnemy().getMaxHp());
			activity.hpSubBar.setProgress(0);
			activity.hpSubBar.setSecondaryProgress(0);
		}
		try {
			activity.throneClearedDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyBlocker6(activity))
					.setPositiveButton("\u7389\u5ea7\u3078\u5e30\u308b",
							new SaveAndThroneListener(activity))
					.setMessage("\u3053\u306e\u30a8\u30ea\u30a2\u3092\u5236\u8987\uff01")
					.show();
			// The lock is released once the dialog is up, as in showRewardDialog.
			activity.eventLock = false;
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable dialog whose OK runs SaveAndTalkListener; eventLock is released once it is
	 * shown.
	 */
	static void showDemonLordDialog(Tutorial_MainActivity activity) {
		try {
			activity.demonDefeatedDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyBlocker7(activity))
					.setPositiveButton("OK", new SaveAndTalkListener(activity))
					.setMessage("\u9b54\u738b\u3092\u6253\u3061\u5012\u3057\u305f\u3002")
					.show();
			activity.eventLock = false;
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable dialog whose OK runs NewGameConfirmListener. There is no catch, so a failure
	 * to show propagates to the caller.
	 */
	static void showDefeatDialog(Tutorial_MainActivity activity) {
		activity.defeatDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyBlocker8(activity))
				.setPositiveButton("OK", new NewGameConfirmListener(activity))
				.setMessage(
						"\u3084\u3089\u308c\u3066\u3057\u307e\u3063\u305f\u30fb\u30fb\u30fb\n\u7389\u5ea7\u3078\u623b\u308a\u307e\u3059")
				.show();
	}

	/**
	 * Ends an encounter in which the enemy leaves. For the one monster name checked, a 1-in-4 roll
	 * shows a found item, with OK running AddItemClickListener. Every other case, including a
	 * failed roll, shows the plain leave message.
	 */
	static void showEnemyLeftDialog(Tutorial_MainActivity activity) {
		Log.d("enemy", "" + activity.mainView.getTutorialEnemy().getMonsterName());
		// サキュバスを倒した時は1/4の確率でアイテムを落とす
		if (activity.mainView.getTutorialEnemy().getMonsterName().equals("\u30b5\u30ad\u30e5\u30d0\u30b9")
				&& new Random().nextInt(4) == 0) {
			new ResourceImageGetter(activity);
			// The dropped item's name goes into itemName, where the image and text lookups below
			// read it.
			activity.itemName = "\u30b5\u30ad\u30e5\u30d0\u30b9\u306e\u60f3\u3044";
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(activity);
			image.setBackgroundResource(activity.mainView.getTutorialItemHandler().getImageResource(activity.itemName));
			TextView description = new TextView(activity);
			description.setTextSize(18.0F);
			description.setTextColor(Color.WHITE);
			description.setText(activity.mainView.getTutorialItemHandler().getDisplayName(activity.itemName));
			TextView message = new TextView(activity);
			message.setTextSize(16.0F);
			message.setTextColor(Color.WHITE);
			message.setText("\u53bb\u3063\u3066\u3044\u3063\u305f\u30fb\u30fb\u30fb\n" + activity.itemName
					+ "\u3092\u898b\u3064\u3051\u305f\u3002");
			layout.addView(image, params);
			layout.addView(description, params);
			layout.addView(message, params);
			activity.succubusDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyListener(activity))
					.setPositiveButton("OK", new AddItemClickListener(activity))
					.setView(layout).show();
		} else {
			// Reached for any other monster, or for a roll other than 0.
			try {
				activity.runAwayDialog = new AlertDialog.Builder(activity)
						.setCancelable(false)
						.setOnKeyListener(new CancelKeyListener(activity))
						.setPositiveButton("OK", null)
						.setMessage(
								activity.getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_run_away))
						.show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets maxArea from ThresholdTable for the current stage: stages 1–16 use tiers 1–16, and
	 * stages 101–108 use tiers 17–24. Any other stage, including -1, leaves maxArea at 0.
	 */
	public final void updateMaxArea(){
		maxArea = 0;
		switch (mainView.getStageInfo().getStage()) {
			case 1:
				 maxArea = ThresholdTable.tier1Value;
				break;
			case 2:
				 maxArea = ThresholdTable.tier2Value;
				break;
			case 3:
				 maxArea = ThresholdTable.tier3Value;
				break;
			case 4:
				 maxArea = ThresholdTable.tier4Value;
				break;
			case 5:
				 maxArea = ThresholdTable.tier5Value;
				break;
			case 6:
				 maxArea = ThresholdTable.tier6Value;
				break;
			case 7:
				 maxArea = ThresholdTable.tier7Value;
				break;
			case 8:
				 maxArea = ThresholdTable.tier8Value;
				break;
			case 9:
				 maxArea = ThresholdTable.tier9Value;
				break;			
			case 10:
				 maxArea = ThresholdTable.tier10Value;
				break;
			case 11:
				 maxArea = ThresholdTable.tier11Value;
				break;
				
			case 12:
				 maxArea = ThresholdTable.tier12Value;
				break;
				
			case 13:
				 maxArea = ThresholdTable.tier13Value;
				break;
				
			case 14:
				 maxArea = ThresholdTable.tier14Value;
				break;
				
			case 15:
				 maxArea = ThresholdTable.tier15Value;
				break;
				
			case 16:
				 maxArea = ThresholdTable.tier16Value;
				break;
				
				
			// The 101–108 range maps in order onto tiers 17–24, so stage 101 reads tier17Value.
			case 101:
				 maxArea = ThresholdTable.tier17Value;
				break;
			case 102:
				 maxArea = ThresholdTable.tier18Value;
				break;
			case 103:
				 maxArea = ThresholdTable.tier19Value;
				break;
			case 104:
				 maxArea = ThresholdTable.tier20Value;
				break;
			case 105:
				 maxArea = ThresholdTable.tier21Value;
				break;
			case 106:
				 maxArea = ThresholdTable.tier22Value;
				break;
			case 107:
				 maxArea = ThresholdTable.tier23Value;
				break;
			case 108:
				 maxArea = ThresholdTable.tier24Value;
				break;
			default:
				break;
	}
	}

	/**
	 * Slides a command row into place and updates menu state. Area 1 animates row one and clears
	 * menuShown and commandOpen. Area 2 animates row two, sets menuShown and menuState 1, clears
	 * statusOpen, then redraws all six icons for battle or exploration.
	 */
	public final void showMenuPage(int area) {
		// One AnimationSet is shared by three buttons: a 150 ms linear slide from 100 px below up
		// to rest, held at the end by fill-after. Being a view animation, it moves only the
		// drawing, not the buttons' touch areas.
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation anim2 = new TranslateAnimation(0, 0, 100, 0);

		anim2.setInterpolator(new LinearInterpolator());
		animSet.addAnimation(anim2);
		animSet.setDuration(150);
		animSet.setFillAfter(true);

		
			if (area == 1) {
				command1Button.startAnimation(animSet);
				command2Button.startAnimation(animSet);
				command3Button.startAnimation(animSet);

				menuShown = false;
				commandOpen = false;
			} else if (area == 2) {
				command4Button.startAnimation(animSet);
				command5Button.startAnimation(animSet);
				command6Button.startAnimation(animSet);

				menuShown = true;
				menuState = 1;
				statusOpen = false;

				// In battle, attackMode is recomputed every time this menu opens.
				if (inBattle) {
					command1Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
					command2Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.guard_com);
					command3Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com);
					command4Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.item_com_xml);
					command5Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.status_com_xml);
					command6Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.escape_com_xml);

					// Starts at normal attack, and a false attackFlag switches to magic; the
					// checks below fall back to 0 when the spell cannot be cast. Example:
					// attackFlag false, MP 4 and stat 100 give 4 - 5 = -1, so attackMode returns
					// to 0 and magic is dimmed.
					attackMode = 0;

					if (attackFlag == false) {
						attackMode = 2;
					}
					Log
							.d("MainAttack", "" + attackFlag);
					// Same affordability test as showAttackSelection: MP minus stat index 4 of the
					// magic slot divided by 20.
					int spLeft = 0;
					spLeft = (mainView.getPlayer().getMp() - mainView
							.getTutorialItemHandler().getItemStats(
									mainView.getPlayer()
											.getSlotThree())[4] / 20);

					if (mainView.getPlayer().getSlotThree() == "なし") {
						command3Button
								.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
						attackMode = 0;
					} else if (spLeft < 0) {
						command3Button
								.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
						attackMode = 0;
					}

					Log.d("AttackMode", "" + attackMode);

					// Mode 0 keeps attack_com_sub on button one. Mode 2 sets attack_com there and
					// magic_com_sub on button three.
					if (attackMode == 0) {
						command1Button
								.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
					} else {
						command1Button
								.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com);
						command3Button
								.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_sub);
					}
				} else {
					// Outside battle, all six buttons get exploration icons, with button six using
					// home_com_xml.
					command1Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b1_com_xml);
					command2Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b2_com_xml);
					command3Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b3_com_xml);
					command4Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b4_com_xml);
					command5Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b5_com_xml);
					command6Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.home_com_xml);
				}
			}
		
	}

	/**
	 * Refreshes the command rows. With commandMode on, it marks the command window open and slides
	 * row one away. Otherwise it redraws the icons using the same battle or exploration rules as
	 * showMenuPage(2), without animation.
	 */
	public final void updateCommandIcons() {
	
		if (commandMode) {
			commandOpen = true;
			hideMenuPage(1);
		} else {
			// The same attackMode selection also appears in showMenuPage. The two copies set the
			// icons and the next attack independently, so a change to one does not reach the
			// other.
			if (inBattle) {
				command1Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
				command2Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.guard_com);
				command3Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com);
				command4Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.item_com_xml);
				command5Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.status_com_xml);
				command6Button
				.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.escape_com_xml);

				attackMode = 0;

				if (attackFlag == false) {
					attackMode = 2;
				}
				Log
						.d("MainAttack", "" + attackFlag);
				int spLeft = 0;
				spLeft = (mainView.getPlayer().getMp() - mainView
						.getTutorialItemHandler().getItemStats(
								mainView.getPlayer()
										.getSlotThree())[4] / 20);

				if (mainView.getPlayer().getSlotThree() == "なし") {
					command3Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
					attackMode = 0;
				} else if (spLeft < 0) {
					command3Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
					attackMode = 0;
				}

				Log.d("AttackMode", "" + attackMode);

				if (attackMode == 0) {
					command1Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
				} else {
					command1Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com);
					command3Button
							.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_sub);
				}
			} else {
				command1Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b1_com_xml);
				command2Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b2_com_xml);
				command3Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b3_com_xml);
				command4Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b4_com_xml);
				command5Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.b5_com_xml);
				command6Button
						.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.home_com_xml);
			}
		}
	}

	/**
	 * Slides a command row off screen and updates the menu flags. Area 1 moves row one and sets
	 * itemOpen and commandIndex 2. Area 2 moves row two, clears itemOpen, and sets statusOpen and
	 * statusIndex 3.
	 */
	public final void hideMenuPage(int area) {
		// A 300 ms linear slide from rest to 200 px below, held by fill-after. The buttons' touch
		// areas stay where they were.
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, 200);

		anim2.setInterpolator(new LinearInterpolator());
		animSet.addAnimation(anim2);
		animSet.setDuration(300);
		animSet.setFillAfter(true);

		// Any area other than 1 or 2 builds the animation but starts nothing and changes no flags.
		if (area == 1) {
			command1Button.startAnimation(animSet);
			command2Button.startAnimation(animSet);
			command3Button.startAnimation(animSet);

			itemOpen = true;
			commandIndex = 2;

		} else if ((area == 2)) {
			command4Button.startAnimation(animSet);
			command5Button.startAnimation(animSet);
			command6Button.startAnimation(animSet);

			itemOpen = false;
			statusOpen = true;
			statusIndex = 3;
		}

	}

	/**
	 * Starts an encounter: switches the background to value 100, picks the enemy, spawns it,
	 * clears the message window, sets inBattle and resets the turn count.
	 */
	public final void startBattle() {
		// The background is switched to value 100 for the battle. endBattle switches it back to
		// the stage, or to 0 when flag A is set.
		mainView.getStageBackground().changeStage(100);
		// ステージのボス戦ならボスを、それ以外はステージの敵を選ぶ
		if (mainView.getTutorialEnemy().isBoss()) {
			// A boss encounter looks up the stage's boss name in ThresholdTable. For stages
			// outside 1–16, bossName stays null when passed to selectMonster.
			String bossName = null;
			switch (mainView.getStageInfo().getStage()) {
			case 1:
				bossName = ThresholdTable.tier1Name;
				break;
			case 2:
				bossName = ThresholdTable.tier2Name;
				break;
			case 3:
				bossName = ThresholdTable.tier3Name;
				break;
			case 4:
				bossName = ThresholdTable.tier4Name;
				break;
			case 5:
				bossName = ThresholdTable.tier5Name;
				break;
			case 6:
				bossName = ThresholdTable.tier6Name;
				break;
			case 7:
				bossName = ThresholdTable.tier7Name;
				break;
			case 8:
				bossName = ThresholdTable.tier8Name;
				break;
			case 9:
				bossName = ThresholdTable.tier9Name;
				break;
			case 10:
				bossName = ThresholdTable.tier10Name;
				break;
			case 11:
				bossName = ThresholdTable.tier11Name;
				break;
			case 12:
				bossName = ThresholdTable.tier12Name;
				break;
			case 13:
				bossName = ThresholdTable.tier13Name;
				break;
			case 14:
				bossName = ThresholdTable.tier14Name;
				break;
			case 15:
				bossName = ThresholdTable.tier15Name;
				break;
			case 16:
				bossName = ThresholdTable.tier16Name;
				break;
			default:
				break;
			}
			enemyName = mainView.getTutorialEnemy().selectMonster(bossName);
		} else if (!prefs.getBoolean("TutorialPlay", false)) {
			// With "TutorialPlay" unset, the enemy is picked by stage. Once the pref is set, the
			// fixed name below is used for every non-boss encounter.
			enemyName = mainView.getTutorialEnemy().pickMonsterByType(mainView.getStageInfo().getStage());
		} else {
			enemyName = mainView.getTutorialEnemy().selectMonster("\u30d3\u30ae\u30ca\u30fc\u30b9\u30ec\u30a4\u30e4\u30fc");
		}
		// spawnMonster receives the name chosen by whichever branch ran above.
		mainView.getTutorialEnemy().spawnMonster(enemyName);
		mainView.getMessageWindow().clear();
		inBattle = true;
		mainView.resetTurnCount();
	}

	/**
	 * Ends an encounter: restores the background, clears inBattle, resets the slash and magic
	 * effects, and resets the turn count.
	 */
	public final void endBattle() {
		// Flag A selects background 0 instead of the current stage.
		if (!mainView.getPlayer().isFlagA()) {
			mainView.getStageBackground().changeStage(mainView.getStageInfo().getStage());
		} else {
			mainView.getStageBackground().changeStage(0);
		}
		inBattle = false;
		mainView.getSlashEffectManager().reset();
		mainView.getMagicEffectLayer().reset();
		mainView.resetTurnCount();
	}

	/**
	 * Initializes per-launch state, inflates the tutorial layout, registers the
	 * close-system-dialogs receiver, starts the two timer handlers, loads the sound settings and
	 * reads the tutorial mode from the intent. The views used elsewhere are bound later, in
	 * onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameOver = false;
		firstResume = true;
		bgmPlayer = null;
		inBattle = false;
		eventLock = false;
		commandOpen = false;
		statusOpen = false;
		menuShown = false;
		itemOpen = false;
		menuState = 0;
		commandIndex = 0;
		statusIndex = 0;
		spareIndex = 0;
		lastEnemy = null;
		attackMode = 0;
		selectingAttack = false;
		menuLocked = false;
		itemName = null;
		attackUp = false;
		defenceUp = false;
		magicUp = false;
		magicDefUp = false;
		speedUp = false;
		firstRun = true;
		barLimit = 6;

		// Inflated with a null parent, so the full-screen FrameLayout params are supplied to
		// setContentView instead.
		rootView = getLayoutInflater().inflate(jp.co.selnovex.satbox.DarkKnightStory_Official.R.layout.main_tutorial, null);
		rootView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// The findViewById calls below depend on this content view being set first.
		setContentView(rootView, params);
		// レイアウトからSurfaceViewオブジェクトを取り出す
		mainView = (Tutorial_MainView) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.play_view);

		// ホームキーを受け取るためのレシーバーを用意
		homeReceiver = new Tutorial_MainActivity$HomeReceiver(this);
		// インテントフィルターを作成
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// インテントフィルターを登録
		registerReceiver(homeReceiver, filter);

		// The layout under R.id.adview is initialized with this activity.
		QuateVanLayout adLayout = (QuateVanLayout) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.adview);
		adLayout.initialize(this);

		// 各ハンドラーを起動
		startHandler.sendEmptyMessage(startMessageId);

		// Both handlers are started with the same code that onDestroy later removes.
		soundHandler.sendEmptyMessage(startMessageId);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// prefs is not loaded until onStart, so these settings are read through a local handle to
		// the same "prefkey" file.
		SharedPreferences preferences = getSharedPreferences("prefkey", Context.MODE_PRIVATE);

		// The keys map as follows: "VibFlg" goes to setSoundEnabled, "SeKey" to setBgmEnabled and
		// "BgmKey" to setMusicEnabled. onRestart repeats the same mapping, so the two places must
		// change together.
		mainView.setSoundEnabled(preferences.getBoolean("VibFlg", true));
		mainView.setBgmEnabled(preferences.getBoolean("SeKey", true));
		mainView
				.setMusicEnabled(preferences.getBoolean("BgmKey", true));
		Intent calledIntent = getIntent();
		// A missing extra gives 0, which keeps the tutorial touch branches off.
		tutorialMode = calledIntent.getIntExtra("Tutorial", 0);
		mainView.setTutorialStep(tutorialMode);
		
	}

	/**
	 * Calls super, inflates menu.xml into the menu, then calls super again and returns that second
	 * result.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		// メニューインフレーター
		final MenuInflater inflater = getMenuInflater();
		// XMLからメニューを定義
		inflater.inflate(jp.co.selnovex.satbox.DarkKnightStory_Official.R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Tears down in order: queued handler messages, the music player, the game view, the receiver,
	 * then view backgrounds. The level-dialog controls are null-checked because they exist only
	 * after a level dialog was shown; the other views are assumed to have been bound by onStart
	 * and loadItemList.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages carrying startMessageId from both handlers; messages with other
		// codes remain queued.
		startHandler.removeMessages(startMessageId);
		soundHandler.removeMessages(startMessageId);
		
		// stop() is called only while the player is playing. The player is then released and the
		// field nulled, so later null checks skip it.
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.stop();
			}
			bgmPlayer.release();
			bgmPlayer = null;
		}

		// mainView is released and set to null, so any code that reads mainView after this point
		// gets null.
		if (mainView != null) {
			mainView.release();
			mainView = null;
		}

		// Must match the registerReceiver call in onCreate.
		unregisterReceiver(homeReceiver);
		
		// Clearing backgrounds and images drops the views' references to their drawables.
		command1Button.setBackgroundDrawable(null);
		command2Button.setBackgroundDrawable(null);
		command3Button.setBackgroundDrawable(null);
		command4Button.setBackgroundDrawable(null);
		command5Button.setBackgroundDrawable(null);
		command6Button.setBackgroundDrawable(null);
		if (atkPlusButton != null) {
			atkPlusButton.setBackgroundDrawable(null);
		}
		if (atkMinusButton != null) {
			atkMinusButton.setBackgroundDrawable(null);
		}
		if (atkNumText != null) {
			atkNumText.setBackgroundDrawable(null);
		}
		if (defPlusButton != null) {
			defPlusButton.setBackgroundDrawable(null);
		}
		if (defMinusButton != null) {
			defMinusButton.setBackgroundDrawable(null);
		}
		if (defNumText != null) {
			defNumText.setBackgroundDrawable(null);
		}
		if (magicPlusButton != null) {
			magicPlusButton.setBackgroundDrawable(null);
		}
		if (magicMinusButton != null) {
			magicMinusButton.setBackgroundDrawable(null);
		}
		if (magicNumText != null) {
			magicNumText.setBackgroundDrawable(null);
		}
		if (mdefPlusButton != null) {
			mdefPlusButton.setBackgroundDrawable(null);
		}
		if (mdefMinusButton != null) {
			mdefMinusButton.setBackgroundDrawable(null);
		}
		if (mdefNumText != null) {
			mdefNumText.setBackgroundDrawable(null);
		}
		if (speedPlusButton != null) {
			speedPlusButton.setBackgroundDrawable(null);
		}
		if (speedMinusButton != null) {
			speedMinusButton.setBackgroundDrawable(null);
		}
		if (speedNumText != null) {
			speedNumText.setBackgroundDrawable(null);
		}
		// Unlike the level-dialog controls, these views are not null-checked.
		itemListView.setBackgroundDrawable(null);
		itemLayout.setBackgroundDrawable(null);
		returnButton.setBackgroundDrawable(null);
		itemBoxLayout.setBackgroundDrawable(null);
		itemNameImage.setImageDrawable(null);
		areaBar.setBackgroundDrawable(null);
		areaGauge.setImageDrawable(null);
		hpBar.setBackgroundDrawable(null);
		hpSubBar.setBackgroundDrawable(null);
		hpGauge.setImageDrawable(null);
		rootView.setBackgroundDrawable(null);
	}

	/**
	 * Back opens the tutorial exit dialog and consumes the key. Home is consumed without any
	 * action. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {													
			showTutorialExitDialog();
		}else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// ホームキーは何もしない
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Handles the options menu after calling super and returns super's result for every item.
	 * Config and help start their activities with FLAG_ACTIVITY_NEW_TASK.
	 */
	@Override
	public synchronized boolean onMenuItemSelected(final int featureId,
			final MenuItem item) {
		// Super's result is computed first and returned unchanged after the item has been handled.
		final boolean result = super.onMenuItemSelected(featureId, item);

		getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();

		if (item.getItemId() == jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.menu_config) {
			// コンフィグ画面へ移動
			final Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.menu_apk) {
			// おすすめアプリ紹介
			SharedPreferences.Editor editor1 = this.prefs.edit();
			// Records "Achieve32" with commit() before the view intent starts, so the flag is
			// stored even if starting that intent throws.
			editor1.putBoolean("Achieve32", true);
			editor1.commit();
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://games.example/index.php/moreapp")));
		} else if (item.getItemId() == jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.menu_hp) {
			// サポートページへ飛ぶ
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.publisher.example/games/")));

		} else if (item.getItemId() == jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.menu_help) {
			// ヘルプ画面に飛ぶ
			final Intent intent = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.menu_end) {
			// Quitting is refused during a battle with an OK-only notice.
			if (!inBattle) {
				// 終了確認ダイアログ
				showTutorialExitDialog();
			} else {
				try {
					fightExitDialog = new AlertDialog.Builder(this)
							.setOnKeyListener(new KeyBlockDialogFive(this))
							.setPositiveButton("OK", null)
							.setMessage(getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_no_back))
							.show();

				} catch (final Exception e) {
					e.printStackTrace();
				}

			}
		}

		return result;
	}

	/**
	 * Persists the battle flag and pauses music. prefs is loaded in onStart, which always runs
	 * before any pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		final SharedPreferences.Editor editor = prefs.edit();
		// "FightFlg" is the value onResume reads back into inBattle.
		editor.putBoolean("FightFlg", inBattle).commit();

		// 音楽停止
		if (bgmPlayer != null) {
			if (bgmPlayer.isPlaying()) {
				bgmPlayer.pause();
			}
			
		}
		// Both the activity's own player and the game view's music are paused.
		mainView.pauseMusic();
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Reloads command and attack settings and sound flags when the activity returns from being
	 * stopped, then picks the music track. Track 1 plays for ordinary enemies, 2 for names in
	 * companionList, 3 for names in bossList, and 0 when no enemy is visible. Track 3 plays
	 * whenever flag A is set.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		commandMode = prefs.getBoolean("CmdKey", true);
		attackFlag = prefs.getBoolean("AtkFlg", true);

		SharedPreferences preferences = getSharedPreferences("prefkey", Context.MODE_PRIVATE);

		mainView.setSoundEnabled(preferences.getBoolean("VibFlg", true));
		mainView.setBgmEnabled(preferences.getBoolean("SeKey", true));
		mainView
				.setMusicEnabled(preferences.getBoolean("BgmKey", true));
		
		// Names are compared exactly with the current monster name; value stays 0 for a name in
		// neither list.
		String[] companionList = { "ライル", "エリー", "オリアナ", "ギレアン", "リース", "レイア",
				"ビアン", "アマデオ", "クラリッサ", "アルフレード", "ブデアム", "サクラ", "カルディナ",
				"ハーロルト", "カロンディーヌ", "エルヴァルス" };

		String[] bossList = { "魔王", "幻黒魔獣サイクロプス",
				"幻黒魔獣ワイバーン", "幻黒魔獣ユニコーン",
				"幻黒魔獣キマイラ", "幻黒魔獣アックスタイガー", "幻黒魔獣グリフォン"
		};

			// 敵の種類によって再生するBGMを変える
			int value = 0;

			for (int i = 0; i < companionList.length; i++) {
				if (mainView.getTutorialEnemy().getMonsterName().equals(companionList[i])) {
					value = 1;
				}
			}

			// The boss check runs second, so a name appearing in both lists would get value 2.
			for (int i = 0; i < bossList.length; i++) {
				if (mainView.getTutorialEnemy().getMonsterName().equals(bossList[i])) {
						value = 2;
				}
			}
		
		// With music disabled, the music is paused instead of a track being chosen.
		if (!mainView.getPlayer().isFlagA()) {
			if (mainView.isMusicEnabled() == true) {
				if (mainView.getTutorialEnemy().isVisible() == true) {
					if (value == 0) {
						mainView.playTrack(1);
					} else if (value == 1) {
						mainView.playTrack(2);
					} else if (value == 2) {
						mainView.playTrack(3);
					}
				} else {
					mainView.playTrack(0);
				}

			} else {
				mainView.pauseMusic();
			}
		} else {
			// Flag A plays track 3 regardless of the enemy.
			if (mainView.isMusicEnabled() == true) {
				mainView.playTrack(3);
			} else {
				mainView.pauseMusic();
			}
		}

	}

	/**
	 * Restores screen state on each resume. It recomputes maxArea, resets the area and restores
	 * inBattle from prefs. It then shows either the enemy HP bars or the area gauge, reopens the
	 * item list when the view is blacked out, and resumes music except on the first resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the stage check below, so maxArea reflects the stage as it was on entry.
		updateMaxArea();

		// Area and endless progress are reset to 1 on every resume. Only stage -1 reloads area and
		// stage from "EndlessArea".
		mainView.getStageInfo().setEndlessProgress(1);
		mainView.getStageInfo().setArea(1);
		Log.d("Endless", "resume1");

		// With stage -1, both area and stage are replaced by the saved "EndlessArea" value,
		// default 1.
		if (mainView.getStageInfo().getStage() == -1) {
			mainView.getStageInfo().setArea(prefs.getInt("EndlessArea", 1));
			mainView.getStageInfo().setStage(prefs.getInt("EndlessArea", 1));
			Log.d("Endless", "resume2" + prefs.getInt("EndlessArea", 1));
		}
		
		// Restored from the value onPause saved.
		inBattle = prefs.getBoolean("FightFlg", false);

		// An enemy named "test" forces the non-battle layout even when the saved flag is true.
		if (mainView.getTutorialEnemy().getMonsterName().equals("test")) {
			inBattle = false;
		}

		// Battle layout: HP bars sized to the enemy's max HP and filled with its current and shown
		// HP, HP gauge shown, area bar hidden and stage info hidden.
		if (inBattle) {
			hpBar.setMax(mainView.getTutorialEnemy().getMaxHp());
			hpBar.setProgress(mainView.getTutorialEnemy().getHp());
			hpBar.setSecondaryProgress(mainView.getTutorialEnemy().getHp());

			hpSubBar.setMax(mainView.getTutorialEnemy().getMaxHp());
			hpSubBar.setProgress(mainView.getTutorialEnemy().getShownHp());
			hpSubBar.setSecondaryProgress(mainView.getTutorialEnemy().getShownHp());

			fadeProgressBar(hpBar,true);
			fadeProgressBar(hpSubBar,true);				
			fadeImage(hpGauge, true);
			
			fadeProgressBar(areaBar,false);				
			fadeImage(areaGauge, false);

			mainView.getStageInfo().setVisible(false);

			// Progress is written again after the fades, with the same values as above.
			hpBar.setProgress(mainView.getTutorialEnemy().getHp());
			hpBar.setSecondaryProgress(mainView.getTutorialEnemy().getHp());
			hpSubBar.setProgress(mainView.getTutorialEnemy().getShownHp());
			hpSubBar.setSecondaryProgress(mainView.getTutorialEnemy().getShownHp());
		} else {
			// Exploration layout: HP bars hidden and area bar shown. While the stage select guide
			// is active, the area bar and stage info are hidden as well.
			fadeProgressBar(hpBar,false);
			fadeImage(hpGauge, false);
			fadeProgressBar(hpSubBar,false);
			fadeProgressBar(areaBar,true);				
			fadeImage(areaGauge, true);		
			
			mainView.getStageInfo().setVisible(true);
			if (mainView.getStageSelectGuide().isActive()) {
				fadeProgressBar(areaBar,false);
				fadeImage(areaGauge, false);

				mainView.getStageInfo().setVisible(false);
			}
		}

		// A blacked-out view rebuilds and shows the item list and hides the area gauge behind it.
		if (mainView.isBlackout()) {
			loadItemList();

			itemLayout.setVisibility(View.VISIBLE);
			
			fadeProgressBar(areaBar,false);
			fadeImage(areaGauge, false);

			mainView.getItemInfoPanel().setItemName((String) null);
		}

		mainView.getPlayer().setExp(mainView.getPlayer().getExp());

		// Restarts only a player that is not playing. The first resume after onCreate is skipped
		// via firstResume.
		if (bgmPlayer != null) {
			if (!bgmPlayer.isPlaying()) {
				if (firstResume == true) {
					firstResume = false;
				} else {
					bgmPlayer.start();
				}
			}
		}

	}

	/**
	 * Binds the views, zeroes the gauges, loads prefs and rebuilds the tutorial character from
	 * fixed values every time the activity becomes visible. Returning from another screen
	 * therefore resets the character and position. It then arranges the menus for flag A, loads
	 * the item list, adds the starter items and attaches the button listeners.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// イベントリスナを登録
		mainView.setListener(mapListener);

		// A new Handler is created on each start.
		uiHandler = new Handler();

		namePrefs = getSharedPreferences("preName", Context.MODE_PRIVATE);

		// The item panel starts hidden; onResume shows it when the view is blacked out.
		itemLayout = (LinearLayout) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.item);
		itemLayout.setVisibility(View.INVISIBLE);

		returnButton = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.return_bt);
		itemBoxLayout = (LinearLayout) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.item_box);
		itemNameImage = (ImageView) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.item_name);
		
		areaBar = (ProgressBar) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area_bar);
		areaGauge = (ImageView) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area_gauge);
		hpBar = (ProgressBar) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.hp_bar);
		hpSubBar = (ProgressBar) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.hp_bar_sub);
		hpGauge = (ImageView) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.hp_gauge);
		
		// All three bars start at max 0 and progress 0 until real values are set below and in
		// onResume.
		areaBar.setMax(0);
		areaBar.setProgress(0);
		areaBar.setSecondaryProgress(0);
		
		hpBar.setMax(0);
		hpBar.setProgress(0);
		hpBar.setSecondaryProgress(0);
		
		hpSubBar.setMax(0);
		hpSubBar.setProgress(0);
		hpSubBar.setSecondaryProgress(0);

		// The buttons are looked up here rather than in onCreate, so any code running before
		// onStart must not touch them.
		command1Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b1_com);
		command2Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b2_com);
		command3Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b3_com);
		command4Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b4_com);
		command5Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b5_com);
		command6Button = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.b6_com);
		
		sortButton = (Button) findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.sort);

		// Starts in the exploration layout: HP bars hidden, area bar shown.
		fadeProgressBar(hpBar,false);
		fadeImage(hpGauge, false);
		fadeProgressBar(hpSubBar,false);
		fadeProgressBar(areaBar,true);				
		fadeImage(areaGauge, true);
		
		mainView.getStageInfo().setVisible(true);
		mainView.getSlashEffectManager().reset();
		mainView.getMagicEffectLayer().reset();

		// prefs is assigned here, after onCreate has already run; onCreate reads the same file
		// through a local handle.
		prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);

		// キャラクター初期化

		mainView.getPlayer().items = new ArrayList<String>(); 
		
		// The stored "CharName", or null when absent, is passed to setPendingName.
		mainView.getPlayer().setPendingName(prefs.getString("CharName", null));
		  
		// Fixed starting character: 1000 gold, level 1, zero exp, 10 in each extra stat, and 100
		// HP and 20 MP, both full.
		mainView.getPlayer().setGold(1000 );
		mainView.getPlayer().setExp((float) 0);
		mainView.getPlayer().setLevel(1 );
		mainView.getPlayer().resetTurnCount();
		mainView.getPlayer().setExtraStatOne(10 );
		mainView.getPlayer().setExtraStatTwo(10 );
		mainView.getPlayer().setExtraStatThree(10 );
		mainView.getPlayer().setExtraStatFour(10 );
		mainView.getPlayer().setExtraStatFive(10 );

		mainView.getPlayer().setMaxHp(100);
		mainView.getPlayer().setHp(100);

		mainView.getPlayer().setMaxMp(20);
		mainView.getPlayer().setMp(20);

		// The position starts at stage 1, area 1, with endless progress 1.
		mainView.getPlayer().resetStageIndex();
		mainView.getStageInfo().setEndlessProgress(1);
		mainView.getStageInfo().setArea(1);
		mainView.getStageInfo().setStage(1);

		mainView.getPlayer().clearFlagA();
		mainView.getPlayer().clearFlagB();

		mainView.resetStepCount();

		// Battle, item and step counters are all reset, so statistics start from zero on each
		// start.
		mainView.getPlayer().resetHitCount();
		mainView.getPlayer().resetMissCount();
		mainView.getPlayer().resetWinCount();
		mainView.getPlayer().resetLossCount();
		mainView.getPlayer().resetEscapeCount();
		mainView.getPlayer().resetDefeatCount();
		mainView.getStageBackground().resetEndlessIndex();
		mainView.getPlayer().resetItemCount();

		// Casino and dungeon start unentered, and fairy lives start at 0.
		dungeonEntered = false;
		casinoEntered = false;

		selectedSlot = 0;
		mainView.getPlayer().setLives(0);

		// Read on each start from "CmdKey" and "AtkFlg", both defaulting to true.
		commandMode = prefs.getBoolean("CmdKey", true);
		attackFlag = prefs.getBoolean("AtkFlg", true);

		Log.d("Endless", "start" + prefs.getInt("EndlessArea", 1));

		if (mainView.getStageInfo().getStage() == -1) {
			
			mainView.getStageInfo().setArea(mainView.getStageInfo().getEndlessProgress());
		}

			// Gauge for the fresh position: area 1 gives progress 0 against a max of maxArea - 1.
			updateMaxArea();
			
			areaBar.setMax((maxArea-1));
			areaBar.setProgress(mainView.getStageInfo().getArea()-1);
			areaBar.setSecondaryProgress(mainView.getStageInfo().getArea()-1);

		inBattle = false;

		// Without flag A, track 1 plays when an enemy is visible and track 0 otherwise, in both
		// cases only while music is enabled. With flag A, the screen goes straight into the battle
		// menu.
		if (!mainView.getPlayer().isFlagA()) {

			if (mainView.isMusicEnabled() == true) {
				if (mainView.getTutorialEnemy().isVisible() == true) {
					mainView.playTrack(1);
				} else {
					mainView.playTrack(0);
				}
			}
		} else {
			if (mainView.isMusicEnabled() == true) {
				mainView.playTrack(3);
			}
			// Area and progress drop to 0, and exploration is requested, before the menu is
			// arranged.
			mainView.getStageInfo().setArea(0);
			mainView.getStageInfo().setEndlessProgress(0);

			mainView.requestExplore();
			attackMode = 0;
			// A zero-length slide to 200 px below parks both rows off screen at once;
			// showMenuPage(2) then slides row two back up.
			AnimationSet animSet = new AnimationSet(true);
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 200);

		anim.setInterpolator(new LinearInterpolator());
		animSet.addAnimation(anim);
		animSet.setDuration(0);
		animSet.setFillAfter(true);

			command1Button.startAnimation(animSet);
			command2Button.startAnimation(animSet);
			command3Button.startAnimation(animSet);

			itemOpen = false;
			commandIndex = 0;

			command4Button.startAnimation(animSet);
			command5Button.startAnimation(animSet);
			command6Button.startAnimation(animSet);

			statusOpen = false;
			statusIndex = 0;

			showMenuPage(2);

			// inBattle is set only after showMenuPage, so that call draws exploration icons, which
			// the explicit battle icons below then replace.
			inBattle = true;

			command1Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
			command2Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.guard_com);
			command3Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com);
			command4Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.item_com_xml);
			command5Button
					.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.status_com_xml);
			command6Button
			.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.escape_com_xml);

		}

		// アイテムリストを読み込む
		loadItemList();
		lastPosition = itemListView.getFirstVisiblePosition();
		
		Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		// These starter items are appended after loadItemList has already built its rows from the
		// empty list, so they reach the list only the next time loadItemList runs.
		mainView.getPlayer().items.add("E 始まりのツルギ");
		mainView.getPlayer().items.add("E 始まりの盾");
		mainView.getPlayer().items.add("E 始まりの兜");
		mainView.getPlayer().items.add("E 始まりの鎧");
		mainView.getPlayer().items.add("E 始まりの小手");
		mainView.getPlayer().items.add("E 始まりのブーツ");
		mainView.getPlayer().items.add("ヒューマンブラッド");
		mainView.getPlayer().items.add("ヒューマンブラッド");
		mainView.getPlayer().items.add("ヒューマンブラッド");
		// ボタンのイベントリスナ登録
		command1Button.setOnClickListener(new ActionButtonClickListener(this));
		// Each command button, plus the return and sort buttons, gets a listener object built with
		// this activity.
		command2Button.setOnClickListener(new MainButtonClickListener(this));
		command3Button.setOnClickListener(new MainButtonAltClickListener(this));
		command4Button.setOnClickListener(new MainButtonListener(this));
		command5Button.setOnClickListener(new ActionButtonListener(this));
		command6Button.setOnClickListener(new MenuClickListener(this));

		returnButton.setOnClickListener(new MagicButtonListener(this));			

			sortButton.setOnClickListener(new SortToggleListener(this));

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Handles screen touches. Only ACTION_DOWN does anything, and every event is reported as
	 * consumed. In order, a tap serves the tutorial script, goes to a fight in progress, returns
	 * from phase 4, handles map selection while the stage guide is active, and finally resolves a
	 * battle command tap.
	 */
	@Override
	public synchronized boolean onTouchEvent(final MotionEvent event) {

		Vector2F v = new Vector2F(0.0F, 0.0F);
		
        // motionEventが発生した位置を取得
        v.x = event.getX();
        v.y = event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// In tutorial mode 1 before the S_END stage, a tap runs the next script step when
			// advancing is enabled, or advances the tutorial in the S_MAP, S_ITEM2 and S_STATUS2
			// stages. Either way the tap is consumed; other stages fall through to normal
			// handling.
			if (tutorialMode == 1
					&& mainView.getTutorialController().getStage() != TutorialStage.S_END) {
				if (mainView.getTutorialController().isAdvanceEnabled()) {
					runTutorialStep();
					return true;
				}
				if (mainView.getTutorialController().getStage() == TutorialStage.S_MAP
						|| mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2
						|| mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2) {
					advanceTutorial();
					return true;
				}
			}
			// アニメーションスキップ対応
			if (mainView.isFightStarted()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Each tap asks the controller for the next boss line, and finishFight runs
					// when that call returns true.
					if (mainView.getTutorialController().nextBossLine()) {
						mainView.finishFight();
					}
				}
			} else {
				// In phase 4, any tap returns to exploration.
				if (mainView.getPhase() == 4) {
					mainView.resetToExplore();
				} else {
					// マップ上のエリア選択
					if (mainView.getStageSelectGuide().isActive()) {
						// Index 1–4 is a map area, 5, 6 and 7 open the king, casino and dungeon
						// prompts, and 0 or less means no stage was hit.
						int index = mainView.getStageSelectGuide()
								.getTouchedStage(event.getX(), event.getY());
						if (index > 0) {
							// While an earlier map dialog holds eventLock, the tap is swallowed.
							if (eventLock) {
								return true;
							}else if(index == 5){
								// Yes runs TalkExitClickListener and no runs
								// DismissFlagClickListenerOne.
								try {
									kingAreaDialog = new AlertDialog.Builder(this)
											.setCancelable(false)
											.setOnKeyListener(
													new DialogKeyListener(this))
											.setPositiveButton(
													getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_yes),
													new TalkExitClickListener(this))
											.setNegativeButton(
													getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_no),
													new DismissFlagClickListenerOne(this))
											.setMessage(
													getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.dialog_king_area) + "？")
											.show();

								} catch (final Exception e) {
									e.printStackTrace();
								}								
							}else if(index == 6){
								// カジノ入退場
								showCasinoDialog();	
								
							}
							else if(index == 7){
									showDungeonDialog();				
							}else {								
								// Any other positive index builds an area dialog from map_dialog.
								// Indexes above 4 get a null title and no area image.
								int n = index;
								LayoutInflater inflater = LayoutInflater.from(this);
								View view = inflater.inflate(jp.co.selnovex.satbox.DarkKnightStory_Official.R.layout.map_dialog,
						        		(ViewGroup)findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.map_dialog));
						        
						        String name = null;
						        
						        switch(n) {
						        case 1:	name = "Gate -ゲート"; break;
						        case 2:	name = "Garden -ガーデン"; break;
						        case 3:	name = "Tower -タワー"; break;
						        case 4:	name = "Castle -キャッスル"; break;
						        default: name = null; break;
						        }
						        
						        // The dialog is created before it is shown so that its window
						        // attributes can be changed first.
						        AlertDialog.Builder ad = new AlertDialog.Builder(this);
						        ad.setView(view);
						        mapDialog = ad.create();
						        mapDialog.setTitle(name);
						        mapDialog.setCancelable(false);
						        // A second setOnKeyListener call below replaces this one, so
						        // SearchKeyBlocker5 is the listener in effect once the dialog is
						        // shown.
						        mapDialog.setOnKeyListener(new SearchKeyBlocker4(this));
						        // 「戻る」ボタンを配置
						        mapDialog.setButton(getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.msg_return),
						        		new DismissBusyListener5(this));						        
						        
						        // ダイアログの位置を変更
						        WindowManager.LayoutParams lp = mapDialog.getWindow().getAttributes();
						        // Places the dialog at the top of the screen.
						        lp.gravity = Gravity.TOP;
						        mapDialog.getWindow().setAttributes(lp);

						        mapDialog.setOnKeyListener(new SearchKeyBlocker5(this));  	
						        // 作成済みダイアログをそのまま渡して表示
						        mapDialog.show();
						        
						        area1Button = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area1);
						        area2Button = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area2);
						        area3Button = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area3);
						        area4Button = (Button) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area4);
								
								areaImage = (ImageView) view.findViewById(jp.co.selnovex.satbox.DarkKnightStory_Official.R.id.area);
								
								switch(n){
								case 1:
									areaImage.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.gate);
									break;
								case 2:
									areaImage.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.garden);
									break;
								case 3:
									areaImage.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.tower);
									break;
								case 4:
									areaImage.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.castle);
									break;
								default:
									break;
								}
								
								// 未解放のステージボタンは隠す
								if(mainView.getPlayer().getStageProgress()<(n-1)*4+1){
									// Stage buttons for area n unlock by getStageProgress(). area1
									// is always shown; the other three need (n-1)*4+1, +2 and +3.
									// Example: n = 2 needs progress 5, 6 and 7 for buttons two,
									// three and four.
									area2Button.setVisibility(View.INVISIBLE);
								}
								
								if(mainView.getPlayer().getStageProgress()<(n-1)*4+2){
									area3Button.setVisibility(View.INVISIBLE);
								}
								
								if(mainView.getPlayer().getStageProgress()<(n-1)*4+3){
									area4Button.setVisibility(View.INVISIBLE);
								}
								
						        // Each slot listener receives the area number n.
						        area1Button.setOnClickListener(new StageSlot1Listener(this, n));
						        area2Button.setOnClickListener(new StageSlot2Listener(this, n));
						        area3Button.setOnClickListener(new StageSlot3Listener(this, n));
						        area4Button.setOnClickListener(new StageSlot4Listener(this, n));
								
							}
							// Set for every index above 0, so further map taps are ignored until
							// something clears eventLock.
							eventLock = true;
						}
					}
					// コマンドウィンドウ
					if (mainView.getBattleStep() == 0
							&& commandOpen == false && !eventLock
							&& !mainView.isBlackout() && inBattle) {
						// 戦闘中：コマンド選択する
						// チュートリアル対応
						if (mainView.getTutorialController().getStage() != TutorialStage.S_ACM) {
							// The command window takes a tap only at battle step 0, with
							// commandOpen false, no lock, no blackout and a battle running, and
							// never during the S_ACM stage. In tutorial mode 1, the first such tap
							// advances the script and still attacks; each later one returns before
							// attacking.
							if (tutorialMode == 1) {
								if (tutorialStarted) {
									return true;
								}
								advanceTutorial();
								tutorialStarted = true;
							}

							// getHitScore returns the hit multiplier for the tap position. A score
							// of 0 counts as a miss and takes the else branch.
							float spinRate = mainView.getTargetGuide().getHitScore(event.getX(), event.getY());
							if (spinRate != 0) {
								SharedPreferences.Editor editor = prefs.edit();
								// Mode 1 redraws the command row and spawns the slash effect with
								// true; mode 0 spawns it with false.
								if (attackMode == 1) {
									showAttackSelection();
									mainView.getSlashEffectManager().spawn((int) event.getX(),
											(int) event.getY(), true);
								} else if (attackMode == 0) {
									mainView.getSlashEffectManager().spawn((int) event.getX(),
											(int) event.getY(), false);

								} else if (attackMode == 2) {
									// If a warning is shown here, no MP is spent and no cast
									// effect is drawn, but the damage code below still runs.
									int spLeft = 0;
									spLeft = (mainView.getPlayer().getMp() - mainView.getTutorialItemHandler().getItemStats(
											mainView.getPlayer().getSlotThree())[4] / 20);
									if (mainView.getPlayer().getSlotThree() == "なし") {
										showEquipMagicWarning();
									} else if (spLeft < 0) {
										showMpLackWarning();
									} else {
										// MP drops to spLeft. Example: MP 12 and stat 100 give 12
										// - 100/20 = 7.
										mainView.getPlayer().setMp(spLeft);
									
										mainView.getMagicEffectLayer().castMagic((int) event.getX(), (int)event.getY());
										// If the next cast is no longer affordable, the buttons
										// switch back to attack_com_sub and magic_com_no at once.
										if (mainView.getPlayer().getMp() - mainView.getTutorialItemHandler().getItemStats(
												mainView.getPlayer().getSlotThree())[4] / 20 < 0) {
											command1Button
													.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.attack_com_sub);
											command3Button
													.setBackgroundResource(jp.co.selnovex.satbox.DarkKnightStory_Official.R.drawable.magic_com_no);
										}
										// Counts casts in "Achieve8Click". On the 300th cast,
										// "Achieve8" is set instead of the count being stored.
										// Example: stored 299 gives 300, which sets the flag and
										// leaves the stored counter at 299.
										int magCount = prefs.getInt("Achieve8Click",
												0) + 1;
										if (magCount >= 300) {
											editor.putBoolean("Achieve8", true);
										} else {
											editor.putInt("Achieve8Click", magCount);
										}
										editor.commit();
									}
									
								}

								// Damage is built in three parts: a base value, a random bonus
								// called def here, and a miss flag called correction. For a normal
								// attack the base is getTotalStatOne()/2 minus the enemy defence/4,
								// scaled by a random factor in [0.7, 1.3), and the bonus is
								// getTotalStatOne()/10 times a random value in [0, 1). Example: 40
								// and enemy defence 20 give 20 - 5 = 15 before the random scale,
								// and a bonus of 0 to 3.
								int str;
								int def;
								int correction;
								if (attackMode == 0) {
									str = mainView.getPlayer().getTotalStatOne() / 2
											- mainView.getTutorialEnemy().getDefense() / 4;
									def = mainView.getPlayer().getTotalStatOne() / 10;
									str = (int) (str * ((float) (Math.random() * 6.0 + 7.0) / 10.0F));
									def = (int) (def * Math.random());
									correction = 0;
								} else if (attackMode == 1) {
									// Mode 1 uses the full attack stat instead of half, with the
									// same random scale and bonus as mode 0.
									str = mainView.getPlayer().getTotalStatOne()
											- mainView.getTutorialEnemy().getDefense() / 4;
									def = mainView.getPlayer().getTotalStatOne() / 10;
									str = (int) (str * ((float) (Math.random() * 6.0 + 7.0) / 10.0F));
									def = (int) (def * Math.random());
									mainView.getPlayer().getHp();
									mainView.getPlayer().getMaxHp();
									// The player pays half of the current HP, using integer
									// division. Example: 51 HP gives 25 damage.
									mainView.getPlayer().takeDamage(
											mainView.getPlayer().getHp() / 2);
									correction = 0;
								} else if ((attackMode == 2)
										&& (mainView.getPlayer().getSlotThree() != "なし")) {
									// Magic uses the magic stat against the enemy's agility/4
									// instead of its defence.
									str = mainView.getPlayer().getTotalStatThree() / 2
											- mainView.getTutorialEnemy().getAgility() / 4;
									def = mainView.getPlayer().getTotalStatThree() / 10;
									str = (int) (str * ((float) (Math.random() * 6.0 + 7.0) / 10.0F));
									def = (int) (def * Math.random());
									// MPが尽きたら通常攻撃に戻す
									if (mainView.getPlayer().getMp()-mainView.getTutorialItemHandler().getItemStats(mainView.getPlayer().getSlotThree())[4] / 20 < 0){
										// After the MP spent above, if another cast is no longer
										// affordable, the mode falls back to 0. correction marks
										// this hit as a spell, so the mode-0 message branch below
										// reports it.
										attackMode = 0;
										correction = 1;
									} else {
										correction = 0;
									}
								} else {
									// Any other case deals 0 and adds no bonus.
									str = 0;
									correction = 0;
									def = 0;
								}

								// The hit multiplier scales only the base, and a negative base is
								// clamped to 0 before the bonus is added. Example: base 15 and
								// multiplier 0.5 give 7, and with a bonus of 2 the damage is 9.
								str = (int) (str * spinRate);

								if (str < 0) {
									str = 0;
								}
								str = str + def;

								mainView.getTutorialEnemy().takeDamage(str);

								// 吸収するHPは与ダメージの1/10（最低1）
								int state = str / 10;

								// Example: 9 damage gives 0, which is raised to 1; 57 damage gives
								// 5.
								if (state <= 0) {
									state = 1;
								}

								// Messages depend on the mode after any fallback above. Mode 0
								// with correction set was the last affordable spell, so its drain
								// check uses the magic slot; plain mode 0 checks the weapon slot.
								if (attackMode == 0) {

									// Under correction, a message is produced only when the magic
									// slot passes the "なし" check, and "アナテマヘカテー" also restores
									// state HP.
									if (correction != 0) {
										if (mainView.getPlayer().getSlotThree() != "なし") {
										if (mainView.getPlayer().getSlotThree().equals("アナテマヘカテー")) {
											mainView.getPlayer().addHp(state);
											mainView
													.getMessageWindow()
													.addMessage(
															getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																	+ str
																	+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage) + "Hpを"
																	+ state + "吸収！");
										} else {
											mainView
													.getMessageWindow()
													.addMessage(
															getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																	+ str
																	+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage));
										}

										}
									} else {
										// A normal attack with "ミスティルテイン" in the weapon slot heals
										// state HP and reports it in the message.
										if (mainView.getPlayer().getSlotOne()
												.equals("ミスティルテイン")) {
											mainView.getPlayer().addHp(state);
											mainView
													.getMessageWindow()
													.addMessage(
															getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																	+ str
																	+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage) + "Hpを"
																	+ state + "吸収！");
										} else {
											mainView
													.getMessageWindow()
													.addMessage(
															getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																	+ str
																	+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage));
										}
									}

								} else if (attackMode == 1) {												
									// Mode 1 reports with the critical text and heals when
									// "ミスティルテイン" is the weapon. It then reports the player's HP
									// after the self-damage.
									if (mainView.getPlayer().getSlotOne()
											.equals("ミスティルテイン")) {
										mainView.getPlayer().addHp(state);
										mainView
												.getMessageWindow()
												.addMessage(
														getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_critical)
																+ str
																+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage) + "Hpを"
																+ state + "吸収！");
									} else {
										mainView.getMessageWindow().addMessage(
												getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_critical)
														+ str
														+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage));

									}
									mainView
											.getMessageWindow()
											.addMessage(
													getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_received_critical)
															+ mainView.getPlayer()
																	.getHp()
															+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_received_damage_critical));
									// Mode 1 lasts for a single hit; the next tap uses mode 0
									// unless the menu recomputes the mode first.
									attackMode = 0;

								} else if ((attackMode == 2)
										&& (mainView.getPlayer().getSlotThree() != "なし")) {
									// A spell that is still affordable afterwards reports here,
									// and "アナテマヘカテー" heals state HP.
									if (mainView.getPlayer()
											.getSlotThree()
											.equals("アナテマヘカテー")) {
										mainView.getPlayer().addHp(state);

										mainView
												.getMessageWindow()
												.addMessage(
														getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																+ str
																+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage) + "Hpを"
																+ state + "吸収！");
									} else {
										mainView
												.getMessageWindow()
												.addMessage(
														getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy)
																+ str
																+ getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_enemy_damage));

									}
								}
								// Closes the turn: counts the step, releases eventLock, moves to
								// battle step 1 and resets the turn count. Battle step 1 keeps the
								// command window from taking taps until the step returns to 0.
								mainView.incrementStepCount();
								eventLock = false;

								mainView.setBattleStep(1);
								mainView.resetTurnCount();
								mainView.getTargetGuide().setActive(false);
								
								// The bars are updated from the enemy's HP after the damage.
								hpBar.setProgress(mainView.getTutorialEnemy().getHp());
								hpBar.setSecondaryProgress(mainView.getTutorialEnemy().getHp());
								hpSubBar.setProgress(mainView.getTutorialEnemy().getShownHp());
								hpSubBar.setSecondaryProgress(mainView.getTutorialEnemy().getShownHp());
								// Bosses use randomizePositionHidden and other enemies use
								// randomizePosition; a new random velocity follows in both cases.
								if (mainView.getTutorialEnemy().isBoss()) {
									mainView.getTargetGuide().randomizePositionHidden();
								} else {
									mainView.getTargetGuide().randomizePosition();
								}
								
								mainView.getTargetGuide().randomizeVelocity();
								
							} else {
								// A miss logs the miss message, moves to battle step 1 and
								// repositions the target, and plays sound id 3 when isBgmEnabled.
								// It leaves eventLock and the step count untouched.
								mainView.getMessageWindow().addMessage(
										getString(jp.co.selnovex.satbox.DarkKnightStory_Official.R.string.fight_attack_remove));
								mainView.setBattleStep(1);
								mainView.getTargetGuide().setActive(false);
								
								if (mainView.getTutorialEnemy().isBoss()) {
									mainView.getTargetGuide().randomizePositionHidden();
								} else {
									mainView.getTargetGuide().randomizePosition();
								}

								if (mainView.isBgmEnabled()) {
									mainView
											.getSoundPool()
											.play(
													mainView
															.getSoundId(3),
													1.0F, 1.0F, 0, 0, 1.0F);
								}
								
								mainView.getTargetGuide().randomizeVelocity();
							}
						}
					}
				}
			}
		}
		// Every event is reported as handled, including moves and releases that do nothing here.
		return true;
	}
}

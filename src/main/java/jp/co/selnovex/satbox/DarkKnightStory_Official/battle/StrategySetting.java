/*
 * Activity where the player places icons on a StrategyView and confirms the layout. Depending on
 * BattleState.startStrategy, it either registers the layout online or starts a battle. Player data
 * is read from the "prefkey" preferences in onCreate and read again in onStart2. The view calls
 * back through the listener methods: onStart2 when placement is complete, onPause2 when icons
 * remain and onResume2 when the help icon is touched. registerStrategy posts packed values with
 * ScorePostTask, connectToRanking fetches with ScoreFetchTask, and onStart rebuilds the view each
 * time.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class StrategySetting extends BaseActivity implements BattleStateListener {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
	String charName;
	int emblem;
	int achieveNum;
	long strategyTable;
	long battleWinNum;
	long battleLoseNum;
	int battleStatus;
	int strategySlots;
	boolean rankFirst;
	boolean battleRankFirst;
	boolean newBattleRankFirst;
	long battleDate;
	ScoreFetchTask rankingClient;
	
	StrategyView strategyView;

	private AlertDialog playDialog;
	private AlertDialog warnDialog;
	private AlertDialog helpDialog;

	/**
	 * Decimal packing: strategyTable fills the lowest nine digits, battleStatus the next three,
	 * achieveNum two more and emblem the rest. For example, emblem 3, achieve 12, status 150 and
	 * table 456 give 312150000000456. A value outside its digit range spills into the neighbouring
	 * field.
	 */
	static void registerStrategy(StrategySetting setting, int rankType) {
		// Packs emblem, achievements, battle status and strategy into one score value
		long scoreValue = (((setting.emblem + 0L) * 100L + setting.achieveNum) * 1000L + setting.battleStatus) * 1000000000L + setting.strategyTable;
		// Wins times 1e8 plus losses; 5 wins and 3 losses give 500000003.
		long recordValue = (setting.battleWinNum + 0L) * 100000000L + setting.battleLoseNum;
		// Integer division, raised to at least 1 and capped at 10. Status 150 gives 69/20 = 3,
		// status 100 gives 0 and becomes 1, and status 400 gives 15 and becomes 10.
		long levelStep = (setting.battleStatus - 81L) / 20L;
		if(levelStep <= 0L) {
			levelStep = 1L;
		}
		long rankLevel = levelStep >= 11L ? 10L : levelStep;
		final ScorePostTask entryTask = new ScorePostTask(setting.strategySlots, rankType, setting.charName, setting.battleDate, scoreValue, recordValue, rankLevel);
		entryTask.setActivity(setting);
		entryTask.setListener(new StrategySettingUploadCallback(setting));
		// Exceptions from start are swallowed, so a task that fails to start never reaches the
		// upload callback.
		try {
			entryTask.start();
		} catch(Exception e) {
		}
	}

	final void loadStrategy() {
		this.strategyTable = this.prefs.getLong("StrategyTable", 0L);
	}

	final void loadUnitInfo() {
		// Defaults to 100 when unset, and is copied into BattleState.rankPoints so battle code
		// reads the same value.
		this.battleStatus = this.prefs.getInt("BattleStatus", 100);
		BattleState.rankPoints = this.battleStatus;
	}

	static void clearRankFirst(StrategySetting setting) {
		setting.rankFirst = false;
	}

	static void clearBattleRankFirst(StrategySetting setting) {
		setting.battleRankFirst = false;
	}

	/**
	 * Re-reads the profile because it may have changed since onCreate. In register mode a new
	 * confirmation dialog is built on every call; otherwise the play dialog is built once and
	 * shown again on later calls.
	 */
	@Override
	public final void onStart2() {
		this.charName = this.prefs.getString("CharName", "名無し");
		this.emblem = this.prefs.getInt("Emblem", 0);
		this.achieveNum = this.prefs.getInt("AchieveNum", 0);
		this.strategyTable = this.prefs.getLong("StrategyTable", 0);
		this.battleWinNum = this.prefs.getLong("BattleWinNum", 0);
		this.battleLoseNum = this.prefs.getLong("BattleLoseNum", 0);

		if(BattleState.startStrategy) {
			final StrategySettingRetryClickListener onClickListener = new StrategySettingRetryClickListener(this);
			final StrategySettingBoardResetClickListener onCancelClickListener = new StrategySettingBoardResetClickListener(this);
			final StrategySettingKeyListener keyListener = new StrategySettingKeyListener(this);
			new AlertDialog.Builder(this)
				.setCancelable(false)
				.setOnKeyListener(keyListener)
				.setTitle("確認")
				.setMessage("この配置でオンラインに登録します。\nよろしいですか？")
				.setPositiveButton("OK", onClickListener)
				.setNegativeButton("CANCEL", onCancelClickListener)
				.show();
		} else {
			if(this.playDialog == null) {
				final StrategySettingStartBattleClickListener playClickListener = new StrategySettingStartBattleClickListener(this);
				final StrategySettingBoardClearClickListener cancelClickListener = new StrategySettingBoardClearClickListener(this);
				final StrategySettingDialogKeyListener keyListener = new StrategySettingDialogKeyListener(this);
				this.playDialog = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setOnKeyListener(keyListener)
					.setTitle("確認")
					.setMessage("この配置で対戦を開始します。\nよろしいですか？")
					.setPositiveButton("OK", playClickListener)
					.setNegativeButton("CANCEL", cancelClickListener)
					.show();
			} else {
				this.playDialog.show();
			}
		}
	}
	@Override
	public final void onPause2() {
		// Shown when the board still has placements left; the dialog is built once and reused.
		if(this.warnDialog == null) {
			final StrategySettingSearchKeyListener keyListener = new StrategySettingSearchKeyListener(this);
			final StrategySettingNoOpClickListener clickListener = new StrategySettingNoOpClickListener(this);
			this.warnDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setOnKeyListener(keyListener)
				.setTitle("確認")
				.setMessage("設置可能なアイコンが残っています。")
				.setPositiveButton("OK", clickListener)
				.show();
		} else {
			this.warnDialog.show();
		}
	}
	@Override
	public final void onResume2() {
		this.findViewById(R.id.play_frame);
		final View labelView = this.getLayoutInflater().inflate(R.layout.battle_help, null);
		// The layout is inflated on every call, but only the first call's view goes into the
		// dialog.
		if(this.helpDialog == null) {
			this.helpDialog = new AlertDialog.Builder(this)
				.setView(labelView)
				.setPositiveButton("OK", null)
				.setTitle("Battle\u3000Help")
				.show();
		} else {
			this.helpDialog.show();
		}
	}
	@Override
	public final void onStop2() {
	}
	@Override
	public final void onFinish() {
	}

	final synchronized void connectToRanking() {
		// The fetch requests one rank entry with the time included, and its result is delivered to
		// StrategySettingLoadCallback.
		this.rankingClient = new ScoreFetchTask(6);
		this.rankingClient.setActivity(this);
		this.rankingClient.setRankCount(1);
		this.rankingClient.enableGetTime();
		this.rankingClient.setListener(new StrategySettingLoadCallback(this));
		this.rankingClient.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passed as the first argument of every ScorePostTask built by registerStrategy.
		this.strategySlots = 8;
        this.prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        this.charName = this.prefs.getString("CharName", "名無し");
        this.emblem = this.prefs.getInt("Emblem", 0);
        this.achieveNum = this.prefs.getInt("AchieveNum", 0);
        this.strategyTable = this.prefs.getLong("StrategyTable", 0L);
        this.battleWinNum = this.prefs.getLong("BattleWinNum", 0L);
        this.battleLoseNum = this.prefs.getLong("BattleLoseNum", 0L);
        this.battleStatus = this.prefs.getInt("BattleStatus", 100);
        BattleState.rankPoints = this.battleStatus;
        // These default to true until stored otherwise; clearRankFirst and clearBattleRankFirst
        // change only the in-memory copies.
        this.rankFirst = this.prefs.getBoolean("RankFirstFlg", true);
        this.battleRankFirst = this.prefs.getBoolean("BattleRankFirstFlg", true);
        this.newBattleRankFirst = this.prefs.getBoolean("NewBattleRankFirstFlg", true);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(this.strategyView != null) {
			this.strategyView.release();
			this.strategyView = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Outside register mode, Back stores BattlePlayDate as 0 with a synchronous commit, then
		// returns to GameBattleWorld and finishes this activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(!BattleState.startStrategy) {
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putLong("BattlePlayDate", 0L);
				editor.commit();
			}
			final Intent intent = new Intent(this, GameBattleWorld.class);
			this.startActivity(intent);
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Releasing first stops the old view's thread and recycles its bitmaps before a new
		// layout, whose view constructor loads icons again, is inflated.
		if(this.strategyView != null) {
			this.strategyView.release();
		}
		final View view = this.getLayoutInflater().inflate(R.layout.battle_strategy_setting, null);
		this.strategyView = (StrategyView)view.findViewById(R.id.battle_strategy_setting_view);
		this.strategyView.setListener(this);
		this.setContentView(view);
	}
}

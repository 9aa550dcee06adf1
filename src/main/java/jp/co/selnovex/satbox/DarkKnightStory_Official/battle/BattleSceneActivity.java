/*
 * Hosts the battle scene: it builds a BattleSceneView in onStart, registers itself as that view's
 * BattleStateListener, and stops the view's music on pause, on the home key, or when system
 * dialogs close. When onStart2 runs, a result of 0 grants a reward item or Jewel, saves it to the
 * "prefkey" SharedPreferences and shows a dialog. Any other result shows a progress spinner and
 * starts a server fetch. The remaining helpers each build a ScoreFetchTask or ScorePostTask for a
 * numbered ranking event and attach a callback object that receives this activity. Many of them
 * change shared fields such as battleStats, emblemData, royalePoints, battlePoints or emblemWinNum
 * just before posting. Exceptions thrown by start() are swallowed in all of them except
 * requestBattleData.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

public class BattleSceneActivity extends BaseActivity implements BattleStateListener {
    /**
     * Battleシーン表示用ビュー
     */
    BattleSceneView battleView;
    /**
     * Holds the most recent fetch task; every fetch helper replaces it, so only the latest request
     * can be reached through this field.
     */
    ScoreFetchTask serverRequest;
    SharedPreferences prefs;
    /**
     * Created in onCreate, but the methods shown here open their own editors and do not use this
     * one.
     */
    SharedPreferences.Editor prefsEditor;
    
    /**
     * Loaded from "Money" (default 500) in onStart; onStart2 adds Jewel rewards to it and writes
     * it back.
     */
    private int money;
    /**
     * Created by showProgressDialog; goToBattleWorld dismisses it only if it was ever created.
     */
    private ProgressDialog progressDialog;
    /**
     * Built on the first reward and reused afterwards, so a later show() displays the message from
     * the first build.
     */
    private AlertDialog rewardDialog;
    boolean busy;
    long serverEventNum;
    /**
     * onCreate seeds this from "EventBattleEmblemPersonWinNum", but the person-win posting helpers
     * overwrite it from their own preference keys before adding 1.
     */
    long emblemWinNum;
    long royalePoints;
    long battlePoints;
    long battleCount;
    long serverTime;
    /**
     * emblemData, battleStats and battleBonus each hold four counters indexed by emblem 0 to 3;
     * indexing them with an emblem outside that range throws ArrayIndexOutOfBoundsException.
     */
    long[] emblemData;
    long[] battleStats;
    long[] battleBonus;
    String charName;
    /**
     * Filled in onCreate with 20 names from "BattleEnemyName0" to "BattleEnemyName19"; a missing
     * key becomes an empty string.
     */
    ArrayList enemyNames;
    /**
     * Set to 8 in onCreate; it is used as the event id when battle data is posted for the player
     * or the enemy.
     */
    int eventType;
    long pendingCount;
    private HomeReceiver homeReceiver;
    /**
     * Read from "Level" (default 1) in onStart; onStart2 uses it to choose the rank of the victory
     * item.
     */
    private int playerLevel;

    /**
     * Adds the bonus for the player's emblem into that emblem's counter and then posts all four
     * counters under event 87 with a fixed name. The increment happens before start(), so it stays
     * in the field even if start() throws.
     */
    static void postMissionEmblemPoints(BattleSceneActivity activity) {
        activity.battleStats[BattleState.playerEmblem] += activity.battleBonus[BattleState.playerEmblem];
        ScorePostTask postTask = new ScorePostTask(87, 1, "event_mission_emblem_no3", activity.battleStats[0],
                                                   activity.battleStats[1], activity.battleStats[2], activity.battleStats[3]);
        postTask.setActivity(activity);
        postTask.setListener(new BattleSceneScoreRetryCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Maps player emblem 0, 1, 2, 3 to events 88, 89, 90, 91, and any other value to 0. The win
     * count is the stored value plus one, kept only in the field. The second task argument is 0
     * until the "EventEmblemMissionRegistNo3" flag is true, and 1 after that.
     */
    static void postMissionPersonWin(BattleSceneActivity activity) {
        int eventId;
        switch (BattleState.playerEmblem) {
            case 0:
                eventId = 88;
                break;
            case 1:
                eventId = 89;
                break;
            case 2:
                eventId = 90;
                break;
            case 3:
                eventId = 91;
                break;
            default:
                eventId = 0;
                break;
        }
        activity.emblemWinNum = activity.prefs.getLong("EventEmblemMissionWinNumNo3", 0);
        activity.emblemWinNum += 1;
        ScorePostTask postTask;
        if (!activity.prefs.getBoolean("EventEmblemMissionRegistNo3", false)) {
            postTask = new ScorePostTask(eventId, 0, BattleState.playerName, activity.emblemWinNum, 0, 0, 0);
        } else {
            postTask = new ScorePostTask(eventId, 1, BattleState.playerName, activity.emblemWinNum, 0, 0, 0);
        }
        postTask.setActivity(activity);
        postTask.setListener(new BattleSceneEmblemMissionCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the enemy emblem 0 to 3 onto events 29 to 32; any other emblem leaves the id at 0. It
     * requests a single rank, filtered by setCheckStr to BattleState.title.
     */
    static void fetchEnemyRoyalePoints(BattleSceneActivity activity) {
        int eventId = 0;
        switch (BattleState.enemyEmblem) {
            case 0:
                eventId = 29;
                break;
            case 1:
                eventId = 30;
                break;
            case 2:
                eventId = 31;
                break;
            case 3:
                eventId = 32;
                break;
            default:
                break;
        }
        activity.serverRequest = new ScoreFetchTask(eventId);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setCheckStr(BattleState.title);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new ServerListCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Posts royalePoints under event 33, with the player's emblem as the second number; the mode
     * argument is 0 until "EventBattleRoyalePersonRegist" is set.
     */
    static void postRoyalePersonPoints(BattleSceneActivity activity) {
        ScorePostTask postTask;
        if (!activity.prefs.getBoolean("EventBattleRoyalePersonRegist", false)) {
            postTask = new ScorePostTask(33, 0, BattleState.playerName, activity.royalePoints,
                                         BattleState.playerEmblem, 0, 0);
        } else {
            postTask = new ScorePostTask(33, 1, BattleState.playerName, activity.royalePoints,
                                         BattleState.playerEmblem, 0, 0);
        }
        postTask.setActivity(activity);
        postTask.setListener(new PersonRegistCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Lowers the enemy's battlePoints by half the level penalty, truncated toward zero, then
     * floors the result at 0. Example: starNum 15 and enemyLevel 12 give a penalty of 14, so 7 is
     * subtracted. A negative penalty, which occurs when the player is more than 10 levels above,
     * makes the subtraction raise the points instead. The total is posted on the enemy emblem's
     * event, 29 to 32.
     */
    static void postEnemyRoyalePoints(BattleSceneActivity activity) {
        int eventId = 0;
        switch (BattleState.enemyEmblem) {
            case 0:
                eventId = 29;
                break;
            case 1:
                eventId = 30;
                break;
            case 2:
                eventId = 31;
                break;
            case 3:
                eventId = 32;
                break;
            default:
                break;
        }
        // 敗れた相手のポイントを半分のペナルティ分減らす
        activity.battlePoints -= (long) (calcLevelPenalty((int) BattleState.starNum, (int) BattleState.enemyLevel) / 2);
        if (activity.battlePoints <= 0) {
            activity.battlePoints = 0;
        }
        ScorePostTask postTask = new ScorePostTask(eventId, 1, BattleState.title, activity.battlePoints, 0, 0, 0);
        postTask.setActivity(activity);
        postTask.setListener(new BattleRoyaleUserCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Posts battlePoints exactly as it stands, under event 33 with the enemy title and emblem; it
     * does not recompute the value, so battlePoints must already hold the enemy's total.
     */
    static void postEnemyRoyalePersonPoints(BattleSceneActivity activity) {
        ScorePostTask postTask = new ScorePostTask(33, 1, BattleState.title, activity.battlePoints,
                                                   BattleState.enemyEmblem, 0, 0);
        postTask.setActivity(activity);
        postTask.setListener(new ScoreEntryCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Single-rank fetch of event 96.
     */
    static void fetchEvent96(BattleSceneActivity activity) {
        activity.serverRequest = new ScoreFetchTask(96);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new LeftStatsLoadCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Single-rank fetch of event 94.
     */
    static void fetchBattleMatchEmblem(BattleSceneActivity activity) {
        activity.serverRequest = new ScoreFetchTask(94);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new RightStatsLoadCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as postMissionEmblemPoints, but under event 94: the bonus for the player's
     * emblem is added first, then all four counters are posted.
     */
    static void postBattleMatchEmblemPoints(BattleSceneActivity activity) {
        activity.battleStats[BattleState.playerEmblem] += activity.battleBonus[BattleState.playerEmblem];
        ScorePostTask postTask = new ScorePostTask(94, 1, "event_battle_match_emblem_point", activity.battleStats[0],
                                                   activity.battleStats[1], activity.battleStats[2], activity.battleStats[3]);
        postTask.setActivity(activity);
        postTask.setListener(new DataUpdateCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Levels of 100 or more are reduced by 100 before comparing, so 100 counts the same as 0. The
     * result is 20 minus twice the level gap. Examples: player 105 vs general 3 gives a gap of 2
     * and returns 16; equal levels return 20; player 20 vs general 5 gives -10.
     */
    static int calcLevelPenalty(int player_level, int general_level) {
        int level;

        if (player_level >= 100) {
            level = player_level - 100;
        } else {
            level = player_level;
        }

        if (general_level >= 100) {
            level -= general_level - 100;
        } else {
            level -= general_level;
        }

        return 20 - level * 2;
    }

    /**
     * Adds one to the player emblem's count and posts all four counts under event 11 with a fixed
     * name.
     */
    static void postEmblemData(BattleSceneActivity activity) {
        activity.emblemData[BattleState.playerEmblem] += 1;
        ScorePostTask postTask = new ScorePostTask(11, 1, "emblem_data", activity.emblemData[0],
                                                   activity.emblemData[1], activity.emblemData[2], activity.emblemData[3]);
        postTask.setActivity(activity);
        postTask.setListener(new BattleResultCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the top 10 ranks of event 11; onStart2 calls this when the "EmblemDataRegist" flag
     * is false.
     */
    final void requestEmblemData() {
        /**
         * エンブレムデータ
         */
        serverRequest = new ScoreFetchTask(11);
        serverRequest.setActivity(this);
        serverRequest.setRankCount(10);
        serverRequest.setListener(new EmblemDataRegistCallback(this));

        try {
            serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Packs the enemy data into longs. profile = ((emblem*100 + slotCount)*1000 + maxValue)*1e9 +
     * lastTick; for example emblem 2, slotCount 5, maxValue 300 and lastTick 123 give
     * 205300000000123. The fields separate cleanly only while slotCount < 100, maxValue < 1000 and
     * lastTick < 1e9. record = wins*1e8 + losses. The + 0L forces long arithmetic, so the
     * multiplications do not overflow int.
     */
    static void postEnemyBattleData(BattleSceneActivity activity) {
        // 勢力・ランク・最大値・スコアを1つの値に詰める
        long profile = (((BattleState.enemyEmblem + 0L) * 100 + BattleState.slotCount) * 1000
                + BattleState.maxValue) * 1000000000L + BattleState.lastTick;
        // 勝利数・敗北数を1つの値に詰める
        long record = (BattleState.enemyWins + 0L) * 100000000L + BattleState.enemyLosses;
        long level = BattleState.enemyLevel;
        ScorePostTask postTask = new ScorePostTask(activity.eventType, 1, BattleState.title,
                                                   activity.prefs.getLong("BattlePlayDate", 0), profile, record, level);
        postTask.setActivity(activity);
        postTask.setListener(new BattleUpdateCheckListener(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the top 10 ranks of event 7. Unlike the other helpers it has no try/catch, so an
     * exception from start() reaches the caller.
     */
    final synchronized void requestBattleData() {
        serverRequest = new ScoreFetchTask(7);
        serverRequest.setActivity(this);
        serverRequest.setRankCount(10);
        serverRequest.setListener(new BattleUpdateResultListener(this));
        serverRequest.start();
    }

    /**
     * Fetches up to 99 ranks of event 8 and asks the task to also return the time; onStart2 calls
     * this when "EmblemDataRegist" is already true.
     */
    final void requestEmblemRegist() {
        serverRequest = new ScoreFetchTask(8);
        serverRequest.setActivity(this);
        serverRequest.setRankCount(99);
        serverRequest.enableGetTime();
        serverRequest.setListener(new BattleEnemyNameSaver(this));

        try {
            serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a new spinner dialog; back-key handling is delegated to
     * BackKeyDialogListener.
     */
    final void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("通信処理中です...");
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new BackKeyDialogListener(this));
        progressDialog.show();
    }

    /**
     * Single-rank fetch of event 77.
     */
    static void fetchEmblemBattleNo2(BattleSceneActivity activity) {
        activity.serverRequest = new ScoreFetchTask(77);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new BattleStatusLoader(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Single-rank fetch of event 87.
     */
    static void fetchMissionEmblem(BattleSceneActivity activity) {
        activity.serverRequest = new ScoreFetchTask(87);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new BattleSceneUnitLoadCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the player emblem to events 29 to 32, or 0 for any other value. While
     * "EventBattleRoyaleUserRegist" is false, royalePoints is replaced by the penalty; once the
     * flag is set, the penalty is added to it. Example: starNum 8 and enemyLevel 6 give 16, so 10
     * becomes 26 once registered.
     */
    static void postRoyaleUserPoints(BattleSceneActivity activity) {
        int eventId;
        switch (BattleState.playerEmblem) {
            case 0:
                eventId = 29;
                break;
            case 1:
                eventId = 30;
                break;
            case 2:
                eventId = 31;
                break;
            case 3:
                eventId = 32;
                break;
            default:
                eventId = 0;
                break;
        }
        ScorePostTask postTask;
        if (!activity.prefs.getBoolean("EventBattleRoyaleUserRegist", false)) {
            activity.royalePoints = calcLevelPenalty((int) BattleState.starNum, (int) BattleState.enemyLevel);
            postTask = new ScorePostTask(eventId, 0, BattleState.playerName, activity.royalePoints, 0, 0, 0);
        } else {
            activity.royalePoints += (long) calcLevelPenalty((int) BattleState.starNum, (int) BattleState.enemyLevel);
            postTask = new ScorePostTask(eventId, 1, BattleState.playerName, activity.royalePoints, 0, 0, 0);
        }
        postTask.setActivity(activity);
        postTask.setListener(new BattleRoyaleRegistCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Same emblem-to-event mapping as postRoyaleUserPoints, but it fetches a single rank filtered
     * by the player's charName.
     */
    static void fetchRoyaleUserPoints(BattleSceneActivity activity) {
        int eventId = 0;
        switch (BattleState.playerEmblem) {
            case 0:
                eventId = 29;
                break;
            case 1:
                eventId = 30;
                break;
            case 2:
                eventId = 31;
                break;
            case 3:
                eventId = 32;
                break;
            default:
                break;
        }
        activity.serverRequest = new ScoreFetchTask(eventId);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setCheckStr(activity.charName);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new BattleSceneDataLoadCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    /**
     * Posts the stored count plus one as the score, with AchieveNum as the second number, under
     * event 95; the mode is 0 until "event_dark_battle_regist_no4" is set.
     */
    static void postDarkBattlePoints(BattleSceneActivity activity) {
        long achieveNum = activity.prefs.getInt("AchieveNum", 0);
        long score = activity.prefs.getInt("event_dark_battle_person_point_num_no_4", 0) + 1L;
        ScorePostTask postTask;
        if (!activity.prefs.getBoolean("event_dark_battle_regist_no4", false)) {
            postTask = new ScorePostTask(95, 0, BattleState.playerName, score, achieveNum, 0, 0);
        } else {
            postTask = new ScorePostTask(95, 1, BattleState.playerName, score, achieveNum, 0, 0);
        }
        postTask.setActivity(activity);
        postTask.setListener(new DarkBattlePointCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Packs the player data in the same layout as postEnemyBattleData, using statusNumSub,
     * rankPoints and battlePlayDate for the middle and lowest fields. It saves the win and loss
     * counts to preferences before posting. Note that the first numeric argument is the stored
     * "BattlePlayDate", not the packed value.
     */
    static void postPlayerBattleData(BattleSceneActivity activity) {
        // 勢力・ランク・最大値・スコアを1つの値に詰める
        long profile = (((BattleState.playerEmblem + 0L) * 100 + BattleState.statusNumSub) * 1000
                + BattleState.rankPoints) * 1000000000L + BattleState.battlePlayDate;
        // 勝利数・敗北数を1つの値に詰める
        long record = (BattleState.battleWinNum + 0L) * 100000000L + BattleState.battleLoseNum;
        long level = BattleState.starNum;
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putLong("BattleWinNum", BattleState.battleWinNum);
        editor.putLong("BattleLoseNum", BattleState.battleLoseNum);
        editor.commit();
        ScorePostTask postTask = new ScorePostTask(activity.eventType, 1, BattleState.playerName,
                                                   activity.prefs.getLong("BattlePlayDate", 0), profile, record, level);
        postTask.setActivity(activity);
        postTask.setListener(new BattleRetryCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Adds one win to the player emblem's counter and posts all four counters under event 77.
     */
    static void postEmblemBattleNo2(BattleSceneActivity activity) {
        activity.battleStats[BattleState.playerEmblem] += 1;
        ScorePostTask postTask = new ScorePostTask(77, 1, "event_emblem_battle_no2", activity.battleStats[0],
                                                   activity.battleStats[1], activity.battleStats[2], activity.battleStats[3]);
        postTask.setActivity(activity);
        postTask.setListener(new BattleSceneScoreCallback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Maps emblem 0 to 3 onto events 78 to 81, or 0 otherwise, and posts the stored
     * "EventBattleEmblemPersonWinNumNo2" count plus one.
     */
    static void postEmblemBattlePersonWin(BattleSceneActivity activity) {
        int eventId;
        switch (BattleState.playerEmblem) {
            case 0:
                eventId = 78;
                break;
            case 1:
                eventId = 79;
                break;
            case 2:
                eventId = 80;
                break;
            case 3:
                eventId = 81;
                break;
            default:
                eventId = 0;
                break;
        }
        activity.emblemWinNum = activity.prefs.getLong("EventBattleEmblemPersonWinNumNo2", 0);
        activity.emblemWinNum += 1;
        ScorePostTask postTask;
        if (!activity.prefs.getBoolean("EventBattleEmblemPersonRegistNo2", false)) {
            postTask = new ScorePostTask(eventId, 0, BattleState.playerName, activity.emblemWinNum, 0, 0, 0);
        } else {
            postTask = new ScorePostTask(eventId, 1, BattleState.playerName, activity.emblemWinNum, 0, 0, 0);
        }
        postTask.setActivity(activity);
        postTask.setListener(new BattleSceneEmblemPerson2Callback(activity));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Single-rank fetch of event 92.
     */
    static void fetchEvent92(BattleSceneActivity activity) {
        activity.serverRequest = new ScoreFetchTask(92);
        activity.serverRequest.setActivity(activity);
        activity.serverRequest.setRankCount(1);
        activity.serverRequest.setListener(new BattleSceneEnemyLoadCallback(activity));
        try {
            activity.serverRequest.start();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFinish() {
    }

    /**
     * On result 0 it rebuilds the item list from "ItemNum" and "Item0".. keys. A win count
     * divisible by 10, including 0, earns a rank item, for example playerLevel 25 earns Rank3; any
     * other count earns Jewel. The Jewel amount is (maxValue - 81) / 20, clamped to 1..10, times
     * 200: maxValue 150 gives 3, which is 600 Jewel, and maxValue 60 gives 1, which is 200. The
     * list and money are written back, and the win count is saved as "VictoryReward".
     */
    @Override
    public final void onStart2() {
        if (battleView != null) {
            if (battleView.getResult() == 0) {
                List<String> arrayList = new ArrayList<String>();
                int clearCount = (int) BattleState.battleWinNum;
                String msg = null;
                int max = prefs.getInt("ItemNum", 0);
                for (int i = 0; i < max; i++) {
                    arrayList.add(prefs.getString("Item" + String.valueOf(i), null));
                }
                if (clearCount % 10 == 0) {
                    if (playerLevel < 10) {
                        msg = "勝利の証-Rank1";
                    } else if (playerLevel < 20) {
                        msg = "勝利の証-Rank2";
                    } else if (playerLevel < 30) {
                        msg = "勝利の証-Rank3";
                    } else if (playerLevel < 50) {
                        msg = "勝利の証-Rank4";
                    } else if (playerLevel < 70) {
                        msg = "勝利の証-Rank5";
                    } else if (playerLevel < 100) {
                        msg = "勝利の証-Rank6";
                    } else {
                        msg = "勝利の証-Rank7";
                    }
                } else {
                    msg = "Jewel";
                }
                int jewelNum = (BattleState.maxValue - 81) / 20;
                if (jewelNum <= 0) {
                    jewelNum = 1;
                } else if (jewelNum > 10) {
                    jewelNum = 10;
                }
                // Only the item branch appends to the list; Jewel only raises money and changes
                // the dialog text.
                if (msg.equals("Jewel")) {
                    int getJewelNum = jewelNum * 200;
                    money += getJewelNum;

                    msg = getJewelNum + "Jewel";
                } else {
                    arrayList.add(msg);
                }
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Rewrites every slot from index 0 and then sets ItemNum, so the stored list
                // always matches its count.
                for (int i = 0; i < arrayList.size(); i++) {
                    prefsEditor.putString("Item" + String.valueOf(i), arrayList.get(i));
                }
                prefsEditor.putInt("ItemNum", arrayList.size());
                prefsEditor.putInt("Money", money);
                prefsEditor.commit();
                if (rewardDialog == null) {
                    rewardDialog = new AlertDialog.Builder(this)
                                                  .setCancelable(false)
                                                  .setOnKeyListener(new BattleSceneKeyListener(this))
                                                  .setPositiveButton("はい", new EmblemDialogClickListener(this))
                                                  .setMessage(msg + "を獲得した！")
                                                  .setTitle("報酬")
                                                  .show();
                } else {
                    rewardDialog.show();
                }
                SharedPreferences.Editor e = prefs.edit();
                e.putLong("VictoryReward", BattleState.battleWinNum);
                e.commit();
            } else {
                // A non-zero result starts either the emblem-data fetch or the registration fetch,
                // depending on the stored flag; the spinner is shown first in both cases.
                if (!prefs.getBoolean("EmblemDataRegist", false)) {
                    showProgressDialog();
                    requestEmblemData();
                } else {
                    showProgressDialog();
                    requestEmblemRegist();
                }
            }
        }
    }

    @Override
    public final void onPause2() {
    }

    @Override
    public final void onResume2() {
    }

    @Override
    public final void onStop2() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event id used by both battle-data posts.
        eventType = 8;
        prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        charName = prefs.getString("CharName", "名無し");
        busy = false;
        emblemData = new long[4];
        battleStats = new long[4];
        battleBonus = new long[4];
        serverEventNum = 0;
        emblemWinNum = prefs.getLong("EventBattleEmblemPersonWinNum", 0);
        royalePoints = 0;
        battlePoints = 0;
        for (int i = 0; i < 4; i++) {
            emblemData[i] = 0;
            battleStats[i] = 0;
            battleBonus[i] = 0;
        }
        // A "Default" player name sends the user to the title screen and finishes. The rest of
        // onCreate still runs, so the receiver is registered and the unregister in onDestroy still
        // has a match.
        if (BattleState.playerName.equals("Default")) {
            Intent intent = new Intent(this, TitleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
            this.finish();
        }
        // The home key (system dialogs closing) stops the battle music.
        homeReceiver = new HomeReceiver();
        // bs is set before registering, so onReceive always has an activity to reach.
        homeReceiver.bs = this;
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        enemyNames = new ArrayList();
        enemyNames.clear();
        // Locks the list while filling it with the 20 stored enemy names.
        synchronized (enemyNames) {
            for (int i = 0; i < 20; i++) {
                enemyNames.add(prefs.getString("BattleEnemyName" + i, ""));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the view is cleared, so the receiver cannot act on a null battleView
        // after this point.
        unregisterReceiver(homeReceiver);
        if (battleView != null) {
            battleView.release();
            battleView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻るキーは無効にする
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is stopped only while "BgmKey" is on, which is the default; battleView is assumed
        // non-null, as onStart sets it.
        if (prefs.getBoolean("BgmKey", true)) {
            battleView.stopMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same "BgmKey" gate as onPause, here asking the view to redraw.
        if (prefs.getBoolean("BgmKey", true)) {
            battleView.requestRedraw();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start releases any previous view and inflates a fresh layout, then reloads level,
        // money and serverEventNum from preferences.
        if (battleView != null) {
            battleView.release();
        }
        View layout = getLayoutInflater().inflate(R.layout.battle_main, null);
        battleView = (BattleSceneView) layout.findViewById(R.id.battle_main_view);
        battleView.setListener(this);
        this.setContentView(layout);
        playerLevel = prefs.getInt("Level", 1);
        money = prefs.getInt("Money", 500);
        serverEventNum = prefs.getLong("ServerEventNum", 0);
    }

    public final void goToBattleWorld() {
        // The dialog may never have been created, hence the null check; the activity finishes
        // after launching GameBattleWorld.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        startActivity(new Intent(this, GameBattleWorld.class));
        finish();
    }

    /**
     * Packs the equipment into two longs, 1000 per item slot: eq[0] = weapon*1e6 + magic
     * weapon*1e3 + shield, so weapon 12, magic 4 and shield 7 give 12004007. eq[1] = helmet*1e9 +
     * armor*1e6 + hand*1e3 + shoes. prof = AchieveNum*100 + Emblem. The score is the stored points
     * plus 3, posted under event 61.
     */
    public final void sendRareBattleResultNo2() {
        // レアバトルイベント（その2）のランキング登録
        long victory = 0;
        long score = 0;
        long eq[] = new long[2];
        long prof[] = new long[2];
        ScorePostTask postTask;
        victory += ItemTable.getWeaponNumber(prefs.getString("WeaponName", "0"));                 //武器
        long shield = ItemTable.getArmorNumber(prefs.getString("ShieldName", "0"));               //盾
        victory = victory * 1000 + ItemTable.getMagicWeaponNumber(prefs.getString("MagicWeaponName", "0"));   //魔器
        victory = victory * 1000 + shield;
        eq[0] = victory;

        eq[1] = 0;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HelmetName", "0"));          //頭
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ProtectName", "0"));         //鎧
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HandName", "0"));            //籠手
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ShoesName", "0"));           //靴 

        prof[0] = prefs.getInt("AchieveNum", 0);
        prof[1] = prefs.getInt("Emblem", 0);

        prof[0] *= 100;
        prof[0] += prof[1];

        score = prefs.getInt("EventRareBattlePointNumNo2", 0);
        score += 3;          // 1クリアで3pt

        if (!prefs.getBoolean("EventRareBattlePointRegistNo2", false)) {
            postTask = new ScorePostTask(61, 0,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        } else {
            postTask = new ScorePostTask(61, 1,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        }
        postTask.setActivity(this);
        postTask.setListener(new RareBattlePointNo2Callback(this));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Same equipment and profile packing as sendRareBattleResultNo2, but the score is the stored
     * champion win count plus one, posted under event 86.
     */
    public final void sendChampBattleResult() {
        /**
         * チャンピオンバトルイベントのランキング登録
         */
        long victory = 0;
        long score = 0;
        long eq[] = new long[2];
        long prof[] = new long[2];
        ScorePostTask postTask;
        victory += ItemTable.getWeaponNumber(prefs.getString("WeaponName", "0"));                 //武器
        long shield = ItemTable.getArmorNumber(prefs.getString("ShieldName", "0"));               //盾
        victory = victory * 1000 + ItemTable.getMagicWeaponNumber(prefs.getString("MagicWeaponName", "0"));   //魔器
        victory = victory * 1000 + shield;
        eq[0] = victory;

        eq[1] = 0;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HelmetName", "0"));          //頭
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ProtectName", "0"));         //鎧
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HandName", "0"));            //籠手
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ShoesName", "0"));           //靴 

        prof[0] = prefs.getInt("AchieveNum", 0);
        prof[1] = prefs.getInt("Emblem", 0);

        prof[0] *= 100;
        prof[0] += prof[1];

        score = prefs.getInt("EventChampBattlePersonWinNumNo_3", 0);
        score += 1;

        if (!prefs.getBoolean("EventChampBattlePersonRegistNo_3", false)) {
            postTask = new ScorePostTask(86, 0,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        } else {
            postTask = new ScorePostTask(86, 1,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        }
        postTask.setActivity(this);
        postTask.setListener(new ChampBattleCallback(this));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * Same packing again; the score is "EventRareBattlePointNum" plus 3, posted under event 53,
     * with the mode taken from "EventRareBattlePointRegist".
     */
    public final void sendRareBattleResult() {
        /**
         * レアバトルイベントのランキング登録
         */
        long victory = 0;
        long score = 0;
        long eq[] = new long[2];
        long prof[] = new long[2];
        ScorePostTask postTask;
        victory += ItemTable.getWeaponNumber(prefs.getString("WeaponName", "0"));                 //武器
        long shield = ItemTable.getArmorNumber(prefs.getString("ShieldName", "0"));               //盾
        victory = victory * 1000 + ItemTable.getMagicWeaponNumber(prefs.getString("MagicWeaponName", "0"));   //魔器
        victory = victory * 1000 + shield;
        eq[0] = victory;

        eq[1] = 0;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HelmetName", "0"));          //頭
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ProtectName", "0"));         //鎧
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("HandName", "0"));            //籠手
        eq[1] *= 1000;
        eq[1] += ItemTable.getArmorNumber(prefs.getString("ShoesName", "0"));           //靴 

        prof[0] = prefs.getInt("AchieveNum", 0);
        prof[1] = prefs.getInt("Emblem", 0);

        prof[0] *= 100;
        prof[0] += prof[1];

        score = prefs.getInt("EventRareBattlePointNum", 0);
        score += 3;          // 1クリアで3pt

        if (!prefs.getBoolean("EventRareBattlePointRegist", false)) {
            postTask = new ScorePostTask(53, 0,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        } else {
            postTask = new ScorePostTask(53, 1,
                                         BattleState.playerName, score, prof[0], eq[0], eq[1]);
        }
        postTask.setActivity(this);
        postTask.setListener(new RareBattlePointCallback(this));
        try {
            postTask.start();
        } catch (Exception e) {
        }
    }

    /**
     * インテントレシーバ
     */
    public static class HomeReceiver extends BroadcastReceiver {
        BattleSceneActivity bs;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives ACTION_CLOSE_SYSTEM_DIALOGS broadcasts, which include the home key, and
            // stops the owning activity's battle music.
            bs.battleView.stopMusic();
        }
    }
}

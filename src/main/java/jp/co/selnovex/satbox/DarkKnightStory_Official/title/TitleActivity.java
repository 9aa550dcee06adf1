/*
 * Runs the title screen: it loads the player's saved state from the prefkey SharedPreferences,
 * shows the buttons, music and fade animation driven by TitleSurfaceView and TitleFadeThread, and
 * routes the player into the game. onStart does most of the work on each visible start: it
 * recomputes BattleStatus and BattleStar, shows one-time notices, wires the button listeners and,
 * when online, starts a ScoreFetchTask cheer check. The static helpers take the activity as an
 * argument and work on its shared fields, such as prefs, items, charName and progressDialog.
 * Inventory and bank are stored as numbered Item and BankItem keys plus a count, and the limit
 * helpers move overflow from the first to the second before saveItems persists the list. startGame
 * either asks for a name on a first play, or saves stats, opens ThroneActivity or MainActivity and
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Base.Sample.BaseActivity;
import com.directtap.DirectTap;
import com.cyvenor.Exchanger;
import com.cyvenor.ExchangerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GachaPetApplication;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

/*-----------------------------
 *---- タイトル
 */

public class TitleActivity extends BaseActivity implements ExchangerListener{
	
	/**
	 * Set in onStart when the update notice is shown.
	 */
	private AlertDialog updateNoticeDialog;

	// 定
	static int startMsg = 1;
	private boolean initDone;
	/**
	 * True from onPause until the next onResume.
	 */
	private boolean paused;
	/**
	 * Lets onResume skip starting bgmPlayer on the first resume after onCreate; later resumes
	 * start it again if it is not playing.
	 */
	private boolean firstResume;
	
	boolean blinkShown;
	
	//初回起動
	boolean firstPlay;
	
	//このアプリの機能やいろいろを指定してるクラス
	GachaPetApplication app;
	
	
	//アクティビティ内に配置してあるウィジェットたち
	private Button 
		startButton,
		configButton,
		appButton,
		helpButton,
		rankButton,
		storyButton,
		gachaButton,
		battleButton,
		twitterButton,
		infoButton,
		info2Button;
	
	//モンスターズコインのボタン
	private Button
		finishButton,
		cancelButton;
	private ImageButton monstersCoinButton;
	
	TitleSurfaceView titleView;
	
	private TitleFadeThread gameLoop;
	
	//名前入力
	EditText nameInput;
	
	//エンブレムのボタン
	Button
			emblem1Button,
			emblem2Button,
			emblem3Button,
			emblem4Button;
	
	
	int pendingCount;
	
	//アクティビティを終了したかどうか
	boolean exitRequested;
	
	//音楽プレイヤー
	private MediaPlayer bgmPlayer;
	
	//ダイヤログとプログレスダイヤログ
	ProgressDialog progressDialog;
	/**
	 * Built and shown by showEmblemDialog and kept on the activity after it is shown.
	 */
	AlertDialog emblemDialog;
	private ProgressDialog loadingDialog = null;
	
	//通信タスク
	ScoreFetchTask charTask;

	//モンスターズコインのレイアウト
	FrameLayout monsterLayout;
	
	/**
	 * Both handlers get one startMsg from onCreate, and onDestroy removes any that is still
	 * queued, so no queued message runs after the activity is gone.
	 */
	Handler startHandler=new CountdownHandler(this);
	Handler eventHandler = new DelayedResendHandler(this);
	
	//設定を保存する(BgmKeyとかSeKeyとか)
	SharedPreferences prefs;
	
	
	// プレイヤー情報
		String charName;
		int money;
		int coin;
		float exp;
		int level;
		private int goodWill;
		private int achieveCount;
		int clearStage;
		int worldClearStage;
		// Start type
		int startType;
		
		//所持アイテム
		ArrayList items;
		// 銀行のアイテム
		private ArrayList bankItems;
		
		// エンブレムのインデクス
		int emblemIndex;
		
		//チェックマーク
		ImageView blinkView;
		/**
		 * Gets message 0 from onCreate only while DarkKnightStory_title_check_mark is false;
		 * onDestroy removes any pending message 0.
		 */
		Handler checkMarkHandler = new BlinkHandler(this);

		// 所持アイテムを読み込んで保存し直す
		static void loadItems(TitleActivity activity) {
			// Rebuilds items from Item0 up to ItemNum-1, then writes the same list back, so after
			// the call the stored list and items match entry for entry.
			activity.items = new ArrayList();
			for (int i = 0; i < activity.prefs.getInt("ItemNum", 0); i++) {
				activity.items.add(activity.prefs.getString("Item" + i, null));
			}
			List<String> snapshot = new ArrayList(activity.items);
			SharedPreferences.Editor editor = activity.prefs.edit();
			for (int i = 0; i < snapshot.size(); i++) {
				editor.putString("Item" + i, snapshot.get(i));
			}
			editor.putInt("ItemNum", snapshot.size());
			editor.commit();
		}

		// 同じアイテムが30個を超えた分を倉庫へ移す
		static void limitItemCount(TitleActivity activity) {
			// The first pass counts, for each name in ItemTable.itemNames, how many entries of
			// items equal it; names missing from the table are never counted and so never moved by
			// this method.
			int[] counts = new int[ItemTable.itemNames.length];
			boolean[] checked = new boolean[ItemTable.itemNames.length];
			for (int i = 0; i < ItemTable.itemNames.length; i++) {
				counts[i] = 0;
				checked[i] = false;
			}
			Log.d("limitstart", "----------------");
			for (int i = 0; i < activity.items.size(); i++) {
				for (int j = 0; j < ItemTable.itemNames.length; j++) {
					if (((String) activity.items.get(i)).equals(ItemTable.itemNames[j])) {
						counts[j]++;
					}
				}
			}
			Log.d("limitstart2", "----------------");
			// The second pass acts once per name, at its first occurrence: the part above 30 is
			// removed from the end of items and the same number of copies is appended to the bank.
			// Example: 35 copies of one name leave 30 in items and add 5 to BankItem.
			for (int i = 0; i < activity.items.size(); i++) {
				for (int j = 0; j < ItemTable.itemNames.length; j++) {
					Log.d("limitstart3", "----------------" + j);
					if (((String) activity.items.get(i)).equals(ItemTable.itemNames[j])) {
						Log.d("limitstart4", "----------------" + i);
						if (!checked[j]) {
							checked[j] = true;
							if (counts[j] > 30) {
								activity.removeItems((String) activity.items.get(i), counts[j] - 30);
								activity.addBankItem((String) activity.items.get(i), counts[j] - 30);
							}
						}
					}
				}
			}
			Log.d("limitend", "----------------");
			// Persists the trimmed list; the bank was already written by each addBankItem call.
			activity.saveItems();
		}

		// アイテムの種類が30を超えた分を倉庫へ移す
		static void limitItemKinds(TitleActivity activity) {
			int[] counts = new int[ItemTable.itemNames.length];
			boolean[] checked = new boolean[ItemTable.itemNames.length];
			for (int i = 0; i < ItemTable.itemNames.length; i++) {
				counts[i] = 0;
				checked[i] = false;
			}
			List<String> moved = new ArrayList<String>();
			List<String> kinds = new ArrayList<String>();
			for (int i = 0; i < activity.items.size(); i++) {
				for (int j = 0; j < ItemTable.itemNames.length; j++) {
					if (((String) activity.items.get(i)).equals(ItemTable.itemNames[j])) {
						counts[j]++;
					}
				}
			}
			Log.d("limikindtstart", "----------------");
			// kinds lists each table name once, in order of first appearance, while every entry
			// whose name is not in the table is added as a kind of its own, so two such entries
			// count as two kinds.
			int kindNum = 0;
			for (int i = 0; i < activity.items.size(); i++) {
				boolean found = false;
				for (int j = 0; j < ItemTable.itemNames.length; j++) {
					if (((String) activity.items.get(i)).equals(ItemTable.itemNames[j])) {
						if (!checked[j]) {
							checked[j] = true;
							kindNum++;
							kinds.add((String) activity.items.get(i));
						}
						found = true;
					}
				}
				if (!found) {
					kindNum++;
					kinds.add((String) activity.items.get(i));
				}
			}
			Log.d("limikindtstart2", "----------------");
			boolean[] moveFlags = new boolean[kinds.size()];
			for (int i = 0; i < moveFlags.length; i++) {
				moveFlags[i] = false;
			}
			boolean movedOne = false;
			// Each pass moves the earliest kind that is not unique, not equipment matched by
			// isExcludedItem and not already moved, lowering kindNum by one. The loop ends at 30
			// kinds. Example: 32 movable kinds move kinds[0] and then kinds[1].
			while (kindNum > 30) {
				Log.d("loop", "----------------" + kindNum);
				int kindNumBefore = kindNum;
				for (int i = 0; i < kinds.size(); i++) {
					int j = 0;
					while (j < ItemTable.itemNames.length) {
						if (ItemTable.isUniqueItem(kinds.get(i))
								|| isExcludedItem(kinds.get(i)) || moveFlags[i]) {
							j++;
							continue;
						}
						moved.add(kinds.get(i));
						kindNum--;
						moveFlags[i] = true;
						movedOne = true;
						break;
					}
					if (movedOne) {
						movedOne = false;
						break;
					}
				}
				// Ends the loop when a pass moved nothing because every remaining kind is
				// protected; without this the while condition would keep it running.
				if (kindNum == kindNumBefore) {
					break;
				}
			}
			if (moved.size() > 0) {
				// Walks from the end, so remove(i) shifts only entries that were already checked.
				for (int i = activity.items.size() - 1; i >= 0; i--) {
					for (int j = 0; j < moved.size(); j++) {
						if (moved.get(j).equals(activity.items.get(i))) {
							// Every copy of a moved kind is banked as it leaves the inventory.
							activity.addBankItem(moved.get(j), 1);
							activity.items.remove(i);
							break;
						}
					}
				}
			}
			activity.saveItems();
		}

		/**
		 * Fades a button from transparent to opaque over ops milliseconds; setFillAfter keeps it
		 * opaque after the animation ends instead of returning to the start state.
		 */
		private static void fadeIn(Button button,int ops) {
	        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
	        animation.setInterpolator(new LinearInterpolator());
	        animation.setDuration(ops);
	        animation.setFillAfter(true);
	        button.startAnimation(animation);
	    }
		/**
		 * Reloads the whole bank from BankItem0 to BankItemNum-1 on each call, appends num copies
		 * of name and rewrites every key plus the new count, so repeated calls add up in prefs and
		 * not only in bankItems. With num zero or less the bank is rewritten unchanged.
		 */
		private void addBankItem(String name, int num) {
			bankItems = new ArrayList();
			int bankItemNum = prefs.getInt("BankItemNum", 0);
			for (int i = 0; i < bankItemNum; i++) {
				bankItems.add(prefs.getString("BankItem"+i, null));
			}

			for (int i = 0; i < num; i++) {
				bankItems.add(name);
			}
			
			List<String> snapshot = new ArrayList(bankItems);
			SharedPreferences.Editor editor = prefs.edit();
			for (int i = 0; i < snapshot.size(); i++) {
				editor.putString("BankItem" + i, snapshot.get(i));
			}
			editor.putInt("BankItemNum", snapshot.size());
			editor.commit();
		}

		// 応援の結果を表示する
		static void showCheerResult(TitleActivity activity, ScoreEntry result) {
			// Reads from the application's prefkey file through ItemList.application, the same
			// file activity.prefs opens. Example: a stored 3 and a server total of 5 give diff 2,
			// which counts as new cheers.
			int before = ItemList.application.getSharedPreferences("prefkey", Activity.MODE_PRIVATE)
					.getInt("BeforeIntroductionNum", 0);
			int diff = result.getData2().intValue() - before;
			// A dialog or toast appears only when the server total is nonzero and differs from
			// BeforeIntroductionNum. The dialog is used while the app is marked loaded, otherwise
			// a long toast on ItemList.application. The progress bar and event text are reset in every
			// loaded branch.
			if (result.getData2().longValue() != 0L) {
				if (diff != 0) {
					if (((GachaPetApplication) ItemList.application.getApplicationContext()).isLoaded) {
						if (activity != null) {
							new AlertDialog.Builder(activity).setCancelable(false)
									.setPositiveButton(activity.getString(R.string.msg_yes),
											new InfoAcceptListener(activity))
									.setMessage("新規応援があります。\nインフォメーションよりご確認ください。")
									.setTitle("応援キャンペーン").show();
							((ProgressBar) activity.findViewById(R.id.title_event_progressBar))
									.setVisibility(View.GONE);
							((TextView) activity.findViewById(R.id.event_text))
									.setText("第4回ダークバトルイベントの報酬を配布しました。「Battle」からご確認下さい。更新情報は[ i ]ボタンのインフォメーションから確認してください。");
						}
					} else {
						Toast.makeText(ItemList.application,
								"新規応援があります。\nインフォメーションよりご確認ください。",
								Toast.LENGTH_LONG).show();
					}
				} else if (((GachaPetApplication) ItemList.application.getApplicationContext()).isLoaded) {
					((ProgressBar) activity.findViewById(R.id.title_event_progressBar))
							.setVisibility(View.GONE);
					((TextView) activity.findViewById(R.id.event_text))
							.setText("第4回ダークバトルイベントの報酬を配布しました。「Battle」からご確認下さい。更新情報は[ i ]ボタンのインフォメーションから確認してください。");
				}
			} else if (((GachaPetApplication) ItemList.application.getApplicationContext()).isLoaded) {
				((ProgressBar) activity.findViewById(R.id.title_event_progressBar))
						.setVisibility(View.GONE);
				((TextView) activity.findViewById(R.id.event_text))
						.setText("第4回ダークバトルイベントの報酬を配布しました。「Battle」からご確認下さい。更新情報は[ i ]ボタンのインフォメーションから確認してください。");
			}
		}
		
		static boolean isExcludedItem(String name) {
			boolean excluded = false;
			for (int i = 0; i < ItemTable.equipmentNames.length; i++) {
				// Matches names of the form "E " plus an entry of ItemTable.equipmentNames. These are
				// never moved by limitItemKinds.
				if (name.equals("E "+ItemTable.equipmentNames[i])) {
					excluded = true;
					break;
				}
			}			
			return excluded;
		}
		final void removeItems(String name, int num) {
			// Removes copies of name from the end of items until num of them are gone or the start
			// of the list is reached; other entries keep their order. Only the list in memory
			// changes, so callers persist it with saveItems.
			int remaining = num;
			for (int i = items.size()-1; i >= 0; i--) {
				if (items.get(i).equals(name)) {
					remaining--;
					items.remove(i);
				}
				if (remaining <= 0)
					break;
			}
		}

		// プログレスダイアログを表示する
		static void showProgress(TitleActivity activity, String message) {
			// Kept in progressDialog so that dismissProgress, and startTitle through it, can close
			// this dialog later; back can cancel it.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setOnKeyListener(new SearchKeyAlertFilter(activity));
			activity.progressDialog.show();
		}

		 /**
		  * Looks up the name stored under CharName, not the in-memory charName, with a rank count
		  * of 99 and EventRewardCallback; each call replaces charTask. onStart calls this for the
		  * cheer check after setting dark_knight_title_cheer_check.
		  */
		 private synchronized void loadCharacter(){
			String checkstr	=prefs.getString("CharName", null);
			charTask = new ScoreFetchTask(1);
			charTask.setActivity(this);
			charTask.setCheckStr(checkstr);
			charTask.setRankCount(99);
			charTask.setListener(new EventRewardCallback(this));
			charTask.start();				
		}
		 /**
		  * Sends the same request as loadCharacter but with the in-memory charName and
		  * HiscoreSyncCallback; both methods are synchronized on the activity, so they never set
		  * up charTask at the same time.
		  */
		 final synchronized void registerCharacter()
		{
			charTask = new ScoreFetchTask(1);
			charTask.setActivity(this);
			charTask.setCheckStr(charName);
			charTask.setRankCount(99);
			charTask.setListener(new HiscoreSyncCallback(this));
			charTask.start();
		}
		/**
		 * Writes items as Item0 to ItemN-1 plus ItemNum. Keys past the new count stay in prefs,
		 * but every reader in this class stops at ItemNum.
		 */
		final void saveItems() {
			List<String> snapshot = new ArrayList(items);
			SharedPreferences.Editor editor = prefs.edit();
			for (int i = 0; i < snapshot.size(); i++) {
				editor.putString("Item" + i, snapshot.get(i));
			}
			editor.putInt("ItemNum", snapshot.size());
			editor.commit();
		}

		// 初回なら名前入力、それ以外はデータを保存してゲーム開始
		static void startGame(TitleActivity activity) {
			// On a first play only the name dialog is shown; nothing is saved and no screen starts
			// until its buttons are used.
			if (activity.firstPlay) {
				try {
					activity.nameInput = new EditText(activity);
					new AlertDialog.Builder(activity).setCancelable(false)
							.setOnKeyListener(new SearchKeyPromptFilter(activity))
							.setTitle(activity.getString(R.string.dialog_input_name))
							.setView(activity.nameInput)
							.setPositiveButton(R.string.msg_yes, new NameInputConfirmListener(activity))
							.setNegativeButton(R.string.msg_no, new RestartTitleClickListener(activity))
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// This branch runs only when firstPlay is already false, so FirstPlay is stored as
				// false along with the current stats.
				activity.firstPlay = false;
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("FirstPlay", activity.firstPlay);
				editor.putString("CharName", activity.charName);
				editor.putInt("Money", activity.money);
				editor.putInt("Coin", activity.coin);
				editor.putFloat("Exp", activity.exp);
				editor.putInt("Level", activity.level);
				editor.putInt("ClearStage", activity.clearStage);
				editor.putInt("WorldClearStage", activity.worldClearStage);
				// 前回からの経過時間(分)
				Calendar cal = Calendar.getInstance();
				int day = cal.get(Calendar.DATE);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				int second = cal.get(Calendar.SECOND);
				// Minutes since the stored Day, Hour, Minute and Second, using the day of the
				// month. Example: saved day 10 at 23:50:00 and now day 11 at 00:05:30 give (86400
				// - 82800 - 2700 + 30) / 60 = 15.
				int elapsed = ((day - activity.prefs.getInt("Day", 0)) * 86400
						+ (hour - activity.prefs.getInt("Hour", 0)) * 3600
						+ (minute - activity.prefs.getInt("Minute", 0)) * 60
						+ (second - activity.prefs.getInt("Second", 0))) / 60;
				// A negative result, such as when the current day of the month is below the stored
				// one after the month changes, is replaced by the maximum HP.
				if (elapsed < 0) {
					elapsed = activity.titleView.getPlayerData().getMaxHp();
				}
				activity.titleView.getPlayerData().heal(elapsed);
				activity.titleView.getPlayerData().restoreMp(elapsed);
				Log.d("HpLoad", String.valueOf(elapsed) + "---------------");
				// HP and MP are saved after healing, and the current time is stored as the
				// reference for the next elapsed count.
				editor.putInt("MaxHp", activity.titleView.getPlayerData().getMaxHp());
				editor.putInt("MaxMp", activity.titleView.getPlayerData().getMaxMp());
				editor.putInt("Hp", activity.titleView.getPlayerData().getHp());
				editor.putInt("Mp", activity.titleView.getPlayerData().getMp());
				Calendar.getInstance();
				// These read the same cal as above, so the stored time is the one that elapsed was
				// measured against.
				int saveDay = cal.get(Calendar.DATE);
				int saveHour = cal.get(Calendar.HOUR_OF_DAY);
				int saveMinute = cal.get(Calendar.MINUTE);
				int saveSecond = cal.get(Calendar.SECOND);
				editor.putInt("Day", saveDay);
				editor.putInt("Hour", saveHour);
				editor.putInt("Minute", saveMinute);
				editor.putInt("Second", saveSecond);
				editor.commit();
				Intent intent;
				// With startType 0, ThroneActivity gets ChangeState 1 only on the first start of a
				// level 1 player, after which MainFirstFlg keeps it at 0. Any other startType
				// opens MainActivity, unless Stage is -10, which opens ThroneActivity instead.
				if (activity.startType == 0) {
					intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (activity.prefs.getInt("Level", 1) > 1) {
						intent.putExtra("ChangeState", 0);
					} else if (activity.prefs.getBoolean("MainFirstFlg", false)) {
						intent.putExtra("ChangeState", 0);
					} else {
						intent.putExtra("ChangeState", 1);
						// Reuses the editor committed above; this second commit adds only
						// MainFirstFlg.
						editor.putBoolean("MainFirstFlg", true);
						editor.commit();
					}
				} else {
					intent = new Intent(activity.getApplicationContext(), MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ChangeState", 0);
					if (activity.prefs.getInt("Stage", 1) == -10) {
						intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("ChangeState", 0);
					}
				}
				activity.startActivity(intent);
				// Clears isLoaded, which showCheerResult checks before it touches this activity's
				// views.
				activity.app.isLoaded = false;
				activity.exitRequested = true;
				activity.finish();
			}
		}

		// 引き継ぎダイアログ
		static void showHandoverDialog(TitleActivity activity) {
			// Stacks text1, the icon and text2 vertically in a centered layout; the no button only
			// closes the dialog, and the yes button runs NoticeDialogOkListener.
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(activity);
			image.setBackgroundResource(R.drawable.beta_icon);
			TextView text1 = new TextView(activity);
			text1.setTextSize(18.0f);
			text1.setTextColor(Color.WHITE);
			text1.setText(activity.getString(R.string.dialog_input_handover1));
			TextView text2 = new TextView(activity);
			text2.setTextSize(18.0f);
			text2.setTextColor(Color.WHITE);
			text2.setText(activity.getString(R.string.dialog_input_handover2));
			layout.addView(text1, params);
			layout.addView(image, params);
			layout.addView(text2, params);
			new AlertDialog.Builder(activity).setView(layout)
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setPositiveButton(activity.getString(R.string.msg_yes), new NoticeDialogOkListener(activity))
					.setTitle(activity.getString(R.string.dialog_input_handover))
					.show();
		}

		/**
		 * Used by startTitle; startGame and the end menu item set exitRequested directly.
		 */
		static void setExitRequested(TitleActivity activity) {
			activity.exitRequested = true;
		}

		// 倉庫の整理後にタイトルを開き直す
		static void startTitle(TitleActivity activity) {
			// Closes the progress dialog, opens a fresh TitleActivity and finishes this one.
			// Clearing isRunning lets the new instance's onStart pass the !app.isRunning test of
			// the cheer check.
			dismissProgress(activity);
			Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.app.isRunning = false;
			setExitRequested(activity);
			activity.finish();
		}

		static void showBattleLevelWarning(TitleActivity activity) {
			// OK has no listener and only closes the warning.
			new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(activity.getString(R.string.dialog_battle_level))
					.setTitle(activity.getString(R.string.msg_warning)).show();
		}

		// エンブレム選択ダイアログ
		static void showEmblemDialog(TitleActivity activity) {
			View view = LayoutInflater.from(activity).inflate(R.layout.title_emblem_dialog,
					(ViewGroup) activity.findViewById(R.id.emblem_dialog));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(view);
			activity.emblemDialog = builder.create();
			activity.emblemDialog.setTitle(activity.getString(R.string.dialog_emblem));
			activity.emblemDialog.setCancelable(false);
			activity.emblemDialog.setOnKeyListener(new SearchKeyDialogFilter(activity));
			activity.emblemDialog.setOnKeyListener(new BackKeyListener(activity));
			activity.emblemDialog.show();
			// The buttons are found in the inflated dialog view, not in the activity layout. Slots
			// 0 to 3 follow the order in which showEmblemConfirm picks emblem1 to emblem4 from
			// emblemIndex.
			activity.emblem1Button = (Button) view.findViewById(R.id.emblem1);
			activity.emblem2Button = (Button) view.findViewById(R.id.emblem2);
			activity.emblem3Button = (Button) view.findViewById(R.id.emblem3);
			activity.emblem4Button = (Button) view.findViewById(R.id.emblem4);
			activity.emblem1Button.setOnClickListener(new EmblemSlot0Listener(activity));
			activity.emblem2Button.setOnClickListener(new EmblemSlot1Listener(activity));
			activity.emblem3Button.setOnClickListener(new EmblemSlot2Listener(activity));
			activity.emblem4Button.setOnClickListener(new EmblemSlot3Listener(activity));
		}

		static void dismissProgress(TitleActivity activity) {
			// The null check covers calls made before any showProgress; the reference is kept
			// after dismiss.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}

		// 選んだエンブレムと名前の確認ダイアログ
		static void showEmblemConfirm(TitleActivity activity) {
			try {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				LinearLayout layout = new LinearLayout(activity);
				layout.setGravity(Gravity.CENTER);
				layout.setOrientation(LinearLayout.VERTICAL);
				ImageView image = new ImageView(activity);
				// emblemIndex selects emblem1 to emblem4. A value outside 0 to 3 throws
				// ArrayIndexOutOfBoundsException, which the catch below logs, and then no dialog
				// appears.
				int emblem = activity.emblemIndex;
				image.setBackgroundResource((new int[]{R.drawable.emblem1, R.drawable.emblem2,
						R.drawable.emblem3, R.drawable.emblem4})[emblem]);
				TextView text = new TextView(activity);
				text.setTextSize(18.0f);
				text.setTextColor(Color.WHITE);
				text.setText(activity.getString(R.string.msg_name) + "：" + activity.charName);
				layout.addView(image, params);
				layout.addView(text, params);
				new AlertDialog.Builder(activity).setIcon(R.drawable.icon)
						.setView(layout)
						.setTitle(activity.getString(R.string.msg_confirmation))
						.setMessage(activity.getString(R.string.dialog_emblem_check))
						.setNegativeButton(activity.getString(R.string.msg_no), new ConfirmDialogOkListener(activity))
						.setPositiveButton(activity.getString(R.string.msg_yes), new SaveSettingsListener(activity))
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 名前が使用済みのときのダイアログ
		static void showNameTakenDialog(TitleActivity activity) {
			try {
				// Not cancelable; its OK button runs ErrorDialogOkListener.
				new AlertDialog.Builder(activity).setCancelable(false)
						.setOnKeyListener(new SearchKeyWarningFilter(activity))
						.setTitle("注意！")
						.setMessage("入力した名前は、他のユーザに使われています。\n他の名前をご利用下さい。")
						.setPositiveButton("OK", new ErrorDialogOkListener(activity)).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Clears only the field; FirstPlay in prefs changes when startGame next runs its save
		 * branch.
		 */
		static void clearFirstPlay(TitleActivity activity) {
			activity.firstPlay = false;
		}

		public final void sendNameCheck()
		{
			// Posts charName with the leading arguments 1 and 0 and four zero values, and
			// StartGameCallback receives the result. An exception from start is swallowed, so in
			// that case no callback runs and nothing is shown.
			ScorePostTask postTask = new ScorePostTask(1,0,charName, 0L, 0L, 0L, 0L);
			postTask.setActivity(this);
			postTask.setListener(new StartGameCallback(this));

			try{
			postTask.start();
			}catch(Exception e){
				
			}
		}
		
		
	    @Override
		public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	// Starts the Exchanger library with this activity before any view is set; the back key
	    	// later uses Exchanger.showFinishScreen.
	    	Exchanger.start(this, "CYVENOR_APP_ID", false);
	    	
			paused=false;
			firstResume=true;
			bgmPlayer=null;
			pendingCount = 6;
			
			//オブジェクトを作る
			gameLoop=new TitleFadeThread(this);
			// titleView is built around gameLoop, and the lifecycle methods drive both: pause in
			// onPause, resume in onResume, release in onDestroy.
			titleView=new TitleSurfaceView(this,gameLoop);		
			initDone = false;
			
			startHandler.sendEmptyMessage(startMsg);
			eventHandler.sendEmptyMessage(startMsg);
			//設定の読み込み
			SharedPreferences data=getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
			//オブジェクトにデータをそれぞれ値をあてはめてる
			titleView.setVibrationEnabled(data.getBoolean("VibFlg", true));
			titleView.setSoundEnabled(data.getBoolean("SeKey", true));
			titleView.setMusicEnabled(data.getBoolean("BgmKey", true));
			//このアプリの設定とかゲーム進行とかがある
			prefs=getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
			// The blink handler is started only while DarkKnightStory_title_check_mark is unset or
			// false.
			if (!prefs.getBoolean("DarkKnightStory_title_check_mark", false)) {
	        	checkMarkHandler.sendEmptyMessage(0);
	        }
			
			setContentView(R.layout.title);
		    // While this screen is shown, the hardware volume keys adjust the music stream.
		    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    blinkView = (ImageView) findViewById(R.id.title_check_mark);
		    
			this.app = (GachaPetApplication)getApplicationContext();

			// The fade thread starts last, after the layout and the app reference exist.
			gameLoop.start();	 

		}
	    
	    //メニュー生成
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        super.onCreateOptionsMenu(menu);
	        MenuInflater inflater = getMenuInflater();
	        // Inflates R.menu.menu; its items are handled in onMenuItemSelected.
	        inflater.inflate(R.menu.menu, menu);
	        return super.onCreateOptionsMenu(menu);

	    }

	    //アクティビティーの破棄
		@Override
	    public void onDestroy() {
	        super.onDestroy();
	        startHandler.removeMessages(startMsg);
	        eventHandler.removeMessages(startMsg);
	        checkMarkHandler.removeMessages(0);
	    	
	        //BGM止める
	        if(bgmPlayer!=null){
				// Stops the player only if it is playing, then releases it and clears the field.
				if(bgmPlayer.isPlaying()){
					bgmPlayer.stop();
				}
				bgmPlayer.release();
				bgmPlayer=null;
			}
	        
	        //サウンドを解放
	        if (titleView!=null) {
				// stopAll stops the view's sounds; nulling the field lets later null checks skip
				// it.
				titleView.stopAll();
				titleView=null;
		    }
	        
	    	//ゲームループを止める
	    	if(gameLoop!=null){
	    		gameLoop.release();
	    		gameLoop=null;}
	    }
	    
		/**
		 * Nothing happens when the Exchanger screen is dismissed.
		 */
		@Override
		public void onDismiss(Activity arg0, int arg1) {

		}

		// backキーで終了画面を表示
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			boolean result;
			 
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The back key is consumed here. The finish screen receives this activity as its
				// listener, so onShow, onShowNotPossible and onStartWaiting report its progress.
				Exchanger.showFinishScreen(this, this);
				
				result=true;
				
			} else {
				result= super.onKeyDown(keyCode, event);
			}
			
			return result;
		}
	    //オプションメニューがクリックされた際に呼び出される
	    @Override
	    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item){
	    	
			// super's result is returned whichever branch runs.
			boolean result=super.onMenuItemSelected(featureId, item);
	
			//設定
			
			if (item.getItemId() == R.id.menu_config) {
				Intent intent = new Intent(getApplicationContext(),
						ConfigActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			// APK
			else if (item.getItemId() == R.id.menu_apk) {
				android.content.SharedPreferences.Editor editor = prefs.edit();
				// Achieve32 is committed before the browser is opened, so the flag is set even if
				// no app handles the link.
				editor.putBoolean("Achieve32", true);
				editor.commit();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://apps.example/index.php/moreapp"));
				startActivity(intent);
			}
			// HP
			else if (item.getItemId() == R.id.menu_hp) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.company.example/"));
				startActivity(intent);
			}
			// help
			else if (item.getItemId() == R.id.menu_help) {
				Intent intent = new Intent(getApplicationContext(),
						HelpActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			// end
			else if (item.getItemId() == R.id.menu_end) {
				// Ending clears isLoaded and sets exitRequested, as startGame does when it leaves
				// the title.
				app.isLoaded = false;
				exitRequested=true;
				finish();
			}
			//info
			else if (item.getItemId() == R.id.menu_info) {
				Intent intent = new Intent(getApplicationContext(),InfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
	    	 
	    	
	    	return result;
	    }
	
		//アプリの中断
	    @Override
		protected void onPause() {
			super.onPause();
			// After paused is set, the fade loop and drawing halt and the title music is released;
			// onResume restarts the loop, and onStart or onRestart start the music again.
			paused=true;	
			//ループをとめる
			gameLoop.pause();
			//描画をとめる
			titleView.pauseDrawing();
			
			
			//BGMを止める
			if(bgmPlayer!=null){
				if(bgmPlayer.isPlaying()){
					bgmPlayer.pause();
				}
			}
			titleView.releaseMusic();
		
		}
	
	
		@Override
		public boolean onPrepareOptionsMenu(Menu menu){
	    	boolean result=super.onPrepareOptionsMenu(menu);
	    	
	    	return result;
	    }
	    
	//他の画面から戻った時
	    @Override
	    protected void onRestart() {
	    	super.onRestart();
	    	

	    	// Settings are read again so that changes saved while another screen was shown take
	    	// effect on return.
	    	SharedPreferences data = getSharedPreferences("prefkey",Activity.MODE_PRIVATE);
			titleView.setVibrationEnabled(data.getBoolean("VibFlg", true));
			titleView.setSoundEnabled(data.getBoolean("SeKey", true));
			titleView.setMusicEnabled(data.getBoolean("BgmKey", true));
			
			// Music plays or is released according to the fresh BgmKey value.
			if(titleView.isMusicEnabled()){
				titleView.playMusic();
			}else{
				titleView.releaseMusic();
			}
			

			
			//モンスターズコインを非表示
			monsterLayout.setVisibility(View.GONE);
	    }
	
	    @Override
		protected void onResume() {
			super.onResume();
			
			//ゲームループ再開
			gameLoop.resumeFade();	
			
			//BGM再開
			if(bgmPlayer!=null){
				// Only a player that exists and is stopped is started, and never on the first
				// resume.
				if(!bgmPlayer.isPlaying()){
					if(firstResume){
						firstResume=false;
					}else{
						bgmPlayer.start();
					}
				}
			}
			
			paused=false;

			
			//モンスターズコインを非表示
			monsterLayout.setVisibility(View.GONE);
			
			// Runs on every resume, so the icon overlay is shown again after each return to this
			// screen.
			DirectTap.Icon icon = new DirectTap.Icon(this);
			icon.setIconSize(50);  
			icon.setIconPosition(5); 
			icon.setIconNumber(3);
			icon.setIconOrientation(1); 
			icon.showOverlay();

		}
	    @Override
		protected void onStart() {
			super.onStart();
			
			// isLoaded stays true while the title is up; showCheerResult uses it to choose between
			// a dialog on this activity and a toast.
			app.isLoaded = true;
						
			nameInput = new EditText(this);
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);		
			SharedPreferences.Editor editor = prefs.edit();
			// BattleJudgeNum is reset to 3 on every start.
			editor.putInt("BattleJudgeNum", 3);
			editor.commit();
			
			SharedPreferences.Editor editor5 = prefs.edit();
			// Cleared on every start; the cheer check near the end of onStart sets it again just
			// before loadCharacter.
			editor5.putBoolean("dark_knight_title_cheer_check", false);
			editor5.commit();
			firstPlay = prefs.getBoolean("FirstPlay", true);
			// Defaults apply when no save exists: 2000 money, the name test, level 1, HP 100 and
			// MP 20.
			money = prefs.getInt("Money", 2000);
			coin = prefs.getInt("Coin", 0);
			charName = prefs.getString("CharName", "test");
			exp = prefs.getFloat("Exp", 0);
			level = prefs.getInt("Level", 1);
			goodWill = prefs.getInt("GoodWill", 0);
			achieveCount = prefs.getInt("AchieveCount", 0);
			clearStage = prefs.getInt("ClearStage", 0);
			worldClearStage = prefs.getInt("WorldClearStage", 0);
			startType = prefs.getInt("Start", 0);
			int m = prefs.getInt("MaxHp", 100);
			// HP and MP go into titleView's player data, which startGame later heals and saves.
			titleView.getPlayerData().setMaxHp(m);
			m = prefs.getInt("Hp", 100);
			titleView.getPlayerData().setHp(m);
			m = prefs.getInt("MaxMp", 20);
			titleView.getPlayerData().setMaxMp(m);
			m = prefs.getInt("Mp", 20);
			titleView.getPlayerData().setMp(m);
			emblemIndex = prefs.getInt("Emblem", 0);
			{
				Log.d("EVENT", "" + prefs.getInt("EventRareMonsterPointNumNo1", 0));
				
			
			}
					
			//画面のボタンをセットして
			startButton=	(Button)findViewById(R.id.title_start_bt);
			storyButton=	(Button)findViewById(R.id.title_story_bt);
			rankButton=		(Button)findViewById(R.id.title_rank_bt);
			battleButton=	(Button)findViewById(R.id.title_battle_bt);
			configButton=	(Button)findViewById(R.id.title_config_bt);
			gachaButton=	(Button)findViewById(R.id.title_gacha_bt);
			helpButton=		(Button)findViewById(R.id.title_help_bt);
			appButton=		(Button)findViewById(R.id.title_app_bt);
			twitterButton=	(Button)findViewById(R.id.twitter_bt);
			infoButton=		(Button)findViewById(R.id.info_bt);
			info2Button=		(Button)findViewById(R.id.info_bt2);
			
			//フェードイン
			fadeIn(startButton, 200);
			// The durations stagger the buttons: config at 150 ms first, then groups at 200, 600
			// and 1000 ms.
			fadeIn(twitterButton, 200);
			fadeIn(configButton, 150);
			fadeIn(storyButton, 600);
			fadeIn(helpButton, 600);
			fadeIn(gachaButton, 600);
			fadeIn(rankButton, 1000);
			fadeIn(battleButton, 1000);
			fadeIn(appButton, 1000);
			
			//BGM再生
			if(titleView.isMusicEnabled()){
				
				titleView.playMusic();
			}
					
			// 日付が変わるとリセット
			Calendar cal = Calendar.getInstance();
			// Only the day of the month is compared, so DayKill resets whenever it differs from
			// the stored DayKillCheck.
			int day = cal.get(Calendar.DATE);
			int night = prefs.getInt("DayKillCheck", 0);
			if (day != night) {
				SharedPreferences.Editor editor2 = prefs.edit();
				editor2.putInt("DayKill", 0);
				editor2.commit();
			}
			
			
	
	        {//バトルステータスを計算
				SharedPreferences.Editor editor3 = prefs.edit();
				int battlestatus = level;
				int gold = money;
				int kp = coin;
				int gw = goodWill;
				int age = achieveCount;
				// Kills are weighted 10, 13, 17 and 23 for the four monster kinds before the 0.001
				// scaling below.
				int kill = prefs.getInt("CyclopsKill", 0) * 10
						+ prefs.getInt("DragonKill", 0) * 13
						+ prefs.getInt("UnicornKill", 0) * 17
						+ prefs.getInt("ChimeraKill", 0) * 23;
				// レベルが200未満なら…
				if (level < 200) {
					float l = 0.75f;
					// Each compound += on the int truncates the float sum, so each factor adds
					// only whole points. Example: level 40, 100000 money, 100 coins, goodwill 50,
					// 8 achievements and 50 kill points give 130, 130, 130, 131, 133, 133.
					battlestatus = (int) (100 + l * level);
				} else {
					// でなければ。
					battlestatus = 250;
				}
				// 500万未満ならお金に応じて上がる
				// 上がり率は0.000002
				if (gold < 5000000) {

					float g = 0.000002f;
					battlestatus += gold * g;
				} else {

					// Each capped factor adds a flat 10, so level 200 or more with every cap
					// reached gives 250 + 50 = 300.
					battlestatus += 10;
				}

				// 5000未満ならコインに応じて上がる
				// 上がり率は0.002
				if (kp < 5000) {
					float k = 0.002f;
					battlestatus += kp * k;
				} else {
					battlestatus += 10;
				}

				// 善行の値に応じて上がる
				// 上がり率は0.02
				if (gw < 500) {
					float x = 0.02f;
					battlestatus += gw * x;
				} else {
					battlestatus += 10;
				}
				// 偉業の数を加算
				// 上がり率は0.25
				if (age < 40) {
					float q = 0.25f;
					battlestatus += age * q;
				} else {
					battlestatus += 10;
				}
				// 殺戮率も値を増やす。
				if (kill < 10000) {
					float u = 0.001f;
					battlestatus += kill * u;
				} else {
					battlestatus += 10;
				}
				// The clamp keeps BattleStatus within 100 to 300; level 1 with nothing else gives
				// (int) 100.75 = 100.
				if (battlestatus < 100) {
					battlestatus = 100;
				}
				if (battlestatus > 300) {
					battlestatus = 300;
				}
				Log.d("バトルステータス", "補正後" + battlestatus);
				editor3.putInt("BattleStatus", battlestatus);
				editor3.commit();
				// Star is (status - 81) / 20 in integer steps, kept within 1 to 10. Example: 133
				// gives 52 / 20 = 2, 100 gives 0 and is raised to 1, and 300 gives 10.
				battlestatus = battlestatus - 81;
				int star = battlestatus / 20;
				if (star <= 0) {
					star = 1;
				}
				if (star > 10) {
					star = 10;
				}
				Log.d("スター", star + "");
				int battlestar_bf = prefs.getInt("BattleStar", 1);
				// 上昇だったら
				if (star > battlestar_bf) {
					// The up dialog appears only when the star rose and landed on 3, 5 or 7. The
					// new star is saved either way, so a drop also lowers the stored value.
					if (star == 3 || star == 5 || star == 7) {
						new AlertDialog.Builder(this)
								// ダイアログの設定
								.setPositiveButton("OK", null)
								.setMessage(
										getString(R.string.dialog_star_up))
								.setTitle("Up！").show();

					}
				}
				SharedPreferences.Editor editor4 = prefs.edit();
				editor4.putInt("BattleStar", star);
				editor4.commit();
			}	
			
			// Shown only to returning players and only once, because the flag is stored as false
			// right after.
			if (!firstPlay && prefs.getBoolean("2016/06/24UpdateFlg", true)) {
				updateNoticeDialog = new AlertDialog.Builder(this).setCancelable(false)
					//ダイアログをキャンセルできないように
					.setOnKeyListener(new SearchKeyNoticeFilter(this))
					.setPositiveButton("OK", new InfoLaunchListener(this))
					.setMessage("インフォメーションに更新情報があります。\n" +
								"インフォメーションページへ移動します。\n\n" +
								"※タイトルの「 i 」ボタンからインフォメーションページへ移動出来ます。")
					.setTitle("更新情報").show();
				//フラグをクリア
				SharedPreferences.Editor editor3 = prefs.edit();
				editor3.putBoolean("2016/06/24UpdateFlg", false);
				editor3.commit();			
			}
			
			// Needs both the intent extra and an unset TutorialDialogFlg; once shown, the stored
			// flag keeps it from appearing again.
			if (getIntent().getBooleanExtra("TutorialDialog", false) 
					&& !prefs.getBoolean("TutorialDialogFlg", false)) {
				new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.tutorial_dialog_msg))
				.setPositiveButton(getString(R.string.bluetooth_dialog_ok), null)
				.show();
				
				SharedPreferences.Editor editor3 = prefs.edit();
				editor3.putBoolean("TutorialDialogFlg", true);
				editor3.commit();
			}
			
			// 初期装備をくれるのです。
			if (prefs.getBoolean("6/26ItemData", true)) {
				// Runs once. It copies the stored list, or a starter set of six equipped items and
				// three others when ItemNum is 0, into the Item_Sub keys and ItemNum_Sub, then
				// clears 6/26ItemData. The Item keys themselves are not written here.
				SharedPreferences.Editor editor7 = prefs.edit();
				List<String> items = new ArrayList<String>();
				// アイテム未所持なら初期装備
				int itemNum = prefs.getInt("ItemNum", 0);
				if(itemNum == 0){
					items.add("E 始まりのツルギ");
					items.add("E 始まりの盾");
					items.add("E 始まりの兜");
					items.add("E 始まりの鎧");
					items.add("E 始まりの小手");
					items.add("E 始まりのブーツ");
					items.add("ヒューマンブラッド");
					items.add("ヒューマンブラッド");
					items.add("ヒューマンブラッド");
	
				}
				else{
					for (int c = 0; c < itemNum; c++) {
				
						items.add(prefs.getString("Item" + c, null));
					}
				}
				
				for (int r= 0; r < items.size(); r++) {
					editor7.putString("Item_Sub" + r, items.get(r));
				}
				editor7.putInt("ItemNum_Sub", items.size());
				editor7.putBoolean("6/26ItemData", false);
				editor7.commit();
			
			}
			{
				if (prefs.getBoolean("BankCheck", true)) {
					// This notice is shown on every start until BankResetListener stores BankCheck as false.
					// It is not cancelable, and only the yes button (BankResetListener) closes it.
					new AlertDialog.Builder(this)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.msg_yes), new BankResetListener(this))
					.setMessage("倉庫機能が実装されました。同じアイテムは30個まで、またアイテムは30種類までの所持になります。" +
								"\n" +
								"溢れたアイテムはColosseumの倉庫へ預けられます。")
					.setTitle("情報").show();	
				}
			}
		
			
			//モンスターズコインのレイアウトを追加
			if(monsterLayout==null){
				// Added only while monsterLayout is null, because onStart runs again after each
				// restart and a second addContentView would stack another copy.
				addContentView(View.inflate(getApplicationContext(), R.layout.monsterscoin, null),new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				monsterLayout=(FrameLayout)findViewById(R.id.monsterlayout);
				finishButton=(Button)findViewById(R.id.finish_btn);
				cancelButton=(Button)findViewById(R.id.cancel_btn);
				monstersCoinButton=(ImageButton)findViewById(R.id.monsterscoin_btn);
				monstersCoinButton.setOnClickListener(new MonstersCoinListener(this));
				finishButton.setOnClickListener(new CloseActivityListener(this));
				cancelButton.setOnClickListener(new HideViewListener(this));
			}
			// INVISIBLE here; onResume, which follows onStart, then sets it to GONE.
			monsterLayout.setVisibility(View.INVISIBLE);

			//ボタンにリスナーを設定
			startButton.setOnClickListener(new StartGameListener(this));
			storyButton.setOnClickListener(new StoryStartListener(this));
			rankButton.setOnClickListener(new RankingStartListener(this));
			helpButton.setOnClickListener(new HelpButtonListener(this));
			configButton.setOnClickListener(new ConfigButtonListener(this));	
			gachaButton.setOnClickListener(new GachaMenuButtonListener(this));
			battleButton.setOnClickListener(new ReceptionButtonListener(this));
			appButton.setOnClickListener(new TutorialThroneButtonListener(this));	
			twitterButton.setOnClickListener(new ShareButtonListener(this));
			info2Button.setOnClickListener(new InfoButtonListener(this));

			// 応援をチェック
			Log.d("is_cheer_check", "::"+app.isRunning);	
			// getActiveNetworkInfo returns null when there is no network, which leaves isOnline
			// false and skips the cheer check.
			ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			boolean isOnline = false;
			{
				if (info != null) {
					isOnline = info.isConnected();
				}
			}
			
			if(!isOnline){
			
			}else{
				// The check runs only when app.isRunning is false and RankFirstFlg is stored as
				// false; an unset RankFirstFlg counts as true and skips it. showCheerResult hides
				// the progress bar shown here once a result is handled.
				if (!app.isRunning
						&& !prefs.getBoolean("dark_knight_title_cheer_check", false)
						&& !prefs.getBoolean("RankFirstFlg", true)) {
					((ProgressBar) findViewById(R.id.title_event_progressBar))
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.event_text)).setText("応援をチェックしています...");
					
					SharedPreferences.Editor editor6 = prefs.edit();
					editor6.putBoolean("dark_knight_title_cheer_check", true);
					editor6.commit();
					loadCharacter();
				}

			}
			
			
		}
	    

	    
	    
		
		@Override
		public void onShow(Activity arg0) {
			// Closes the loading spinner from onStartWaiting once the screen appears.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onShowNotPossible(Activity arg0, int arg1) {
			// Also closes the spinner when the screen cannot be shown, so it never stays up.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onStartWaiting(Activity activity) {
			// Creates a spinner only if none is showing, so repeated waits share one dialog; it is
			// not cancelable and closes in onShow or onShowNotPossible.
			if (loadingDialog == null || !loadingDialog.isShowing()) {
				loadingDialog = new ProgressDialog(activity);
				loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loadingDialog.setMessage("Loading...");
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		}


		
		/**
		 * FullScreenを表示する。
		 * リスナーとしてこのActivityを渡す。
		 */


		public void showFullScreenWith(View view){
			// Passes this activity as the listener, so the loading callbacks above run. The View
			// parameter matches the signature Android needs for a layout onClick handler.
			Exchanger.showFullScreen(this, this);
		}
		
		/**
		 * FullScreenを表示する。
		 * リスナーは渡さない。
		 */
		public void showFullScreenWithout(View view){
			// With a null listener none of this activity's callbacks run, so no loading spinner
			// appears.
			Exchanger.showFullScreen(this, null);
		}
		@Override
		public synchronized boolean onTouchEvent(MotionEvent event) {
			
			// Every touch that reaches the activity is reported as consumed.
			return true;
		}
}

/*
 * Builds the info screen: a layout of collapsible notice panels, an elf image chosen from the
 * saved costume, and buttons that lead to stores, other screens and an online "support a player"
 * campaign. onStart inflates the layout, hides every panel, wires one listener object per button,
 * sends the first message to the fairy image handler and starts a supporter-list fetch behind a
 * progress dialog. The campaign works in two steps: a ScoreFetchTask or ScorePostTask runs with a
 * callback object that holds this activity. The static helpers then change the "prefkey"
 * SharedPreferences (items, Money, RarePoint, achievements) and report the result in an
 * AlertDialog. All state is kept in that preferences file and in the shared ItemList.items list.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;

//インフォアクティビティ
public class InfoActivity extends BaseActivity{
	/**
	 * Views and flags here are package-private, so other classes in this package, such as the
	 * listener objects built in onStart, can reach them through the activity reference they
	 * receive.
	 */
	LinearLayout text6Log;
	private Button text7Button;
	LinearLayout text7Log;
	private Button text8Button;
	LinearLayout text8Log;
	private Button text9Button;
	LinearLayout text9Log;
	private Button text10Button;
	LinearLayout text10Log;
	private Button text11Button;
	LinearLayout text11Log;
	private Button text12Button;
	LinearLayout text12Log;
	private Button text13Button;
	LinearLayout text13Log;
	private Button text14Button;
	LinearLayout text14Log;
	private Button text15Button;
	LinearLayout text15Log;
	private Button text16Button;
	LinearLayout text16Log;
	private Button text17Button;
	LinearLayout text17Log;
	private Button text18Button;
	LinearLayout text18Log;
	private Button text19Button;
	/**
	 * Only ever assigned null in this class; the lifecycle methods act on it only when another
	 * class has set it.
	 */
	private MediaPlayer player;
	private Button eventLogButton;
	LinearLayout eventLog;
	private Button nameButton;
	private Button nameGetButton;
	/**
	 * Visibility flags for the collapsible panels; onCreate sets them all to false to match the
	 * GONE state that onStart gives every panel.
	 */
	boolean text1ViewsVisible;
	boolean text2View1Visible;
	boolean text3Shown;
	boolean text4Shown;
	private boolean stateFlagAI;
	boolean text6LogVisible;
	boolean text7LogVisible;
	boolean text8LogVisible;
	boolean text9LogVisible;
	boolean text10LogVisible;
	boolean text11LogVisible;
	boolean text12LogVisible;
	boolean text13LogVisible;
	boolean text14LogVisible;
	boolean text15LogVisible;
	boolean text16LogVisible;
	boolean text17LogVisible;
	boolean text18LogVisible;
	boolean text19LogVisible;
	boolean text20LogVisible;
	boolean text21LogVisible;
	boolean text22LogVisible;
	LinearLayout text19Log;
	private Button text20Button;
	LinearLayout text20Log;
	private Button text21Button;
	LinearLayout text21Log;
	private Button text22Button;
	LinearLayout text22Log;
	private Button text23Button;
	LinearLayout text23Log;
	private Button fairyButton;
	LinearLayout fairyLog;
	private Button sdButton;
	LinearLayout sdLog;
	private Button liteButton;
	LinearLayout liteLog;
	private Button liteDownloadButton;
	private Button getDpPageButton;
	private Button darkFairyButton;
	private Button darkFairyDownloadButton;
	private Button darkSdButton;
	private Button darkSdDownloadButton;
	private Button monsterDownloadButton;
	private TextView linkButton;
	private Button gachaPageButton;
	private Button updateLogButton;
	LinearLayout updateLog;
	// インフォクラス
	private InfoView infoView;
	private View layoutView;
	/**
	 * Set true in onCreate so that the first onResume after creation does not start playback;
	 * later resumes do start it.
	 */
	private boolean skipResume;
	boolean text23LogVisible;
	boolean fairyLogVisible;
	boolean sdLogVisible;
	boolean liteLogVisible;
	boolean updateLogVisible;
	boolean eventLogVisible;
	private Button questionButton;
	boolean rankFirstFlag;
	/**
	 * Holds only the most recent spinner; each showProgressDialog call replaces it, so
	 * dismissProgressDialog closes only the latest one.
	 */
	private ProgressDialog progressDialog;
	private boolean vibrationEnabled;
	private boolean soundEnabled;
	/**
	 * Reset to false right after the update and online-required dialogs are shown.
	 */
	boolean dialogActive;
	private ImageView elfImage;
	ImageView fairyImage;
	int viewState;
	// フェアリーの衣装
	int fairyCostume;
	/**
	 * The latest fetch task; each request method overwrites it, and the methods that do so are
	 * synchronized on the activity.
	 */
	ScoreFetchTask apiRequest;

	private Button text1Button;
	TextView text1View1;
	TextView text1View2;
	private Button text2Button;
	TextView text2View1;
	private Button text3Button;
	TextView text3View1;
	TextView text3View2;
	private Button text4Button;
	TextView text4View1;
	TextView text4View2;
	private Button text6Button;

	// フェアリーイメージハンドラ
	Handler handler = new FairyImageHandler(this);
	/**
	 * Assigned in onStart, so every static helper that reads activity.prefs must run after
	 * onStart.
	 */
	SharedPreferences prefs;
	/**
	 * The message code sent to the fairy image handler in onStart and removed from its queue in
	 * onDestroy.
	 */
	static int startMessage = 1;

	/**
	 * Fetches in mode 1 with the typed name as the check string and a rank count of 99;
	 * SupportFetchCallback handles the reply. No progress dialog is shown, unlike submitSupport.
	 */
	final synchronized void checkPlayerName(String name) {
		apiRequest = new ScoreFetchTask(1);
		apiRequest.setActivity(this);
		apiRequest.setCheckStr(name);
		apiRequest.setRankCount(99);
		apiRequest.setListener(new SupportFetchCallback(this));
		apiRequest.start();
	}

	/**
	 * Same fetch as checkPlayerName, but it first shows the spinner, and the callback carries the
	 * name and the reward value so it can go on to send the support.
	 */
	final synchronized void submitSupport(String name, Long mWord) {
		showProgressDialog();
		apiRequest = new ScoreFetchTask(1);
		apiRequest.setActivity(this);
		apiRequest.setCheckStr(name);
		apiRequest.setRankCount(99);
		apiRequest.setListener(new SupportSendCallback(this, name, mWord));
		apiRequest.start();
	}

	// 応援するプレイヤー名の入力ダイアログ
	static void showSupportNameDialog(InfoActivity activity, Long reward) {
		// The text box is handed to the positive-button listener, which reads the typed name from
		// it when "はい" is pressed; "やめる" just closes the dialog.
		EditText text = new EditText(activity);
		new AlertDialog.Builder(activity).setView(text).setNegativeButton("やめる", null)
				.setPositiveButton("はい", new SupportNameDialogListener(activity, text, reward))
				.setMessage("応援したいプレイヤー名を入力してください。\n応援は1日3回です。")
				.setTitle("応援キャンペーン").show();
	}

	// 新規応援者数に応じて応援の箱・Jewel・RarePointを付与
	static void applySupportRewards(InfoActivity activity, ScoreEntry entry) {
		// Rebuilds the inventory from preferences: with no ItemNum it starts from the default kit
		// of six equipped starter items and three ヒューマンブラッド; otherwise it reads Item0 through
		// Item(ItemNum-1).
		List<String> list = new ArrayList<String>();
		int itemNum = activity.prefs.getInt("ItemNum", 0);
		if (itemNum == 0) {
			list.add("E 始まりのツルギ");
			list.add("E 始まりの盾");
			list.add("E 始まりの兜");
			list.add("E 始まりの鎧");
			list.add("E 始まりの小手");
			list.add("E 始まりのブーツ");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
		} else {
			for (int idx = 0; idx < itemNum; idx++) {
				list.add(activity.prefs.getString("Item" + String.valueOf(idx), null));
			}
		}
		// supportCount is the server's running total of supporters; BeforeIntroductionNum is the
		// total already paid out, so the difference is the number of new supporters.
		int supportCount = entry.getData2().intValue();
		int beforeCount = activity.prefs.getInt("BeforeIntroductionNum", 0);
		// toNextBox is how many more supporters reach the next multiple of ten; for example, 7
		// already counted gives 10 - 7 = 3.
		int toNextBox = 10 - beforeCount % 10;
		int jewelCount = supportCount - beforeCount;
		int boxCount;
		// 10人ごとに応援の箱、それ以外の応援者はJewel
		if (jewelCount - toNextBox >= 0) {
			// Every tenth supporter yields a box, and all the rest yield Jewel. Example: before 7,
			// now 30: jewelCount 23, rest 20, boxCount 20/10 + 1 = 3 (supporters 10, 20, 30),
			// jewelCount 20 - 2 + 2 = 20.
			int rest = jewelCount - toNextBox;
			boxCount = rest / 10 + 1;
			jewelCount = rest - rest / 10 + (toNextBox - 1);
		} else {
			// Too few new supporters to reach the next multiple of ten; all of them count as
			// Jewel. Example: before 7, now 9: 2 new, 2 - 3 < 0, so no box and 1000 Jewel.
			boxCount = 0;
		}
		SharedPreferences.Editor editor = activity.prefs.edit();
		// The new total is stored before any reward is added, so the same supporters are not
		// counted again on a later check.
		editor.putInt("BeforeIntroductionNum", supportCount);
		editor.commit();
		String rewardText = "";
		Log.d("rare", "rare" + boxCount);
		// Each box is added both to the dialog text and to the inventory list.
		for (int idx = 0; idx < boxCount; idx++) {
			rewardText = new StringBuilder(String.valueOf(rewardText)).append("応援の箱")
					.append("(鑑定品)\n").toString();
			list.add("応援の箱");
		}
		if (jewelCount > 0) {
			// Each Jewel supporter is worth 500 Money, added to the stored value or to 2000 when
			// Money is absent; in the 20-supporter example that is 10000.
			int money = jewelCount * 500 + activity.prefs.getInt("Money", 2000);
			editor = activity.prefs.edit();
			editor.putInt("Money", money);
			editor.commit();
			rewardText = new StringBuilder(String.valueOf(rewardText)).append(jewelCount * 500).append("Jewel").toString();
		}
		// Replaces the shared ItemList.items with the rebuilt list and writes every entry back as
		// Item0..ItemN-1 with ItemNum = N, so the saved inventory and the in-memory list match.
		ItemList.items = new ArrayList<>(list);
		SharedPreferences.Editor itemEditor = activity.prefs.edit();
		if (ItemList.items != null) {
			for (int idx = 0; idx < ItemList.items.size(); idx++) {
				itemEditor.putString("Item" + String.valueOf(idx),
						ItemList.items.get(idx));
			}
			itemEditor.putInt("ItemNum", ItemList.items.size());
		}
		itemEditor.commit();
		// newCount equals jewelCount plus boxes before the split; it drives the message and gives
		// 50 RarePoint per new supporter, e.g. 23 new gives 1150.
		int newCount = entry.getData2().intValue() - beforeCount;
		String message = entry.getData2().longValue() == 0L && newCount == 0
				? "まだ応援者がいません。" : "";
		if (entry.getData2().longValue() != 0L && newCount == 0) {
			message = "合計" + entry.getData2() + "人に応援されています。";
		}
		// Three message cases: total 0 with nothing new says there are no supporters yet; a
		// nonzero total with nothing new shows the total; a nonzero total with new supporters
		// lists the boxes, Jewel and RarePoint gained.
		if (entry.getData2().longValue() != 0L && newCount != 0) {
			editor.putInt("RarePoint", activity.prefs.getInt("RarePoint", 0) + newCount * 50);
			editor.commit();
			message = "合計" + entry.getData2()
					+ "人に応援されています。\n新規応援が"
					+ newCount + "人あります。\n" + rewardText + "とRarePointを" + newCount * 50
					+ "獲得しました。";
		}
		// Closes the spinner that submitSupport or another caller opened before the result dialog
		// appears.
		activity.dismissProgressDialog();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage(message)
				.setTitle("応援キャンペーン").show();
	}

	// 応援のお礼：メイド服(茶)とRarePoint
	static void rewardMaidClothes(InfoActivity activity) {
		// Rebuilds the inventory the same way as applySupportRewards, appends one メイド服(茶), saves
		// the whole list and adds 30 RarePoint in the same commit.
		List<String> list = new ArrayList<String>();
		int itemNum = activity.prefs.getInt("ItemNum", 0);
		if (itemNum == 0) {
			list.add("E 始まりのツルギ");
			list.add("E 始まりの盾");
			list.add("E 始まりの兜");
			list.add("E 始まりの鎧");
			list.add("E 始まりの小手");
			list.add("E 始まりのブーツ");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
		} else {
			for (int idx = 0; idx < itemNum; idx++) {
				list.add(activity.prefs.getString("Item" + String.valueOf(idx), null));
			}
		}
		list.add("メイド服(茶)");
		ItemList.items = new ArrayList<>(list);
		SharedPreferences.Editor editor = activity.prefs.edit();
		if (ItemList.items != null) {
			for (int idx = 0; idx < ItemList.items.size(); idx++) {
				editor.putString("Item" + String.valueOf(idx),
						ItemList.items.get(idx));
			}
			editor.putInt("ItemNum", ItemList.items.size());
		}
		editor.putInt("RarePoint", activity.prefs.getInt("RarePoint", 0) + 30);
		editor.commit();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("応援ありがとうございました！\nメイド服(茶)とRarePointを30獲得した。")
				.setTitle("応援キャンペーン").show();
	}

	// 応援のお礼：闘争の証とJewelとRarePoint
	static void rewardProofOfBattle(InfoActivity activity) {
		// Same inventory rebuild, plus one 闘争の証; Money gains 500 (from 2000 when absent, giving
		// 2500) and RarePoint gains 30, all in one commit.
		List<String> list = new ArrayList<String>();
		int itemNum = activity.prefs.getInt("ItemNum", 0);
		if (itemNum == 0) {
			list.add("E 始まりのツルギ");
			list.add("E 始まりの盾");
			list.add("E 始まりの兜");
			list.add("E 始まりの鎧");
			list.add("E 始まりの小手");
			list.add("E 始まりのブーツ");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
		} else {
			for (int idx = 0; idx < itemNum; idx++) {
				list.add(activity.prefs.getString("Item" + String.valueOf(idx), null));
			}
		}
		list.add("闘争の証");
		ItemList.items = new ArrayList<>(list);
		SharedPreferences.Editor editor = activity.prefs.edit();
		if (ItemList.items != null) {
			for (int idx = 0; idx < ItemList.items.size(); idx++) {
				editor.putString("Item" + String.valueOf(idx),
						ItemList.items.get(idx));
			}
			editor.putInt("ItemNum", ItemList.items.size());
		}
		editor.putInt("Money", activity.prefs.getInt("Money", 2000) + 500);
		editor.putInt("RarePoint", activity.prefs.getInt("RarePoint", 0) + 30);
		editor.commit();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("応援ありがとうございました！\n闘争の証と500JewelとRarePointを30獲得した。")
				.setTitle("応援キャンペーン").show();
	}

	// 応援のお礼：JewelとRarePoint
	static void rewardJewel(InfoActivity activity) {
		// Reward without an item: only Money (+500, from a 2000 default) and RarePoint (+30)
		// change.
		int money = activity.prefs.getInt("Money", 2000) + 500;
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("Money", money);
		editor.putInt("RarePoint", activity.prefs.getInt("RarePoint", 0) + 30);
		editor.commit();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("応援ありがとうございました！\n500JewelとRarePointを30獲得した。")
				.setTitle("応援キャンペーン").show();
	}

	// 更新のお知らせ
	static void showUpdateDialog(InfoActivity activity) {
		// Not cancelable; "はい" and "いいえ" each go to a listener object that receives the activity.
		// Any exception while building or showing the dialog is logged, not rethrown.
		try {
			new AlertDialog.Builder(activity).setCancelable(false).setOnKeyListener(new SearchKeyDismissBlocker(activity))
					.setPositiveButton("はい", new UpdateDialogYesListener(activity))
					.setNegativeButton("いいえ", new InfoDialogOkListener(activity))
					.setMessage("アプリの更新があります。\n最新版でプレイするため\nマーケットに移動しますか？")
					.setTitle("更新のお知らせ").show();
			activity.dialogActive = false;
		} catch (Exception e) {
			Log.e("InfoActivity", "showUpdateDialog", e);
		}
	}

	/**
	 * Fixed warning dialogs with a single OK button that only closes them; they change no saved
	 * data.
	 */
	static void showLevelRequiredDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("レベル5以上からご利用出来ます。")
				.setTitle("注意！").show();
	}

	static void showNoFairyHolidayDataDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("フェアリーの休日からのデータがありません。")
				.setTitle("注意！").show();
	}

	static void showAlreadyReceivedDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("既に受け取っています。")
				.setTitle("注意！").show();
	}

	// 称号とフェアリー衣装の付与
	static void grantStrawberrySundae(InfoActivity activity) {
		// Sets the achievement flag and the fairy-costume ownership flag in one commit; the
		// inventory is not touched, as the message tells the player.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("Achieve70", true);
		editor.putBoolean("FairyCosHaveFlg6", true);
		editor.commit();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("称号とストロベリーサンデーを獲得しました！\n※ストロベリーサンデーはフェアリー衣装です。アイテムには追加されず、Shopのフェアリーの衣装が変更されています。")
				.setTitle("注意！").show();
	}

	static void showNoSdDataDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("ダークナイトストーリーSDからのデータがありません。")
				.setTitle("注意！").show();
	}

	// 称号と破滅の剣の付与
	static void grantDestructionSword(InfoActivity activity) {
		// The achievement flag and the rebuilt inventory with 破滅の剣 appended go into one editor, so
		// a single commit saves both together.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("Achieve64", true);
		List<String> list = new ArrayList<String>();
		int itemNum = activity.prefs.getInt("ItemNum", 0);
		if (itemNum == 0) {
			list.add("E 始まりのツルギ");
			list.add("E 始まりの盾");
			list.add("E 始まりの兜");
			list.add("E 始まりの鎧");
			list.add("E 始まりの小手");
			list.add("E 始まりのブーツ");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
			list.add("ヒューマンブラッド");
		} else {
			for (int idx = 0; idx < itemNum; idx++) {
				list.add(activity.prefs.getString("Item" + String.valueOf(idx), null));
			}
		}
		list.add("破滅の剣");
		ItemList.items = new ArrayList<>(list);
		for (int idx = 0; idx < ItemList.items.size(); idx++) {
			editor.putString("Item" + String.valueOf(idx),
					ItemList.items.get(idx));
		}
		editor.putInt("ItemNum", ItemList.items.size());
		editor.commit();
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("称号と破滅の剣を獲得しました！")
				.setTitle("注意！").show();
	}

	static void showOwnNameDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("自分のプレイヤー名は入力出来ません！")
				.setTitle("注意！").show();
	}

	static void showSameNameDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("前回と同じプレイヤー名は入力出来ません！")
				.setTitle("注意！").show();
	}

	static void showTodayNameDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("本日入力したプレイヤー名は入力出来ません！")
				.setTitle("注意！").show();
	}

	static void showSupportLimitDialog(InfoActivity activity) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("応援は1日3回です！").setTitle("注意！").show();
	}

	/**
	 * Fetches in mode 1 with one rank entry and with time retrieval enabled; SupportCheckCallback
	 * decides what follows.
	 */
	final synchronized void requestSupportCount() {
		apiRequest = new ScoreFetchTask(1);
		apiRequest.setActivity(this);
		apiRequest.setRankCount(1);
		apiRequest.enableGetTime();
		apiRequest.setListener(new SupportCheckCallback(this));
		apiRequest.start();
	}

	/**
	 * Fetches in mode 28 with one rank entry; SupportRecordCallback receives the reward value and
	 * the name.
	 */
	final synchronized void requestSupportReward(String name, Long reward) {
		apiRequest = new ScoreFetchTask(28);
		apiRequest.setActivity(this);
		apiRequest.setRankCount(1);
		apiRequest.setListener(new SupportRecordCallback(this, reward, name));
		apiRequest.start();
	}

	/**
	 * String.valueOf turns a null name into the text "null" instead of throwing.
	 */
	static void showUnknownNameDialog(InfoActivity activity, String name) {
		new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage(new StringBuilder(String.valueOf(name))
				.append("\nという名前は使われておりません!\nもう一度ご確認ください。")
				.toString()).setTitle("注意！").show();
	}

	// オンライン未登録の警告
	final synchronized void showOnlineRequiredDialog() {
		// Built on this activity, not cancelable, with a SearchKeyBlocker key listener; "はい" only
		// closes the dialog. Exceptions are logged.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setCancelable(false).setOnKeyListener(
					new SearchKeyBlocker(this));
			builder.setPositiveButton("はい", null);
			builder.setMessage("オンラインに登録されていません。\n"
					+ "ランキングまたはバトルにてEntryを行って下さい。");
			builder.setTitle("注意！");

			builder.show();
			dialogActive = false;
		} catch (Exception e) {
			Log.e("InfoActivity", "showOnlineRequiredDialog", e);
		}
	}

	/**
	 * Started from onStart after the spinner is shown: mode 7, ten entries, with
	 * RankVersionCallback handling the reply.
	 */
	private synchronized void requestSupporterList() {
		apiRequest = new ScoreFetchTask(7);
		apiRequest.setActivity(this);
		apiRequest.setRankCount(10);
		apiRequest.setListener(new RankVersionCallback(this));
		apiRequest.start();
	}

	// 通信中ダイアログの表示
	final void showProgressDialog() {
		// A new spinner is created on every call; the field keeps only the latest one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		// Cancelable, and an InfoBackKeyListener built on this activity receives its key events.
		progressDialog.setCancelable(true);
		progressDialog
				.setOnKeyListener(
						new InfoBackKeyListener(this));
		progressDialog.show();
	}

	/**
	 * Does nothing if no spinner has been shown yet.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// サポートリクエスト送信
	public final void sendSupportRequest(String name, ScoreEntry lastEntry,
			Long reward) {
		// 通信スレッド起動
		ScorePostTask postTask = new ScorePostTask(1,
				1, name,
				lastEntry.getData1().longValue(), 1 + lastEntry.getData2()
						.longValue(), lastEntry.getData3().longValue(),
				lastEntry.getData4().longValue());
		// The post sends the target's last entry back with data2 raised by one; that is the
		// supporter total which applySupportRewards later reads. For example, 4 becomes 5, and
		// data1, data3 and data4 are copied unchanged.
		postTask.setActivity(this);
		postTask.setListener(new SupportRegisterCallback(this, reward, name));
		// If start throws, the exception is caught here, so no callback runs and the caller gets
		// no error.
		try {
			postTask.start();
		} catch (Exception e) {
		}
	}

	// クラスタバトルの広告
	public void onClickFotm(View v) {
		// Opens the store listing through an ACTION_VIEW intent with a market: URI.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=jp.co.selnovex.satbox.clusterbattleofficial")));

	}

	// 生成中
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the per-instance state before the screen is built in onStart.
		skipResume = true;
		player = null;
		dialogActive = false;

		text1ViewsVisible = false;
		text2View1Visible = false;
		text3Shown = false;
		text4Shown = false;
		stateFlagAI = false;
		text6LogVisible = false;
		text7LogVisible = false;
		text8LogVisible = false;
		text9LogVisible = false;
		text10LogVisible = false;
		text11LogVisible = false;
		text12LogVisible = false;
		text13LogVisible = false;
		text14LogVisible = false;
		text15LogVisible = false;
		text16LogVisible = false;
		text17LogVisible = false;
		text18LogVisible = false;
		text19LogVisible = false;
		text20LogVisible = false;
		text21LogVisible = false;
		text22LogVisible = false;
		text23LogVisible = false;
		fairyLogVisible = false;
		sdLogVisible = false;
		liteLogVisible = false;
		updateLogVisible = false;
		eventLogVisible = false;
		// ローカルセーブデータを読み込みます。
		final SharedPreferences pref = getSharedPreferences("prefkey",
				MODE_PRIVATE);
		// マナーモード設定とバイブレーションの設定を読み込む
		vibrationEnabled = pref.getBoolean("VibFlg", true);
		// Both settings default to on when the keys have never been saved.
		soundEnabled = pref.getBoolean("SoundFlg", true);

		// onStart looks these views up again after it sets the content view, and those lookups are
		// the ones the rest of the screen uses.
		elfImage = (ImageView) this.findViewById(R.id.info_elf);
		fairyImage = (ImageView) this.findViewById(R.id.info_firy);
		viewState = 1;
	}

	// メニュー系制御
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// 終了中
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending fairy-image message so the handler does not run after the activity
		// is gone.
		handler.removeMessages(startMessage);
		// プレイヤーの解放
		if (player != null) {
			// Stops the player only if it is playing, then releases it and clears the field so no
			// other method uses it after release.
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}

		// Pauses the drawing view, calls InfoView.collectGarbage and drops the reference.
		if (infoView != null) {
			infoView.pause();
			InfoView.collectGarbage();
			infoView = null;
		}
	}

	// キー押下対応
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The back key finishes the activity and returns true so the event goes no further; any
		// other key goes to the superclass.
		boolean bResult = false;

		// BACKキー
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 終了
			finish();

			bResult = true;
		} else {
			// その他
			bResult = super.onKeyDown(keyCode, msg);
		}
		return bResult;
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is returned for every item, whatever this method does with it.
		boolean result = super.onMenuItemSelected(featureId, item);

		SharedPreferences data = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		Intent intent;
		// The settings screen starts in a new task, and this activity finishes.
		if (item.getItemId() == R.id.menu_config) {
			intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else if (item.getItemId() == R.id.menu_apk) {
			// Records Achievement32 as earned before opening the external page.
			SharedPreferences.Editor prefEdit = prefs.edit();
			prefEdit.putBoolean("Achieve32",true);
			prefEdit.commit();
			
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://publisher.example/index.php/moreapp")));
		} else if (item.getItemId() == R.id.menu_hp) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.developer.example/home/")));
		} else if (item.getItemId() == R.id.menu_help) {

		} else if (item.getItemId() == R.id.menu_end) {
			// The help item does nothing; the end item only finishes this activity.
			finish();
		}

		return result;
	}

	// ポーズ中
	@Override
	protected void onPause() {
		super.onPause();
		// プレイヤーの停止
		if (player != null && player.isPlaying()) {
			// Pauses only a player that exists and is playing; onResume starts it again.
			player.pause();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	// レジュメ中
	@Override
	protected void onResume() {
		super.onResume();
		// プレイヤーの開始
		if (player != null && !player.isPlaying()) {
			// The first resume after onCreate only clears the flag; later resumes restart a player
			// that is not playing.
			if (skipResume) {
				skipResume = false;
			} else {
				player.start();
			}
		}
	}

	// スタート中
	@Override
	protected void onStart() {
		super.onStart();

		// The layout is inflated and set again on every start, so each return from onStop gets
		// fresh views that are all hidden again.
		layoutView = getLayoutInflater().inflate(R.layout.info,
				null);
		layoutView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		setContentView(layoutView, layoutParams);

		infoView = (InfoView) this.findViewById(R.id.play_view);
		elfImage = (ImageView) this.findViewById(R.id.info_elf);
		fairyImage = (ImageView) this.findViewById(R.id.info_firy);

		// Preferences are loaded here before any static helper or callback can read
		// activity.prefs.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

		int MainFlg;

		// 衣装に応じたエルフ画像
		MainFlg = prefs.getInt("Costume", 0);
		// Costume values 0 to 22 each pick one elf drawable; any other value leaves the elf
		// background unchanged.
		if (MainFlg == 0) {
			elfImage.setBackgroundResource(R.drawable.elf);
		}
		if (MainFlg == 1) {
			elfImage.setBackgroundResource(R.drawable.elf_white);
		}
		if (MainFlg == 2) {
			elfImage.setBackgroundResource(R.drawable.elf_yellow);
		}
		if (MainFlg == 3) {
			elfImage.setBackgroundResource(R.drawable.elf_pink);
		}
		if (MainFlg == 4) {
			elfImage.setBackgroundResource(R.drawable.elf_santa);
		}
		if (MainFlg == 5) {
			elfImage.setBackgroundResource(R.drawable.elf_maid);
		}
		if (MainFlg == 6) {
			elfImage.setBackgroundResource(R.drawable.elf_tiafull_yellow);
		}
		if (MainFlg == 7) {
			elfImage.setBackgroundResource(R.drawable.elf_maid_brown);
		}
		if (MainFlg == 8) {
			elfImage.setBackgroundResource(R.drawable.elf_aris);
		}
		if (MainFlg == 9) {
			elfImage.setBackgroundResource(R.drawable.elf_aris_red);
		}
		if (MainFlg == 10) {
			elfImage.setBackgroundResource(R.drawable.elf_bunny_black);
		}
		if (MainFlg == 11) {
			elfImage.setBackgroundResource(R.drawable.elf_bunny_red);
		}
		if (MainFlg == 12) {
			elfImage.setBackgroundResource(R.drawable.elf_tiafull_pink);
		}
		if (MainFlg == 13) {
			elfImage.setBackgroundResource(R.drawable.elf_bikini_black);
		}
		if (MainFlg == 14) {
			elfImage.setBackgroundResource(R.drawable.elf_bikini_white);
		}
		if (MainFlg == 15) {
			elfImage.setBackgroundResource(R.drawable.elf_tiafull_blue);
		}
		if (MainFlg == 16) {
			elfImage.setBackgroundResource(R.drawable.elf_outdoor);
		}
		if (MainFlg == 17) {
			elfImage.setBackgroundResource(R.drawable.elf_dress);
		}
		if (MainFlg == 18) {
			elfImage.setBackgroundResource(R.drawable.elf_nurse);
		}
		if (MainFlg == 19) {
			elfImage.setBackgroundResource(R.drawable.elf_bikini_blue);
		}
		if (MainFlg == 20) {
			elfImage.setBackgroundResource(R.drawable.elf_nurse_black);
		}
		if (MainFlg == 21) {
			elfImage.setBackgroundResource(R.drawable.elf_nurse_pink);
		}
		if (MainFlg == 22) {
			elfImage.setBackgroundResource(R.drawable.elf_bunny_purple);
		}

		// Read from preferences here; this class does not use the value itself, and the field is
		// package-private.
		fairyCostume = prefs.getInt("FairyCostume", 0);

		// Starts the fairy image handler's message loop with the shared message code.
		handler.sendEmptyMessage(startMessage);
		// The spinner goes up before the supporter-list fetch starts, so it is showing while the
		// request runs.
		showProgressDialog();
		requestSupporterList();

		// ボタン
		text1Button = (Button) findViewById(R.id.Text_1_0);
		// Looks up each button with the text views or log layout it opens and closes, by the ids
		// in the info layout.
		text1View1 = (TextView) findViewById(R.id.Text_1_1);
		text1View2 = (TextView) findViewById(R.id.Text_1_2);
		text2Button = (Button) findViewById(R.id.Text_2_0);
		text2View1 = (TextView) findViewById(R.id.Text_2_1);
		text3Button = (Button) findViewById(R.id.Text_3_0);
		text3View1 = (TextView) findViewById(R.id.Text_3_1);
		text3View2 = (TextView) findViewById(R.id.Text_3_2);
		text4Button = (Button) findViewById(R.id.Text_4_0);
		text4View1 = (TextView) findViewById(R.id.Text_4_1);
		text4View2 = (TextView) findViewById(R.id.Text_4_2);
		text6Button = (Button) findViewById(R.id.Text_6_0);
		text6Log = (LinearLayout) findViewById(R.id.Text_6_Log);
		text7Button = (Button) findViewById(R.id.Text_7_0);
		text7Log = (LinearLayout) findViewById(R.id.Text_7_Log);
		text8Button = (Button) findViewById(R.id.Text_8_0);
		text8Log = (LinearLayout) findViewById(R.id.Text_8_Log);
		text9Button = (Button) findViewById(R.id.Text_9_0);
		text9Log = (LinearLayout) findViewById(R.id.Text_9_Log);
		text10Button = (Button) findViewById(R.id.Text_10_0);
		text10Log = (LinearLayout) findViewById(R.id.Text_10_Log);
		text11Button = (Button) findViewById(R.id.Text_11_0);
		text11Log = (LinearLayout) findViewById(R.id.Text_11_Log);
		text12Button = (Button) findViewById(R.id.Text_12_0);
		text12Log = (LinearLayout) findViewById(R.id.Text_12_Log);
		text13Button = (Button) findViewById(R.id.Text_13_0);
		text13Log = (LinearLayout) findViewById(R.id.Text_13_Log);
		text14Button = (Button) findViewById(R.id.Text_14_0);
		text14Log = (LinearLayout) findViewById(R.id.Text_14_Log);
		text15Button = (Button) findViewById(R.id.Text_15_0);
		text15Log = (LinearLayout) findViewById(R.id.Text_15_Log);
		text16Button = (Button) findViewById(R.id.Text_16_0);
		text16Log = (LinearLayout) findViewById(R.id.Text_16_Log);
		text17Button = (Button) findViewById(R.id.Text_17_0);
		text17Log = (LinearLayout) findViewById(R.id.Text_17_Log);
		text18Button = (Button) findViewById(R.id.Text_18_0);
		text18Log = (LinearLayout) findViewById(R.id.Text_18_Log);
		text19Button = (Button) findViewById(R.id.Text_19_0);
		text19Log = (LinearLayout) findViewById(R.id.Text_19_Log);
		text20Button = (Button) findViewById(R.id.Text_20_0);
		text20Log = (LinearLayout) findViewById(R.id.Text_20_Log);
		text21Button = (Button) findViewById(R.id.Text_21_0);
		text21Log = (LinearLayout) findViewById(R.id.Text_21_Log);
		text22Button = (Button) findViewById(R.id.Text_22_0);
		text22Log = (LinearLayout) findViewById(R.id.Text_22_Log);
		text23Button = (Button) findViewById(R.id.Text_23_0);
		text23Log = (LinearLayout) findViewById(R.id.Text_23_Log);
		fairyButton = (Button) findViewById(R.id.Fairy_Bt);
		fairyLog = (LinearLayout) findViewById(R.id.Fairy_Log);
		sdButton = (Button) findViewById(R.id.SD_Bt);
		sdLog = (LinearLayout) findViewById(R.id.SD_Log);
		liteButton = (Button) findViewById(R.id.Lite_Bt);
		liteLog = (LinearLayout) findViewById(R.id.Lite_Log);

		// UpdateLog
		updateLogButton = (Button) findViewById(R.id.UpdateLogBt);
		updateLog = (LinearLayout) findViewById(R.id.UpdateLog);
		// EventLog
		eventLogButton = (Button) findViewById(R.id.EventLogBt);
		eventLog = (LinearLayout) findViewById(R.id.EventLog);
		// 名前入力
		nameButton = (Button) findViewById(R.id.name_bt);
		nameGetButton = (Button) findViewById(R.id.name_get_bt);
		liteDownloadButton = (Button) findViewById(R.id.lite_download);
		getDpPageButton = (Button) findViewById(R.id.GetDpPage);
		
		// フェアリー
		darkFairyButton = (Button) findViewById(R.id.dark_fairy);
		darkFairyDownloadButton = (Button) findViewById(R.id.dark_fairy_download);
		// ＳＤ
		darkSdButton = (Button) findViewById(R.id.dark_sd);
		darkSdDownloadButton = (Button) findViewById(R.id.dark_sd_download);
		monsterDownloadButton = (Button) findViewById(R.id.monster_download);
		gachaPageButton = (Button) findViewById(R.id.gacha_page);
		linkButton = (Button) findViewById(R.id.link);

		// All collapsible panels start hidden, which matches the false flags that onCreate sets.
		text1View1.setVisibility(View.GONE);
		text1View2.setVisibility(View.GONE);
		text2View1.setVisibility(View.GONE);
		text3View1.setVisibility(View.GONE);
		text3View2.setVisibility(View.GONE);
		text4View1.setVisibility(View.GONE);
		text4View2.setVisibility(View.GONE);
		text6Log.setVisibility(View.GONE);
		text7Log.setVisibility(View.GONE);
		text8Log.setVisibility(View.GONE);
		text9Log.setVisibility(View.GONE);
		text10Log.setVisibility(View.GONE);
		text11Log.setVisibility(View.GONE);
		text12Log.setVisibility(View.GONE);
		text13Log.setVisibility(View.GONE);
		text14Log.setVisibility(View.GONE);
		text15Log.setVisibility(View.GONE);
		text16Log.setVisibility(View.GONE);
		text17Log.setVisibility(View.GONE);
		text18Log.setVisibility(View.GONE);
		text19Log.setVisibility(View.GONE);
		text20Log.setVisibility(View.GONE);
		text21Log.setVisibility(View.GONE);
		text22Log.setVisibility(View.GONE);
		text23Log.setVisibility(View.GONE);
		fairyLog.setVisibility(View.GONE);
		sdLog.setVisibility(View.GONE);
		updateLog.setVisibility(View.GONE);
		eventLog.setVisibility(View.GONE);
		liteLog.setVisibility(View.GONE);
		questionButton = (Button) findViewById(R.id.Question);

		// Each button gets its own listener object that holds this activity; the toggle listeners
		// can reach the package-private views and flags.
		text1Button.setOnClickListener(new InfoToggleViewOListener(this));
		text2Button.setOnClickListener(new InfoToggleViewYListener(this));
		text3Button.setOnClickListener(new ToggleVisibilityListener(this));
		text4Button.setOnClickListener(new ToggleSecondaryListener(this));
		text6Button.setOnClickListener(new InfoToggleViewAListener(this));
		text7Button.setOnClickListener(new InfoToggleViewBListener(this));
		text8Button.setOnClickListener(new InfoToggleViewCListener(this));
		text9Button.setOnClickListener(new InfoToggleViewDListener(this));
		text10Button.setOnClickListener(new InfoToggleViewEListener(this));
		text11Button.setOnClickListener(new InfoToggleViewFListener(this));
		text12Button.setOnClickListener(new InfoToggleViewGListener(this));
		text13Button.setOnClickListener(new InfoToggleViewHListener(this));
		text14Button.setOnClickListener(new InfoToggleViewIListener(this));
		text15Button.setOnClickListener(new InfoToggleViewJListener(this));
		text16Button.setOnClickListener(new InfoToggleViewKListener(this));
		text17Button.setOnClickListener(new InfoToggleViewLListener(this));
		text18Button.setOnClickListener(new InfoToggleViewMListener(this));
		text19Button.setOnClickListener(new InfoToggleViewNListener(this));
		text20Button.setOnClickListener(new InfoToggleViewPListener(this));
		text21Button.setOnClickListener(new InfoToggleViewQListener(this));
		text22Button.setOnClickListener(new InfoToggleViewRListener(this));
		text23Button.setOnClickListener(new InfoToggleViewSListener(this));
		fairyButton.setOnClickListener(new InfoToggleViewTListener(this));
		sdButton.setOnClickListener(new InfoToggleViewUListener(this));
		liteButton.setOnClickListener(new InfoToggleViewVListener(this));
		updateLogButton.setOnClickListener(new InfoToggleViewWListener(this));
		eventLogButton.setOnClickListener(new InfoToggleViewXListener(this));
		questionButton.setOnClickListener(new InfoOpenQuestionListener(this));
		// The name and name-get buttons start the support campaign through listeners built on this
		// activity.
		nameButton.setOnClickListener(new InfoLevelGateListener(this));
		nameGetButton.setOnClickListener(new InfoRankFirstListener(this));
		linkButton.setOnClickListener(new LinkListener(this));
		darkFairyButton.setOnClickListener(new FairyUnlockListener(this));
		liteDownloadButton.setOnClickListener(new MarketLiteListener(this));
		darkFairyDownloadButton
				.setOnClickListener(new MarketFairyHolidayListener(this));
		darkSdButton.setOnClickListener(new SdUnlockListener(this));
		darkSdDownloadButton.setOnClickListener(new MarketSdListener(this));
		monsterDownloadButton
				.setOnClickListener(new MarketClusterBattleListener(this));
		getDpPageButton.setOnClickListener(new InAppLaunchListener(this));
		gachaPageButton.setOnClickListener(new GachaMenuLaunchListener(this));

	}

	// 停止中
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Returns true for every touch that reaches the activity, so the superclass never handles
		// it.
		return true;
	}

}

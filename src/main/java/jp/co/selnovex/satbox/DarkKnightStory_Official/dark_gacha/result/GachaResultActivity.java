/*
 * Shows the outcome of a gacha play and settles its cost. onCreate reads the vibration and sound
 * switches. Once per play, as gated by GachaPresentFlg2, onStart builds the layout, reloads the
 * saved item list and removes tickets whose PlayFree flags are set. It then decides from GachaNum,
 * 5PlayFlg, 10PlayFlg and RareGachaPlayFreeFlg whether the play is free, charges RarePoint or Coin
 * by GachaKind, and saves everything back. Next it picks the logo and the next or return button
 * image from GachaKind and the remaining GachaNum. Key presses and touches are swallowed, while
 * the options menu opens other screens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * ガチャ結果表示の遷移、処理メソッド
 */
public class GachaResultActivity extends BaseActivity {

	
	private GachaResultView playView;			// ガチャ結果表示用ビュー
	private Vibrator vibrator;					// 振動管理インスタンス
	private static int rarePointBase = 1;		// レアポイント計算保存用変数
	
	private MediaPlayer mediaPlayer;			// サウンド再生用インスタンス
	private boolean firstResume;				// 最初のonResume()呼び出し判定フラグ
	boolean resultReady;						// ガチャ結果ロード可・不可判定フラグ
	SharedPreferences prefs;					// Preference管理インスタンス
	SharedPreferences preNamePrefs;				// preName用Preference管理インスタンス
	ImageView logoView;							// ガチャ種類表示用イメージビュー
	View contentView;							// 画面に表示されるレイアウトのView型
	Button returnButton;						// 戻るボタン
	boolean vibrateEnabled;						// バイブレーション可・不可判定フラグ
	boolean soundEnabled;						// 効果音可・不可判定フラグ
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		firstResume = true;
		mediaPlayer = null;
		resultReady = false;

		// フィールドヘのバイブレーション付与
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		// 効果音有効判定・バイブレーション有効判定ID取得
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// These are read through a local prefs that shadows the field, and both flags default to
		// true when unset. The field prefs is assigned only in onStart.
		vibrateEnabled = prefs.getBoolean("VibFlg", true);
		soundEnabled = prefs.getBoolean("SoundFlg", true);
	}
	
	// メニューできた場合の処理
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // メニューインフレーターを取得
        MenuInflater inflater = getMenuInflater();
        // XMLからメニューを作成
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
	}

	// 終了処理
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// サウンド再生
		if(mediaPlayer != null) {
			// The player is stopped only if playing, then released and nulled, so the null checks
			// in onPause and onResume skip it afterwards.
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// 演出用ビュー終了処理
		if(playView != null) {
			playView.release();
			playView = null;
		}

		// Clears the button background so the view no longer holds its drawable.
		if(returnButton != null) returnButton.setBackgroundDrawable(null);
	}
	
	// キー入力による終了動作無効のためtrue
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, Back included, so no key press leaves this screen; the return button
		// is the way on.
		return true;
    }
	// メニュー選択画面への遷移処理
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Super is called first, and its value is returned whichever branch below runs.
		boolean b = super.onMenuItemSelected(featureId, item);

		// Preference
		getSharedPreferences("prefkey", MODE_PRIVATE).edit();

		//	共通設定
		if (item.getItemId() == R.id.menu_config) {

			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		//	管理アプリ
		else if (item.getItemId() == R.id.menu_apk) {

			// 「管理アプリ」チェック
			SharedPreferences.Editor ed = prefs.edit();
			// Uses the field prefs, which onStart has set before the options menu can appear, and
			// marks Achieve32 before opening the browser.
			ed.putBoolean("Achieve32", true);
			ed.commit();

			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://publisher.example/index.php/moreapp"));
			startActivity(intent);
		}
		//	webサイトへ
		else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.publisher.example/site/"));
			startActivity(intent);
		}
		//	ヘルプ
		else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		//	ゲーム終了
		else if (item.getItemId() == R.id.menu_end) {
			// Closes only this activity.
			finish();
		}
		//	お知らせ
		else if (item.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		return b;
	}

	// 画面をふじきった時の処理
	@Override
	protected void onPause() {
		super.onPause();

		if(mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) mediaPlayer.pause();
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	// 画面に戻ってきた時の処理
	@Override
	protected void onResume() {
		super.onResume();

		if(mediaPlayer != null) {
			if(!mediaPlayer.isPlaying()) {
				// The first resume with a stopped player only clears firstResume, while later
				// resumes restart sound that onPause paused.
				if(firstResume)
					firstResume = false;
				else
					mediaPlayer.start();
			}
		}
	}
	
	// 開始処理
	@Override
	protected void onStart() {
		super.onStart();

		// メイン画面レイアウト取得
		contentView = getLayoutInflater().inflate(R.layout.gacha_result, null);
		contentView.setVisibility(View.VISIBLE);

		// ダーク画面レイアウトのセット
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// The layout is built in onStart, not onCreate, so the view lookups and the settlement
		// below run again on every start. The GachaPresentFlg2 check keeps the charge from
		// repeating.
		setContentView(contentView, params);

		// リソースから演出用ビュー取得
		playView = (GachaResultView)findViewById(R.id.play_view);

		// リソースからガチャ種類用イメージビュー・戻るボタン取得
		logoView = (ImageView)findViewById(R.id.logo);
		returnButton = (Button)findViewById(R.id.return_bt);

		// Assigns the field prefs that the rest of the class reads.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// The settlement runs only while GachaPresentFlg2 is true, its default when unset. The
		// flag is set false at the end, so a later onStart with the flag still false only redraws.
		if(prefs.getBoolean("GachaPresentFlg2", true)) {

			// 所持ポイント・プレイ情報取得
			int rarePoint = prefs.getInt("RarePoint", 0);
			int coin = prefs.getInt("Coin", 0);
			int rareGachaPlayNum = prefs.getInt("RareGachaPlayNum", 0);
			int gachaNum = prefs.getInt("GachaNum", 0);
			// GachaNum counts the plays left including this one. For example, a stored 3 becomes 2
			// here and is saved at the end, and the count never drops below 0.
			if(gachaNum > 0) gachaNum--;
			
			// List.remove(Object) drops only the first matching ticket, so each set PlayFree flag
			// takes away one ticket even when several are held.
			List<String> itemList1 = new ArrayList<String>();
			// アイテムリストをStringのArrayListとして取得
			int size = prefs.getInt("ItemNum", 0);

			// An empty saved list is replaced by the nine-item starter set, which is then saved as
			// the current list.
			if(size == 0) {
				
				itemList1.add("E 始まりのツルギ");
				itemList1.add("E 始まりの盾");
				itemList1.add("E 始まりの兜");
				itemList1.add("E 始まりの鎧");
				itemList1.add("E 始まりの小手");
				itemList1.add("E 始まりのブーツ");
				itemList1.add("ヒューマンブラッド");
				itemList1.add("ヒューマンブラッド");
				itemList1.add("ヒューマンブラッド");
		
		
			} else {
				for(int i = 0; i < size; i++)
					// Preferenceからアイテムリストを取得
					itemList1.add(prefs.getString("Item" + String.valueOf(i), null));
			}
	
			// RareGachaTicketPlayFreeがtrueの場合、RarePガチャ券を削除
			if(prefs.getBoolean("RareGachaTicketPlayFree", false))
				itemList1.remove("RarePガチャ券");
			// Dp100GachaTicketPlayFreeがtrueの場合、100Dpガチャ券を削除
			if(prefs.getBoolean("Dp100GachaTicketPlayFree", false))
				itemList1.remove("100Dpガチャ券");
			// Dp200GachaTicketPlayFreeがtrueの場合、200Dpガチャ券を削除
			if(prefs.getBoolean("Dp200GachaTicketPlayFree", false))
				itemList1.remove("200Dpガチャ券");
			
			// アイテムリストを新規作成して格納
			ItemList.items = new ArrayList<String>(itemList1);		
			// アイテムリスト
			SharedPreferences.Editor editor2 = prefs.edit();
			
			// Writes Item0 to Item(size-1) together with ItemNum. Old entries past the new size
			// stay stored, but the loops in this code stop at ItemNum.
			if(ItemList.items != null) {
				for (int i = 0; i < ItemList.items.size(); i++) {
					editor2.putString("Item"+String.valueOf(i), ItemList.items.get(i));
				}
				editor2.putInt("ItemNum", ItemList.items.size());
			}
			
			// Committed before the 10PlayFlg block, which rereads ItemNum and the items and so
			// builds on this updated list.
			editor2.commit();
			
			
			// Free-play example: with 10PlayFlg, a gachaNum of 2 or 1 after the decrement is free
			// and 0 is charged. With 5PlayFlg, only 1 is free.
			boolean playFreeFlg = false;
			if(prefs.getBoolean("5PlayFlg", false) && gachaNum == 1)
				 playFreeFlg = true;
			if(prefs.getBoolean("10PlayFlg", false) && (gachaNum == 1 || gachaNum == 2))
				playFreeFlg = true;
			
			// RareGachaPlayFreeFlg makes this play free whatever GachaNum is. It is cleared here
			// along with the three ticket flags, committed at once through editor.
			if(prefs.getBoolean("RareGachaPlayFreeFlg", false)) {
				// 無料プレイ関連フラグのリセット
				editor.putBoolean("RareGachaPlayFreeFlg", false);
				editor.putBoolean("RareGachaTicketPlayFree", false);
				editor.putBoolean("Dp100GachaTicketPlayFree", false);
				editor.putBoolean("Dp200GachaTicketPlayFree", false);
				editor.commit();
				playFreeFlg = true;
			}
			
			// Cost by kind: kind 0 takes 100 RarePoint and counts a rare play even when free, kind
			// 1 takes 100 Coin and kind 2 takes 200 Coin. Balances are clamped at 0, so Coin 150
			// with kind 2 ends at 0, and any other kind charges nothing.
			if(prefs.getInt("GachaKind", 0) == 0) {
							
				rareGachaPlayNum++;
				if(!playFreeFlg) {
					rarePoint -= 100;
					if(rarePoint < 0) rarePoint = 0;
				}							
			} else if(prefs.getInt("GachaKind", 0) == 1) {
				if(!playFreeFlg) {
					coin -= 100;
					if(coin < 0) coin = 0;
				}
			} else if(prefs.getInt("GachaKind", 0) == 2) {
				if(!playFreeFlg) {
					coin -= 200;
					if(coin < 0) coin = 0;
				}
			}
			
			// When 10PlayFlg is set and gachaNum has reached 0, one extra item is appended to the
			// saved list. An empty list again falls back to the starter set first.
			if(prefs.getBoolean("10PlayFlg", false) && gachaNum == 0) {
				List<String> itemList = new ArrayList<String>();
				// アイテムリストをStringのArrayListとして取得
				int size2 = prefs.getInt("ItemNum", 0);

				if(size2 == 0) {
					itemList.add("E 始まりのツルギ");
					itemList.add("E 始まりの盾");
					itemList.add("E 始まりの兜");
					itemList.add("E 始まりの鎧");
					itemList.add("E 始まりの小手");
					itemList.add("E 始まりのブーツ");
					itemList.add("ヒューマンブラッド");
					itemList.add("ヒューマンブラッド");
					itemList.add("ヒューマンブラッド");
				} else {
					for(int i = 0; i < size2; i++)
					// Preferenceからアイテムリストを取得
					itemList.add(prefs.getString("Item" + String.valueOf(i), null));
				}
			
				itemList.add("闘争の証");
			
				// アイテムリストを新規作成して格納
				ItemList.items = new ArrayList<String>(itemList);		
				// アイテムリスト
				SharedPreferences.Editor editor10 = prefs.edit();
			
				if(ItemList.items != null) {
					for (int i = 0; i < ItemList.items.size(); i++) {
						editor10.putString("Item"+String.valueOf(i), ItemList.items.get(i));
					}
					editor10.putInt("ItemNum", ItemList.items.size());
				}
			
				editor10.commit();

			}
			
			// Saved last are the decremented GachaNum, the updated balances and play count, and
			// GachaPresentFlg2 set to false, which closes the settlement for this play.
			editor.putInt("RareGachaPlayNum", rareGachaPlayNum);
			editor.putInt("GachaNum", gachaNum);
			editor.putInt("RarePoint", rarePoint);
			editor.putInt("Coin", coin);
			editor.putBoolean("GachaPresentFlg2", false);
			editor.commit();
		}
		// ガチャ種類用ボタンの背景変更
		if(prefs.getInt("GachaKind", 0) == 0)
			logoView.setBackgroundResource(R.drawable.rare_gacha_bt);
		else if(prefs.getInt("GachaKind", 0) == 1)
			logoView.setBackgroundResource(R.drawable.dp_gacha100_bt);
		else if(prefs.getInt("GachaKind", 0) == 2)
			logoView.setBackgroundResource(R.drawable.dp_gacha200_bt);

		// The remaining plays choose the button image: a GachaNum above 0 shows the next-play
		// image and 0 shows the return image. ResultClickListener handles the tap.
		if(prefs.getInt("GachaNum", 0) > 0)
			// 背景に次も引くボタン画像を指定
			returnButton.setBackgroundResource(R.drawable.gacha_next_bt_xml);
		else
			// 背景を戻るに変更
			returnButton.setBackgroundResource(R.drawable.return_long_bt_xml);
		 // preNameのSharedPreferencesを取得
		preNamePrefs = getSharedPreferences("preName", MODE_PRIVATE);

		returnButton.setOnClickListener(new ResultClickListener(this));

	}
	
	// 終了処理
	@Override
	protected void onStop() {
		super.onStop();

	}
	
	// タッチイベントによる終了動作無効のためtrue
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity, so it triggers nothing further.
		return true;	
	}
}

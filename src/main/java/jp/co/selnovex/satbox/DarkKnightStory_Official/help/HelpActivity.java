/*
 * Runs the help screen. onStart inflates the help layout, finds its views, loads the "prefkey"
 * preferences into the prefs field and attaches this activity to the mail text and password button
 * listeners. redeemPassword checks a one-time flag per code, adds reward items to the stored list
 * and reports the result in a dialog; one code runs migrateSaveData instead. Both rebuild the list
 * from Item0..ItemN-1 and ItemNum, replace the static ItemList.items and write it back, so they
 * need prefs from onStart. Lifecycle methods pause, resume and release an optional MediaPlayer,
 * and the menu leads to other screens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;
import com.directtap.DirectTap.Icon;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class HelpActivity extends BaseActivity {
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event){ //誤操作防止
		return true;
	}
	/**
	 * True from onCreate until the first onResume that finds a paused player, so the player is not
	 * restarted on that pass.
	 */
	private boolean firstResume;
	private MediaPlayer mediaPlayer;
	/**
	 * Assigned in onStart; migrateSaveData and redeemPassword read it, so they must run only after
	 * onStart.
	 */
	SharedPreferences prefs;
	/**
	 * 案内表示用レイアウト
	 */
	View helpLayout;
	/**
	 * ヘルプ表示用ビュー
	 */
	private HelpView helpView;
	private TextView mailView;
	private TextView pass1View; //BETA版用表示
	private TextView pass2View;
	private Button passButton; //パスワード入力ボタン
	boolean vMode; //バイブ機能
	boolean sMode; //サウンド機能
	private Vibrator vibrator;
	boolean betaFlg;
	boolean betaItemFlag;
	/**
	 * Loaded in onStart with the default "test"; two passwords are accepted only when it equals a
	 * given name.
	 */
	String charName;
	boolean busy;
	
	/**
	 * データ引き継ぎ処理
	 */
	final void migrateSaveData(){
		List<String> items = new ArrayList<String>();
		
		//アイテムを取得
		int itemNum= prefs.getInt("ItemNum",0);
		// With no stored count, the list starts from nine default entries: six marked with "E "
		// and three copies of one more.
		if(itemNum == 0){ //アイテム無し
			items.add("E 始まりのツルギ");
			items.add("E 始まりの盾");
			items.add("E 始まりの兜");
			items.add("E 始まりの鎧");
			items.add("E 始まりの小手");
			items.add("E 始まりのブーツ");
			items.add("ヒューマンブラッド");
			items.add("ヒューマンブラッド");
			items.add("ヒューマンブラッド");
		}else{ //アイテムあり
			//データ引き継ぎ
			for(int i=0; i<itemNum; i++){
				// A missing key yields the null default, and that null goes into the list.
				items.add(prefs.getString("Item"+String.valueOf(i), null));
			}
		}
		SharedPreferences.Editor editor = prefs.edit();
		// These nine are appended in either case, duplicates included; with nothing stored the
		// list becomes 9 + 9 = 18 entries and ItemNum 18.
		items.add("ソウルデスサイス");
		items.add("フォーリングエンジェル");
		items.add("アレクニュクス");
		items.add("ニャルラト");
		items.add("シュニーグラス");
		items.add("ハイドラ");
		items.add("アトラナート");
		items.add("忘却の湧水");
		items.add("忘却の湧水");
		editor.putBoolean("Achieve44", true);
		// ClearStage and Level are overwritten with fixed values, even if the stored ones were
		// higher.
		editor.putInt("ClearStage", 16);
		editor.putInt("Level", 206); //レベル206
		
		// The static list is replaced by a copy of the built list, so memory and the saved keys
		// hold the same entries.
		ItemList.items = new ArrayList<String>(items); //アイテムクラスへ移す
		//保存
		for(int i=0; i<ItemList.items.size(); i++){
			editor.putString("Item"+String.valueOf(i),ItemList.items.get(i));
		}
		editor.putInt("ItemNum", ItemList.items.size());
		editor.commit();

		// Alert表示
        new AlertDialog.Builder(this)
			.setPositiveButton("OK",null)
			.setMessage("一部データの引継ぎました。\n\nレベルは上がっておりますがステータスが初期状態のままですので、一緒に付与しました「忘却の湧水」を使いステータスを振り直してください。")
			.setTitle(getString(R.string.help_password))
			.show();
	}

	/**
	 * パスワードに応じたアイテム付与
	 */
	final void redeemPassword(String password){
		// Used only to clear the matched code's one-time flag; items are saved through a second
		// editor below.
		SharedPreferences.Editor editor = prefs.edit();
		String reward;
		boolean accepted;

		// Each branch matches one code, and two of them also need charName. A flag read with
		// default true means unused; false shows the used notice and returns before anything is
		// granted. The flag is committed false before the items are written.
		if(password.equals("demadga") && charName.equals("ハナコ")){
			if(!prefs.getBoolean("ハナコ_DpGacha", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("ハナコ_DpGacha", false);
			editor.commit();
			reward = "ハナコ6/5Dp補償";
			accepted = true;
		}else if(password.equals("itmaneda") && charName.equals("タロウくん2")){
			if(!prefs.getBoolean("タロウ6/5引継ぎ", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("タロウ6/5引継ぎ", false);
			editor.commit();
			reward = "タロウ引継ぎ";
			accepted = true;
		}else if(password.equals("triwamegbak")){
			if(!prefs.getBoolean("ウォークマンz_忘却の湧水", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("ウォークマンz_忘却の湧水", false);
			editor.commit();
			reward = "忘却の湧水";
			accepted = true;
		}else if(password.equals("meawangta")){
			if(!prefs.getBoolean("6/26_忘却の湧水", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("6/26_忘却の湧水", false);
			editor.commit();
			reward = "忘却の湧水";
			accepted = true;
		}else if(password.equals("angneamd")){
			if(!prefs.getBoolean("6/27_忘却の湧水", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("6/27_忘却の湧水", false);
			editor.commit();
			reward = "忘却の湧水";
			accepted = true;
		}else if(password.equals("temadet")){
			if(!prefs.getBoolean("Dp200補償", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("Dp200補償", false);
			editor.commit();
			reward = "Dp200補償";
			accepted = true;
		}else if(password.equals("nymanig")){
			if(!prefs.getBoolean("saburo補償", true)){ //使用済み
				showPasswordCompleted();
				return;
			}
			editor.putBoolean("saburo補償", false);
			editor.commit();
			reward = "saburo補償";
			accepted = true;
		}else{ //該当なし
			reward = "";
			accepted = false;
		}

		if(accepted){
			List<String> items = new ArrayList<String>();
			int itemNum = prefs.getInt("ItemNum", 0);
			SharedPreferences.Editor itemEditor = prefs.edit();
			// Same loading as migrateSaveData: nine defaults when ItemNum is 0, otherwise
			// Item0..Item(n-1).
			if(itemNum == 0){ //アイテム無し
				items.add("E 始まりのツルギ");
				items.add("E 始まりの盾");
				items.add("E 始まりの兜");
				items.add("E 始まりの鎧");
				items.add("E 始まりの小手");
				items.add("E 始まりのブーツ");
				items.add("ヒューマンブラッド");
				items.add("ヒューマンブラッド");
				items.add("ヒューマンブラッド");
			}else{ //アイテムあり
				for(int i=0; i<itemNum; i++){
					items.add(prefs.getString("Item"+String.valueOf(i), null));
				}
			}

			//付与するアイテム
			if(reward.equals("ハナコ6/5Dp補償")){
				items.add("200Dpガチャ券");
				items.add("200Dpガチャ券");
				items.add("200Dpガチャ券");
				itemEditor.putBoolean("Achieve44", true);
			}else if(reward.equals("Dp200補償")){
				items.add("200Dpガチャ券");
				items.add("200Dpガチャ券");
				items.add("闘争の証");
			}else if(reward.equals("saburo補償")){
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
				items.add("闘争の証");
			}else{
				// Returns before this method saves anything, so the list built above is dropped;
				// migrateSaveData reloads the items itself and shows its own dialog.
				if(reward.equals("タロウ引継ぎ")){ //データ引き継ぎは別処理
					migrateSaveData();
					return;
				}
				// The other accepted codes add the reward string itself as one item; three codes
				// share the same item name, each with its own flag.
				items.add(reward);
			}

			ItemList.items = new ArrayList<String>(items); //アイテムクラスへ移す
			//保存
			for(int i=0; i<ItemList.items.size(); i++){
				itemEditor.putString("Item"+String.valueOf(i),ItemList.items.get(i));
			}
			itemEditor.putInt("ItemNum", ItemList.items.size());
			itemEditor.commit();

			// The three bundle rewards get fixed texts; a single item is named in the message.
			String message;
			if(reward.equals("ハナコ6/5Dp補償")){
				message = "ご迷惑お掛けし申し訳御座いませんでした。\n200Dpガチャ券3枚を付与しました。";
			}else if(reward.equals("Dp200補償")){
				message = "ご迷惑お掛けし申し訳御座いませんでした。\n200Dpガチャ券2枚と闘争の証を付与しました。";
			}else if(reward.equals("saburo補償")){
				message = "ご迷惑お掛けし申し訳御座いませんでした。\n闘争の証10枚を付与しました。";
			}else{
				message = reward + "を獲得しました。";
			}

			// Alert表示
	        new AlertDialog.Builder(this)
				.setPositiveButton("OK",null)
				.setMessage(message)
				.setTitle(getString(R.string.help_password))
				.show();
		}
	}

	/**
	 * パスワード使用済み通知
	 */
	final void showPasswordCompleted(){
        // Alert表示
        new AlertDialog.Builder(this)
			.setPositiveButton("OK",null)
			.setMessage(getString(R.string.help_password_completed))
			.setTitle(getString(R.string.help_password))
			.show();
	}

	/**
	 * アイテム獲得通知
	 */
	final void showItemGet(String itemName){
        // Alert表示
        new AlertDialog.Builder(this)
			.setPositiveButton("OK",null)
			.setMessage(getString(R.string.dialog_item_get1) + itemName + getString(R.string.dialog_item_get2))
			.setTitle(getString(R.string.help_password))
			.show();
	}

	/**
	 * パスワード不一致通知
	 */
	final void showPasswordFalse(){
        // Alert表示
        new AlertDialog.Builder(this)
			.setPositiveButton("OK",null)
			.setMessage(getString(R.string.help_password_false))
			.setTitle(getString(R.string.help_password))
			.show();
	}

	/**
	 * アクティビティの生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset on each creation; the lifecycle methods below touch mediaPlayer only when it is
		// non-null.
		firstResume = true;
		mediaPlayer=null;
		busy = false;

		//バイブ・サウンド有効チェック
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		// Read through a local variable, because the prefs field is assigned later, in onStart;
		// vibration and sound default to on when unset.
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		vMode = prefs.getBoolean("VibFlg", true);
		sMode = prefs.getBoolean("SoundFlg", true);
    }

	/**
	 * オプションメニュー生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);

		//メニューの生成
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * アクティビティの破棄
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the player only if it is playing, then releases and clears it so a later check
		// finds null.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// The static cleanup on HelpView runs only if onStart found the view; the reference is
		// then dropped.
		if (helpView != null) {
			HelpView.releaseResources();
			HelpView.collectGarbage();
			helpView = null;
		}
	}

	/**
	 * 戻るキーの有効化
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		// Back closes this screen and returns true; every other key goes to the base class, and
		// its result is returned.
		case KeyEvent.KEYCODE_BACK: //戻るキー
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * メニュー選択
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item){
		// The base handler runs first, and its result is returned whichever branch runs below.
		boolean ret = super.onMenuItemSelected(featureId, item);

        SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if (item.getItemId() == R.id.menu_config) { //コンフィグ画面へ遷移
			final Intent intent = new Intent(this.getApplicationContext(), ConfigActivity.class);
			// Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; this screen
			// finishes afterwards.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}else if (item.getItemId() == R.id.menu_apk) { // Other App
			// Achieve32 is committed before the view intent is fired, so it stays set even if
			// starting that intent fails.
			editor.putBoolean("Achieve32", true);
			editor.commit();
			startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse("http://apps.example/index.php/moreapp")));
		}else if(item.getItemId() == R.id.menu_hp){ //ホームページ
			startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse("http://www.studio.example/apps/")));
		}else if(item.getItemId() == R.id.menu_help){ // ヘルプボタン

		}else if (item.getItemId() == R.id.menu_end) { //アプリ終了
			finish();
		}

		return ret;
	}

	/**
	 * アクティビティの一時停止
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pauses rather than stops, so onResume can start the same player again.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	/**
	 * メニュー表示可能処理
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * アクティビティの再開
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying() == false) {
				// The first resume after onCreate with a paused player is skipped; later resumes
				// restart it.
				if (firstResume) { //起動直後はスキップ
					firstResume = false;
				} else {
					mediaPlayer.start();
				}
			}
		}
		 // ダイレクトタップ表示
        Icon directTap = new Icon(HelpActivity.this);
        // A new overlay icon is built and shown on every resume, with fixed size, position, count
        // and orientation values.
        directTap.setIconSize(60)
        		 .setIconPosition(53)
        		 .setIconNumber(3)
        		 .setIconOrientation(0)
        		 .showOverlay();
	}

	/**
	 * アクティビティの開始
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// The layout is inflated and set as content on every start, so views are found and
		// listeners attached anew each time.
		helpLayout=getLayoutInflater().inflate(R.layout.help, null);
        helpLayout.setVisibility(View.VISIBLE);
        
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        setContentView(helpLayout,layout);
        
        helpView = (HelpView)this.findViewById(R.id.play_view);
        
		Spanned contents = Html.fromHtml("<u>support@studio.example</u>");
		Html.fromHtml("<u>market://details?id=example.studio.DarkKnightStory</u>");
		pass1View = (TextView)findViewById(R.id.pass1);
		pass2View = (TextView)findViewById(R.id.pass2);
		passButton = (Button)findViewById(R.id.pass_btn);
		mailView = (TextView)findViewById(R.id.mail);
		
		mailView.setText(contents);
		
		// prefs, betaFlg, betaItemFlag and charName are refreshed on each start, before either
		// listener can run.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		betaFlg = prefs.getBoolean("BetaFlg", false);
		betaItemFlag = prefs.getBoolean("BetaItemFlg", false);
		charName = prefs.getString("CharName", "test"); //キャラクタ名
		
		// Outside beta mode the two pass views are set to GONE, so they take no space in the
		// layout.
		if(betaFlg == false){ //BETA版のみ表示
			pass1View.setVisibility(View.GONE);
			pass2View.setVisibility(View.GONE);
		}
		
		// Each listener gets this activity as its context.
		mailView.setOnClickListener(new MessageEntry(this));
		passButton.setOnClickListener(new PasswordClickListener(this));
	}

	/**
	 * アクティビティの終了
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
}

/*
 * Runs a betting game with three random 1–6 cards on one screen, where the player bets on Small,
 * Big or Triple. onCreate binds the views, reads the saved coins and the sound and vibration
 * settings, then calls resetBoard, which charges the current bet and restores a ten-slot result
 * history from preferences. startDeal locks the betting buttons, saves the coins and posts to
 * dealHandler. openCard draws one card into the running total, chooseBet records the player's pick
 * and posts to resultHandler, and showResult scores the three values, pays out, shifts the history
 * and saves. Coins and history share the "prefkey" preferences file.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class BigAndSmall extends BaseActivity {

	/**
	 * Face images by card position: entries 0–5 belong to the first card, 6–11 to the second and
	 * 12–17 to the third, each run ordered by value 1 to 6, which matches the index * 6 + number
	 * lookup in openCard.
	 */
	static final int[] cardImages = {
		R.drawable.pc_d01, R.drawable.pc_d02, R.drawable.pc_d03, R.drawable.pc_d04, R.drawable.pc_d05, R.drawable.pc_d06,
		R.drawable.pc_h01, R.drawable.pc_h02, R.drawable.pc_h03, R.drawable.pc_h04, R.drawable.pc_h05, R.drawable.pc_h06,
		R.drawable.pc_s01, R.drawable.pc_s02, R.drawable.pc_s03, R.drawable.pc_s04, R.drawable.pc_s05, R.drawable.pc_s06
	};
	
	// カード裏イメージのリソースID
	private static final int[] cardBackImage = {
		R.drawable.pc_card01
	};
	// カードイメージ表示のインデックス（プログラム中で指定）
	private int cardIndex = 0;
	
	// コインのラベル
	TextView coinText;
	// お金
	int money = 0;
	// ベットのラベル
	TextView betText;
	// ベット
	int bet = 0;

	// うごきの段階
	int step = 0;
	// 現在の得点
	int total = 0;
	// ユーザの選択肢(1:スモール, 2:ビッグ, 3:トリプル)
	int choice = 0;
	// 結果待ち中
	boolean rolling = false;
	// ３つのカードのイメージ表示ビュー
	RectImageView cardViews[] = new RectImageView[3];
	// ラベル
	TextView playerText;
	TextView playerResultText;
	TextView dealerText;
	TextView messageText;
	// 結果履歴の格納レイアウト
	private LinearLayout resultLayouts[] = new LinearLayout[10];
	// 結果履歴の表示ラベル
	private TextView resultTexts[] = new TextView[10];
	// 結果履歴のテキスト保存時キーワード
	static final String resultKeys[] = {
		"basresult01", "basresult02", "basresult03", "basresult04", "basresult05",
		"basresult06", "basresult07", "basresult08", "basresult09", "basresult10",
	};

	// 音関係
	SoundPool soundPool;
	/**
	 * Loaded sound IDs in slot order: title, card, win, lose, draw, coin, button; volumes uses the
	 * same slots, and showResult picks slot 2 or 3 from the outcome.
	 */
	int[] soundIds = new int[7];
	// バイブレータ
	Vibrator vibrator;
	/**
	 * Both flags are read from preferences in onCreate with a default of true; vibrateEnabled
	 * gates only openCard's vibration, soundEnabled gates all playback.
	 */
	boolean vibrateEnabled;
	// サウンド
	boolean soundEnabled;

	// それぞれの音声の音量
	static final float volumes[] = {
		0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f
	};
	// ボタン
	Button upButton;	// 1コイン追加
	Button up10Button;
	Button downButton;	// 1コイン減らす
	Button betButton;	// ゲーム開始
	Button bigButton;
	Button smallButton;
	Button tripleButton;
	
	LinearLayout overLayout;
	LinearLayout playerLayout;
	Button nextButton;
	Button endButton;
	
	// カードを配るハンドラ
	Handler dealHandler = new BigAndSmallHandler(this);

	// ゲーム結果発表ハンドラ
	Handler resultHandler = new BigAndSmallRevealHandler(this);

	//---------------------------------------------------------------------------------
	/*
	 * ここからApp特有処理
	 */
	// お金の保存
	final void saveMoney() {
		// Stores the coin total under "Money"; commit writes synchronously, and onCreate reads the
		// value back with a default of 100 when nothing is stored yet.
		SharedPreferences prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Money", money);
		editor.commit();
	}

	//---------------------------------------------------------------------------------
	/*
	 * ここからゲーム進行
	 */
	// カードを1枚めくる
	final void openCard(int index) {
		if (soundEnabled) {
			soundPool.play(soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		}
		if (vibrateEnabled) {
			vibrator.vibrate(100L);
		}
		// number is 0–5, so the card value is 1–6; with index 1 and number 3 the face is
		// cardImages[9], the stored value is 4 and total grows by 4.
		int number = (int) Math.floor(Math.random() * 6.0);
		total = total + number + 1;
		cardViews[index].setFaceResId(cardImages[index * 6 + number]);
		cardViews[index].setValue(number + 1);
		cardViews[index].setFaceUp(false);
	}

	// ゲームをリセットしボードを配る
	final void resetBoard() {
		// The bet is taken out of money at reset time: with money 5 and bet 10 the bet shrinks to
		// 5 and money drops to 0; with money 50 and bet 10, money becomes 40.
		if (money < bet) {
			// 賭け金に十分なお金を持っていない場合、持っているだけベットし、無一文になる
			bet = money;
			money = 0;
		} else {
			// 賭け金を支払う
			money = money - bet;
		}
		coinText.setText(String.valueOf(money));
		betText.setText(String.valueOf(bet));
		step = 0;
		total = 0;
		choice = 0;
		playerLayout.setVisibility(View.VISIBLE);
		
		// 上部のラベル初期化
		dealerText.setText("");
		playerText.setText("");
		playerResultText.setText("");
		playerResultText.setTextColor(Color.BLACK);
		messageText.setText("");
		
		// カードが表示されていたら見えなくする
		for (int i = 0; i < 3; i++) {
			cardViews[i].reset();
		}
		
		// 結果履歴を読み込む
		SharedPreferences prefs = this.getSharedPreferences("prefkey",Context.MODE_PRIVATE);
		// An empty entry hides its row, so the history shows only as many rows as results saved,
		// newest in slot 0.
		for (int i = 0; i <10; ++i) {
			String result = prefs.getString(resultKeys[i],"");
			if (result.length() > 0) {
				resultTexts[i].setText(result);
				resultLayouts[i].setVisibility(View.VISIBLE);
			} else {
				resultLayouts[i].setVisibility(View.GONE);
			}
		}

		// The raise buttons are turned on only when coins remain and the bet is under 1000;
		// otherwise they keep whatever state they already had.
		if (money > 0) {
			// 1コインを足すボタンを有効にする
			if(bet < 1000) {
				upButton.setBackgroundResource(R.drawable.up_bt_xml);
				up10Button.setBackgroundResource(R.drawable.up10_bt_xml);
				upButton.setEnabled(true);
				up10Button.setEnabled(true);
			}
		}
		// Lower and bet buttons are enabled only for a positive bet, so a zero bet leaves no way
		// to start a deal from here.
		if (bet > 0) {
			// 1コインを減らすボタンを有効にする
			downButton.setBackgroundResource(R.drawable.down_bt_xml);
			betButton.setBackgroundResource(R.drawable.bet_bt_xml);
			downButton.setEnabled(true);
			betButton.setEnabled(true);
		}
		nextButton.setEnabled(false);
		endButton.setEnabled(false);
		overLayout.setVisibility(View.GONE);
	}

	// スモール・ビッグ・トリプルの選択を受け付け、結果発表を開始する
	final void chooseBet(int selected) {
		// rolling stays true from here until showResult finishes; the three choice buttons are
		// disabled first so they cannot be pressed again while the result is pending.
		rolling = true;
		bigButton.setBackgroundResource(R.drawable.big_a);
		smallButton.setBackgroundResource(R.drawable.small_a);
		tripleButton.setBackgroundResource(R.drawable.triple_a);
		bigButton.setEnabled(false);
		smallButton.setEnabled(false);
		tripleButton.setEnabled(false);
		// choice must be set before the message is posted, because showResult compares it with the
		// outcome.
		choice = selected;
		step = 0;
		resultHandler.sendEmptyMessageDelayed(0, 300L);
	}

	// 最終結果の判定と表示
	final void showResult() {
		// Reads the values openCard stored in each card view; total already holds their sum.
		int number1 = cardViews[0].getValue();
		int number2 = cardViews[1].getValue();
		int number3 = cardViews[2].getValue();
		dealerText.setTextColor(Color.BLACK);
		SharedPreferences prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// 結果履歴を1つずつ後ろへずらす
		for (int i = 0; i < 9; i++) {
			// Reads committed values, not the editor, so each slot k from 0 to 8 moves to k+1
			// whatever the loop order, and the old slot 9 is dropped; empty slots are not copied.
			String result = prefs.getString(resultKeys[8 - i], "");
			if (result.length() > 0) {
				editor.putString(resultKeys[9 - i], result);
			}
		}
		// 0:勝ち, 1:負け
		int resultIndex;
		// 払い戻し
		int payout;
		// Triple is checked first, so three equal values never count as Small or Big: with 2, 2, 2
		// (total 6) only a Triple pick wins.
		if (number1 == number2 && number1 == number3) {
			dealerText.setText("TRIPLE");
			dealerText.setTextColor(Color.BLACK);
			if (choice == 3) {
				playerResultText.setTextColor(Color.BLACK);
				// The payout includes the stake that resetBoard already took: a bet of 10 returns
				// 240, a net gain of 230.
				payout = bet * 24;
				resultIndex = 0;
			} else {
				resultIndex = 1;
				payout = 0;
			}
			// The newest outcome goes into slot 0 after the shift above.
			editor.putString(resultKeys[0], "TRIPLE");
		} else if (4 <= total && total <= 10) {
			dealerText.setText("SMALL");
			if (choice == 1) {
				// Pays double: a winning bet of 10 returns 20, a net gain of 10 after the
				// deduction in resetBoard.
				payout = bet * 2;
				resultIndex = 0;
			} else {
				resultIndex = 1;
				payout = 0;
			}
			editor.putString(resultKeys[0], "SMALL");
		} else if (11 <= total && total <= 17) {
			dealerText.setText("BIG");
			if (choice == 2) {
				payout = bet * 2;
				resultIndex = 0;
			} else {
				resultIndex = 1;
				payout = 0;
			}
			editor.putString(resultKeys[0], "BIG");
		} else {
			resultIndex = 1;
			payout = 0;
		}
		editor.commit();
		String[] messages = {"You Win!", "You Lose", "Draw Game"};
		messageText.setText(messages[resultIndex]);
		messageText.setTextColor(Color.BLACK);
		if (soundEnabled) {
			// resultIndex 0 plays soundIds[2] (win) and resultIndex 1 plays soundIds[3] (lose).
			soundPool.play(soundIds[resultIndex + 2], volumes[resultIndex + 2], volumes[resultIndex + 2], 1, 0, 1.0f);
		}
		money += payout;
		// Saved after the payout so the next launch starts from the new total.
		saveMoney();
		coinText.setText(String.valueOf(money));
		// Only the label is cleared; the bet field keeps its value, and the next resetBoard
		// charges it again.
		betText.setText("0");
		playerLayout.setVisibility(View.INVISIBLE);
		overLayout.setVisibility(View.VISIBLE);
		// Next is enabled only while coins remain; End is always enabled.
		if (money > 0) {
			nextButton.setEnabled(true);
		}
		endButton.setEnabled(true);
		rolling = false;
	}

	// ベットを確定してカードを配り始める
	final void startDeal() {
		// Greys out and disables the four betting buttons so the bet cannot change during the
		// deal; saveMoney then stores the coins already reduced by resetBoard.
		upButton.setBackgroundResource(R.drawable.up_a);
		up10Button.setBackgroundResource(R.drawable.up10_a);
		downButton.setBackgroundResource(R.drawable.down_a);
		betButton.setBackgroundResource(R.drawable.bet_a);
		upButton.setEnabled(false);
		up10Button.setEnabled(false);
		downButton.setEnabled(false);
		betButton.setEnabled(false);
		saveMoney();
		step = 0;
		// dealHandler receives message 0 after 300 ms, with step reset to 0 just before.
		dealHandler.sendEmptyMessageDelayed(0, 300L);
	}

	//---------------------------------------------------------------------------------
	/*
	 * App起動時に呼ばれる
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flag and the no-title request below both come before setContentView, because
		// Android rejects requestWindowFeature once content has been added.
		super.onCreate(savedInstanceState);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトルバーを隠す
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 画面構成をレイアウトファイルで決定する
		setContentView(R.layout.big_and_small);
	
		//バイブレータのインスタンス取得
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

	    SharedPreferences prefs = getSharedPreferences("prefkey",Context.MODE_PRIVATE);
		//バイブレーション設定フラグ取得
		vibrateEnabled = prefs.getBoolean("VibFlg", true);
	    //サウンド設定フラグ取得
		soundEnabled = prefs.getBoolean("SoundFlg", true);

		// カードイメージ表示領域のインスタンス取得
		int resCardViewIds[] = new int[]{
			R.id.main04_top_card01, R.id.main04_top_card02, R.id.main04_top_card03
		};
	    // インデックスを初期化
		cardIndex = 0;
		// Each card view comes from the big_and_small layout, and its back image is
		// cardBackImage[cardIndex], where cardIndex has just been set to 0.
		for (int i = 0; i < 3; i++) {
			cardViews[i] = new RectImageView(this); 
			cardViews[i] = (RectImageView)findViewById(resCardViewIds[i]);
			cardViews[i].setBackResId(cardBackImage[cardIndex]);
			cardViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		// 上部の結果履歴を表示するレイアウトを取得
		int resResultIds[][] = new int[][]{
			{R.id.main04_llayout_gameresult01, R.id.main04_txt_gameresult01},
			{R.id.main04_llayout_gameresult02, R.id.main04_txt_gameresult02},
			{R.id.main04_llayout_gameresult03, R.id.main04_txt_gameresult03},
			{R.id.main04_llayout_gameresult04, R.id.main04_txt_gameresult04},
			{R.id.main04_llayout_gameresult05, R.id.main04_txt_gameresult05},
			{R.id.main04_llayout_gameresult06, R.id.main04_txt_gameresult06},
			{R.id.main04_llayout_gameresult07, R.id.main04_txt_gameresult07},
			{R.id.main04_llayout_gameresult08, R.id.main04_txt_gameresult08},
			{R.id.main04_llayout_gameresult09, R.id.main04_txt_gameresult09},
			{R.id.main04_llayout_gameresult10, R.id.main04_txt_gameresult10},
		};
		// Each row pairs a layout ID with a text ID, so slot i here matches resultKeys[i].
		for (int i = 0; i < 10; i++) {
			resultLayouts[i] = new LinearLayout(this);
			resultLayouts[i] = (LinearLayout)findViewById(resResultIds[i][0]);
			resultTexts[i] = new TextView(this);
			resultTexts[i] = (TextView)findViewById(resResultIds[i][1]);
		}
		
		// ディーラーのラベル領域のインスタンス取得
		dealerText = new TextView(this);
		dealerText = (TextView)findViewById(R.id.main04_dealer);
		dealerText.setText("");
		
		// プレイヤーのラベル領域のインスタンス取得
		playerLayout = new LinearLayout(this);
		playerLayout = (LinearLayout)findViewById(R.id.main04_playerlayout);
		playerText = new TextView(this);
		playerText = (TextView)findViewById(R.id.main04_player);
		playerText.setText("");
		playerResultText = new TextView(this);
		playerResultText = (TextView)findViewById(R.id.main04_playerresult);
		playerResultText.setText("");
		
		// 下部のラベル領域のインスタンス取得
		messageText = new TextView(this);
		messageText = (TextView)findViewById(R.id.main04_msg);
		messageText.setText("");
		
		// お金を表示させる
		prefs = getSharedPreferences("prefkey",Context.MODE_PRIVATE);
		// A first run with no saved value starts with 100 coins.
		money = prefs.getInt("Money", 100);
		coinText = new TextView(this);
		coinText = (TextView)findViewById(R.id.main04_coin);
		coinText.setText(String.valueOf(money));
		
		bet = 0;
		betText = new TextView(this);
		betText = (TextView)findViewById(R.id.main04_bet);
		betText.setText(String.valueOf(bet));

		// 1コインを足すボタンを取得
		upButton = new Button(this);
		upButton = (Button)findViewById(R.id.main04_bt_up);
		upButton.setOnClickListener(new BigAndSmallDecreaseLeftListener(this));
		// With no coins the raise buttons start disabled; the resetBoard call below enables them
		// only when money is positive.
		if(money <= 0) {
			// 最初の時は動かないようにする
			upButton.setBackgroundResource(R.drawable.up_a);
			upButton.setEnabled(false);
		}
		up10Button = new Button(this);
		up10Button = (Button)findViewById(R.id.main04_bt_10up);
		up10Button.setOnClickListener(new BigAndSmallTransfer100Listener(this));
		if(money <= 0) {
			// 最初の時は動かないようにする
			up10Button.setBackgroundResource(R.drawable.up10_a);
			up10Button.setEnabled(false);
		}

		// 1コインを減らすボタンを取得
		downButton = new Button(this);
		downButton = (Button)findViewById(R.id.main04_bt_down);
		downButton.setOnClickListener(new BigAndSmallIncreaseLeftListener(this));
		// 最初の時は動かないようにする
		downButton.setBackgroundResource(R.drawable.down_a);
		// The bet is 0 at this point, so lowering and betting start disabled, and resetBoard
		// leaves them that way.
		downButton.setEnabled(false);

		// ベットボタンを取得
		betButton = new Button(this);
		betButton = (Button)findViewById(R.id.main04_bt_bet);
		betButton.setOnClickListener(new BigAndSmallDealListener(this));
		// 最初の時は動かないようにする
		betButton.setBackgroundResource(R.drawable.bet_a);
		betButton.setEnabled(false);

		// スモールベットボタンを取得
		smallButton = new Button(this);
		smallButton = (Button)findViewById(R.id.main04_bt_small);
		smallButton.setOnClickListener(new BigAndSmallChoiceSmallListener(this));
		// 最初の時は動かないようにする
		smallButton.setBackgroundResource(R.drawable.small_a);
		smallButton.setEnabled(false);
		// ビックベットボタンを取得
		bigButton = new Button(this);
		bigButton = (Button)findViewById(R.id.main04_bt_big);
		bigButton.setOnClickListener(new BigAndSmallChoiceBigListener(this));
		// 最初の時は動かないようにする
		bigButton.setBackgroundResource(R.drawable.big_a);
		bigButton.setEnabled(false);
		// トリプルベットボタンを取得
		tripleButton = new Button(this);
		tripleButton = (Button)findViewById(R.id.main04_bt_triple);
		tripleButton.setOnClickListener(new BigAndSmallChoiceTripleListener(this));
		// 最初の時は動かないようにする
		tripleButton.setBackgroundResource(R.drawable.triple_a);
		tripleButton.setEnabled(false);

		// ゲーム終了時Panel取得
		overLayout = new LinearLayout(this);
		overLayout = (LinearLayout)findViewById(R.id.main04_over);
		nextButton = new Button(this);
		nextButton = (Button)findViewById(R.id.main04_bt_next);
		// resetBoard disables Next and End and hides overLayout; showResult shows the panel and
		// enables them.
		nextButton.setOnClickListener(new BigAndSmallPlayListener(this));
		// ボタンを取得
		endButton = new Button(this);
		endButton = (Button)findViewById(R.id.main04_bt_end);
		endButton.setOnClickListener(new BigAndSmallExitListener(this));

		// 画面をリセット
		resetBoard();

		//効果音のロード
		soundPool = new SoundPool( 7 , AudioManager.STREAM_MUSIC , 0 ) ;
		// soundPool is created after resetBoard, which plays nothing, but it must exist before
		// openCard or showResult runs with sound on; load returns each ID at once while decoding
		// goes on in the background.
		soundIds[0] = soundPool.load(getApplication(), R.raw.casino_se_title, 1);
		// カード
		soundIds[1] = soundPool.load(getApplication(), R.raw.casino_se_card, 1);
		// 勝った
		soundIds[2] = soundPool.load(getApplication(), R.raw.casino_se_win, 1);
		// 負けた
		soundIds[3] = soundPool.load(getApplication(), R.raw.casino_se_lose, 1);
		// 引き分け
		soundIds[4] = soundPool.load(getApplication(), R.raw.casino_se_draw, 1);
		// お金
		soundIds[5] = soundPool.load(getApplication(), R.raw.casino_se_coin, 1);
		// ボタン
		soundIds[6] = soundPool.load(getApplication(), R.raw.casino_se_button, 1);
	}
	/**
	 * メニューを作成する
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		// Items come from R.menu.menu, and the result of super decides whether the menu is shown.
		super.onCreateOptionsMenu( menu );
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu); // 設定ファイルからメニュー項目を読み込む
		return super.onCreateOptionsMenu(menu);
	}

	//---------------------------------------------------------------------------------
	/*
	 * 開放処理
	 */
	@Override
	public void onDestroy() {
		// 親のDestroyメソッドも確実に呼ぶ
		super.onDestroy();
		
		// The null check covers a destroy that happens before onCreate reached the SoundPool
		// setup; after release the pool must not be used.
		if(soundPool != null ){
			int loopCounter;
			for( loopCounter = 0 ; loopCounter < 7 ; loopCounter++ ) {
				soundPool.stop( soundIds[ loopCounter ] ) ;
			}
			soundPool.release() ;
		}
	}

	//---------------------------------------------------------------------------------
	/**
	 * [キーイベント] このActivityがアクティブな時にキーが押されたタイミングで通知を受け取る
	 */
	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event ) {
		boolean consumed = false ;

		// Back opens CasinoTitle and finishes this screen, returning true so the default back
		// handling is skipped; all other keys go to super.
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK :
			// もどるボタンのデフォルト処理をさせない
			startActivity(new Intent(this,CasinoTitle.class));
			finish();
			consumed = true ;
			break;
		default :
			consumed = super.onKeyDown( keyCode , event ) ;
			break ;
		}
		return consumed ;
	}
	
	//---------------------------------------------------------------------------------
	/**
	 * メニュー項目が選択されたら呼び出される
	 */
	 @Override
	 public synchronized boolean onMenuItemSelected( int featureId , MenuItem item ) {
		// super runs first, and its result is returned for every item.
		boolean result = super.onMenuItemSelected(featureId, item);
		SharedPreferences prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (item.getItemId() == R.id.menu_config) {
			//環境設定
			Intent intent = new Intent(this.getApplicationContext(), ConfigActivity.class);
			// NEW_TASK is set because the intent is started from the application context rather
			// than from this activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			// 祝福・もっともっとアプリ！
			editor = prefs.edit();
			// The Achieve32 flag is committed before the external page opens.
			editor.putBoolean("Achieve32", true);
			editor.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://studio.example/index.php/moreapp"));
	  		startActivity(intent);
		} else if (item.getItemId() == R.id.menu_hp) {
			// ホームページ
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.studio.example/"));
	  		startActivity(intent);
		} else if (item.getItemId() == R.id.menu_help) {
			// ヘルプ
			Intent intent = new Intent(this.getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			// 終了
			finish();
		}
		return result;
    }
	 
	 //----------------------------------------------------------------------------------//
	 /**
	  * OPTIONMENUが開く度に呼び出される
	  */
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu) {
		// Leaves the menu exactly as inflated; nothing changes each time it opens.
		return super.onPrepareOptionsMenu(menu);
	 }

}

/*
 * Runs a local two-player battle over Bluetooth: it keeps the player's profile and jewel count in
 * the "prefkey" SharedPreferences, sets up the connection and shows the dialogs for betting
 * jewels, starting the battle and showing the result. onCreate resets the static fields of
 * BluetoothConnectionState, then shows a first-run help dialog, asks to enable Bluetooth, or calls
 * setupBattle. setupBattle creates the connection service once, bound to a BluetoothHandler, and
 * opens DeviceListActivity under request code 1. Its result codes 1000 to 1002 are handled in
 * onActivityResult, along with the results of the enable and discoverable requests. The step
 * numbers and flags below record how far the exchange has gone, and the BattleStateListener
 * callbacks from the two views show the dialog for each stage.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;

public class BluetoothStrategySetting extends BaseActivity implements BattleStateListener {
	BluetoothStrategyView strategyView;
	private BluetoothStrategySetting self;
	

	BluetoothBattleSceneView battleView;
	
	ImageView backImageView;

	SharedPreferences pref;
	SharedPreferences.Editor prefEdit;
	String charName;
	int emblem;
	int achieveNum;
	long strategyTable;
	long battleWinNum;
	long battleLoseNum;
	/**
	 * Read from "BattleStatus" with 100 as the default and copied to BattleState.rankPoints.
	 */
	int battleStatus;
	/**
	 * Progress of the exchange: case 1002 sets it to 1 or 2, and onFinish sets it to 5.
	 */
	int battleStep;
	int strategyStage;
	int strategyRole;
	int resultRole;
	
	ProgressDialog progressDialog;
	AlertDialog currentDialog;
	/** Bluetoothのイベント処理用ハンドラ*/
	private final Handler handler = new BluetoothHandler(this);
	String lastMessage = null;
	/**
	 * Guards setupBattle so the connection service is created only once, although the method runs
	 * again after each device pick and after the enable and discoverable results.
	 */
	private boolean battleSetupDone;
	boolean strategyReady;
	boolean strategyExchangeBegun;
	boolean resultReady;
	boolean resultExchangeBegun;
	boolean role1EndShown;
	boolean role2EndShown;
	boolean peerWaiting;
	boolean battleFinished;
	boolean jewelBetReady;
	/**
	 * Points at whichever bet dialog opened last, the first one or the retry one, so later reads
	 * see that dialog's field.
	 */
	EditText jewelEditText;
	
	
	
	private AlertDialog firstOpenDialog;
	Context activityContext;
	
	
	

	private StringBuffer messageBuffer;

	/**
	 * True when Double.parseDouble accepts the text, so "12", "1.5" and " 7 " pass, while "abc"
	 * and "" do not.
	 */
	public static boolean isNumeric(String input) {
		boolean ret = false;
		try {
			Double.parseDouble(input);
			ret = true;
		}
		catch (NumberFormatException e) {
		}
		return ret;
	}

	// 賭ける宝石の入力ダイアログを表示
	final void showJewelBetDialog() {
			
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.bluetooth_jewel_dialog, (ViewGroup)findViewById(R.id.bluetooth_jewel_dialog));

		// 宝石の入力欄
		jewelEditText = (EditText)layout.findViewById(R.id.bluetooth_jewel_edit);
		
		// 現在の所持宝石の表示
		TextView viewNum = (TextView)layout.findViewById(R.id.bluetooth_jewel_my);
		// A missing "Money" entry counts as 500 jewels.
		int jemNum = pref.getInt("Money", 500);
		String jewel = String.valueOf(jemNum);
		// Adds thousands separators from the right: 1234567 becomes "1,234567" here and
		// "1,234,567" after the next step, while 12345 only takes the next step and becomes
		// "12,345".
		if(jewel.length() >= 7){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 6, ",").toString();
		}
		if(jewel.length() >= 4){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 3, ",").toString();
		}
		viewNum.setText(getResources().getString(R.string.bluetooth_jewel_possession) + jewel);
		
		currentDialog = new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setView(layout)
		.setPositiveButton("OK",
				// OK
				new SettingOkClickListener(this))
				.setOnKeyListener(
						new SettingDismissKeyListener(this))
						.show();
	}

	// 入力された宝石の数を確認して相手に送信する
	void submitJewelBet() {
		// Checks in order for empty text, then a value outside 0 to 10000, then a value above the
		// held jewels; each failure reopens the bet dialog with its own toast. With 500 held, 800
		// passes the range check but fails the last one, while 300 is stored and sent.
		if (jewelEditText.length() > 0 && !jewelEditText.getText().toString().equals("")) {
			if (Integer.parseInt(jewelEditText.getText().toString()) >= 0
					&& Integer.parseInt(jewelEditText.getText().toString()) <= 10000) {
				if (Integer.parseInt(jewelEditText.getText().toString()) > pref.getInt("Money", 500)) {
					// 所持宝石が足りない場合は入力し直し
					showJewelBetDialog();
					Toast.makeText(this, getResources().getString(R.string.bluetooth_im_jewel_shortage),
							Toast.LENGTH_SHORT).show();
				} else {
					// Kept in the shared state because onStop2 later adds or subtracts this
					// amount.
					BluetoothConnectionState.betJewel = Integer.parseInt(jewelEditText.getText().toString());
					// The bet goes to the peer as its decimal text, exactly as typed.
					sendMessage(jewelEditText.getText().toString());
					// 相手の応答待ち
					progressDialog = new ProgressDialog(this);
					// A cancelable spinner marks that the peer's answer is being awaited; the back
					// key goes to BackKeyCancelListener.
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.bluetooth_waiting));
					progressDialog.setCancelable(true);
					progressDialog.setOnKeyListener(new BackKeyCancelListener(this));
					progressDialog.show();
				}
			} else {
				showJewelBetDialog();
				Toast.makeText(this, getResources().getString(R.string.bluetooth_value_not_valid),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			showJewelBetDialog();
			Toast.makeText(this, getResources().getString(R.string.bluetooth_enter_value),
					Toast.LENGTH_SHORT).show();
		}
	}

	// A message that arrives before the battle start is pressed: answered at once by case 1002.
	final void markPeerWaiting() {
		this.peerWaiting = true;
	}

	// The bet was accepted: the peer's "0" at step 3 now opens the board.
	final void markJewelBetReady() {
		this.jewelBetReady = true;
	}

	// OK on the board: this side is ready for the profile exchange of step 4.
	final void markStrategyReady() {
		this.strategyReady = true;
	}

	// Step 4 has begun on this side; the next messages are the peer's profile.
	final void beginStrategyExchange() {
		this.strategyExchangeBegun = true;
	}

	// OK on the result: this side is ready for the exchange of step 5.
	final void markResultReady() {
		this.resultReady = true;
	}

	// Step 5 has begun on this side.
	final void beginResultExchange() {
		this.resultExchangeBegun = true;
	}

	// The end dialog is shown once on each side.
	final void markRole1EndShown() {
		this.role1EndShown = true;
	}

	final void markRole2EndShown() {
		this.role2EndShown = true;
	}

	// 相手が賭けた宝石の確認ダイアログを表示
	void showJewelBetConfirmDialog(int bet) {
		// Shows the peer's bet beside the held jewels; OK hands that bet to JewelSelectListener,
		// and cancel goes to CancelRequestListener.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.bluetooth_jewel_dialog_child,
				(ViewGroup)findViewById(R.id.bluetooth_jewel_dialog_child));

		TextView viewMessage = (TextView)layout.findViewById(R.id.bluetooth_jewel_message);
		viewMessage.setText(bet + getResources().getString(R.string.bluetooth_bet_jewel));

		// 現在の所持宝石の表示
		TextView viewNum = (TextView)layout.findViewById(R.id.bluetooth_jewel_my_child);
		int jemNum = pref.getInt("Money", 500);
		String jewel = String.valueOf(jemNum);
		if(jewel.length() >= 7){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 6, ",").toString();
		}
		if(jewel.length() >= 4){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 3, ",").toString();
		}
		viewNum.setText(getResources().getString(R.string.bluetooth_jewel_possession) + jewel);

		currentDialog = new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setView(layout)
		.setPositiveButton(getResources().getString(R.string.bluetooth_dialog_ok),
				new JewelSelectListener(this, bet))
		.setNegativeButton(getResources().getString(R.string.bluetooth_dialog_cancel),
				new CancelRequestListener(this))
				.setOnKeyListener(
						new SettingDialogKeyListener(this))
						.show();
	}
	

	/**
	 * Every call clears messageBuffer and opens DeviceListActivity under request code 1, so its
	 * result lands in case 1 of onActivityResult.
	 */
	final void setupBattle() {
		Log.d("BluetoothStrategySetting", "setupBattle()");
		
		if (!this.battleSetupDone) {
			// BluetoothConnectionServiceを初期化して通信設定
			BluetoothConnectionState.connectionService = new BluetoothConnectionService(this.handler);
			this.battleSetupDone = true;
		}
		
		this.messageBuffer = new StringBuffer("");
		Intent serverIntent = new Intent(this, DeviceListActivity.class);
		startActivityForResult(serverIntent, 1);

	}
	
	/**
	 * Bluetooth is switched off before leaving; SINGLE_TOP reuses a ReceptionActivity already on
	 * top, and finish removes this activity from the stack.
	 */
	final void returnToReception() {
		// Bluetoothを無効化
		if (BluetoothConnectionState.bluetoothAdapter != null) {
			BluetoothConnectionState.bluetoothAdapter.disable();
		}
		// インテントの設定
		Intent intent = new Intent(BluetoothStrategySetting.this, ReceptionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// ReceptionActivityに移動
		startActivity(intent);

		finish();
	}

	// 宝石を賭け直すダイアログを表示
	void showJewelRetryDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.bluetooth_jewel_dialog_retry,
				(ViewGroup)findViewById(R.id.bluetooth_jewel_dialog_retry));

		// Rebinds jewelEditText to the retry field, so later reads of the bet see the value typed
		// here.
		jewelEditText = (EditText)layout.findViewById(R.id.bluetooth_jewel_edit_retry);

		// 現在の所持宝石の表示
		TextView viewNum = (TextView)layout.findViewById(R.id.bluetooth_jewel_my_retry);
		int jemNum = pref.getInt("Money", 500);
		String jewel = String.valueOf(jemNum);
		if(jewel.length() >= 7){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 6, ",").toString();
		}
		if(jewel.length() >= 4){
			jewel = (new StringBuffer(jewel)).insert(jewel.length() - 3, ",").toString();
		}
		viewNum.setText(getResources().getString(R.string.bluetooth_jewel_possession) + jewel);

		currentDialog = new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setView(layout)
		.setPositiveButton(getResources().getString(R.string.bluetooth_dialog_ok),
				new SettingApplyClickListener(this))
				.setOnKeyListener(
						new SettingCancelKeyListener(this))
						.show();
	}

	@Override
	public final void onStart2() {
		// Not cancelable, so back and outside taps do not close it; OK goes to
		// WaitingStartListener and CANCEL to ReconnectListener.
		new AlertDialog.Builder(this).setCancelable(false)
		.setOnKeyListener(new DialogKeyBlockListener(this))
		.setTitle(getResources().getString(R.string.bluetooth_dialog_confirmation))
		.setMessage(getResources().getString(R.string.bluetooth_dialog_start))
		.setPositiveButton("OK", new WaitingStartListener(this))
		.setNegativeButton("CANCEL", new ReconnectListener(this)).show();
	}

	// @brief メッセージを送信する
	public final void sendMessage(String message) {
		// 接続がない場合は終わる
		if (BluetoothConnectionState.connectionService.getState() != 3) {
			// Reached when the service is not in state 3, the value this class treats as connected
			// and also checks in onStop2; an empty message passes this check but sends nothing,
			// and other text is encoded with the platform default charset.
			Toast.makeText(this, "接続されていません。",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 送信するメッセージがあるか確認する
		if (message.length() > 0) {
			// byteに変換する
			byte[] send = message.getBytes();

			// メッセージ送信
			BluetoothConnectionState.connectionService.write(send);
		}
	}

	@Override
	public final void onPause2() {
		// Warns that placeable icons remain; because it is not cancelable, only OK closes it.
		new AlertDialog.Builder(this).setCancelable(false)
		.setOnKeyListener(new WaitingKeyBlockListener(this))
		.setTitle("確認").setMessage("設置可能なアイコンが残っています。")
		.setPositiveButton("OK", new EmptyClickListener(this)).show();
	}

	@Override
	public final void onResume2() {
		// ダイアログ作成
		View contentView = findViewById(R.id.play_frame);
		LayoutInflater inflater = getLayoutInflater();
		View helpView = inflater.inflate(
				R.layout.battle_help, null);

		// A plain help dialog; OK has no listener and only closes it.
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
		.setView(helpView)
		.setPositiveButton("OK", null)
		.setTitle("Battle　Help");

		alert.show();

	}
	
	@Override
	public final void onStop2() {
		
		// Shows the win or loss with the bet and saves the new jewel count. With 500 held and a
		// bet of 300, a win saves 800 and a loss saves 200; if the service is no longer in state
		// 3, the count is written back unchanged.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.bluetooth_jewel_dialog_result, (ViewGroup)findViewById(R.id.bluetooth_result_dialog));
		
		// 結果表示
		TextView viewTitle = (TextView)layout.findViewById(R.id.bluetooth_result_title);
		if(BluetoothConnectionState.won){
			viewTitle.setText(getResources().getString(R.string.bluetooth_result_win));
		}else{
			viewTitle.setText(getResources().getString(R.string.bluetooth_result_lose));
		}
		
		// 獲得 /　消費宝石表示
		TextView viewJemResult = (TextView)layout.findViewById(R.id.bluetooth_result_reward);
		// Boxed only to be turned into text; the arithmetic below unboxes it again.
		Integer jemOriginal = new Integer(BluetoothConnectionState.betJewel);
		String jemStr = String.valueOf(jemOriginal);
		// カンマ区切り
		if(jemStr.length() >= 7){
			jemStr = (new StringBuffer(jemStr)).insert(jemStr.length() - 6, ",").toString();
		}
		if(jemStr.length() >= 4){
			jemStr = (new StringBuffer(jemStr)).insert(jemStr.length() - 3, ",").toString();
		}
		
		// 宝石を変更して保存
		int jemNum = pref.getInt("Money", 500);
		if(BluetoothConnectionState.won){
			viewJemResult.setText(jemStr + getResources().getString(R.string.bluetooth_jewel_win));
			if(BluetoothConnectionState.connectionService.getState() == 3){
				jemNum =  jemNum + jemOriginal;
			}

		}else{
			viewJemResult.setText(jemStr + getResources().getString(R.string.bluetooth_jewel_lose));
			if(BluetoothConnectionState.connectionService.getState() == 3){
				jemNum =  jemNum - jemOriginal;
			}
		}
		// commit writes synchronously and runs for both outcomes.
		prefEdit.putInt("Money",jemNum);
		prefEdit.commit();
		 
		
		currentDialog = new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setView(layout)
		.setPositiveButton(getResources().getString(R.string.bluetooth_dialog_ok),
				// OK
				new StartWaitingListener(this))
				.setOnKeyListener(
						new NoOpKeyListener(this))
						.show();
	}

	
	@Override
	public final void onFinish() {
		// BluetoothBattleSceneView calls this from its draw thread, not from the UI thread.
		this.battleStep = 5;
	}
	
	/**
	 * Dispatches on the request code: 1 is DeviceListActivity, whose custom result codes drive
	 * connecting and starting, 2 is the enable request and 3 the discoverable request.
	 */
	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {

		String strAdr;
		BluetoothDevice device;

		switch (requestCode) {
		case 1:
			switch (resultCode) {
			// The chosen device's address comes back as an extra; connect starts the connection,
			// and setupBattle then opens the device list again under request code 1.
			case Activity.RESULT_OK: // Device選択が完了した場合
				// ListViewでタッチされたdeviceのアドレスを取得
				strAdr = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				Log.d("ADDRESS:result", strAdr + "");

				// Bluetoothデバイスオブジェクト取得
				device = BluetoothConnectionState.bluetoothAdapter
						.getRemoteDevice(strAdr);

				// デバイスへ接続要求
				BluetoothConnectionState.connectionService.connect(device);

				setupBattle();
				Toast.makeText(this, getResources().getString(R.string.bluetooth_connecting),
						Toast.LENGTH_SHORT).show();

				break;
			case 1000:
				returnToReception();
				return;

			// 1001 makes this device discoverable for 300 seconds and continues in case 3, or sets
			// up at once when the device is discoverable already.
			case 1001:
				// 端末が検索許可かをチェック
				int scanMode = BluetoothConnectionState.bluetoothAdapter.getScanMode();
				if (scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
					// 接続待ち受け可能にする
					Intent discoverableIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
					// 300秒の許可時間を設定
					discoverableIntent
					.putExtra(
							BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
							300);
					// インテント開始しonActivityResultへ制御を戻す
					startActivityForResult(discoverableIntent,
							3);
				} else {
					// すでに待ち受け可能な状態の場合はすぐに開始
					setupBattle();
				}

				break;
			// Acts on BluetoothConnectionState.state. In state 1 this side sends "0" and waits at
			// step 1. In state 2 it answers "0" at step 2 only if the peer is already waiting, and
			// otherwise waits at step 1. Other states do nothing.
			case 1002:
				switch (BluetoothConnectionState.state) {
				case 1:
					sendMessage(String.valueOf(0));
					this.battleStep = 1;
					progressDialog = new ProgressDialog(this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.bluetooth_waiting));
					progressDialog.setCancelable(true);
					progressDialog.setOnKeyListener(new SettingBackKeyListener(this));
					progressDialog.show();
					break;
				case 2:
					if (peerWaiting) {
						sendMessage(String.valueOf(0));
						this.battleStep = 2;
					} else {
						this.battleStep = 1;
					}
					progressDialog = new ProgressDialog(this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.bluetooth_waiting));
					progressDialog.setCancelable(true);
					progressDialog.setOnKeyListener(new SettingBackKeyListener2(this));
					progressDialog.show();
					break;
				}
				break;
			}
			break;

		case 2:
			// Bluetoothが有効になった場合

			switch (resultCode) {
			case Activity.RESULT_OK: // Bluetooth有効操作(接続待ち受け状態or検索待ち受け状態)
				setupBattle();
				break;
			// Any refusal ends the activity and returns to the reception screen.
			default: // Bluetooth無効操作
				Log.d("BluetoothStrategySetting", "Bluetooth not enabled");
				Toast.makeText(this, getResources().getString(R.string.bluetooth_disabled),
						Toast.LENGTH_SHORT).show();
				// terminate the activity
				returnToReception();
				break;
			}
			break;
		// A granted discoverable request returns its duration as the result code, so 300 matches
		// the request made in case 1001; setupBattle runs either way.
		case 3:
			// 接続待ち受けまたは、検索待ち受けがonになった場合
			if (resultCode == 300) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.bluetooth_started_to_accept),
						Toast.LENGTH_SHORT).show();
			}
			setupBattle();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activityContext = this;// コンテキスト

		self = this;

		// These static fields outlive any one activity instance, so each new instance starts from
		// a clean connection state.
		BluetoothConnectionState.battleStarted = false;
		BluetoothConnectionState.betJewel = 0;
		BluetoothConnectionState.bluetoothAdapter = null;
		BluetoothConnectionState.connectionService = null;
		BluetoothConnectionState.state = 0;
		BluetoothConnectionState.won = false;
		
		 jewelBetReady = false;
		 battleFinished = false;
		
//		 プリファレンス読み込み
		SharedPreferences pref = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		this.pref = pref;
		// The editor is kept for the whole activity; right below it resets "BattleJudgeNum" to 0
		// each time this screen opens.
		this.prefEdit = pref.edit();
		
		
//		対戦回数初期化
		prefEdit.putInt("BattleJudgeNum", 0);
		prefEdit.commit();
		// Missing entries fall back to the defaults given: "名無し" for the name and 0 for the
		// counters.
		charName = pref.getString("CharName", "名無し");
//		 エンブレム
		emblem = pref.getInt("Emblem", 0);
		achieveNum = pref.getInt("AchieveNum", 0);
		strategyTable = pref.getLong("StrategyTable", 0);
		battleWinNum = pref.getLong("BattleWinNum", 0);
		battleLoseNum = pref.getLong("BattleLoseNum", 0);
		this.battleStatus = pref.getInt("BattleStatus", 100);
		BattleState.rankPoints =  battleStatus;

		// No default adapter means the device has no Bluetooth; the method returns before any view
		// is built.
		BluetoothConnectionState.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (BluetoothConnectionState.bluetoothAdapter == null) {
			Toast.makeText(this, getResources().getString(R.string.bluetooth_unusable),
					Toast.LENGTH_LONG).show();
			this.returnToReception();
			return;
		}


		this.battleStep = 0;
		this.strategyStage = 0;
		this.strategyRole = 0;
		this.resultRole = 0;
		this.battleSetupDone = false;
		this.strategyReady = false;
		this.strategyExchangeBegun = false;
		this.resultReady = false;
		this.resultExchangeBegun = false;
		this.role1EndShown = false;
		this.role2EndShown = false;
		this.peerWaiting = false;
		
		LayoutInflater inflater = getLayoutInflater();
		// レイアウトファイルからViewを取り出す
		View xmlView = inflater.inflate(R.layout.bluetooth_strategy_setting, null);

		// Both views report to this activity; the board starts invisible, and the battle view
		// starts gone, taking no layout space.
		this.strategyView = (BluetoothStrategyView) xmlView.findViewById(R.id.bluetooth_strategy_setting_view);
		strategyView.setBattleListener(this);
		this.strategyView.setVisibility(View.INVISIBLE);
		
		// 背景画像を取得
		this.backImageView = (ImageView) xmlView.findViewById(R.id.bluetooth_back_img_view);
		
		this.battleView = (BluetoothBattleSceneView)xmlView.findViewById(R.id.bluetooth_battle_main_view);
		this.battleView.setBattleListener(this);
		this.battleView.setVisibility(View.GONE);

		// 描くViewを指定する
		setContentView(xmlView);
		
		// 初回起動時はOKを押すまで操作させない
		if (!pref.getBoolean("BluetoothFirstOpen", false)) {
			// ヘルプ表示
			// ダイアログ作成
			LayoutInflater inflater2 = LayoutInflater.from(activityContext);
			// Shown only while "BluetoothFirstOpen" is unset; the dialog is not cancelable, so
			// only its OK button leaves it.
			View layout = inflater2.inflate(R.layout.bluetooth_dialog_help,
					(ViewGroup)findViewById(R.id.bluetooth_dialog_help_root));

			// youtubeリンクのテキスト設定
			String link = "<u>"
					+ "ローカル対戦の動画"
					+ "</u>";
			Spanned html = Html.fromHtml(link);
			TextView linkText = (TextView)layout.findViewById(R.id.youtube_link);
			linkText.setText(html);
			linkText.setOnClickListener(new VideoLinkListener(this));

			if (firstOpenDialog == null) {
				// ダイアログ作成
				firstOpenDialog = new AlertDialog.Builder(activityContext)
				.setIcon(R.drawable.icon)
				.setView(layout)
				// OK
				.setPositiveButton("OK",
						new EnableBluetoothClickListener(this))
						
						// キャンセルされないようにする。バックボタンも押せないようにする
						.setCancelable(false)

				// ダイアログ作成
				.show();
			}
			else {
				firstOpenDialog.show();
			}
		}
		else {
			// Bluetooth機能が有効になっているかチェックする
			if (!BluetoothConnectionState.bluetoothAdapter.isEnabled()) {
				// Bluetooth is off, so the user is asked to enable it, and the answer comes back
				// as request code 2.
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 2);
			}
			else { // サービスセットアップ
				// connectionService was set to null earlier in onCreate, so setupBattle runs on
				// this path.
				if (BluetoothConnectionState.connectionService == null) {
					setupBattle();
				}
			}
		}
	}

	protected void onDestroy() {
		// Releases both views and stops the connection service; the static service reference
		// itself is left in place.
		super.onDestroy();
		
    	if (this.strategyView != null) {
    		this.strategyView.release();
    		this.strategyView = null;
    	}

    	if (this.battleView != null) {
    		this.battleView.stop();
    		this.battleView = null;
    	}
    	
		// Bluetooth services
		if (BluetoothConnectionState.connectionService != null) {
			BluetoothConnectionState.connectionService.stop();
		}
		
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Leaving from the board before the strategy has started resets "BattlePlayDate" to 0; the
    	// back key is consumed here.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 作戦盤で戻るを押した場合に作戦描き込み日を0に初期化
			if (!BattleState.startStrategy) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putLong("BattlePlayDate", 0);
				editor.commit();
			}
			
			// Bluetoothデバイスを無効化
			BluetoothConnectionState.bluetoothAdapter.disable();
			returnToReception();
			return true;
		}

		return super.onKeyDown(keyCode, event);
    }
    
	protected void onPause() {
		super.onPause();
		
		// BGM is stopped only when the "SoundFlg" preference, true by default, is on.
		if (this.pref.getBoolean("SoundFlg", true)) {
			if (battleView != null) {
				battleView.stopBgm();
			}
		}
	}

    public synchronized void onResume() {
    	super.onResume();
    	
    	if (this.pref.getBoolean("SoundFlg", true)) {
    		if( battleFinished ){
    			if (this.battleView != null) {
    				
    				// Posts BattleSceneStarter for the battle view only after a finished battle
    				// with sound on.
    				this.battleView.postRedraw();
    	    	}
    		}
    	}

		if (BluetoothConnectionState.connectionService != null) {
			// A service in state 0 is started again on each resume.
			if (BluetoothConnectionState.connectionService.getState() == 0) {
				BluetoothConnectionState.connectionService.start();
			}
		}
    }
    
    protected void onStart() {
    	super.onStart();
    }
}

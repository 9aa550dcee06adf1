/*
 * Runs the fairy costume screen. onCreate reads the vibration and sound settings and queues a
 * start message to the handler. On every start, onStart inflates the layout, loads HP, MP and the
 * cleared stage from preferences into the view, gives each owned costume's button its picture, and
 * attaches a click listener to each button. The back key hides the renderer if it is visible;
 * otherwise it saves HP and MP and starts IndexHomeActivity. onDestroy drops the pending message,
 * the view, the button backgrounds and any open dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class IndexFairyActivity extends BaseActivity {
	/**
	 * Message code sent in onCreate and removed again in onDestroy.
	 */
	static int startMessage = 1;
	AlertDialog dialog;
	IndexFairyView playView;
	int selectedIndex = 0;
	SharedPreferences namePrefs;
	SharedPreferences prefs;
	private boolean readyFlag;
	private Vibrator vibrator;
	private MediaPlayer player;
	private boolean vibrationEnabled;
	private boolean firstResume;
	private boolean soundEnabled;
	private boolean pendingFlag;
	private View rootView;
	private Button fairy1Button;
	private Button fairy2Button;
	private Button fairy3Button;
	private Button fairy4Button;
	private Button fairy5Button;
	private Button fairy6Button;
	private Button fairy7Button;
	private Button fairy8Button;
	private Button fairy9Button;
	private Button fairy10Button;
	private Button returnButton;
	private ScrollView scrollView;
	/**
	 * Built at construction with a reference to this activity; it receives the message queued in
	 * onCreate.
	 */
	Handler handler = new FairyMessageHandler(this);

	// 未入手コスチュームの名前と入手方法を表示
	static void showCostumeDialog(IndexFairyActivity activity, int index) {
		// costumeNames and howToGet are parallel arrays of ten entries, so the same index picks a
		// costume's title and its obtain text.
		String[] costumeNames = {"\u30ca\u30c1\u30e5\u30e9\u30eb\u30eb\u30c3\u30af", "\u30e0\u30fc\u30f3\u30b4\u30b7\u30c3\u30af",
				"\u30f4\u30a1\u30a4\u30b9\u30d5\u30ea\u30eb", "\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc",
				"\u30c0\u30fc\u30af\u30e9\u30d3", "\u30ed\u30fc\u30ba\u30e9\u30d3",
				"\u30b9\u30c8\u30ed\u30d9\u30ea\u30fc\u30b5\u30f3\u30c7\u30fc",
				"\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u9752\uff09",
				"\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u8d64\uff09",
				"\u30ad\u30e5\u30fc\u30c6\u30a3\u30d3\u30ad\u30cb\uff08\u9ed2\uff09"};
		String[] howToGet = {"\u521d\u671f\u8863\u88c5", "DarkShop\u3067\u8cfc\u5165", "DarkShop\u3067\u8cfc\u5165",
				"\u5fdc\u63f4\u30ad\u30e3\u30f3\u30da\u30fc\u30f3", "DarkShop\u3067\u8cfc\u5165",
				"DarkShop\u3067\u8cfc\u5165",
				"\u30d5\u30a7\u30a2\u30ea\u30fc\u306e\u4f11\u65e5\u30af\u30ea\u30a2\u5831\u916c",
				"\u30c0\u30fc\u30af\u30ac\u30c1\u30e3\u666f\u54c1", "\u30c0\u30fc\u30af\u30ac\u30c1\u30e3\u666f\u54c1",
				"\u30a4\u30d9\u30f3\u30c8\u5831\u916c"};
		// Any exception is only printed, including an index outside 0 to 9, because the array
		// reads happen inside the try; in that case no dialog appears.
		try {
			// The dialog is kept in the activity's field so onDestroy can dismiss it if it is
			// still showing.
			activity.dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u5165\u624b\u65b9\u6cd5\uff1a\n" + howToGet[index]).setTitle(costumeNames[index]).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one visibility to the scroll view and to buttons one to eight. The back key passes
	 * VISIBLE after hiding the renderer.
	 */
	public void setFairyButtonsVisibility(int visibility) {
		this.scrollView.setVisibility(visibility);
		this.fairy1Button.setVisibility(visibility);
		this.fairy2Button.setVisibility(visibility);
		this.fairy3Button.setVisibility(visibility);
		this.fairy4Button.setVisibility(visibility);
		this.fairy5Button.setVisibility(visibility);
		this.fairy6Button.setVisibility(visibility);
		this.fairy7Button.setVisibility(visibility);
		this.fairy8Button.setVisibility(visibility);

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// firstResume lets onResume skip starting the player on the resume that follows creation.
		this.firstResume = true;
		this.player = null;
		this.pendingFlag = false;
		this.readyFlag = false;

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

		// Both settings default to true when the key has never been written.
		vibrationEnabled = prefs.getBoolean("VibFlg", true);
		soundEnabled = prefs.getBoolean("SoundFlg", true);

		// Queues message code startMessage; onDestroy removes it if it is still pending.
		this.handler.sendEmptyMessage(startMessage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// Fills the options menu from R.menu.menu; the value returned is the superclass result.
		mi.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the queued start message keeps it from being handled after the activity is
		// destroyed.
		handler.removeMessages(startMessage);
		if (player != null) {
			// stop is only called while playing; release then frees the player, and the field is
			// cleared.
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		if (playView != null) {
			// IndexFairyView.warmUp runs before the view releases its resources and the field is
			// cleared.
			IndexFairyView.warmUp();
			playView.release();
			playView = null;
		}
		// Clearing each background drops the view's reference to its drawable. The null checks
		// cover views that onStart never assigned.
		if (this.scrollView != null)
			this.scrollView.setBackgroundDrawable(null);
		if (this.fairy1Button != null)
			this.fairy1Button.setBackgroundDrawable(null);
		if (this.fairy2Button != null)
			this.fairy2Button.setBackgroundDrawable(null);
		if (this.fairy3Button != null)
			this.fairy3Button.setBackgroundDrawable(null);
		if (this.fairy4Button != null)
			this.fairy4Button.setBackgroundDrawable(null);
		if (this.fairy5Button != null)
			this.fairy5Button.setBackgroundDrawable(null);
		if (this.fairy6Button != null)
			this.fairy6Button.setBackgroundDrawable(null);
		if (this.fairy7Button != null)
			this.fairy7Button.setBackgroundDrawable(null);
		if (this.fairy8Button != null)
			this.fairy8Button.setBackgroundDrawable(null);
		if (this.fairy9Button != null)
			this.fairy9Button.setBackgroundDrawable(null);
		if (this.fairy10Button != null)
			this.fairy10Button.setBackgroundDrawable(null);
		if (this.returnButton != null)
			this.returnButton.setBackgroundDrawable(null);
		// Dismissing an open dialog keeps it from outliving the activity's window.
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The back key is always reported as handled; every other key goes to the superclass.
		boolean isOk = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the renderer is visible, back only hides it and restores the buttons, staying
			// on this screen.
			if (playView.getRenderer().isVisible()) {
				playView.getRenderer().hide();
				this.setFairyButtonsVisibility(View.VISIBLE);
			} else {
				// スコアを保存
				SharedPreferences.Editor editor = prefs.edit();
				// MaxHp
				editor.putInt("MaxHp", playView.getPlayerStats().getMaxHp());
				// Hp
				editor.putInt("Hp", playView.getPlayerStats().getHp());
				// MaxMp
				editor.putInt("MaxMp", playView.getPlayerStats().getMaxMp());
				// Mp
				editor.putInt("Mp", playView.getPlayerStats().getMp());

				// commit stores the four values synchronously, before IndexHomeActivity is
				// started.
				editor.commit();
				// ホーム画面のActivityに戻る
				Intent intent = new Intent(getApplicationContext(),
						IndexHomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// ChangeState 0 is passed as an extra, and finish then closes this screen.
				intent.putExtra("ChangeState", 0);
				startActivity(intent);
				finish();
			}
		} else {
			isOk = super.onKeyDown(keyCode, keyEvent);
		}
		return isOk;
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean res;
		// The superclass result is returned whatever item was chosen.
		res = super.onMenuItemSelected(featureId, item);
		SharedPreferences prefs = getSharedPreferences("prefkey",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Each branch compares the item id with one of six menu ids; an unmatched id does nothing
		// more.
		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(),
					ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			// Moreアプリのフラグを保存
			SharedPreferences.Editor editor2 = this.prefs.edit();
			// Moreアプリフラグ
			editor2.putBoolean("Achieve32", true);

			// Achieve32 is stored as true before the browser is opened for this item.
			editor2.commit();
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://developer.example/index.php/moreapp")));
		} else if (item.getItemId() == R.id.menu_hp) {
			// ホームページへアクセス
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.developer.example/games/")));
		} else if (item.getItemId() == R.id.menu_help) {
			// ヘルプ画面に遷移
			Intent intent = new Intent(getApplicationContext(),
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			// The end item closes only this activity.
			this.finish();
		} else if (item.getItemId() == R.id.menu_info) {
			// インフォメーション画面に遷移
			Intent intent = new Intent(getApplicationContext(),
					InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return res;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses rather than stops, so onResume can continue playback.
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: after onCreate, the first onResume only clears firstResume; a later onResume
		// with a paused player calls start.
		if ((player != null) && (!player.isPlaying())) {
			if (firstResume) {
				firstResume = false;
			} else {
				player.start();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// レイアウト設定
		LayoutInflater inflater = getLayoutInflater();
		// onStart runs each time the activity comes back to the foreground, so the layout is
		// inflated and set again and preferences are reread every time.
		this.rootView = inflater.inflate(R.layout.index_fairy, null);
		this.rootView.setVisibility(View.VISIBLE);

		// FILL_PARENT is the deprecated name of MATCH_PARENT, so the root view fills the window.
		@SuppressWarnings("deprecation")
		FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		setContentView(rootView, mParam);

		// playView comes from the inflated layout and must be found before the stats below are
		// written into it.
		playView = (IndexFairyView) findViewById(R.id.play_view);

		// The view with id adview is initialized with this activity.
		QuateVanLayout mal2= (QuateVanLayout)findViewById(R.id.adview);
	    mal2.initialize(this);

		scrollView = (ScrollView) findViewById(R.id.scroll);
		fairy1Button = (Button) findViewById(R.id.fairy1_bt);
		fairy2Button = (Button) findViewById(R.id.fairy2_bt);
		fairy3Button = (Button) findViewById(R.id.fairy3_bt);
		fairy4Button = (Button) findViewById(R.id.fairy4_bt);
		fairy5Button = (Button) findViewById(R.id.fairy5_bt);
		fairy6Button = (Button) findViewById(R.id.fairy6_bt);
		fairy7Button = (Button) findViewById(R.id.fairy7_bt);
		fairy8Button = (Button) findViewById(R.id.fairy8_bt);
		fairy9Button = (Button) findViewById(R.id.fairy9_bt);
		fairy10Button = (Button) findViewById(R.id.fairy10_bt);
		returnButton = (Button) findViewById(R.id.return_bt);

		// スコア保存用
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// Stored values take priority. If a key is absent, MaxHp keeps the view's current value,
		// Hp falls back to 100, and MaxMp and Mp fall back to 20.
		playView.getPlayerStats().setMaxHp(
				prefs.getInt("MaxHp", playView.getPlayerStats().getMaxHp()));
		playView.getPlayerStats().setHp(prefs.getInt("Hp", 100));
		playView.getPlayerStats().setMaxMp(prefs.getInt("MaxMp", 20));
		playView.getPlayerStats().setMp(prefs.getInt("Mp", 20));
		// The cleared stage count, default 0, becomes the renderer's current index.
		playView.getRenderer().setCurrentIndex(prefs.getInt("ClearStage", 0));

		// コスチューム開放
		fairy1Button.setBackgroundResource(R.drawable.mini_fairy0_sub);
		// The flags are offset by one button: FairyCosHaveFlgN gives button N+1 the picture
		// mini_fairyN_sub, so FairyCosHaveFlg3 gives fairy4Button mini_fairy3_sub. Button one
		// always gets the default picture, and locked buttons keep the background from the layout.
		if (prefs.getBoolean("FairyCosHaveFlg1", false)) {
			fairy2Button.setBackgroundResource(R.drawable.mini_fairy1_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg2", false)) {
			fairy3Button.setBackgroundResource(R.drawable.mini_fairy2_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg3", false)) {
			fairy4Button.setBackgroundResource(R.drawable.mini_fairy3_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg4", false)) {
			fairy5Button.setBackgroundResource(R.drawable.mini_fairy4_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg5", false)) {
			fairy6Button.setBackgroundResource(R.drawable.mini_fairy5_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg6", false)) {
			fairy7Button.setBackgroundResource(R.drawable.mini_fairy6_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg7", false)) {
			fairy8Button.setBackgroundResource(R.drawable.mini_fairy7_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg8", false)) {
			fairy9Button.setBackgroundResource(R.drawable.mini_fairy8_sub);
		}
		if (prefs.getBoolean("FairyCosHaveFlg9", false)) {
			fairy10Button.setBackgroundResource(R.drawable.mini_fairy9_sub);
		}

		// namePrefs is opened from a separate preferences file, preName.
		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);
		// フェアリー
		fairy1Button.setOnClickListener(new ResetClickListener(this));
		// Listeners follow the same offset: button N+1 gets the listener numbered N, while button
		// one gets ResetClickListener.
		fairy2Button.setOnClickListener(new Costume1ClickListener(this));
		fairy3Button.setOnClickListener(new Costume2ClickListener(this));
		fairy4Button.setOnClickListener(new Costume3ClickListener(this));
		fairy5Button.setOnClickListener(new Costume4ClickListener(this));
		fairy6Button.setOnClickListener(new Costume5ClickListener(this));
		fairy7Button.setOnClickListener(new Costume6ClickListener(this));
		fairy8Button.setOnClickListener(new Costume7ClickListener(this));
		fairy9Button.setOnClickListener(new Costume8ClickListener(this));
		fairy10Button.setOnClickListener(new Costume9ClickListener(this));
		returnButton.setOnClickListener(new ExitClickListener(this));

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity itself, without acting on
		// it.
		return true;

	}
}

/*
 * Hosts the event dungeon screen and drives its server traffic through ScoreFetchTask requests
 * whose callbacks live in separate listener classes. onCreate starts a chain that fetches a name
 * and six values through NameLoadListener, then FirstRankLoadListener, then
 * SecondRankLoadListener, and hands them to the view. The view reports touches back through the
 * BattleStateListener methods: onStart2 runs a status check whose listener may call
 * requestRankData, onResume2 shows help and onFinish returns to ReceptionActivity. Listeners read
 * results from serverRequest or statusRequest, so each step stores its new task in that field
 * before starting it, and the progress dialog stays up until a listener hides it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**
 * サブゲームの親Activity
 */

public class EventDungeonCaptureActivity extends BaseActivity implements Serializable, BattleStateListener {

	@Override
	public final void onStart2()
	{
		// Called by the view after it stores the chosen mode, so requestRankData later sees that
		// mode.
		requestStatus();
	}

	@Override
	public final void onPause2()
	{
	}

	@Override
	public final void onResume2()
	{
		View dialogHelp = LayoutInflater.from(context).inflate(R.layout.event_dungeon_capture_dialog_help,
		                  (ViewGroup) findViewById(R.id.event_dungeon_capture_dialog_root));

		// The help layout is inflated on every call, but only the first call builds the dialog
		// from it; later calls reshow the same dialog.
		if (helpDialog == null)
		helpDialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon)
		                 .setView(dialogHelp).setPositiveButton("OK", new HelpDialogOkListener(this)).show();
		else
			helpDialog.show();
	}

	@Override
	public final void onStop2()
	{
	}

	@Override
	public final void onFinish()
	{
		Intent i = new Intent(this, ReceptionActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//リソースの設定
		this.active = true;
		mediaPlayer = null;
		// Six slots: indexes 0 to 2 are filled by FirstRankLoadListener and 3 to 5 by
		// SecondRankLoadListener before they reach the view.
		scores = new long[6];
		pendingScores = new long[6];
		for (int i = 0; i < 6; i++) {
			scores[i] = 0;
			pendingScores[i] = 0;
		}
		serverName = "";

		View mainView = getLayoutInflater().inflate(R.layout.event_dungeon_capture, null);
		mainView.setVisibility(View.VISIBLE);
		setContentView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		playView = (EventDungeonCaptureView)findViewById(R.id.e_dc_play_view);
		playView.setListener(this);

		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		// 永続化データ取得
		getSharedPreferences("prefkey", MODE_PRIVATE);

		context = this;

		rankList = new ArrayList();
		handler = new Handler() ;

		/** プレイヤー名の取得 **/
		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);

		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// The stored name, or 名無し if none is saved, is what RankDialogListener compares with entry
		// names to find the player's own rank.
		charName = prefs.getString("CharName", "名無し");
		emblem = prefs.getInt("Emblem", 0);

		// Stays visible until a listener in the chain calls hideProgress, on success or failure.
		showProgress();

		// Asks for 8 entries because NameLoadListener reads the entry at index 7.
		serverRequest = new ScoreFetchTask(46);
		serverRequest.setActivity(this);
		serverRequest.setRankCount(8);
		serverRequest.setListener(new NameLoadListener(this));

		try {
			serverRequest.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Releases the player if one was created, closes the progress dialog and stops rendering
	 * through stopRendering, which joins the render thread before the scene is recycled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();//リソースを開放
			mediaPlayer = null;
		}

		hideProgress();

		if (playView != null) {
			playView.stopRendering();
			playView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back leaves for ReceptionActivity and reports the key as handled; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, ReceptionActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
			result = true;

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Picks a ranking number and entry count from the view's mode, then starts a sorted fetch
	 * whose result RankDialogListener shows in a dialog. Example: mode 5 asks ranking 68 for 200
	 * entries; a mode outside 3 to 8, such as the initial 0, falls to ranking 13 with a count of
	 * 0.
	 */
	final synchronized void requestRankData()
	{
		int rankNo = 0;
		int rankMax = 0;

		// 階層ごとのランキング番号と取得件数
		switch(playView.getMode())
		{
			case 3:
				rankNo = 66;
				rankMax = 300;
			break;
			case 4:
				rankNo = 67;
				rankMax = 300;
			break;
			case 5:
				rankNo = 68;
				rankMax = 200;
			break;
			case 6:
				rankNo = 69;
				rankMax = 100;
				break;
			case 7:
				rankNo = 70;
				rankMax = 50;
				break;
			case 8:
				rankNo = 71;
				rankMax = 20;
				break;
			default:
				rankNo = 13;
				rankMax = 0;
				break;
		}

		// Replaces serverRequest, since RankDialogListener reads its results from this field.
		serverRequest = new ScoreFetchTask(rankNo);
		serverRequest.setActivity(this);
		serverRequest.setRankCount(rankMax);
		serverRequest.enableSort();
		serverRequest.setListener(new RankDialogListener(this));
		serverRequest.start();
	}

	EventDungeonCaptureView playView;
	private Vibrator vibrator;
	private boolean active;
	Context context;
	long[] scores;
	private MediaPlayer mediaPlayer;
	SharedPreferences prefs;
	SharedPreferences namePrefs;
	String charName;
	private int emblem;
	private Handler handler;
	AlertDialog.Builder dialogBuilder;
	ScoreFetchTask serverRequest;
	ScoreFetchTask statusRequest;
	private ProgressDialog progressDialog;
	private long[] pendingScores;
	String serverName;
	int counter = 0;
	View dialogView;
	List rankList;
	private AlertDialog helpDialog;
	private void showProgress()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		progressDialog.show();
	}

	/**イベントの開催状態を確認する**/
	private synchronized void requestStatus()
	{
		// A visible progress dialog means a request is already in flight, so another tap does not
		// start a second status check.
		if (!(progressDialog != null && progressDialog.isShowing()))
		{
			showProgress();

			ScoreFetchTask tempRequest;
			// Kept in statusRequest rather than serverRequest, so StatusCheckListener reads from
			// its own field.
			tempRequest = new ScoreFetchTask(7);
			statusRequest = tempRequest;
			tempRequest.setActivity(this);
			tempRequest.setRankCount(10);
			tempRequest.setListener(new StatusCheckListener(this));
			try
			{
				tempRequest.start();
			}
			catch (Exception e){}
		}
	}

	final void hideProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
}

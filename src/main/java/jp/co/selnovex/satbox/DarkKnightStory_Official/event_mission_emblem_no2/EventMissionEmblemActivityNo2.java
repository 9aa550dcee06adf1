/*
 * Hosts the emblem event screen and registers itself as the surface view's BattleStateListener. At
 * creation it shows a spinner while a chain of score fetches loads the event message and four
 * figures. The view calls back for help, leaving and emblem selection. A selection reads the
 * chosen mode from the view, fetches that emblem's ranking and shows it in a dialog. The fetch
 * callbacks share state through the package-private fields request, eventMessage, progressDialog,
 * dialogView and dialogBuilder.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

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
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class EventMissionEmblemActivityNo2 extends BaseActivity
implements Serializable, BattleStateListener {

	/*** 実体ここから ***/
	//View関連
	EventMissionEmblemViewNo2 playView;
	/**
	 * Set to this activity in initialize and used as the context for every dialog and the
	 * inflater.
	 */
	Context context;
	/**
	 * RankListCallback looks up the rank ListView inside this view, so it has to be inflated
	 * before that fetch returns.
	 */
	View dialogView;
	//振動のためのインスタンス
	private Vibrator vibrator;
	//BGM再生のためのインスタンス
	private MediaPlayer mediaPlayer;
	//Handler
	private Handler handler;
	//SharedPreferences
	SharedPreferences namePrefs;
	SharedPreferences keyPrefs;
	//about通信
	ScoreFetchTask request;
	List rankList;


	//サーバから取得したイベントメッセージ
	String eventMessage;

	/**
	 * Each showProgress call replaces this field, and the callbacks dismiss whichever dialog it
	 * holds when they run.
	 */
	ProgressDialog progressDialog;
	/**
	 * Configured in showEmblemDialog but shown only by RankListCallback, after the list is bound.
	 */
	AlertDialog.Builder dialogBuilder;

	private boolean initialized;
	int count=0;

	//ヘルプダイアログ
	private AlertDialog helpDialog;

	/*** 実体ここまで ***/


	// 〇------------- private method ここから -------------〇
	private synchronized void showEmblemDialog(){
		//エンブレム未選択時のランキング番号
		int rankMapNo = 13;
		// A fresh dialog layout is inflated on every selection; the icon background is set only
		// for modes 3 to 6.
		dialogView = LayoutInflater.from(context)
		.inflate(R.layout.event_emblem_battle_dialog_person,(ViewGroup) findViewById(R.id.event_emblem_battle_dialog_person_root));

		ImageView myEmblemIcon = (ImageView) dialogView.findViewById(R.id.event_emblem_battle_dialog_person_emblem_icon);

		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setIcon(R.drawable.icon);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setPositiveButton("OK", new OkClickListener(this));


		//ランキングのデータ取得の準備
		switch(playView.onStart2())
		{
			// Example: mode 4 picks the second emblem icon and ranking number 49, while any mode
			// outside 3 to 6 keeps 13 and leaves the icon unset.
			case 3:myEmblemIcon.setBackgroundResource(R.drawable.emblem1);
				   rankMapNo = 48;
				   break;
			case 4:myEmblemIcon.setBackgroundResource(R.drawable.emblem2);
				   rankMapNo = 49;
				   break;
			case 5:myEmblemIcon.setBackgroundResource(R.drawable.emblem3);
				   rankMapNo = 50;
				   break;
			case 6:myEmblemIcon.setBackgroundResource(R.drawable.emblem4);
				   rankMapNo = 51;
				   break;
	  }

	  // Asks for 20 sorted entries. RankListCallback reads them from this field, so it must still
	  // hold this request when that callback runs.
	  request = new ScoreFetchTask(rankMapNo);
	  request.setActivity(EventMissionEmblemActivityNo2.this);
	  request.setRankCount(20);
	  request.enableSort();
	  request.setListener(new RankListCallback(this));
	  request.start();

	}

	  /**
	   * Back is consumed by BackKeyListener, so the fetch callbacks are what close this spinner.
	   */
	  private void showProgress() {
			// プログレス ダイアログ表示
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("通信処理中です...");
			progressDialog.setCancelable(true);
			progressDialog.setOnKeyListener(new BackKeyListener(this));
			progressDialog.show();
		}


	/**
	 * Called from onCreate. playView and the spinner are set up before the first fetch starts
	 * because its callbacks use both.
	 */
	private void initialize() {
		initialized = true;
		mediaPlayer = null;

		setContentView(R.layout.event_mission_emblem_no2);

		playView = (EventMissionEmblemViewNo2)findViewById(R.id.play_view);
		playView.setListener(this);

		//イベントメッセージ初期化
		eventMessage = "";

		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		context = this;

		//ランキングリスト生成
		rankList = new ArrayList();


		//プログレスダイアログの表示
		showProgress();

		// The first fetch of two entries; its callback reads entry 1 and then starts the next
		// request.
		request = new ScoreFetchTask(46);
		request.setActivity(EventMissionEmblemActivityNo2.this);
		request.setRankCount(2);

		request.setListener(new EmblemFetchCallback(this));

		try{
			request.start();
		}catch(Exception e){

		}
	}


	// 〇------------- private method ここまで -------------〇

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}




	/**
	 * Stops and joins the view's draw thread and releases the player. playView is then nulled, so
	 * later fetch callbacks skip their showResult calls.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}

			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (playView != null) {
			playView.stop();
			playView = null;
		}

	}

	/**
	 * Back returns to ReceptionActivity and finishes this activity, as onFinish does; other keys
	 * get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 受付画面へ戻す.
			Intent i = new Intent(EventMissionEmblemActivityNo2.this,
					ReceptionActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();

		handler = new Handler();

		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);
		keyPrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}





	/**
	 * Consumes touches that reach the activity; touches on the surface view are consumed by the
	 * view first.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent me) {
		return true;
	}



	/*** BattleStateListener ***/

	@Override
	public final void onPause2() {

	}

	/**
	 * Called for the view's help button. The dialog is built on the first call and reshown on
	 * later ones, keeping the first inflated layout.
	 */
	@Override
	public final void onResume2() {
		//★インフレータ★

		View layout = LayoutInflater.from(context).inflate(R.layout.event_mission_no2_dialog_help, (ViewGroup)findViewById(R.id.event_mission_no2_dialog_root));


		if(helpDialog == null){
			helpDialog = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setView(layout)
			.setPositiveButton("OK",  new HelpOkClickListener(this))
			.show();

		}else{
			helpDialog.show();
		}

	}

	/**
	 * The view stores the chosen mode before calling this, so showEmblemDialog reads the new
	 * value. The rank dialog appears only when RankListCallback gets its data.
	 */
	@Override
	public final void onStart2() {

		//プログレスダイアログの表示
		showProgress();
		//エンブレムダイアログの表示
		showEmblemDialog();
    }

	@Override
	public final void onStop2() {

	}

	@Override
	public final void onFinish() {
		Intent i = new Intent(
				EventMissionEmblemActivityNo2.this,
				ReceptionActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

		finish();

	}

}

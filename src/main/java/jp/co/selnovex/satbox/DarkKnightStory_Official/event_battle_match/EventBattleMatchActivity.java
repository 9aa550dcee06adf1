/*
 * Screen for the event battle match. onCreate() sets up the view and preferences, shows a progress
 * dialog and starts a chain of score fetches, where each callback creates the next ScoreFetchTask
 * in the shared request field. The chain runs ConnectCallback, OpponentCallback, RankListCallback
 * and then RankResultCallback, which calls view.showResult() and hides the progress dialog. The
 * view's buttons reach onResume2(), onFinish() and onStart2() through BattleStateListener: help,
 * return to the reception screen, and the personal ranking. Each callback reads
 * request.getResults(), so a new fetch started before the current one answers replaces the request
 * that callback reads.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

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

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class EventBattleMatchActivity extends BaseActivity implements Serializable, BattleStateListener{	/**
	 * メインゲームビュー
	 */
	
	EventBattleMatchView view;
	
	int counter;
	
	/** スレッドハンドラ */
	private Handler handler;
	
	/** 作成されたかどうか */
	private boolean created;
	
	/** ミュージックプレイヤ */
	private MediaPlayer mediaPlayer;
	
	/**
	 * Name from the 16th entry of the opponent fetch; it stays empty until OpponentCallback sets
	 * it.
	 */
	String rivalName;
	/**
	 * Read from preferences with a default of true; while true, RankListCallback never sets
	 * myRank.
	 */
	boolean rankFirstFlag;
	String charName;
	/**
	 * 1-based position of charName in the ranking list, or -1 when not found.
	 */
	int myRank;
	/**
	 * Set by ConnectCallback; while false, showPersonDialog() shows an info message instead of
	 * fetching.
	 */
	boolean hasRecord;
	/**
	 * The fetch currently running; each callback reads its results here and then replaces it with
	 * the next task.
	 */
	ScoreFetchTask request;
	private ProgressDialog progressDialog;
	private Vibrator vibrator;
	/** 個人ランキングダイアログ */	
	AlertDialog.Builder mAlertBuilder;
	View mAlertView;
	private Context context;
	private AlertDialog helpDialog;

	
	/**==================================
	 * 個人ランキング情報を取得して表示するダイアログ 
	 ==================================*/
	private synchronized void showPersonDialog() {
		// Without a record no fetch is made, so the spinner shown by onStart2() is dismissed here
		// instead of by a callback.
		if (!hasRecord) {
			// レコードがなければ個人ランキングは見れない。
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton("OK", null);
			builder.setMessage("個人勝利数ランキングは16日の15時から見ることができます。");
			builder.setTitle("Info");
			builder.show();
			dismissProgress();
		} else {
			// ダイアログのレイアウト
			mAlertView = LayoutInflater.from(context).inflate(R.layout.event_battle_match_person_dialog, (ViewGroup)findViewById(R.id.event_battle_match_dialog_person_root));
			mAlertBuilder = new AlertDialog.Builder(context);
			mAlertBuilder.setIcon(R.drawable.icon);
		    mAlertBuilder.setView(mAlertView);
			mAlertBuilder.setPositiveButton("OK", new EmptyClickListener(this));

			// サーバーへ送信
			request = new ScoreFetchTask(95);
			request.setActivity(this);
			request.setRankCount(400);
			request.enableSort();
			request.setListener(new RankLoadListener(this));
			request.start();
		}
	}



	private void showProgress() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		// Cancelable, with BackKeyListener receiving key presses while it shows.
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog.show();
    		
	}
	
	/**
	 * Does nothing before showProgress() has run; it dismisses the dialog created most recently.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onPause2() {
		
	}

	@Override
	public final void onFinish() {
		
		// Returns to the reception screen and closes this one; onKeyDown does the same for the
		// back key.
		Intent intent = new Intent(EventBattleMatchActivity.this,ReceptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	public final void onStart2() {
		
		// The spinner comes first so either branch of showPersonDialog() can dismiss it.
		showProgress();
		showPersonDialog();
		
	}
	
	@Override
	public final void onStop2() {
		
	}	
	
	@Override
	public final void onResume2() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated on every call, but only the first inflation goes into the dialog;
		// later calls reshow the cached dialog.
		View dialogView = inflater.inflate(R.layout.event_battle_match_dialog_help, (ViewGroup)findViewById(R.id.event_battle_match_help_dialog_root));
		
		if (helpDialog == null) {
			helpDialog = new AlertDialog.Builder(context)
								        .setIcon(R.drawable.icon)
								        .setView(dialogView)
								        .setPositiveButton("OK", new EmptyClickListener2(this))
								        .show();
		} else {
			helpDialog.show();
		}	

	}

	SharedPreferences namePrefs;
	SharedPreferences keyPrefs;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     
        
        created = true;
        
		mediaPlayer = null;
        
        // ==================================
  		// スレッド付きビューを作成
 
        setContentView(R.layout.event_battle_match);

        //ビューの取得
    	view = (EventBattleMatchView)this.findViewById(R.id.play_view);
    	// Registers this activity as the view's BattleStateListener so the view's buttons reach
    	// it.
    	view.setListener(this);

    	handler = new Handler();
    	
    	namePrefs = getSharedPreferences("preName", Context.MODE_PRIVATE);
        keyPrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
    	
        // ランキング情報取得クライアント生成
		rivalName = "";
		// Character name from preferences, with a default name; RankListCallback compares it with
		// the ranking names.
		charName = keyPrefs.getString("CharName", "名無し");
		rankFirstFlag = keyPrefs.getBoolean("RankFirstFlg", true);
		myRank = -1;
		hasRecord = false;
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		getSharedPreferences("prefkey", MODE_PRIVATE);
		
		// Set before any dialog is built, since onResume2() and showPersonDialog() create dialogs
		// from it.
		context = this;
    	results = new ArrayList<>();
    	showProgress();
   		// First fetch of the chain, one entry, answered by ConnectCallback; exceptions thrown by
   		// start() are ignored.
   		request = new ScoreFetchTask(97);
    		
    	request.setActivity(this);
   		request.setRankCount(1);
    	request.setListener(new ConnectCallback(this));
    	try {
    		request.start();
    	} catch (Exception ex) {
   	    }
    	

    }
    
    List results;
    
	@Override
	public void onDestroy() {
		
		// Stops and releases the media player if one exists, then stops the view, which joins its
		// render thread and releases the game.
		super.onDestroy();
		
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		if (view != null) {
			view.stop();
			view = null;
		}
	}
	
	 /* 画面タッチを有効にする */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
    	// Claims every touch that reaches the activity, so none go to default handling.
    	return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	boolean ret = false;
    	
    	// Back goes to the reception screen, like onFinish(); other keys fall through to the
    	// default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		
    		Intent intent = new Intent(EventBattleMatchActivity.this, ReceptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			ret = true;
    	}
    	
    	if (ret) {
    		return ret;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
	
	@Override
	protected void onPause() { super.onPause(); }
	
	@Override
	protected void onResume() { super.onResume(); }
	
	@Override
	protected void onStart() { super.onStart(); }
    
	@Override
	protected void onStop() { 
		
		super.onStop(); 
	}
}

/*
 * Runs the emblem battle event screen, with the play view as the drawing surface and this activity
 * as its BattleStateListener. onCreate fetches board 23 for the battle values, which
 * EmblemRequestListener hands to the view. Tapping an emblem in the view calls onStart2, which
 * builds the emblem dialog and starts a 20-entry ranking fetch. RankLoadListener fills that dialog
 * and shows it, so the dialog appears only after a successful fetch. The help entry calls
 * onResume2, and the finish entry or the back key returns to ReceptionActivity. battleRequest,
 * dialogView, emblemDialogBuilder and rankList are shared with the listeners through package
 * fields.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

import android.app.AlertDialog;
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
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**
 * 
 * イベントミッション(エンブレム戦)Activity
 * 
 */
public class EventMissionEmblemActivity extends BaseActivity implements Serializable, BattleStateListener{
	EventMissionEmblemView playView;

	private Handler handler;
	/**
	 * The dialog is stored in the dialogView and emblemDialogBuilder fields and is not shown here,
	 * because RankLoadListener needs them later to attach the list adapter and call show().
	 */
	private synchronized void showEmblemDialog(){
		dialogView = LayoutInflater.from(context).inflate(
	    			R.layout.event_emblem_battle_dialog_person,
					(ViewGroup) findViewById(R.id.event_emblem_battle_dialog_person_root));
	    ImageView imageView = (ImageView) dialogView.
	    		findViewById(R.id.event_emblem_battle_dialog_person_emblem_icon);

	    emblemDialogBuilder = new AlertDialog.Builder(context).setIcon(R.drawable.icon);
	    emblemDialogBuilder.setView(dialogView);
	    emblemDialogBuilder.setPositiveButton("OK", 
	    		new DialogCloseListener(this));
		// 選択中のエンブレムに対応するランキングを取得する
		int leaderboardId = 13;
		switch(playView.getSelectedEmblem()){
			case 3:
				imageView.setBackgroundResource(R.drawable.emblem1);
				leaderboardId = 24;
				break;
			case 4:
				imageView.setBackgroundResource(R.drawable.emblem2);
				leaderboardId = 25;
				break;
			case 5:
				imageView.setBackgroundResource(R.drawable.emblem3);
				leaderboardId = 26;
				break;
			case 6:
				leaderboardId = 27;
				imageView.setBackgroundResource(R.drawable.emblem4);
				break;
			default:
				break;
		}
		battleRequest = new ScoreFetchTask(leaderboardId);
		battleRequest.setActivity(this);
		battleRequest.setRankCount(20);
		battleRequest.enableSort();
		// The listener is set before start() so the answer has a receiver. RankLoadListener reads
		// activity.battleRequest when the answer arrives, so a later tap that replaces the field
		// makes it read the newer task.
		battleRequest.setListener(new RankLoadListener(this));
		battleRequest.start();

	}
	/* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener#onStart2()
	 */
	@Override
	public final void onStart2() {
		showEmblemDialog();
	}

	/* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener#onPause2()
	 */
	@Override
	public final void onPause2() {

	}

	/* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener#onResume2()
	 */
	@Override
	public final void onResume2() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.event_emblem_battle_dialog_help,
				(ViewGroup) findViewById(R.id.event_emblem_battle_dialog_root));
		// The help dialog is built on the first call only and shown again on later calls.
		if(helpDialog == null){
			helpDialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setView(dialogView)
				.setPositiveButton("OK", new HelpCloseListener(this)).show();
		}else{
			helpDialog.show();
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener#onStop2()
	 */
	@Override
	public final void onStop2() {

	}

	/* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener#onFinish()
	 */
	@Override
	public final void onFinish() {
		// NEW_TASK plus finish() leaves this screen off the back path. onKeyDown repeats the same
		// steps for the back key.
		Intent intent = new Intent(this, ReceptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private boolean ready;

	private Vibrator vibrator;

	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ready = true;
		mediaPlayer = null;

		View view = getLayoutInflater().inflate(R.layout.event_mission_emblem, null);
		view.setVisibility(View.VISIBLE);
		setContentView(view, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));

		playView = (EventMissionEmblemView) findViewById(R.id.play_view);
		playView.setListener(this);

		// The vibrator is looked up once and kept for the life of the activity.
		vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);

		getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		// context must be set before any touch reaches the view, since both dialog builders
		// inflate and build with it.
		context = this;

		rankList = new ArrayList();
		// This startup request asks for one rank of board 23 and answers through
		// EmblemRequestListener, which keeps its own reference to this task.
		battleRequest = new ScoreFetchTask(23);
		battleRequest.setActivity(this);
		battleRequest.setRankCount(1);
		battleRequest.setListener(new EmblemRequestListener(this));
		try{
			battleRequest.start();
		}catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				// A player that is still playing is stopped before it is released.
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (playView != null) {
			// stop() joins the render thread and releases the scene. Setting playView to null
			// afterwards makes the listeners' null checks skip late answers.
			playView.stop();
			playView = null;
		}
	}

	/**
	 * ハードウェアボタンの処理.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back goes to the reception screen and consumes the key; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ReceptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/** Activityの生存期間中に使用されるViewの基本メソッド群  **/
	@Override
	protected void onPause() {
		super.onPause();

	}
	/** Activityの生存期間中に使用されるViewの基本メソッド群  **/
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The handler and both preference objects are created again on each onStart.
		handler = new Handler();
		prefName = getSharedPreferences("preName", Context.MODE_PRIVATE);
		prefKey  = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * タッチイベントの処理.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity itself. Emblem and menu
		// taps are handled in the view's own onTouchEvent.
		return true;
	}


	private AlertDialog helpDialog;
	AlertDialog.Builder emblemDialogBuilder;
	private Context context; 
	View dialogView;
	/**
	 * This field holds the most recent score task and is replaced on each emblem tap.
	 */
	ScoreFetchTask battleRequest;
	List rankList; 
	SharedPreferences prefName;
	SharedPreferences prefKey;
	int pendingValue = 0;  

}

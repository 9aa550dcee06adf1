/*
 * Screen that hosts EventDataView, loads the player's own record when it is created, and shows a
 * ranking dialog when the view reports an emblem pick. Both loads use a ScoreFetchTask held in
 * battleRequest, and their callbacks read results back from that field. The view calls in through
 * BattleStateListener: onStart2 after an emblem pick, onResume2 for the help dialog, and onFinish
 * to leave. Leaving through Back or onFinish starts ReceptionActivity in a new task and then
 * finishes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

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
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class EventDataActivity extends BaseActivity implements Serializable, BattleStateListener {

	SharedPreferences preNamePrefs;
	SharedPreferences prefKeyPrefs;
	private Vibrator vibrator;
	private MediaPlayer mediaPlayer;
	private boolean ready;
	/**
	 * Set in onCreate and nulled in onDestroy; the callbacks test it for null before updating the
	 * viewport.
	 */
	EventDataView playView;
	private Handler handler;
	private Context context;
	private AlertDialog helpDialog;
	ScoreFetchTask battleRequest;
	int pendingCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ready = true;
		mediaPlayer = null;
		final View playSettings = getLayoutInflater().inflate(R.layout.event_data, null);
		playSettings.setVisibility(View.VISIBLE);
		setContentView(playSettings, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		playView = (EventDataView) findViewById(R.id.play_view);
		playView.setListener(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		getSharedPreferences("prefkey",Context.MODE_PRIVATE);
		context = this;
		
		// Starts as an empty list so it is never null before RankListCallback replaces it with
		// fetched rows.
		rankList = new ArrayList();
		// Fetch the player's own record first
		showProgressDialog();
		// Fetches a single entry for id 77; BattleResultCallback turns that entry into the view's
		// win counts.
		battleRequest = new ScoreFetchTask(77);
		battleRequest.setActivity(this);
		battleRequest.setRankCount(1);
		BattleResultCallback luckyListener = new BattleResultCallback(this);
		battleRequest.setListener(luckyListener);
		try {
		battleRequest.start();
		}catch(Exception e){;}
	}
	
	@Override
	public final void onStart2(){
		showEmblemDialog();
	}
	
	ProgressDialog progressDialog;
	
	/**
	 * The callbacks dismiss whatever dialog this field holds, so each request shows its spinner
	 * here before its listener is set.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("\u901a\u4fe1\u51e6\u7406\u4e2d\u3067\u3059...");
		// BackKeyListener consumes Back, so Back does not cancel this dialog even though it is
		// cancelable.
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog.show();
	}
	
	AlertDialog.Builder emblemDialogBuilder;
	View emblemDialogView;
	
	
	  /**
	   * Builds the ranking dialog for the emblem the view last recorded, then starts a 20-entry
	   * sorted fetch. The dialog is not shown here. RankListCallback shows it after it attaches
	   * the list adapter, using the builder and view stored in these fields.
	   */
	  synchronized private void showEmblemDialog() {
        // 78 stays as the id when the view reports a value outside 3 to 6.
        int bossType = 78;
		// Inflate your custom layout
        emblemDialogView = LayoutInflater.from(context).inflate(
                R.layout.event_emblem_battle_dialog_person,
                (ViewGroup) findViewById(R.id.event_emblem_battle_dialog_person_root));
		
        ImageView parkIcon = (ImageView) emblemDialogView.findViewById(R.id.event_emblem_battle_dialog_person_emblem_icon);

        // Set up your AlertDialog
		emblemDialogBuilder = new AlertDialog.Builder(context);
		emblemDialogBuilder.setIcon(R.drawable.icon);
		emblemDialogBuilder.setView(emblemDialogView);
		emblemDialogBuilder.setPositiveButton("OK", new OkClickListener(this));
        // Pick the ranking and emblem for the selected emblem type
        switch (playView.onStart2()) {
        // Example: after the view records emblem 4, this picks id 79 and the emblem2 background.
        case 3:
        	bossType = 78;
        	parkIcon.setBackgroundResource(R.drawable.emblem1);
        	break;

        case 4:
        	bossType = 79;
        	parkIcon.setBackgroundResource(R.drawable.emblem2);
        	break;

        case 5:
        	bossType = 80;
        	parkIcon.setBackgroundResource(R.drawable.emblem3);
        	break;

        case 6:
        	bossType = 81;
        	parkIcon.setBackgroundResource(R.drawable.emblem4);
        	break;

        // For any other value, such as 0 before any pick, no emblem background is set and id 78 is
        // used.
        default:
        	break;	
        }
		// Replaces the earlier request in battleRequest; RankListCallback reads its results
		// through this field.
		battleRequest = new ScoreFetchTask(bossType);
		battleRequest.setActivity(this);
		battleRequest.setRankCount(20);
		battleRequest.enableSort();
		showProgressDialog();
		RankListCallback luckyListener = new RankListCallback(this);
		battleRequest.setListener(luckyListener);
		battleRequest.start();
		
	}
	
	/**
	 * Shows the help screen when the view reports selection 1.
	 */
	@Override
	public final void onResume2(){
		// Inflate your custom layout
		View helpView = LayoutInflater.from(context).inflate(R.layout.event_data_help, (ViewGroup) findViewById(R.id.event_data_dialog_root));
		// The help dialog is built on the first call and the same instance is shown again on later
		// calls.
		if (helpDialog == null) {
			// Set up your AlertDialog
			helpDialog = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setView(helpView)
			.setPositiveButton("OK", new HelpOkListener(this))
			.show();
		} else {
			// Show existing dialog
			helpDialog.show();
		}
	}
	
	/**
	 * The view's touch handling calls this for selection 2; it takes the same exit as Back in
	 * onKeyDown.
	 */
	@Override
	public final void onFinish() {
        Intent intent = new Intent(this, ReceptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
	}

	@Override
	public final void onPause2(){
	}
	
	@Override
	public final void onStop2(){
	}

	
	List rankList;
	

	/**
	 * Releasing the view stops its render thread and recycles its bitmaps. Nulling playView makes
	 * later callbacks skip their viewport updates.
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
			playView.release();
			playView = null;
		}
	}

	/**
	 * Back goes to ReceptionActivity instead of the default finish-only behavior. Other keys go to
	 * the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(this, ReceptionActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	        finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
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
	    // These preference fields are assigned here, so they are null until the first onStart.
	    preNamePrefs = getSharedPreferences("preName",Context.MODE_PRIVATE);
	    prefKeyPrefs = getSharedPreferences("prefkey",Context.MODE_PRIVATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Consumes every touch that reaches the activity itself. Touches on the play view are handled
	 * by the view.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		return true;
	}				
}

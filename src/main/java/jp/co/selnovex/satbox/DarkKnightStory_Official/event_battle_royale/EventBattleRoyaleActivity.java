/*
 * Screen for a four-emblem team event. On creation it fetches the player's own entry, then each
 * emblem's top 20 scores through a chain of callbacks: EntryLoadCallback, then ScoreSlot0Callback
 * to ScoreSlot3Callback, which sum the emblem totals into teamScores and pass them to the view.
 * The view reports taps through BattleStateListener: help opens a dialog, back returns to
 * ReceptionActivity, and a ranking choice opens a dialog whose list RankLoadCallback fills before
 * showing it. Several fields are package-visible because those callbacks read and write them:
 * battleRequest, progressDialog, resultView, dialogBuilder, teamScores and topValue.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_royale;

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
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**
 * 戦力表示画面のActivity.
 */
public class EventBattleRoyaleActivity extends BaseActivity implements Serializable, BattleStateListener {

	EventBattleRoyaleView playView;	        // 対戦メイン画面を管理するView
	View resultView;					        // 戦力チェックダイアログ.
	AlertDialog.Builder dialogBuilder;	        // 戦力チェックダイアログのBuilder.
	ProgressDialog progressDialog;		        // プログレスダイアログ

	private boolean active;				        // このViewがアクティブかどうか.
	SharedPreferences keyPrefs;			        // 各種情報保存用データ
	SharedPreferences namePrefs;		        // 各種情報保存用データ
	private Context context;			        // コンテキスト.
	private String charName;                    // キャラ名.
    private int emblem;                         // 選択したエンブレム.
    private Vibrator vibrator;			        // バイブレータ.
	private MediaPlayer mediaPlayer;	        // BGM用メディアプレイヤ
	/**
	 * Holds the request in flight. Callbacks read results from this field, so it must not be
	 * replaced before the current task has called back.
	 */
	ScoreFetchTask battleRequest;               // ランキング取得管理クラス.
	private AlertDialog helpDialog;				// ヘルプ用ダイアログ.
	private Handler handler;

	List rankEntries;                           // ランキング取得結果.
	/**
	 * Data1 of the first entry from the character-name lookup; 0 when that lookup returns no
	 * entries.
	 */
	long topValue;                              // 取得した先頭エントリのスコア.
	/**
	 * Slots 0 to 3 accumulate the summed scores of emblems 1 to 4 (modes 29 to 32), one slot per
	 * chained callback.
	 */
	int[] teamScores;                           // エンブレム別スコア.
	int state = 0;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		active = true;
		mediaPlayer = null;
		// Fresh zeros on each creation, because the slot callbacks add into these slots with +=
		// rather than assigning them.
		teamScores = new int[4];
		for (int i = 0; i < 4; i++) {
			teamScores[i] = 0;
		}

		// SurfaceViewを作成.
		LayoutInflater inflater = getLayoutInflater();
		View rootView = inflater.inflate(R.layout.event_battle_royale, null);
		rootView.setVisibility(View.VISIBLE);
		setContentView(rootView,  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		playView = (EventBattleRoyaleView)findViewById(R.id.play_view);
		// Touches on the view call back into this activity's onResume2, onStart2 and onFinish.
		playView.setListener(this);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		getSharedPreferences("prefkey", MODE_PRIVATE);
		context = this;
		rankEntries = new ArrayList();
		handler = new Handler();

		namePrefs = getSharedPreferences("preName", MODE_PRIVATE);
		keyPrefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		// Defaults when nothing is saved: name "名無し" and emblem 0.
		charName = keyPrefs.getString("CharName", "名無し");	
		emblem = keyPrefs.getInt("Emblem", 0);

		showProgress();

		// Emblems 0 to 3 pick modes 29 to 32; for example, emblem 2 gives 31. Any other saved
		// value leaves mode 0.
		int mode = 0;
		switch (emblem) {
        case 0:
            mode = 29;
            break;
        case 1:
            mode = 30;
            break;
        case 2:
            mode = 31;
            break;
        case 3:
            mode = 32;
            break;
		}

		battleRequest = new ScoreFetchTask(mode);
		battleRequest.setActivity(this);
		battleRequest.setCheckStr(charName);
		// Only one entry is needed, since EntryLoadCallback takes topValue from the first result.
		battleRequest.setRankCount(1);
		battleRequest.setListener(new EntryLoadCallback(this));

		// Exceptions thrown by start() are caught and dropped; results arrive only through
		// EntryLoadCallback.
		try {
			battleRequest.start();
		}
		catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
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
	public void onDestroy() {
		super.onDestroy();
		
		// Stopped only while playing, then released and cleared so the player is not touched
		// again.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Ends the render loop and recycles the renderer. Clearing the field makes the callbacks'
		// null checks skip score updates after this point.
		if (playView != null) {
			playView.stop();
			playView = null;
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	boolean ret = true;
		switch (keyCode) {

		// バックキーを押した場合.
		case KeyEvent.KEYCODE_BACK:

			// Back opens ReceptionActivity in a new task and finishes this screen, the same exit
			// that onFinish takes.
			Intent intent = new Intent(this, ReceptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;

		default:

			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
    }

    /**
     * Called from onStart2 after the view has stored its selected mode. Shows progress, builds the
     * ranking dialog without showing it, and starts the fetch; RankLoadCallback fills the list and
     * calls dialogBuilder.show().
     */
    private synchronized void showResultDialog() {

		showProgress();

		// ダイアログデータを取得.
		LayoutInflater inflater = LayoutInflater.from(context);
		resultView = inflater.inflate(R.layout.event_battle_royale_dialog_person, (ViewGroup)findViewById(R.id.event_battle_royale_dialog_person_root));
                
        ImageView emblemIcon = (ImageView)resultView.findViewById(R.id.event_battle_royale_dialog_person_emblem_icon);
        TextView emblemText = (TextView)resultView.findViewById(R.id.event_battle_royale_dialog_person_emblem_text);

		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setIcon(R.drawable.icon);
		dialogBuilder.setView(resultView);
		dialogBuilder.setPositiveButton("OK", new ResultOkListener(this));

        int rankCount = 0;
        int mode = 13;
        // View modes 3 to 6 show the top 20 of emblems 1 to 4 (server modes 29 to 32), and mode 7
        // shows the overall top 100 (mode 33). For example, 5 gives the emblem3 icon, mode 31 and
        // 20 entries. Any other value keeps mode 13 with a rank count of 0.
        switch (playView.getSelectedMode()) {
        case 3:
        	emblemIcon.setBackgroundResource(R.drawable.emblem1);
        	emblemText.setText("ポイントランキング");
            rankCount = 20;
            mode = 29;
            break;
        case 4:
        	emblemIcon.setBackgroundResource(R.drawable.emblem2);
        	emblemText.setText("ポイントランキング");
            rankCount = 20;
            mode = 30;
            break;
        case 5:
        	emblemIcon.setBackgroundResource(R.drawable.emblem3);
        	emblemText.setText("ポイントランキング");
            rankCount = 20;
            mode = 31;
            break;
        case 6:
        	emblemIcon.setBackgroundResource(R.drawable.emblem4);
        	emblemText.setText("ポイントランキング");
            rankCount = 20;
            mode = 32;
            break;
        case 7:
        	emblemIcon.setBackgroundResource(R.drawable.event_emblem_total);
        	emblemText.setText("ポイント総合ランキング");
            rankCount = 100;
            mode = 33;
            break;
        default:
            break;
        }	

        // ランキング取得開始.
 		battleRequest = new ScoreFetchTask(mode);
		battleRequest.setActivity(this);
        battleRequest.setRankCount(rankCount);
		battleRequest.enableSort();
        battleRequest.setListener(new RankLoadCallback(this));
        // Unlike in onCreate, exceptions from start() are not caught here and propagate to the
        // caller.
        battleRequest.start();
	}

	private void showProgress() {

		// Each call creates a new dialog and overwrites the field, so the callbacks dismiss only
		// the latest one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("通信処理中です...");
		progressDialog.setCancelable(true);
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		progressDialog.show();
	}

	@Override
	public final void onResume2() {

		// ダイアログデータを取得.
		LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh view is inflated on each call, but only the one from the first call is used;
		// later calls reshow the cached dialog.
		View helpView = inflater.inflate(R.layout.event_battle_royale_dialog_help, (ViewGroup)findViewById(R.id.event_battle_royale_help_dialog_root));

		if (helpDialog == null) {
			helpDialog = new AlertDialog.Builder(context)
				.setIcon(R.drawable.icon)
				.setView(helpView)
				.setPositiveButton("OK", new HelpOkListener(this)).show();
		}
		else {
			helpDialog.show();
		}
	}

	@Override
	public final void onStart2() {

		// 戦力チェックダイアログを開く.
		showResultDialog();
	}

	@Override
	public final void onStop2() {

	}

	@Override
	public final void onPause2() {

	}

	@Override
	public final void onFinish() {

		// Same exit as the back key in onKeyDown.
		Intent intent = new Intent(this, ReceptionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}

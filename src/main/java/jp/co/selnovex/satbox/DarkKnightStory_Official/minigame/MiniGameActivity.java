/*
 * Hosts the mini game screen and sends the player back to the play room. The view calls start()
 * from its back button, stop() from its help button and release() when a round is cleared, and the
 * hardware back key repeats start(). Both exits read MiniGamePlayState from the "prefkey"
 * preferences: 0 and 2 reset it and return to PlayRoomActivity, while 1 asks for confirmation
 * first. onCreate must run before any callback, since it creates the preferences, the handler and
 * the view wiring.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomActivity;

public class MiniGameActivity extends Activity implements GameCallbacks {
	private MiniGameView mView;
//	ダイアログのハンドラ
	private Handler mHandler;
//	ヘルプダイアログ
	private AlertDialog mHelpDlg;
	private AlertDialog mWarningDlg;
	/**
	 * Shared with the play room through the "prefkey" file; prefEditor writes back with a
	 * synchronous commit().
	 */
	SharedPreferences pref;
	SharedPreferences.Editor prefEditor;
	AlertDialog alertDialog;
	Context context;
	String title;

	/////// Game Callbacks /////////////////////////

	@Override public final void start() {
		// Values other than 0, 1 and 2 fall to default and leave the screen open.
		switch (pref.getInt("MiniGamePlayState", 0)) {
		case 0:
			// State 0 also clears MiniGameCheckDay, whereas state 2 only resets the play state.
			prefEditor.putLong("MiniGameCheckDay", 0);
			prefEditor.putInt("MiniGamePlayState", 0);
			prefEditor.commit();
//			ルームへ戻る
			Intent intent = new Intent(this, PlayRoomActivity.class);
			// SINGLE_TOP reuses the play room instance if it is already on top instead of stacking
			// a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
//		プレイ中
			showWarningDialog();
			break;
		case 2:
			prefEditor.putInt("MiniGamePlayState", 0);
			prefEditor.commit();
			Intent intent1 = new Intent(this, PlayRoomActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}

//	警告ダイアログを表示
	private void showWarningDialog() {
    	// The later setPositiveButton call replaces this one, so OK ends up bound to
    	// ReturnToRoomListener.
    	mWarningDlg = new AlertDialog.Builder(this).setPositiveButton("OK", null)
    			.setMessage("ゲームの途中で戻ると、プレイ済みになってしまいます。よろしいですか？")
    			.setTitle("注意！")
    			.setPositiveButton("OK", new ReturnToRoomListener(this))
    			.setNegativeButton("Cancel", new DismissDialogListener(this)).show();
	}

	@Override public final void stop() {
		View view = LayoutInflater.from(this).inflate(
			R.layout.minigame_help_dialog, (ViewGroup)findViewById(R.id.minigame_help_dialog_root));

		mHelpDlg = new AlertDialog.Builder(this).setView(view)
			.setPositiveButton("OK", new CancelDialogListener(this)).show();
	}

	@Override public final void release() {
		// Called from the view's render thread when a round is cleared; posting to the handler
		// made in onCreate moves the reward dialog onto the main thread.
		mHandler.post(new RewardDialogRunnable(this));
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

//		フルスクリーン表示
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
//		タイトルバーを消す
		requestWindowFeature(Window.FEATURE_NO_TITLE);
//		ボリュームをゲーム内サウンドに設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		prefEditor = pref.edit();

		// Any stored state other than 0 sends the player straight back to the room; finish() only
		// takes effect after onCreate returns, so the layout below is still set up.
		if (pref.getInt("MiniGamePlayState", 0) != 0) {
//			プレイルームへ戻る
			Intent intent = new Intent(getApplicationContext(),PlayRoomActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			finish();

		}

		setContentView(R.layout.mini_game);
		mView = (MiniGameView)findViewById(R.id.mini_game_view);
		mView.setListener(this);
//		ダイアログ用のハンドラ
		mHandler = new Handler();
		context = this;
		title = null;
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Releasing the view stops its render thread and frees bitmaps and game resources before
		// the activity goes away.
		if (mView != null) {
			mView.release();
			mView = null;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same state handling as start(), so the hardware key and the on-screen back button
			// behave alike.
			switch (pref.getInt("MiniGamePlayState", 0)) {
			case 0:
				prefEditor.putLong("MiniGameCheckDay", 0);
				prefEditor.putInt("MiniGamePlayState", 0);
				prefEditor.commit();
//				ルームへ戻る
				Intent intent = new Intent(this, PlayRoomActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			case 1:
//			プレイ中
				showWarningDialog();
				break;
			case 2:
				prefEditor.putInt("MiniGamePlayState", 0);
				prefEditor.commit();
				Intent intent1 = new Intent(this, PlayRoomActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent1);
				finish();
				break;
			default:
				break;
			}
			// Back is always consumed here, so the system never finishes the activity on its own.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

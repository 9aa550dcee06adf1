/*
 * Gives each activity that extends it a fullscreen window with no title bar, lets the volume keys
 * adjust the music stream, and applies the screen brightness stored under "DispKey" in the
 * "prefkey" preferences, both when the activity is created and when it comes back from being
 * stopped.
 */
package com.Base.Sample;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends Activity {
/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature only takes effect before content is set, so subclasses must call
		// super.onCreate before setContentView, as SATBOXActivity does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//音量ボタンでゲーム内Bgmのボリューム調整の設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		SharedPreferences sp = getSharedPreferences("prefkey", MODE_PRIVATE);
		// When no brightness has been saved, the window's current value is written back unchanged.
		attr.screenBrightness = sp.getFloat("DispKey",attr.screenBrightness);
		getWindow().setAttributes(attr);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		SharedPreferences sp = getSharedPreferences("prefkey", MODE_PRIVATE);
		// Reading the preference again here applies a brightness saved while this activity was
		// stopped.
		attr.screenBrightness = sp.getFloat("DispKey",attr.screenBrightness);
		getWindow().setAttributes(attr);
	}
    
}

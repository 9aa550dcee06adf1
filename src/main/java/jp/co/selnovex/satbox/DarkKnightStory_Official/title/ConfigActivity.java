/*
 * Settings screen that loads attack-type, audio, vibration, command and brightness options from
 * the "prefkey" preferences and shows each boolean as a highlighted on or off image button. Every
 * button and both seek bars get a listener object that receives this activity, so the fields below
 * are the in-memory state those listeners share. The stream volume comes from the system's music
 * stream, not from preferences. saveSettings writes the flags and brightness back in one commit.
 * The options menu opens web pages or the help screen, or saves and closes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;

public class ConfigActivity extends BaseActivity {
	// --- config flags (synced to prefkey) ---
	boolean attackIsSword;
	/**
	 * Each flag defaults to true when its key is missing; see the fallbacks read in onCreate.
	 */
	boolean bgmOn;
	boolean seOn;
	boolean voiceOn;
	boolean vibrationOn;
	boolean commandOn;

	/**
	 * Music-stream volume index read from AudioManager at creation; it is also the volume bar's
	 * starting progress.
	 */
	int volume;
	/**
	 * Window brightness as a fraction; the display bar shows it multiplied by 100, so 0.5 appears
	 * as progress 50.
	 */
	float brightness;

	Vibrator vibrator;
	SoundPool soundPool;
	/**
	 * IDs returned by SoundPool.load. Loading runs asynchronously, so a sound can only play once
	 * its load has finished.
	 */
	int recoverySoundId;
	int weaponPutSoundId;

	/**
	 * Built on the first help tap by ConfigHelpClickListener and reshown on later taps.
	 */
	AlertDialog helpDialog;

	/** Persist the current config states to prefkey. */
	final void saveSettings() {
		// Same private preferences file that onCreate reads, so a saved value wins over every
		// fallback on the next load.
		Editor edit = getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
		edit.putBoolean("AtkFlg", attackIsSword);
		edit.putBoolean("BgmKey", bgmOn);
		edit.putBoolean("SeKey", seOn);
		// SoundFlg is also given seOn. onCreate reads it only as the fallback when BgmKey or SeKey
		// is missing.
		edit.putBoolean("SoundFlg", seOn);
		edit.putBoolean("VoiceKey", voiceOn);
		edit.putFloat("DispKey", brightness);
		edit.putBoolean("VibFlg", vibrationOn);
		edit.putBoolean("CmdKey", commandOn);
		// commit writes synchronously before returning, so the values are stored before any
		// following finish.
		edit.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		ImageButton helpBtn = (ImageButton) findViewById(R.id.config_help);
		ImageButton sword_on = (ImageButton) findViewById(R.id.attack_on);
		ImageButton magic_off = (ImageButton) findViewById(R.id.attack_off);
		ImageButton btoothBtn = (ImageButton) findViewById(R.id.bluetooth_btn);
		ImageButton sound_h_on = (ImageButton) findViewById(R.id.bgm_on);
		ImageButton sound_h_off = (ImageButton) findViewById(R.id.bgm_off);
		ImageButton sound_e_on = (ImageButton) findViewById(R.id.se_on);
		ImageButton sound_e_off = (ImageButton) findViewById(R.id.se_off);
		ImageButton sound_i_on = (ImageButton) findViewById(R.id.voice_on);
		ImageButton sound_i_off = (ImageButton) findViewById(R.id.voice_off);
		ImageButton vib_on = (ImageButton) findViewById(R.id.vibration_on);
		ImageButton vib_off = (ImageButton) findViewById(R.id.vibration_off);
		ImageButton flag_j_on = (ImageButton) findViewById(R.id.command_on);
		ImageButton flag_j_off = (ImageButton) findViewById(R.id.command_off);
		SeekBar volume_seekbar = (SeekBar) findViewById(R.id.volume_bar);
		SeekBar display_seekbar = (SeekBar) findViewById(R.id.display_bar);

		// The AudioManager and the window attributes are read here and then passed on to the two
		// seek-bar listeners.
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		WindowManager.LayoutParams params = getWindow().getAttributes();

		SharedPreferences prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		attackIsSword = prefs.getBoolean("AtkFlg", true);
		vibrationOn = prefs.getBoolean("VibFlg", true);
		// Two-level fallback: with only SoundFlg=false stored, bgmOn and seOn both start false.
		// With nothing stored, both start true.
		bgmOn = prefs.getBoolean("BgmKey", prefs.getBoolean("SoundFlg", true));
		seOn = prefs.getBoolean("SeKey", prefs.getBoolean("SoundFlg", true));
		// Voice falls back to VoiceFlg, which saveSettings does not write.
		voiceOn = prefs.getBoolean("VoiceKey", prefs.getBoolean("VoiceFlg", true));
		commandOn = prefs.getBoolean("CmdKey", true);

		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// With no DispKey stored, the window's own screenBrightness is used. That value is -1 when
		// the window does not override brightness, which gives a progress of -100.
		brightness = prefs.getFloat("DispKey", params.screenBrightness);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// A pool with a single stream, so a new sound stops the one already playing; the quality
		// argument is 0.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		recoverySoundId = soundPool.load(getApplicationContext(), R.raw.recovery, 1);
		weaponPutSoundId = soundPool.load(getApplicationContext(), R.raw.weapon_put, 1);

		volume_seekbar.setProgress(volume);
		// Scaled and rounded, so 0.456 becomes progress 46.
		display_seekbar.setProgress(Math.round(brightness * 100));

		// Each pair gets the highlighted "_r" image only on the button that matches the current
		// state; the other button keeps its layout image.
		if (attackIsSword)
			sword_on.setImageResource(R.drawable.sword_btn_r);
		else
			magic_off.setImageResource(R.drawable.magic_btn_r);
		if (bgmOn)
			sound_h_on.setImageResource(R.drawable.on_btn_r);
		else
			sound_h_off.setImageResource(R.drawable.off_btn_r);
		if (seOn)
			sound_e_on.setImageResource(R.drawable.on_btn_r);
		else
			sound_e_off.setImageResource(R.drawable.off_btn_r);
		if (voiceOn)
			sound_i_on.setImageResource(R.drawable.on_btn_r);
		else
			sound_i_off.setImageResource(R.drawable.off_btn_r);
		if (vibrationOn)
			vib_on.setImageResource(R.drawable.on_btn_r);
		else
			vib_off.setImageResource(R.drawable.off_btn_r);
		if (commandOn)
			flag_j_on.setImageResource(R.drawable.on_btn_r);
		else
			flag_j_off.setImageResource(R.drawable.off_btn_r);

		// Each on/off listener is given both buttons of its pair as well as this activity.
		helpBtn.setOnClickListener(new ConfigHelpClickListener(this));
		sword_on.setOnClickListener(new ConfigSwordListener(this, sword_on, magic_off));
		magic_off.setOnClickListener(new ConfigMagicListener(this, sword_on, magic_off));
		btoothBtn.setOnClickListener(new BluetoothSettingsListener(this));
		sound_h_on.setOnClickListener(new ConfigBgmOnListener(this, sound_h_on, sound_h_off));
		sound_h_off.setOnClickListener(new ConfigBgmOffListener(this, sound_h_on, sound_h_off));
		sound_e_on.setOnClickListener(new ConfigSoundOnListener(this, sound_e_on, sound_e_off));
		sound_e_off.setOnClickListener(new ConfigSoundOffListener(this, sound_e_on, sound_e_off));
		sound_i_on.setOnClickListener(new SoundToggleListener(this, sound_i_on, sound_i_off));
		sound_i_off.setOnClickListener(new ConfigVoiceOffListener(this, sound_i_on, sound_i_off));
		vib_on.setOnClickListener(new ConfigVibrateOnListener(this, vib_on, vib_off));
		vib_off.setOnClickListener(new ConfigVibrateOffListener(this, vib_on, vib_off));
		flag_j_on.setOnClickListener(new ConfigCommandOnListener(this, flag_j_on, flag_j_off));
		flag_j_off.setOnClickListener(new ConfigCommandOffListener(this, flag_j_on, flag_j_off));
		volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekListener(this, am));
		display_seekbar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, params));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.stop(recoverySoundId);
			soundPool.release();
		}
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The superclass result is taken first and returned whichever item was chosen.
		boolean result = super.onMenuItemSelected(featureId, item);
		SharedPreferences prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		// The config item is matched so that it does nothing here.
		if (item.getItemId() == R.id.menu_config) {
		}
		else if (item.getItemId() == R.id.menu_apk) {
			SharedPreferences.Editor edit1 = prefs.edit();
			// Achieve32 is committed before the view intent is sent.
			edit1.putBoolean("Achieve32", true);
			edit1.commit();

			Uri u = Uri.parse("http://moreapps.example/index.php/moreapp");
			Intent i = new Intent(Intent.ACTION_VIEW, u);
			startActivity(i);
		}
		// ホームページ
		else if (item.getItemId() == R.id.menu_hp) {
			Uri u = Uri.parse("http://homepage.example/");
			Intent i = new Intent(Intent.ACTION_VIEW, u);
			startActivity(i);
		}
		// ヘルプ
		else if (item.getItemId() == R.id.menu_help) {
			// HelpActivity starts in a new task and this screen then finishes. saveSettings is not
			// called on this path.
			Intent intent = new Intent(this.getApplicationContext(), HelpActivity.class);
			intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			this.finish();
		}
		// 終了
		else if (item.getItemId() == R.id.menu_end) {
			// Settings are committed before finish, so they are stored before the screen goes
			// away.
			saveSettings();
			this.finish();
		}
		return result;
	}
}

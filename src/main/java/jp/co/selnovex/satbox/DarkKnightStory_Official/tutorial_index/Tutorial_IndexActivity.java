/*
 * Index screen where bosses and rare entries are browsed. onStart inflates the layout, looks up
 * the scroll view and 22 entry buttons, resets the preview player in Tutorial_IndexView, passes
 * the saved ClearStage count to the panel and swaps in the sub artwork for each unlocked boss
 * before attaching one listener per button. The back key closes an open panel and restores the
 * list, or else leaves the screen. onDestroy removes queued refresh messages, dismisses the
 * dialog, releases the player and view panels and drops button backgrounds.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class Tutorial_IndexActivity extends BaseActivity {
	
	/**
	 * Assigned in onStart from the layout and nulled in onDestroy; onKeyDown reads it directly, so
	 * it is relied on between those two calls.
	 */
	Tutorial_IndexView playView;
	private View contentView;
	/**
	 * Starts as null in onCreate; onPause, onResume and onDestroy each check it for null first.
	 */
	private MediaPlayer player;
	private boolean bgmStarted;
	private boolean paused;
	/**
	 * True after onCreate so the first onResume leaves the player alone; each later resume with a
	 * paused player restarts it.
	 */
	private boolean skipFirstResume;
	
	private Vibrator vibrator;
	private SharedPreferences gamePrefs;
	private boolean soundFlag;
	private boolean vibFlag;
	
	/**
	 * Read from the Tutorial intent extra, 0 when absent.
	 */
	private int tutorialIndex;
	/**
	 * Opened in onStart from the preName file.
	 */
	private SharedPreferences namePrefs;
	
	/**
	 * Container of the entry buttons; setButtonsVisibility hides and shows it together with them.
	 */
	private ScrollView	bossScroll;
	/**
	 * Boss buttons run in four rows of four; bossR_C maps to panel index (R-1)*4 + (C-1), so
	 * boss3_2 is index 9.
	 */
	private Button		boss1_1Button;
	private Button		boss1_2Button;
	private Button		boss1_3Button;
	private Button		boss1_4Button;
	private Button		boss2_1Button;
	private Button		boss2_2Button;
	private Button		boss2_3Button;
	private Button		boss2_4Button;
	private Button		boss3_1Button;
	private Button		boss3_2Button;
	private Button		boss3_3Button;
	private Button		boss3_4Button;
	private Button		boss4_1Button;
	private Button		boss4_2Button;
	private Button		boss4_3Button;
	private Button		boss4_4Button;
	/**
	 * Rare entries get no unlock check in onStart and are wired to listeners 16 to 21.
	 */
	private Button		rare1Button;
	private Button		rare2Button;
	private Button		rare3Button;
	private Button		rare4Button;
	private Button		rare5Button;
	private Button		rare6Button;
	
	/**
	 * Left out of setButtonsVisibility, so it stays visible while the panel is shown.
	 */
	private Button		returnButton;
	
	// Shows the "not yet viewable" dialog, creating it on first use
	static void showLockedDialog(Tutorial_IndexActivity activity) {
		try {
			if (activity.dialog == null) {
				activity.dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
						.setMessage(activity.getString(R.string.dialog_index_no_look)).show();
			} else {
				activity.dialog.show();
			}
		} catch (Exception exception) {
			// The dialog could not be shown, e.g. while the activity is finishing, so the error is
			// logged and the tap is ignored.
			exception.printStackTrace();
		}
	}
	
	/**
	 * Shows or hides the scroll view and all 22 entry buttons together; the back key calls it with
	 * VISIBLE after hiding the panel.
	 */
	public void setButtonsVisibility(int visibility){
		bossScroll.setVisibility(visibility);
		boss1_1Button.setVisibility(visibility);
		boss1_2Button.setVisibility(visibility);
		boss1_3Button.setVisibility(visibility);
		boss1_4Button.setVisibility(visibility);
		boss2_1Button.setVisibility(visibility);
		boss2_2Button.setVisibility(visibility);
		boss2_3Button.setVisibility(visibility);
		boss2_4Button.setVisibility(visibility);
		boss3_1Button.setVisibility(visibility);
		boss3_2Button.setVisibility(visibility);
		boss3_3Button.setVisibility(visibility);
		boss3_4Button.setVisibility(visibility);
		boss4_1Button.setVisibility(visibility);
		boss4_2Button.setVisibility(visibility);
		boss4_3Button.setVisibility(visibility);
		boss4_4Button.setVisibility(visibility);
		rare1Button.setVisibility(visibility);
		rare2Button.setVisibility(visibility);
		rare3Button.setVisibility(visibility);
		rare4Button.setVisibility(visibility);
		rare5Button.setVisibility(visibility);
		rare6Button.setVisibility(visibility);
	}
	
	int selectedIndex = 0;
	/**
	 * Static message code shared by onCreate, which queues it, and onDestroy, which removes it
	 * from messageHandler.
	 */
	static int refreshWhat = 1;
	
	/**
	 * Created lazily by showLockedDialog, then dismissed and cleared in onDestroy so no dialog
	 * window outlives the activity.
	 */
	AlertDialog dialog;
	/**
	 * Built as a field initializer with this activity, so it exists before onCreate queues
	 * refreshWhat.
	 */
	Handler messageHandler = new ActivityHandler(this);

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		skipFirstResume = true;
		player = null;
		bgmStarted = false;
		paused = false;
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// Sound and vibration settings default to on when the keys have never been written.
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		vibFlag = prefs.getBoolean("VibFlg", true);
		soundFlag = prefs.getBoolean("SoundFlg", true);
		
		// Queued rather than run inline, so it is handled only after onCreate returns.
		messageHandler.sendEmptyMessage(refreshWhat);
		
		Intent menuIntent = this.getIntent();
		tutorialIndex = menuIntent.getIntExtra("Tutorial", 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		// Menu items come from R.menu.menu; onMenuItemSelected dispatches on their ids.
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
	    // The superclass result is returned unchanged whichever item was chosen.
	    boolean returnValue = super.onMenuItemSelected(featureId, item);
	    SharedPreferences.Editor editor = getSharedPreferences("prefkey", MODE_PRIVATE).edit();
	    if (item.getItemId() == R.id.menu_config) {
	        //設定画面へ
	        Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	    } else if (item.getItemId() == R.id.menu_apk) {
	    	// More Apk
			{
				// gamePrefs is assigned in onStart, so this relies on onStart having run before
				// the menu is used.
				SharedPreferences.Editor printPrefs = gamePrefs.edit();
				// Achieve32 is committed before the external page is opened.
				printPrefs.putBoolean("Achieve32", true);
				printPrefs.commit();
			}
			// Opens the page in whatever app handles ACTION_VIEW for the URI.
			Uri remoteMarket = Uri.parse("http://apps.example/index.php/moreapp");
			Intent remoteIntent = new Intent(Intent.ACTION_VIEW, remoteMarket);
			startActivity(remoteIntent);
		} else if (item.getItemId() == R.id.menu_hp) {
			// ホームページへ
			Uri uri = Uri.parse("http://www.developer.example/apps/");
            Intent i = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(i);
		} else if (item.getItemId() == R.id.menu_help) {
			Intent menuIntent = new Intent(getApplicationContext(), HelpActivity.class);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(menuIntent);
		} else if (item.getItemId() == R.id.menu_end) {
			// Closes only this screen.
			finish();
		}
	    
	    return returnValue;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The panel takes the back key first: one press closes it and brings the list back,
			// the next press leaves the screen.
			if(playView.getPanel().isVisible()) {
				playView.getPanel().hide();
				setButtonsVisibility(View.VISIBLE);
			} else {
				this.finish();
			}
			// Returning true stops the default back handling, which would otherwise also finish
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity itself, that is, those no view handled.
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Pauses only a player that is currently playing; onResume restarts it.
		if (player != null)
		{
			if (player.isPlaying())
			{
				player.pause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (player != null)
		{
			if (!player.isPlaying())
			{	
				// The flag is consumed once, so a player present at the first resume stays paused
				// until the next resume.
				if(skipFirstResume)
				{
					skipFirstResume = false;
				}
				else
				{
					player.start();
				}
			}
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();

        // The layout is built here, not in onCreate, so each return from the stopped state
        // inflates a fresh view tree and re-reads ClearStage, redrawing the unlock artwork.
        contentView = this.getLayoutInflater().inflate(R.layout.index_tutorial, null);
        contentView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams =
        		new android.widget.FrameLayout.LayoutParams(
        				FrameLayout.LayoutParams.MATCH_PARENT,
        				FrameLayout.LayoutParams.MATCH_PARENT);
        // Full-screen layout params for the inflated root.
        this.setContentView(contentView, layoutParams);

        playView = (Tutorial_IndexView) findViewById(R.id.play_view);
        
        QuateVanLayout quateVanLayout  = (QuateVanLayout) findViewById(R.id.adview);
		// The layout's adview is initialized with this activity on each start.
		quateVanLayout.initialize(this);
		
		bossScroll = (ScrollView) findViewById(R.id.boss_scroll);
		boss1_1Button = (Button) findViewById(R.id.boss1_1_bt);
		boss1_2Button = (Button) findViewById(R.id.boss1_2_bt);
		boss1_3Button = (Button) findViewById(R.id.boss1_3_bt);
		boss1_4Button = (Button) findViewById(R.id.boss1_4_bt);
		
		boss2_1Button = (Button) findViewById(R.id.boss2_1_bt);
		boss2_2Button = (Button) findViewById(R.id.boss2_2_bt);
		boss2_3Button = (Button) findViewById(R.id.boss2_3_bt);
		boss2_4Button = (Button) findViewById(R.id.boss2_4_bt);
		
		boss3_1Button = (Button) findViewById(R.id.boss3_1_bt);
		boss3_2Button = (Button) findViewById(R.id.boss3_2_bt);
		boss3_3Button = (Button) findViewById(R.id.boss3_3_bt);
		boss3_4Button = (Button) findViewById(R.id.boss3_4_bt);
		
		boss4_1Button = (Button) findViewById(R.id.boss4_1_bt);
		boss4_2Button = (Button) findViewById(R.id.boss4_2_bt);
		boss4_3Button = (Button) findViewById(R.id.boss4_3_bt);
		boss4_4Button = (Button) findViewById(R.id.boss4_4_bt);
		
		rare1Button = (Button) findViewById(R.id.rare1_bt);
		rare2Button = (Button) findViewById(R.id.rare2_bt);
		rare3Button = (Button) findViewById(R.id.rare3_bt);
		rare4Button = (Button) findViewById(R.id.rare4_bt);
		rare5Button = (Button) findViewById(R.id.rare5_bt);
		rare6Button = (Button) findViewById(R.id.rare6_bt);
		
		returnButton = (Button) findViewById(R.id.return_bt);
        
        // The same prefkey file read in onCreate; ClearStage comes from it below.
        gamePrefs = this.getSharedPreferences("prefkey", MODE_PRIVATE);
       
		
    	// On every start the preview player gets full HP, level 100 and 20 for both extra stats,
    	// whatever the saved game holds.
    	playView.getPlayer().setHp(playView.getPlayer().getMaxHp());
		
		playView.getPlayer().setLevel(100);
		playView.getPlayer().setExtraStatOne(20);
		playView.getPlayer().setExtraStatTwo(20);

		// ClearStage defaults to 0 when never saved; it is set before the 16 isUnlocked checks
		// below.
		playView.getPanel().setUnlockedCount(gamePrefs.getInt("ClearStage", 0));
		
		// Unlocked bosses get their _sub drawable; locked ones keep the layout's background.
		if(playView.getPanel().isUnlocked(0)) {
			boss1_1Button.setBackgroundResource(R.drawable.mini_boss1_1_sub);
		}
		if(playView.getPanel().isUnlocked(1)) {
			boss1_2Button.setBackgroundResource(R.drawable.mini_boss1_2_sub);
		}
		if(playView.getPanel().isUnlocked(2)) {
			boss1_3Button.setBackgroundResource(R.drawable.mini_boss1_3_sub);
		}
		if(playView.getPanel().isUnlocked(3)) {
			boss1_4Button.setBackgroundResource(R.drawable.mini_boss1_4_sub);
		}
		if(playView.getPanel().isUnlocked(4)) {
			boss2_1Button.setBackgroundResource(R.drawable.mini_boss2_1_sub);
		}
		if(playView.getPanel().isUnlocked(5)) {
			boss2_2Button.setBackgroundResource(R.drawable.mini_boss2_2_sub);
		}
		if(playView.getPanel().isUnlocked(6)) {
			boss2_3Button.setBackgroundResource(R.drawable.mini_boss2_3_sub);
		}
		if(playView.getPanel().isUnlocked(7)) {
			boss2_4Button.setBackgroundResource(R.drawable.mini_boss2_4_sub);
		}
		if(playView.getPanel().isUnlocked(8)) {
			boss3_1Button.setBackgroundResource(R.drawable.mini_boss3_1_sub);
		}
		if(playView.getPanel().isUnlocked(9)) {
			boss3_2Button.setBackgroundResource(R.drawable.mini_boss3_2_sub);
		}
		if(playView.getPanel().isUnlocked(10)) {
			boss3_3Button.setBackgroundResource(R.drawable.mini_boss3_3_sub);
		}
		if(playView.getPanel().isUnlocked(11)) {
			boss3_4Button.setBackgroundResource(R.drawable.mini_boss3_4_sub);
		}
		if(playView.getPanel().isUnlocked(12)) {
			boss4_1Button.setBackgroundResource(R.drawable.mini_boss4_1_sub);
		}
		if(playView.getPanel().isUnlocked(13)) {
			boss4_2Button.setBackgroundResource(R.drawable.mini_boss4_2_sub);
		}
		if(playView.getPanel().isUnlocked(14)) {
			boss4_3Button.setBackgroundResource(R.drawable.mini_boss4_3_sub);
		}
		if(playView.getPanel().isUnlocked(15)) {
			boss4_4Button.setBackgroundResource(R.drawable.mini_boss4_4_sub);
		}
		
		namePrefs = this.getSharedPreferences("preName", MODE_PRIVATE);
		
		// Each listener receives this activity; by the number in their class names, boss buttons
		// map to listeners 0 to 15 in row order, matching the unlock indices above.
		boss1_1Button.setOnClickListener(new SkillSlot0Listener(this));
		boss1_2Button.setOnClickListener(new SkillSlot1Listener(this));
		boss1_3Button.setOnClickListener(new SkillSlot2Listener(this));
		boss1_4Button.setOnClickListener(new SkillSlot3Listener(this));
		boss2_1Button.setOnClickListener(new SkillSlot4Listener(this));
		boss2_2Button.setOnClickListener(new IndexStage5ClickListener(this));
		boss2_3Button.setOnClickListener(new IndexStage6ClickListener(this));
		boss2_4Button.setOnClickListener(new IndexStage7ClickListener(this));
		boss3_1Button.setOnClickListener(new SkillSlot8Listener(this));
		boss3_2Button.setOnClickListener(new SkillSlot9Listener(this));
		boss3_3Button.setOnClickListener(new SkillSlot10Listener(this));
		boss3_4Button.setOnClickListener(new SkillSlot11Listener(this));
		boss4_1Button.setOnClickListener(new SkillSlot12Listener(this));
		boss4_2Button.setOnClickListener(new SkillSlot13Listener(this));
		boss4_3Button.setOnClickListener(new SkillSlot14Listener(this));
		boss4_4Button.setOnClickListener(new SkillSlot15Listener(this));
		rare1Button.setOnClickListener(new SkillSlot16Listener(this));
		rare2Button.setOnClickListener(new SkillSlot17Listener(this));
		rare3Button.setOnClickListener(new SkillSlot18Listener(this));
		rare4Button.setOnClickListener(new SkillSlot19Listener(this));
		rare5Button.setOnClickListener(new SkillSlot20Listener(this));
		rare6Button.setOnClickListener(new SkillSlot21Listener(this));
		returnButton.setOnClickListener(new BackButtonListener(this));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pending refreshWhat messages are dropped so none reach messageHandler after destruction.
		messageHandler.removeMessages(refreshWhat);
		
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		if (player != null)
		{
			if (player.isPlaying())
			{
				// Stopped only while playing, then released in every case and cleared.
				player.stop();
			}
			player.release();
			player = null;
		}
		if(playView != null) {
			// Tutorial_IndexView's static state is reset before this instance releases its panels.
			Tutorial_IndexView.reset();
			playView.releasePanels();
			playView = null;
		}
		
		// Backgrounds are cleared to drop drawable references; these fields are set in onStart, so
		// this relies on onStart having run.
		bossScroll.setBackgroundDrawable(null);
		boss1_1Button.setBackgroundDrawable(null);
		boss1_2Button.setBackgroundDrawable(null);
		boss1_3Button.setBackgroundDrawable(null);
		boss1_4Button.setBackgroundDrawable(null);
		boss2_1Button.setBackgroundDrawable(null);
		boss2_2Button.setBackgroundDrawable(null);
		boss2_3Button.setBackgroundDrawable(null);
		boss2_4Button.setBackgroundDrawable(null);
		boss3_1Button.setBackgroundDrawable(null);
		boss3_2Button.setBackgroundDrawable(null);
		boss3_3Button.setBackgroundDrawable(null);
		boss3_4Button.setBackgroundDrawable(null);
		boss4_1Button.setBackgroundDrawable(null);
		boss4_2Button.setBackgroundDrawable(null);
		boss4_3Button.setBackgroundDrawable(null);
		boss4_4Button.setBackgroundDrawable(null);
		
		rare1Button.setBackgroundDrawable(null);
		rare2Button.setBackgroundDrawable(null);
		rare3Button.setBackgroundDrawable(null);
		rare4Button.setBackgroundDrawable(null);
		rare5Button.setBackgroundDrawable(null);
		rare6Button.setBackgroundDrawable(null);
		
		returnButton.setBackgroundDrawable(null);
	}
}

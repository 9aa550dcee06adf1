/*
 * Shows the boss index: sixteen boss buttons in a scroll view laid over an IndexBossView that
 * draws the chosen boss picture. onCreate reads the vibration and sound flags and starts a
 * once-a-minute heal tick. onStart inflates the layout, restores the player's HP and MP from
 * "prefkey", passes the saved "ClearStage" to the view's BossImage, gives unlocked buttons their
 * "_sub" backgrounds and attaches the click listeners. A tap that loads a picture hides the
 * buttons; Back then hides the picture and restores them, and a second Back saves HP and MP and
 * returns to IndexHomeActivity. onDestroy stops the tick, releases the view's layers and drops
 * button backgrounds and the dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class IndexBossActivity extends BaseActivity {
    View rootView;
    IndexBossView bossView;
    Button boss1_1Button;
    Button boss1_2Button;
    Button boss1_3Button;
    Button boss1_4Button;
    Button boss2_1Button;
    Button boss2_2Button;
    Button boss2_3Button;
    Button boss2_4Button;
    Button boss3_1Button;
    Button boss3_2Button;
    Button boss3_3Button;
    Button boss3_4Button;
    Button boss4_1Button;
    Button boss4_2Button;
    Button boss4_3Button;
    Button boss4_4Button;
    Button returnButton;
    /**
     * Read from "VibFlg" and "SoundFlg" in onCreate, each defaulting to true when the key is
     * missing.
     */
    boolean vibFlag;
    boolean soundFlag;
    private Vibrator vibrator;
    private MediaPlayer player;
    boolean muted;
    /**
     * Set in onCreate so that onResume skips starting playback once.
     */
    private boolean skipNextResume;
    boolean started;
    ScrollView bossScroll;
    SharedPreferences gamePrefs;
    SharedPreferences nameSharedPrefs;
    /**
     * Shared by shake and the Boss3_x listeners so that repeated taps reuse one dialog instead of
     * building a new one each time.
     */
    AlertDialog noLookDialog;
    /**
     * Read and written only by BossTickHandler on the handler's thread: 0 before the first tick,
     * then within 1 to 201.
     */
    int tickCount = 0;
    static int TICK_MESSAGE = 1;
    /**
     * Created while the activity is constructed, so it is bound to the Looper of the thread that
     * constructs the activity.
     */
    Handler tickHandler = new BossTickHandler(this);

    /**
     * Answers a tap on a boss that may not be viewed yet with the "no look" dialog, built once and
     * shown again on later taps.
     */
    final void shake() {
        // Any exception while building or showing the dialog is printed, and the tap has no other
        // effect.
        try {
            if (noLookDialog == null) {
                noLookDialog = (new AlertDialog.Builder(this)).setPositiveButton("OK", null).setMessage(getString(R.string.dialog_index_no_look)).show();
            } else {
                noLookDialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hides or shows the scroll view and all sixteen boss buttons but never the return button.
     * Listeners pass INVISIBLE after a picture loads, and onKeyDown passes VISIBLE. The fields are
     * only assigned in onStart, so calling this earlier throws NullPointerException.
     */
    public final void setBossButtonsVisibility(int visibility) {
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
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resume that follows creation therefore does not start the player; only later resumes
        // do.
        skipNextResume = true;
        player = null;
        muted = false;
        started = false;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences prefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        vibFlag = prefs.getBoolean("VibFlg", true);
        soundFlag = prefs.getBoolean("SoundFlg", true);
        // The first tick is dispatched at once, and the handler then reposts every 60000 ms.
        tickHandler.sendEmptyMessage(TICK_MESSAGE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases in reverse of setup; stopping the tick first keeps the handler from posting again
     * and reaching a view that is about to be released.
     */
    public void onDestroy() {
        super.onDestroy();
        tickHandler.removeMessages(TICK_MESSAGE);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // releaseLayers recycles the picture and panel, and nulling bossView makes the tick
        // handler skip its heal.
        if (bossView != null) {
            IndexBossView.tick();
            bossView.releaseLayers();
            bossView = null;
        }
        // Clearing backgrounds drops each view's reference to its drawable.
        if (bossScroll != null) {
            bossScroll.setBackgroundDrawable(null);
        }
        if (boss1_1Button != null) {
            boss1_1Button.setBackgroundDrawable(null);
        }
        if (boss1_2Button != null) {
            boss1_2Button.setBackgroundDrawable(null);
        }
        if (boss1_3Button != null) {
            boss1_3Button.setBackgroundDrawable(null);
        }
        if (boss1_4Button != null) {
            boss1_4Button.setBackgroundDrawable(null);
        }
        if (boss2_1Button != null) {
            boss2_1Button.setBackgroundDrawable(null);
        }
        if (boss2_2Button != null) {
            boss2_2Button.setBackgroundDrawable(null);
        }
        if (boss2_3Button != null) {
            boss2_3Button.setBackgroundDrawable(null);
        }
        if (boss2_4Button != null) {
            boss2_4Button.setBackgroundDrawable(null);
        }
        if (boss3_1Button != null) {
            boss3_1Button.setBackgroundDrawable(null);
        }
        if (boss3_2Button != null) {
            boss3_2Button.setBackgroundDrawable(null);
        }
        if (boss3_3Button != null) {
            boss3_3Button.setBackgroundDrawable(null);
        }
        if (boss3_4Button != null) {
            boss3_4Button.setBackgroundDrawable(null);
        }
        if (boss4_1Button != null) {
            boss4_1Button.setBackgroundDrawable(null);
        }
        if (boss4_2Button != null) {
            boss4_2Button.setBackgroundDrawable(null);
        }
        if (boss4_3Button != null) {
            boss4_3Button.setBackgroundDrawable(null);
        }
        if (boss4_4Button != null) {
            boss4_4Button.setBackgroundDrawable(null);
        }
        if (returnButton != null) {
            returnButton.setBackgroundDrawable(null);
        }
        // Dismissing avoids leaving a dialog attached to a window that is being destroyed.
        if (noLookDialog != null) {
            noLookDialog.dismiss();
            noLookDialog = null;
        }
    }

    /**
     * Back has two steps: while a boss picture is shown it only hides it and restores the buttons,
     * and otherwise it leaves the screen. Both paths consume the key; other keys get default
     * handling. gamePrefs and bossView come from onStart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bossView.getBossImage().isVisible()) {
                bossView.getBossImage().hide();
                setBossButtonsVisibility(View.VISIBLE);
                return true;
            } else {
                // commit writes synchronously, so the next screen reads the HP and MP saved here.
                SharedPreferences.Editor editor = gamePrefs.edit();
                editor.putInt("MaxHp", bossView.getPlayer().getMaxHp());
                editor.putInt("Hp", bossView.getPlayer().getHp());
                editor.putInt("MaxMp", bossView.getPlayer().getMaxMp());
                editor.putInt("Mp", bossView.getPlayer().getMp());
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), IndexHomeActivity.class);
                // ChangeState 0 is passed to IndexHomeActivity as it stands, and finish removes
                // this screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ChangeState", 0);
                startActivity(intent);
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns the superclass result whatever item was chosen; each item only starts a screen,
     * opens a web address or finishes.
     */
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean res = super.onMenuItemSelected(featureId, item);
        getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
        if (item.getItemId() == R.id.menu_config) {
            Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_apk) {
            // Records the "Achieve32" flag before opening the external page.
            SharedPreferences.Editor editor = gamePrefs.edit();
            editor.putBoolean("Achieve32", true);
            editor.commit();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://apps.example/index.php/moreapp")));
        } else {
        	if (item.getItemId() == R.id.menu_hp) {
        	    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.studio.example/")));
        	} else {
	        	if (item.getItemId() == R.id.menu_help) {
	        	    Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
	        	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	    startActivity(intent);
	        	} else if (item.getItemId() == R.id.menu_end) {
	        		finish();
	        	} else if (item.getItemId() == R.id.menu_info) {
	        	    Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
	        	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	    startActivity(intent);
        		}
        	}
        }
        return res;
    }

    /**
     * Pauses instead of stopping, so onResume can continue from the same point.
     */
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Resumes playback only when a player exists and is not already playing, skipping the first
     * resume after onCreate.
     */
    protected void onResume() {
        super.onResume();
        if (player != null) {
            if (!player.isPlaying()) {
                if (skipNextResume) {
                    skipNextResume = false;
                } else {
                    player.start();
                }
            }
        }
    }

    protected void onStart() {
        super.onStart();
        // A fresh layout is inflated on every onStart, so a stop and restart rebuilds the views,
        // rereads preferences and attaches new listeners.
        rootView = getLayoutInflater().inflate(R.layout.index_boss, null);
        rootView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT
        );
        setContentView(rootView, params);
        // The view must be in the inflated layout; the lines below call it without a null check.
        bossView = (IndexBossView)findViewById(R.id.play_view);
        // The layout with id adview is initialized with this activity.
        QuateVanLayout microadlayout = (QuateVanLayout)findViewById(R.id.adview);
        microadlayout.initialize(this);
        bossScroll = (ScrollView)findViewById(R.id.boss_scroll);
        boss1_1Button = (Button)findViewById(R.id.boss1_1_bt);
        boss1_2Button = (Button)findViewById(R.id.boss1_2_bt);
        boss1_3Button = (Button)findViewById(R.id.boss1_3_bt);
        boss1_4Button = (Button)findViewById(R.id.boss1_4_bt);
        boss2_1Button = (Button)findViewById(R.id.boss2_1_bt);
        boss2_2Button = (Button)findViewById(R.id.boss2_2_bt);
        boss2_3Button = (Button)findViewById(R.id.boss2_3_bt);
        boss2_4Button = (Button)findViewById(R.id.boss2_4_bt);
        boss3_1Button = (Button)findViewById(R.id.boss3_1_bt);
        boss3_2Button = (Button)findViewById(R.id.boss3_2_bt);
        boss3_3Button = (Button)findViewById(R.id.boss3_3_bt);
        boss3_4Button = (Button)findViewById(R.id.boss3_4_bt);
        boss4_1Button = (Button)findViewById(R.id.boss4_1_bt);
        boss4_2Button = (Button)findViewById(R.id.boss4_2_bt);
        boss4_3Button = (Button)findViewById(R.id.boss4_3_bt);
        boss4_4Button = (Button)findViewById(R.id.boss4_4_bt);
        returnButton = (Button)findViewById(R.id.return_bt);
        gamePrefs = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // Restores the stats saved by onKeyDown. Missing keys fall back to the player's current
        // max HP, 100 HP, and 20 for both max MP and MP.
        bossView.getPlayer().setMaxHp(gamePrefs.getInt("MaxHp", bossView.getPlayer().getMaxHp()));
        bossView.getPlayer().setHp(gamePrefs.getInt("Hp", 100));
        bossView.getPlayer().setMaxMp(gamePrefs.getInt("MaxMp", 20));
        bossView.getPlayer().setMp(gamePrefs.getInt("Mp", 20));
        // Buttons whose index BossImage.isUnlocked accepts get their _sub drawable; the others
        // keep their current background.
        bossView.getBossImage().setUnlockedStage(gamePrefs.getInt("ClearStage", 0));
        if (bossView.getBossImage().isUnlocked(0)) {
            boss1_1Button.setBackgroundResource(R.drawable.mini_boss1_1_sub);
        }
        if (bossView.getBossImage().isUnlocked(1)) {
            boss1_2Button.setBackgroundResource(R.drawable.mini_boss1_2_sub);
        }
        if (bossView.getBossImage().isUnlocked(2)) {
            boss1_3Button.setBackgroundResource(R.drawable.mini_boss1_3_sub);
        }
        if (bossView.getBossImage().isUnlocked(3)) {
            boss1_4Button.setBackgroundResource(R.drawable.mini_boss1_4_sub);
        }
        if (bossView.getBossImage().isUnlocked(4)) {
            boss2_1Button.setBackgroundResource(R.drawable.mini_boss2_1_sub);
        }
        if (bossView.getBossImage().isUnlocked(5)) {
            boss2_2Button.setBackgroundResource(R.drawable.mini_boss2_2_sub);
        }
        if (bossView.getBossImage().isUnlocked(6)) {
            boss2_3Button.setBackgroundResource(R.drawable.mini_boss2_3_sub);
        }
        if (bossView.getBossImage().isUnlocked(7)) {
            boss2_4Button.setBackgroundResource(R.drawable.mini_boss2_4_sub);
        }
        if (bossView.getBossImage().isUnlocked(8)) {
            boss3_1Button.setBackgroundResource(R.drawable.mini_boss3_1_sub);
        }
        if (bossView.getBossImage().isUnlocked(9)) {
            boss3_2Button.setBackgroundResource(R.drawable.mini_boss3_2_sub);
        }
        if (bossView.getBossImage().isUnlocked(10)) {
            boss3_3Button.setBackgroundResource(R.drawable.mini_boss3_3_sub);
        }
        if (bossView.getBossImage().isUnlocked(11)) {
            boss3_4Button.setBackgroundResource(R.drawable.mini_boss3_4_sub);
        }
        if (bossView.getBossImage().isUnlocked(12)) {
            boss4_1Button.setBackgroundResource(R.drawable.mini_boss4_1_sub);
        }
        if (bossView.getBossImage().isUnlocked(13)) {
            boss4_2Button.setBackgroundResource(R.drawable.mini_boss4_2_sub);
        }
        if (bossView.getBossImage().isUnlocked(14)) {
            boss4_3Button.setBackgroundResource(R.drawable.mini_boss4_3_sub);
        }
        if (bossView.getBossImage().isUnlocked(15)) {
            boss4_4Button.setBackgroundResource(R.drawable.mini_boss4_4_sub);
        }
        nameSharedPrefs = getSharedPreferences("preName", Context.MODE_PRIVATE);
        // Indices 8 to 11 use the Boss3_x listeners, which call loadBoss with 8 to 11; the return
        // button gets BossExitClickListener.
        boss1_1Button.setOnClickListener(new BossStageClickListener0(this));
        boss1_2Button.setOnClickListener(new BossStageClickListener1(this));
        boss1_3Button.setOnClickListener(new BossStageClickListener2(this));
        boss1_4Button.setOnClickListener(new BossStageClickListener3(this));
        boss2_1Button.setOnClickListener(new BossStageClickListener4(this));
        boss2_2Button.setOnClickListener(new BossStageClickListener5(this));
        boss2_3Button.setOnClickListener(new BossStageClickListener6(this));
        boss2_4Button.setOnClickListener(new BossStageClickListener7(this));
        boss3_1Button.setOnClickListener(new Boss3_1ClickListener(this));
        boss3_2Button.setOnClickListener(new Boss3_2ClickListener(this));
        boss3_3Button.setOnClickListener(new Boss3_3ClickListener(this));
        boss3_4Button.setOnClickListener(new Boss3_4ClickListener(this));
        boss4_1Button.setOnClickListener(new BossStageClickListener12(this));
        boss4_2Button.setOnClickListener(new BossStageClickListener13(this));
        boss4_3Button.setOnClickListener(new BossStageClickListener14(this));
        boss4_4Button.setOnClickListener(new BossStageClickListener15(this));
        returnButton.setOnClickListener(new BossExitClickListener(this));
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Consumes every touch that reaches the activity, so none is passed to the default handling.
     */
    public synchronized boolean onTouchEvent(MotionEvent motionevent)
    {
        return true;
    }

}

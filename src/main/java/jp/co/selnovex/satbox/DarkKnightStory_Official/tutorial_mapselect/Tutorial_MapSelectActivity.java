/*
 * Runs the tutorial's map selection screen. On each start it inflates the layout, resets the
 * player and the stage progress on the map view, and passes the view the tutorial id from the
 * launching intent. A touch either steps the map view's hint messages (tutorial 1, until its hints
 * finish) or opens an area dialog for the touched stage, showing only the areas the current
 * progress unlocks. The back key and the end menu item both open an exit confirmation, and the
 * other menu items open settings, help or a browser. Lifecycle callbacks pause, resume and free
 * the background player and the map view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

public class Tutorial_MapSelectActivity extends BaseActivity {
    //── Fields ──────────────────────────────────────────────────
    int selectedMap = 0;

    /**
     * Handles startMessage, which is sent in onCreate and removed in onDestroy so it does not stay
     * queued after the activity ends.
     */
    Handler handler = new MapSelectTimerHandler(this);

    /** 面選択ダイアログが表示中か */
    boolean dialogShown;

    /**
     * This flag and isFinished are both reset to false on each onStart.
     */
    boolean hasStarted;

    boolean isFinished;

    /** 面選択ダイアログ */
    AlertDialog areaDialog;

    /** 背景MediaPlayer */
    private MediaPlayer bgmPlayer;

    /** 初回onResumeスキップフラグ */
    private boolean skipInitialResume;
    /**
     * Assigned in onStart. The menu_apk item writes to it, so that item relies on onStart having
     * run.
     */
    SharedPreferences prefs;
    SharedPreferences namePrefs;
    boolean soundOn;
    boolean vibrationOn;
    private Vibrator vibrator;

    /** メインゲームビュー */
    Tutorial_MapSelectView mapView;

    View rootView;

    Button area1Button;
    Button area2Button;
    Button area3Button;
    Button area4Button;
    ImageView areaImage;

    /**
     * Read from the intent extra "Tutorial", defaulting to 0. The value 1 turns on the
     * step-by-step hints in onTouchEvent.
     */
    int tutorialId;

    /**
     * Set once the map view reports no further hint. It lives on the activity, so when onStart
     * inflates a new view it passes the completion on through markTutorialDone.
     */
    private boolean hintShown;

    /**
     * Static, so every instance sends and removes the same message id.
     */
    static int startMessage = 1;
    /**
     * Asks for confirmation before leaving. The dialog cannot be cancelled, yes goes to
     * MapSelectFinishClickListener, no only closes it, and key presses go to
     * MapSelectMenuKeyListener. Any exception while building or showing it is logged and
     * swallowed.
     */
    private void showExitDialog() {
        try {
            new android.app.AlertDialog.Builder(this).setCancelable(false).setOnKeyListener(new MapSelectMenuKeyListener(this)).setPositiveButton(getString(R.string.msg_yes), new MapSelectFinishClickListener(this)).setNegativeButton(getString(R.string.msg_no), (android.content.DialogInterface.OnClickListener) null).setMessage(getString(R.string.dialog_tutorial_title)).setIcon(R.drawable.icon).setTitle(getString(R.string.app_name)).show();

        } catch (Exception exception) {
            Log.e("Tutorial_MapSelect", "exit dialog", exception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the first onResume after creation skip starting the background player.
        skipInitialResume = true;
        bgmPlayer = null;
        dialogShown = false;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Starts the timer handler's cycle with startMessage.
        handler.sendEmptyMessage(startMessage);
        // Vibration and sound both default to on when unset.
        SharedPreferences sharedPreferences = getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        vibrationOn = sharedPreferences.getBoolean("VibFlg", true);
        soundOn = sharedPreferences.getBoolean("SoundFlg", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Stops the player before releasing it and nulls each freed field, so the null checks here
        // and in onPause and onResume skip it afterwards.
        super.onDestroy();
        handler.removeMessages(startMessage);
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (mapView != null) {
            mapView.release();
            mapView = null;
        }
        // Clearing the button backgrounds drops the drawables they hold. Each button stays null
        // until an area dialog has been shown.
        if (area1Button != null) {
            area1Button.setBackgroundDrawable(null);
        }
        if (area2Button != null) {
            area2Button.setBackgroundDrawable(null);
        }
        if (area3Button != null) {
            area3Button.setBackgroundDrawable(null);
        }
        if (area4Button != null) {
            area4Button.setBackgroundDrawable(null);
        }
    }

    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Returning true consumes the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The super result is returned for every item, whether or not a branch below handled it.
        boolean result = super.onMenuItemSelected(featureId, item);
        SharedPreferences.Editor editor = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
        if (item.getItemId() == R.id.menu_config) {
            Intent intent = new Intent(this.getApplicationContext(), ConfigActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
            // from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);

        } else if (item.getItemId() == R.id.menu_apk) {
            SharedPreferences.Editor editor2 = this.prefs.edit();
            // Records the achievement with a synchronous commit before the browser opens.
            editor2.putBoolean("Achieve32", true);
            editor2.commit();
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/index.php/moreapp")));

        } else if (item.getItemId() == R.id.menu_hp) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/games/")));

        } else if (item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent(this.getApplicationContext(), HelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);

        } else if (item.getItemId() == R.id.menu_end) {
            this.showExitDialog();

        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip flag is cleared only when a player exists and is not playing, so with no player
        // it stays set.
        if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
            if (skipInitialResume) {
                skipInitialResume = false;
            } else {
                bgmPlayer.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including after onRestart, so the layout, the map view and the
        // player state are rebuilt each time the screen comes back.
        rootView = this.getLayoutInflater().inflate(R.layout.map_select_tutorial, null);
        rootView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView, layoutParams);
        this.mapView = (Tutorial_MapSelectView) this.findViewById(R.id.play_view);
        ((QuateVanLayout) findViewById(R.id.adview)).initialize(this);
        this.namePrefs = this.getSharedPreferences("preName", Context.MODE_PRIVATE);
        this.prefs = this.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // Resets the player to an empty item list, 100 HP and 20 MP, and clears the stage progress
        // and the touch lock.
        this.mapView.getPlayer().items = new ArrayList();
        this.mapView.getMapScene().resetProgress();
        this.mapView.unlockTouch();
        this.mapView.getPlayer().setMaxHp(100);
        this.mapView.getPlayer().setHp(100);
        this.mapView.getPlayer().setMaxMp(20);
        this.mapView.getPlayer().setMp(20);
        this.hasStarted = false;
        this.isFinished = false;
        this.tutorialId = this.getIntent().getIntExtra("Tutorial", 0);
        this.mapView.setTutorialId(this.tutorialId);
        // A freshly inflated map view starts not done, so completion is copied over from
        // hintShown.
        if (this.hintShown) {
            this.mapView.markTutorialDone();
        } else {
            this.hintShown = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Only down events act, but every event is reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // In tutorial 1 each touch shows the next hint until showNextHint returns false. After
            // that, touches select stages.
            if (this.tutorialId == 1 && !this.hintShown) {
                if (!this.mapView.showNextHint()) {
                    this.hintShown = true;
                }
            } else {
                // findStageAt gives the stage under the touch. Only values above 0 act, and only
                // while no area dialog is open.
                int stageIndex = this.mapView.getMapScene().findStageAt(event.getX(), event.getY());
                Log.d("num", "msg" + stageIndex);
                if (stageIndex > 0 && this.dialogShown == false) {
                    // Stages 5, 6 and 7 open nothing, and titles and images are set only for
                    // stages 1 to 4.
                    if (stageIndex != 5) {
                        if (stageIndex == 6) {
                        } else if (stageIndex != 7) {
                            View areaDialogView = LayoutInflater.from(this).inflate(R.layout.map_dialog, ( ViewGroup) findViewById(R.id.map_dialog));
                            String dialogTitle = null;
                            switch (stageIndex) {
                                case 1:
                                    dialogTitle = "Gate -ゲート";
                                    break;

                                case 2:
                                    dialogTitle = "Garden -ガーデン";
                                    break;

                                case 3:
                                    dialogTitle = "Tower -タワー";
                                    break;

                                case 4:
                                    dialogTitle = "Castle -キャッスル";
                                    break;

                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setView(areaDialogView);
                            this.areaDialog = builder.create();
                            this.areaDialog.setTitle(dialogTitle);
                            this.areaDialog.setCancelable(false);
                            this.areaDialog.setOnKeyListener(new MapSelectBackKeyListener(this));
                            // The return button goes to MapSelectCancelClickListener.
                            this.areaDialog.setButton(this.getString(R.string.msg_return), new MapSelectCancelClickListener(this));
                            WindowManager.LayoutParams attributes = this.areaDialog.getWindow().getAttributes();
                            // 48 is Gravity.TOP, so the dialog sits at the top of the window.
                            attributes.gravity = 48;
                            this.areaDialog.getWindow().setAttributes(attributes);
                            // A dialog holds one key listener, so this replaces
                            // MapSelectBackKeyListener.
                            this.areaDialog.setOnKeyListener(new MapSelectDismissKeyListener(this));
                            this.areaDialog.show();
                            // The buttons are looked up in the inflated view and kept in fields so
                            // onDestroy can clear their backgrounds.
                            this.area1Button = (Button) areaDialogView.findViewById(R.id.area1);
                            this.area2Button = (Button) areaDialogView.findViewById(R.id.area2);
                            this.area3Button = (Button) areaDialogView.findViewById(R.id.area3);
                            this.area4Button = (Button) areaDialogView.findViewById(R.id.area4);
                            this.areaImage = (ImageView) areaDialogView.findViewById(R.id.area);
                            switch (stageIndex) {
                                case 1:
                                    this.areaImage.setBackgroundResource(R.drawable.gate);
                                    break;
                                case 2:
                                    this.areaImage.setBackgroundResource(R.drawable.garden);
                                    break;
                                case 3:
                                    this.areaImage.setBackgroundResource(R.drawable.tower);
                                    break;
                                case 4:
                                    this.areaImage.setBackgroundResource(R.drawable.castle);
                                    break;
                            }
                            // Area k+1 of stage s needs progress of at least (s-1)*4 + k, and area
                            // 1 is always shown. For example, stage 2 needs 5, 6 and 7 for areas
                            // 2, 3 and 4. View.INVISIBLE keeps the layout space.
                            if (this.mapView.getMapScene().getProgress() < (stageIndex - 1) * 4 + 1) {
                                this.area2Button.setVisibility(View.INVISIBLE);
                            }
                            if (this.mapView.getMapScene().getProgress() < (stageIndex - 1) * 4 + 2) {
                                this.area3Button.setVisibility(View.INVISIBLE);
                            }
                            if (this.mapView.getMapScene().getProgress() < (stageIndex - 1) * 4 + 3) {
                                this.area4Button.setVisibility(View.INVISIBLE);
                            }
                            // Only area 1 gets a click listener, and that listener carries the
                            // stage number.
                            this.area1Button.setOnClickListener(new MapSelectTutorialClickListener(this, stageIndex));

                            // Blocks further area dialogs until something resets the flag.
                            this.dialogShown = true;
                        }
                    }
                }
            }
        }
        return true;
    }
}

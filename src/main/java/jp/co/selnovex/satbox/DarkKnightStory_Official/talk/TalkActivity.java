/*
 * Runs the king conversation screen. onStart inflates the layout, finds the TalkView and loads the
 * saved player state from preferences into its PlayerData. onCreate starts a once-a-minute tick
 * that heals the player. Each touch release asks the DialogueBox for the next line, and the
 * KingFlg preference, loaded as the auto-save flag, decides whether the king lines or the end
 * lines run. When the king lines end, a dialog sends the player to the main screen or to map
 * select; when the end lines end, the flag is cleared and the ending screen opens.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.Base.Sample.BaseActivity;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.ending.EndingActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class TalkActivity extends BaseActivity {
    /**
     * Set in onStart and nulled in onDestroy. TickHandler and the dialog listeners reach the
     * player data through it.
     */
    TalkView talkView = null;

    // タイマー
    static int tickWhat = 1;
    /**
     * Counter kept by TickHandler, which posts a tick every minute. It is zero only before the
     * first tick, which is why that tick does no healing.
     */
    int tickCount = 0;

    // preference
    SharedPreferences namePrefs, prefs;

    View rootView;

    // ハンドラー
    private Handler handler;

    // privateパラメータ
    private MediaPlayer mediaPlayer;
    /**
     * True after onCreate, so the first onResume that finds the player stopped leaves it stopped;
     * later resumes restart it.
     */
    private boolean skipNextResume;
    private Vibrator vibrator;

    // ボタン
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;


    // パラメータ
    boolean initialized;
    /**
     * Loaded in onCreate from VibFlg and SoundFlg, each defaulting to true when unset.
     */
    boolean vibrationEnabled;
    boolean soundEnabled;


    // 1分ごとのタイマー
    Handler tickHandler = new TickHandler(this);


    // トーク状況のリスナ
    private TalkMarker talkListener = new EmptyTalkListener(
            this
    );

    /**
     * 王様の話の後のダイアログ
     */
    final void showKingFightDialog(){
        talkView.getPlayerData();

        // The dialog is not cancelable, so back or outside taps can't dismiss it and one of the
        // two buttons must be chosen. Key events also pass through TalkSearchKeyBlocker.
        new AlertDialog.Builder(TalkActivity.this)
                .setCancelable(false)
                .setOnKeyListener(new TalkSearchKeyBlocker(
                        this
                ))
                .setPositiveButton(
                        this.getString(R.string.msg_yes),
                        new ReturnToMainListener(
                                this
                        )
                )
                .setNegativeButton(
                        this.getString(R.string.msg_no),
                        new MapSelectListener(
                                this
                        )
                )
                .setMessage(
                        this.getString(R.string.dialog_king_fight)
                )
                .show();
    }

    //****************************************************************************************************************************************************
    //  public

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first tick message is handled at once while tickCount is 0, so no healing happens
        // until the next tick a minute later.
        super.onCreate(savedInstanceState);

        skipNextResume = true;
        mediaPlayer    = null;

        // 初期化フラグ
        initialized = false;

        // バイブレーター(振動)の設定
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        //タイマー
        tickHandler.sendEmptyMessage(tickWhat);

        // 選択済み状態の復帰
        SharedPreferences data = getSharedPreferences("prefkey", MODE_PRIVATE);
        this.vibrationEnabled = data.getBoolean("VibFlg", true);
        this.soundEnabled = data.getBoolean("SoundFlg", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick message ends TickHandler's self-reposting chain. Without it,
        // the handler would keep posting and keep holding this activity after it is destroyed.
        super.onDestroy();

        // 1分タイマーの停止
        tickHandler.removeMessages(tickWhat);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (talkView != null) {
            // Stops the throne music before release frees the layers. release then calls
            // stopThroneMusic again, which does nothing once the player is null.
            talkView.stopThroneMusic();
            talkView.release();
            // Nulled so TickHandler's null check skips healing if a tick still runs.
            talkView = null;
        }
    }

    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it can't be used to leave the talk scene.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean ret = super.onMenuItemSelected(featureId, item);
        getSharedPreferences("prefkey", MODE_PRIVATE).edit();

        // Each branch opens another screen or a web page; none of them finishes this activity.
        if(item.getItemId() == R.id.menu_hp){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/games/"));
            startActivity(intent);
        }else if(item.getItemId() == R.id.menu_config){
            //設定
            Intent nextIntent = new Intent(getApplicationContext(),ConfigActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextIntent);
        }else if(item.getItemId() == R.id.menu_info){
            //情報
            Intent nextIntent = new Intent(getApplicationContext(),InfoActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextIntent);
        }else if(item.getItemId() == R.id.menu_help){
            //ヘルプ
            Intent nextIntent = new Intent(getApplicationContext(),HelpActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextIntent);

        }
        else if(item.getItemId() == R.id.menu_apk){
            //他のアプリ
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("Achieve32", true);
            editor.commit();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp"));
            startActivity(intent);
        }


        return(ret);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses instead of stopping, so onResume can continue from the same point.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only acts on a player that exists and is not playing. The first such resume after
        // onCreate only clears skipNextResume.
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                // 再開直後の不要な音楽再生を抑制
                if (skipNextResume) {
                    skipNextResume = false;
                } else {
                    mediaPlayer.start();
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so after a stop and restart the layout and the TalkView are built
        // anew and the player state is reloaded.
        rootView = getLayoutInflater().inflate(R.layout.talk, null);
        rootView.setVisibility(View.VISIBLE);      //表示

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        setContentView(rootView, layoutParams);

        talkView = (TalkView) findViewById(R.id.play_view);
        button1 = (Button)findViewById(R.id.b1_com);
        button2 = (Button)findViewById(R.id.b2_com);
        button3 = (Button)findViewById(R.id.b3_com);
        button4 = (Button)findViewById(R.id.b4_com);
        button5 = (Button)findViewById(R.id.b5_com);
        button6 = (Button)findViewById(R.id.b6_com);

        handler = new Handler();

        namePrefs          = getSharedPreferences("preName", MODE_PRIVATE);
        // prefs uses the same prefkey file that onCreate reads the vibration and sound settings
        // from, and ReturnToMainListener writes through it.
        prefs          = getSharedPreferences("prefkey", MODE_PRIVATE);


        //前回セーブ状態の読み込み
        //ステートマネージャ
        talkView.getPlayerData().items=new ArrayList<String>();
        //アイテム
        int itemNum = prefs.getInt("ItemNum", 0);
        // Rebuilds the items from the saved list: ItemNum gives the count and Item0 to Item(n-1)
        // the entries. A missing entry is added as null.
        for(int i=0; i<itemNum; i++)
            talkView.getPlayerData().items.add(
                    prefs.getString("Item" + String.valueOf(i), null)
            );
        //各パラメータ
        talkView.getPlayerData().setMessage(prefs.getString("CharName", null));
        talkView.getPlayerData().setGold(prefs.getInt("Money", 100));
        talkView.getPlayerData().setExp(prefs.getFloat("Exp", 0));
        talkView.getPlayerData().setLevel(prefs.getInt("Level", 1));
        talkView.getPlayerData().setTokens(prefs.getInt("ClearStage", 0));
        talkView.getPlayerData().setItemBonus1(prefs.getInt("BaseAttack", 10));
        talkView.getPlayerData().setItemBonus2(prefs.getInt("BaseDefense", 10));
        talkView.getPlayerData().setItemBonus3(prefs.getInt("BaseMagic", 10));
        talkView.getPlayerData().setItemBonus4(prefs.getInt("BaseMagicDef", 10));
        talkView.getPlayerData().setItemBonus5(prefs.getInt("BaseSpeed", 10));
        talkView.getPlayerData().setMaxHp(prefs.getInt("MaxHp", 100));
        talkView.getPlayerData().setHp(prefs.getInt("Hp", 100));
        talkView.getPlayerData().setMaxMp(prefs.getInt("MaxMp", 20));
        talkView.getPlayerData().setMp(prefs.getInt("Mp", 20));
        talkView.getPlayerData().setThroneIndex(prefs.getInt("AchieveNum", 0));
        // KingFlg becomes the auto-save flag, which DialogueBox.prepare reads to pick the king or
        // end script, so it must be set before the render thread's first pass.
        talkView.getPlayerData().setAutoSave(prefs.getBoolean("KingFlg", false));

        // Each of the six buttons gets its own listener, each built with this activity.
        button1.setOnClickListener(new TalkAdvanceClickListener(this));
        button2.setOnClickListener(new TalkEndingClickListener(this));
        button3.setOnClickListener(new TalkEndingRetryClickListener(this));
        button4.setOnClickListener(new TalkEndingReplayClickListener(this));
        button5.setOnClickListener(new TalkEndingExitClickListener(this));
        button6.setOnClickListener(new TalkEndingSkipClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Only a finger release advances the talk, and every event is consumed by returning true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                PlayerData stateManager = this.talkView.getPlayerData();
                if(!stateManager.isAutoSave()) {
                    DialogueBox dialogueBox = this.talkView.getDialogueBox();
                    // Returns true only when a tap comes in after the last king line has been
                    // shown.
                    boolean flag = dialogueBox.nextKingSerif();
                    if(flag){
                        // 王様の発言が終わったら
                        showKingFightDialog();
                    }

                }else{
                    DialogueBox dialogueBox = this.talkView.getDialogueBox();
                    boolean flag = dialogueBox.nextEndSerif();
                    if(flag){
                        // Clears the flag in memory and in preferences, so the next talk scene
                        // starts with the king lines again.
                        stateManager.setAutoSave(false);

                        SharedPreferences.Editor e = prefs.edit();
                        e.putBoolean("KingFlg", stateManager.isAutoSave());
                        e.commit();
                        Intent nextIntent = new Intent(getApplicationContext(), EndingActivity.class);
                        startActivity(nextIntent);
                        // Finished so the talk scene leaves the back stack when the ending opens.
                        finish();
                    }
                }
                break;
        }

        return true;
    }
}

/*
 * Hosts the question screen. onCreate reads the vibration and sound flags from the "prefkey"
 * preferences, and onStart inflates R.layout.question and takes the QuestionView from it. The
 * lifecycle methods pause, resume and release the MediaPlayer field, and onDestroy calls
 * QuestionView's static release and collectGarbage. The back key and the options menu go to
 * InfoActivity, ConfigActivity or browser pages. The prefs field is first assigned in onStart, and
 * the menu_apk branch reads it, so that branch depends on onStart having run.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.Base.Sample.BaseActivity;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class QuestionActivity extends BaseActivity {
    private static int initialCount = 1;

    View questionLayout;
    /**
     * Set in onCreate so that the first onResume after creation does not start playback; onResume
     * clears it.
     */
    private boolean skipNextResume;
    private QuestionView	playView;

    // 設定
    SharedPreferences prefs;

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    boolean initialized;
    boolean vibrationEnabled;
    boolean soundEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        skipNextResume = true;

        // BGM
        this.mediaPlayer = null;

        initialized = false;

        // バイブレーター
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Both keys default to true when they have not been stored yet. onStart and
        // onMenuItemSelected open the same "prefkey" file.
        SharedPreferences pref       = getSharedPreferences("prefkey", MODE_PRIVATE);

        // 設定読み込み
        vibrationEnabled  = pref.getBoolean("VibFlg", true);
        soundEnabled      = pref.getBoolean("SoundFlg", true);

    }

    // メニューのメイン処理
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // The items from R.menu.menu are added between the two super calls, and the second call's
        // result decides whether the menu is shown.
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {

        // The player is stopped only while it is playing, then released and nulled, so that pause
        // and resume calls made afterwards skip it.
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 終了処理を実行
        if (playView != null) {
            // Runs only once onStart has set playView. release has an empty body, and
            // collectGarbage calls System.gc.
            QuestionView.release();
            QuestionView.collectGarbage();
            playView = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 戻るボタンの処理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
            // The new-task flag is needed because the intent is started from the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            // Returning true consumes the back key, so the default back handling never runs after
            // InfoActivity is started and this activity finishes.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    // メニューの選択処理
    @Override
    public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {

        // This super result is returned whichever item matched, and even when no item matched.
        boolean ret = super.onMenuItemSelected(featureId, item);
        SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
        SharedPreferences.Editor editEnd = prefs.edit();

        if (item.getItemId() == R.id.menu_config) {
            Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();


        } else if (item.getItemId() == R.id.menu_apk) {
            // This uses the prefs field set in onStart, not the local opened above. commit writes
            // synchronously before the browser is opened.
            SharedPreferences.Editor editor1 = this.prefs.edit();
            editor1.putBoolean("Achieve32", true);
            editor1.commit();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://publisher.example/index.php/moreapp")));


        } else if (item.getItemId() == R.id.menu_hp) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/")));


        } else if (item.getItemId() == R.id.menu_help) {

        } else if (item.getItemId() == R.id.menu_end) {
            // Ends this screen without opening another one.
            finish();

        } else if (item.getItemId() == R.id.menu_info) {
            Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike the back key, this opens InfoActivity without finishing this activity.
            startActivity(intent);
        }
        return ret;

    }

    @Override
    protected void onPause() {

        super.onPause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Trace: after onCreate the flag is true, so the first onResume with a paused player only
        // clears the flag, and a later onResume starts playback. With a null player the flag stays
        // set.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (skipNextResume) {
                // 初回のonResumeでは再生しない
                skipNextResume = false;
            } else {
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 最初の画面を生成
        questionLayout = getLayoutInflater().inflate( R.layout.question, null );
        questionLayout.setVisibility(View.VISIBLE);

        setContentView(questionLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The cast requires play_view in the layout to be a QuestionView.
        playView = (QuestionView) findViewById(R.id.play_view);

        prefs = getSharedPreferences("prefkey", MODE_PRIVATE);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity is consumed.
        return true;
    }

}

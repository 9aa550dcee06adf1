/*
 * Sends the device's volume keys to the music stream for every screen that extends this class, so
 * they change game audio rather than the ringer.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

/**
 * Activityクラスの基底になるクラス。
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ボリュームコントロールをメディアプレイヤーに変更
        setVolumeControlStream(AudioManager.STREAM_MUSIC );
    }
}

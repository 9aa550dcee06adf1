/*
 * Click handler for the vibration on button. It swaps the images of the on/off pair and, on a real
 * change from off to on, plays the confirmation sound when effects are on and gives a short
 * vibration. It then sets vibrationOn and saves the settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * バイブレータON設定ボタン押下リスナ.
 *
 */
final class ConfigVibrateOnListener implements View.OnClickListener {
    /** オーナーActivity. */
    final ConfigActivity activity;

    /** ONボタン. */
    private final ImageButton onButton;

    /** OFFボタン. */
    private final ImageButton offButton;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     * @param onButtonArg ONボタン
     * @param offButtonArg OFFボタン
     */
    ConfigVibrateOnListener(
            final ConfigActivity activityArg,
            final ImageButton onButtonArg,
            final ImageButton offButtonArg) {
        this.activity = activityArg;
        this.onButton = onButtonArg;
        this.offButton = offButtonArg;
    }

    @Override
    public void onClick(final View v) {
        // The on button takes the "_r" image and the off button the plain one, the reverse of
        // ConfigVibrateOffListener.
        this.onButton.setImageResource(R.drawable.on_btn_r);
        this.offButton.setImageResource(R.drawable.off_btn);

        if (!activity.vibrationOn) {
            if (activity.seOn) {
                this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            // The 100 ms pulse sits outside the seOn test, so it fires on every change to on, even
            // with effects muted.
            activity.vibrator.vibrate(100);
        }

        activity.vibrationOn = true;
        activity.saveSettings();
    }
}

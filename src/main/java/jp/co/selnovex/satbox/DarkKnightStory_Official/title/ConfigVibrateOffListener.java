/*
 * Click handler for the vibration off button. It swaps the images of the on/off pair and plays the
 * confirmation sound only when vibration goes from on to off while effects are enabled. It then
 * clears vibrationOn and saves the settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * バイブレータOFF設定ボタン押下リスナ.
 *
 */
final class ConfigVibrateOffListener implements View.OnClickListener {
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
    ConfigVibrateOffListener(
            final ConfigActivity activityArg,
            final ImageButton onButtonArg,
            final ImageButton offButtonArg) {
        this.activity = activityArg;
        this.onButton = onButtonArg;
        this.offButton = offButtonArg;
    }

    @Override
    public void onClick(final View v) {
        // The off button takes the "_r" image and the on button the plain one, the reverse of
        // ConfigVibrateOnListener.
        this.onButton.setImageResource(R.drawable.on_btn);
        this.offButton.setImageResource(R.drawable.off_btn_r);

        // vibrationOn is read before it is cleared, so tapping off again when vibration is already
        // off makes no sound.
        if (activity.vibrationOn && activity.seOn) {
            this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        activity.vibrationOn = false;
        activity.saveSettings();
    }
}

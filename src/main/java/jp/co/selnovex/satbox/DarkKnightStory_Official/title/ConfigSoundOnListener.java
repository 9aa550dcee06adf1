/*
 * Click handler for the effects on button. It swaps the images of the on/off pair and plays the
 * confirmation sound only when effects were off until this click. It then sets seOn and saves the
 * settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 効果音ON設定ボタン押下リスナ.
 *
 */
final class ConfigSoundOnListener implements View.OnClickListener {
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
    ConfigSoundOnListener(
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
        // ConfigSoundOffListener.
        this.onButton.setImageResource(R.drawable.on_btn_r);
        this.offButton.setImageResource(R.drawable.off_btn);

        // A separate seOn check is not needed here: the sound plays exactly when effects are being
        // switched on, and a repeated tap on on stays silent.
        if (!activity.seOn) {
            this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        this.activity.seOn = true;
        this.activity.saveSettings();
    }
}

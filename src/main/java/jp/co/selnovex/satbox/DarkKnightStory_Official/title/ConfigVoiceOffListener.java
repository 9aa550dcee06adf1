/*
 * Click handler for the voice off button. It swaps the images of the on/off pair, plays the
 * confirmation sound whenever effects are on, then clears voiceOn and saves the settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * ボイスOFF設定ボタン押下リスナ.
 *
 */
final class ConfigVoiceOffListener implements View.OnClickListener {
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
    ConfigVoiceOffListener(
            final ConfigActivity activityArg,
            final ImageButton onButtonArg,
            final ImageButton offButtonArg) {
        this.activity = activityArg;
        this.onButton = onButtonArg;
        this.offButton = offButtonArg;
    }

    @Override
    public void onClick(final View v) {
        // The off button takes the "_r" image and the on button the plain one.
        onButton.setImageResource(R.drawable.on_btn);
        offButton.setImageResource(R.drawable.off_btn_r);

        // This sound depends only on seOn, not on the previous voiceOn value, so a repeated tap on
        // off also plays it.
        if (activity.seOn) {
            activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        activity.voiceOn = false;
        activity.saveSettings();
    }
}

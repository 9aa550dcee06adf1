/*
 * Click handler for the BGM off button. It swaps the images of the on/off pair and plays the
 * confirmation sound only when this click turns BGM from on to off while effects are enabled. It
 * then clears bgmOn and saves the settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * BGMOFF設定ボタン押下リスナ.
 *
 */
final class ConfigBgmOffListener implements View.OnClickListener {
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
    ConfigBgmOffListener(
            final ConfigActivity activityArg,
            final ImageButton onButtonArg,
            final ImageButton offButtonArg) {
        this.activity = activityArg;
        this.onButton = onButtonArg;
        this.offButton = offButtonArg;
    }

    @Override
    public void onClick(final View v) {
        // The images are swapped so that the "_r" variant sits on the off button;
        // ConfigBgmOnListener does the reverse.
        this.onButton.setImageResource(R.drawable.on_btn);
        this.offButton.setImageResource(R.drawable.off_btn_r);

        // bgmOn is tested before it is overwritten, so a repeated tap on off, with BGM already
        // off, makes no sound.
        if (activity.bgmOn && activity.seOn) {
            this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        this.activity.bgmOn = false;
        this.activity.saveSettings();
    }
}

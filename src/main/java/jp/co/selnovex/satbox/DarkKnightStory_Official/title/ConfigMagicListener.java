/*
 * Click handler for the magic side of the sword/magic pair. Here onButton holds the sword image
 * and offButton the magic image. The handler marks magic as chosen, plays the confirmation sound
 * only when switching away from sword with effects on, then clears attackIsSword and saves the
 * settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 武器・魔法設定ボタン押下リスナ.
 *
 */
final class ConfigMagicListener implements View.OnClickListener {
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
    ConfigMagicListener(
            final ConfigActivity activityArg,
            final ImageButton onButtonArg,
            final ImageButton offButtonArg) {
        this.activity = activityArg;
        this.onButton = onButtonArg;
        this.offButton = offButtonArg;
    }

    @Override
    public void onClick(final View v) {
        // The "_r" image goes to the magic button and the plain image to the sword button, the
        // reverse of ConfigSwordListener.
        this.onButton.setImageResource(R.drawable.sword_btn);
        this.offButton.setImageResource(R.drawable.magic_btn_r);

        // attackIsSword being true means the choice is really changing, so choosing magic again
        // when magic is already set makes no sound.
        if (activity.attackIsSword && activity.seOn) {
            this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        this.activity.attackIsSword = false;
        this.activity.saveSettings();
    }
}

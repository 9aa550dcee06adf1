/*
 * Click handler for the effects off button. It swaps the images of the on/off pair, clears seOn
 * and saves the settings. It plays no confirmation sound at all, whatever the previous state was.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * 効果音OFF設定ボタン押下リスナ.
 *
 */
final class ConfigSoundOffListener implements View.OnClickListener {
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
    ConfigSoundOffListener(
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
        // ConfigSoundOnListener.
        this.onButton.setImageResource(R.drawable.on_btn);
        this.offButton.setImageResource(R.drawable.off_btn_r);

        // Most of the other config listeners test seOn before playing, so their click sounds stop
        // once this is saved.
        this.activity.seOn = false;
        this.activity.saveSettings();
    }
}

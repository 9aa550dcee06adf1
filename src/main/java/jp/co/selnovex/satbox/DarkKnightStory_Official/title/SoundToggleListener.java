/*
 * Handles the "on" side of a two-button setting on the config screen: it shows the on button as
 * selected and the off button as plain, plays the weapon-put sound effect when seOn is set, then
 * sets voiceOn and saves the settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;
import android.widget.ImageButton;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class SoundToggleListener implements View.OnClickListener {
    private final ImageButton onButton;
    private final ImageButton offButton;
    final ConfigActivity configActivity;

    SoundToggleListener(ConfigActivity activity,
                        ImageButton onBtn, ImageButton offBtn) {
        this.configActivity = activity;
        this.onButton = onBtn;
        this.offButton = offBtn;
    }

    @Override
    public final void onClick(View view) {
        onButton.setImageResource(R.drawable.on_btn_r);
        offButton.setImageResource(R.drawable.off_btn);
        if(configActivity.seOn) {
            configActivity.soundPool.play(
                    configActivity.weaponPutSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        // Always sets true; this listener never turns the setting off.
        configActivity.voiceOn = true;
        configActivity.saveSettings();
    }
}

/*
 * Click handler on the settings screen that plays the confirmation sound when effects are on,
 * opens the system Bluetooth settings screen and saves the current settings.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.view.View;

/**
 * 外部機器設定ボタン押下リスナ.
 *
 */
final class BluetoothSettingsListener implements View.OnClickListener {
    /** オーナーActivity. */
    final ConfigActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     */
    BluetoothSettingsListener(
            final ConfigActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final View v) {
        if (activity.seOn) {
            this.activity.soundPool.play(activity.weaponPutSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        this.activity.startActivity(new Intent(
                android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        // startActivity returns without waiting for the new screen, so saveSettings still runs
        // here, before this activity is paused.
        this.activity.saveSettings();
    }
}

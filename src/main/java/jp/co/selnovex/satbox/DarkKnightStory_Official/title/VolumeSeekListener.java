/*
 * Seek bar handler that acts only when the user releases the bar. It stores the position as the
 * volume, sets the music stream to it, plays the recovery sound as a sample when effects are on
 * and saves the settings. Changes made during the drag are ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * 音楽音量バーの操作リスナ.
 *
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    /** オーナーActivity. */
    final ConfigActivity activity;

    /** オーディオマネージャ. */
    private final AudioManager audioManager;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     * @param audioManagerArg オーディオマネージャ
     */
    VolumeSeekListener(
            final ConfigActivity activityArg,
            final AudioManager audioManagerArg) {
        this.activity = activityArg;
        this.audioManager = audioManagerArg;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar,
            final int progress,
            final boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The position is used unscaled as the stream's volume index; for example, position 7 sets
        // index 7.
        activity.volume = seekBar.getProgress();
        // Flags 0 means no system volume panel is shown and no sound is played for this change.
        this.audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                activity.volume,
                0);

        if (activity.seOn) {
            // The sample plays after the new volume is set, so it is heard at the chosen level.
            this.activity.soundPool.play(activity.recoverySoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        this.activity.saveSettings();
    }
}

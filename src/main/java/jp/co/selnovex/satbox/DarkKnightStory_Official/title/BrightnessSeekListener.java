/*
 * Seek bar handler that turns each change of the bar position into a window brightness. It applies
 * that brightness to the owning activity's window at once and saves it with the other settings;
 * the start and stop tracking callbacks do nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * 画面輝度バーの操作リスナ.
 *
 */
final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    /** オーナーActivity. */
    final ConfigActivity activity;

    /** レイアウトパラメータ. */
    private final WindowManager.LayoutParams layoutParams;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     * @param layoutParamsArg レイアウトパラメータ
     */
    BrightnessSeekListener(
            final ConfigActivity activityArg,
            final WindowManager.LayoutParams layoutParamsArg) {
        this.activity = activityArg;
        this.layoutParams = layoutParamsArg;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar,
            final int progress,
            final boolean fromUser) {
        // The position is read as a percentage with a floor of 0.1. For example, 5 gives 0.05,
        // which is raised to 0.1, and 80 gives 0.8.
        activity.brightness = Math.max((float) seekBar.getProgress() / 100.0f, 0.1f);
        this.layoutParams.screenBrightness = activity.brightness;
        // Changing the params field alone has no visible effect; the params must be set on the
        // window again for the new brightness to show.
        activity.getWindow().setAttributes(this.layoutParams);

        this.activity.saveSettings();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}

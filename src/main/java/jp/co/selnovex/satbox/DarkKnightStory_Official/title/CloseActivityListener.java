/*
 * Click handler that only finishes the owning title activity, with no saving or sound of its own.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;

/**
 * Activityを閉じるリスナ.
 *
 */
final class CloseActivityListener implements View.OnClickListener {
    /** オーナーActivity. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     */
    CloseActivityListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}

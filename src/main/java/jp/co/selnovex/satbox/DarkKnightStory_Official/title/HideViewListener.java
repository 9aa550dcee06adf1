/*
 * Click handler that makes the owning activity's monsterLayout invisible. INVISIBLE keeps the
 * layout's space, unlike GONE.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.view.View;

/**
 * Viewを非表示にするリスナ.
 *
 */
final class HideViewListener implements View.OnClickListener {
    /** オーナーActivity. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg オーナーActivity
     */
    HideViewListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public void onClick(final View v) {
        activity.monsterLayout.setVisibility(View.INVISIBLE);
    }
}

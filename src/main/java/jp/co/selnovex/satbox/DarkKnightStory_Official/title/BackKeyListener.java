/*
 * Dialog key handler that swallows the back key, so a dialog using it cannot be closed that way,
 * while every other key falls through to the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACKキー押下時のリスナ.
 *
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    /** ランチャー. */
    final TitleActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activityArg ランチャー
     */
    BackKeyListener(final TitleActivity activityArg) {
        this.activity = activityArg;
    }

    @Override
    public boolean onKey(final DialogInterface dialog,
                         final int keyCode,
                         final KeyEvent event) {
        // Returning true marks the event as consumed, for both the press and the release of the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 何もしない
            return true;
        } else {
            return false;
        }
    }
}

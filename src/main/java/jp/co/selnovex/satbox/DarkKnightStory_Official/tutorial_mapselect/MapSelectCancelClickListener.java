/*
 * Dialog button listener whose click only clears the host activity's dialogShown flag, so the host
 * no longer counts a dialog as shown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.DialogInterface;

// ダイアログ表示フラグを解除する
final class MapSelectCancelClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MapSelectActivity activity;

    MapSelectCancelClickListener(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    public final void onClick(DialogInterface dialog, int id) {
        activity.dialogShown = false;
    }
}

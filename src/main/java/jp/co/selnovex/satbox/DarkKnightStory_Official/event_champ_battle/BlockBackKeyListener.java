/*
 * Swallows the Back key for the progress dialog it is attached to, so that dialog cannot be
 * dismissed this way even though it is set cancelable; every other key is passed on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // BACKキーは無効化
            return true;
        }
        // 他のキーは通常処理
        return false;
    }

    final EventChampBattleActivity activity;

    BlockBackKeyListener(EventChampBattleActivity activity) {
        this.activity = activity;
    }
}

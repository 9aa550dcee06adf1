/*
 * Dialog key handler that reports the back key as consumed for both press and release, because the
 * key action is not checked. Every other key returns false and gets normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * バックキー押下リスナークラス
 */
final class BackKeyListener implements
        DialogInterface.OnKeyListener {
    final MainActivity activity;

    BackKeyListener(MainActivity act) {
        this.activity = act;
    }

    public final boolean onKey(DialogInterface arg0,
                               int arg1, KeyEvent arg2) {
        if (arg1 == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}

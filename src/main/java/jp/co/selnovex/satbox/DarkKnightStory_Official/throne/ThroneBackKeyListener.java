/*
 * Blocks the BACK key on any dialog that uses this listener. onKey returns true, which marks the
 * event handled, only for KEYCODE_BACK on both key down and key up; every other key returns false
 * so its default handling goes on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

// BACKボタン無効リスナー
final class ThroneBackKeyListener implements DialogInterface.OnKeyListener {
    final ThroneActivity activity;
    
    ThroneBackKeyListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}

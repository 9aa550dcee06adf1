/*
 * Blocks the SEARCH key on any dialog that uses this listener. onKey returns true, which marks the
 * event handled, only for KEYCODE_SEARCH; every other key returns false so its default handling
 * goes on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索ボタン無効リスナー
final class ThroneMenuKeyListener implements DialogInterface.OnKeyListener {
    final ThroneActivity activity;
    
    ThroneMenuKeyListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}

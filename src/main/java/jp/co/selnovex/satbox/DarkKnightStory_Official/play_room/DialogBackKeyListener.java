/*
 * Stops the back key from closing whichever dialog this listener is set on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** ダイアログ表示時の戻るキーリスナー（戻るキーを消費する） */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final PlayRoomActivity activity;

    DialogBackKeyListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both key-down and key-up of back count as handled; any other key returns false and gets
        // normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

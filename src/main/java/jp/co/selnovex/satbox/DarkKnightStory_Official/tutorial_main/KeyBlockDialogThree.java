/*
 * Dialog key listener that keeps the activity reference and swallows only the search key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockDialogThree implements DialogInterface.OnKeyListener {
    final Tutorial_MainActivity activity;

    KeyBlockDialogThree(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    // Consumes the search key so it cannot close the dialog
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only KEYCODE_SEARCH yields true, for any action; back and every other key return false
        // and pass on.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

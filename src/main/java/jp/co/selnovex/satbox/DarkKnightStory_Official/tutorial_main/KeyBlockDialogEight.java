package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a dialog of Tutorial_MainActivity; the activity reference is kept but not read.
 */
final class KeyBlockDialogEight implements DialogInterface.OnKeyListener {
    final Tutorial_MainActivity activity;

    KeyBlockDialogEight(Tutorial_MainActivity tutorial_MainActivity) {
        this.activity = tutorial_MainActivity;
    }

    // Consumes the search key so it cannot close the dialog
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the search key is consumed; false for every other key, back included, leaves
        // default handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

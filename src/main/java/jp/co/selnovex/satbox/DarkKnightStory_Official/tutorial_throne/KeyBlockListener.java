package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockListener implements DialogInterface.OnKeyListener  {
    final Tutorial_ThroneActivity activity;

    KeyBlockListener(Tutorial_ThroneActivity tutorialThroneActivity) { this.activity = tutorialThroneActivity; }

    @Override
    public final boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
        // Returning true consumes the search key while the dialog is shown, and
        // all other keys pass through.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

/*
 * Dialog key listener that consumes the search key by returning true for it and returns false for
 * any other key, which the dialog then handles itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyGuardThree implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    BackKeyGuardThree(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        return i == KeyEvent.KEYCODE_SEARCH;
    }
}

/*
 * Dialog key listener that returns true only for KEYCODE_SEARCH, which marks that key as handled;
 * every other key gets false and keeps its normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key on a dialog.
 */
final class KeyIgnoreListenerH implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    KeyIgnoreListenerH(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

}

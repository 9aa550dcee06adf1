/*
 * Dialog key listener that consumes search key presses and leaves every other key to default
 * handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDismissListener implements android.content.DialogInterface.OnKeyListener {
    final MainActivity activity;
    
    SearchKeyDismissListener(MainActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so the dialog does nothing further with it.
        return(keyCode == KeyEvent.KEYCODE_SEARCH);
    }
}

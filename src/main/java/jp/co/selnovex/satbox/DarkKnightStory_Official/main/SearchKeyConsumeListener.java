package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A listener which consumes search keys while a dialog is open
 */
final class SearchKeyConsumeListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    /**
     * Constructor
     */
    SearchKeyConsumeListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * Consumes search key events.
     *
     * @param dialog The dialog for which the listener is set
     * @param keyCode The key code
     * @param event The key event
     *
     * @return True if consumed, false otherwise
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the search key as handled, so the dialog never acts on it; every
        // other key returns false and keeps its normal handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

}

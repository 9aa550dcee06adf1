/*
 * Swallows presses of the search key on the dialog it is attached to. Any other key code returns
 * false, so normal key handling such as back still applies.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyCancelListener implements android.content.DialogInterface.OnKeyListener {

    SearchKeyCancelListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

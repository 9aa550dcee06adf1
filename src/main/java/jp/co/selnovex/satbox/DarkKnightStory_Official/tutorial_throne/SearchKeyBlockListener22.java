/*
 * Key listener for a dialog: returning true swallows the search key, while false lets every other
 * key reach the dialog's usual handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlockListener22 implements DialogInterface.OnKeyListener {
    final Tutorial_ThroneActivity parent;
    SearchKeyBlockListener22(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)  {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

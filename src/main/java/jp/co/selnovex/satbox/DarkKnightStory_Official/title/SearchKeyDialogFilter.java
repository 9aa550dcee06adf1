/*
 * Dialog key listener that returns true only for key code 84 (KEYCODE_SEARCH), swallowing that
 * key; every other key is left unhandled.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyDialogFilter implements DialogInterface.OnKeyListener {
    final TitleActivity activity;

    SearchKeyDialogFilter(TitleActivity a) {
        activity = a;
    }

    public final boolean onKey(DialogInterface dlg, int key, KeyEvent ev) {
        return key == 84;
    }
}

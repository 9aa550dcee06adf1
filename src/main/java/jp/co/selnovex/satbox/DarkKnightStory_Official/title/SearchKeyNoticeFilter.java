/*
 * Dialog key listener that consumes KEYCODE_SEARCH (84) by returning true for any action on it;
 * all other keys fall through.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyNoticeFilter implements DialogInterface.OnKeyListener {
    final TitleActivity activity;

    SearchKeyNoticeFilter(TitleActivity a) {
        activity = a;
    }

    public final boolean onKey(DialogInterface dlg, int key, KeyEvent ev) {
        return key == 84;
    }
}

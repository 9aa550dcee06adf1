/*
 * Dialog key handler that consumes the search key by returning true, for presses and releases
 * alike, so the key has no effect while the dialog is shown. Other keys return false and are
 * handled normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 検索キー押下リスナークラス
 */
final class SearchKeyListener implements
        DialogInterface.OnKeyListener {
    final MainActivity activity;

    SearchKeyListener(MainActivity act) {
        this.activity = act;
    }

    public final boolean onKey(DialogInterface arg0,
                               int arg1, KeyEvent arg2) {
        //入力禁止化
        if (arg1 == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}

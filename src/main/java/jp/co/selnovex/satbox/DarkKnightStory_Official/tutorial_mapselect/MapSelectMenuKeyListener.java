/*
 * Search-key filter for a dialog: onKey consumes the event only for KEYCODE_SEARCH; every other
 * key, back included, returns false and gets the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索キーを消費してダイアログへ渡さない
final class MapSelectMenuKeyListener implements DialogInterface.OnKeyListener {
    final Tutorial_MapSelectActivity activity;

    MapSelectMenuKeyListener(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

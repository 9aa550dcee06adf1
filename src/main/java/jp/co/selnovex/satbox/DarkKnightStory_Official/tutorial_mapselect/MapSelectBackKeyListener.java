/*
 * Dialog key listener that consumes only the search key, returning true for it so the dialog
 * ignores it; every other key returns false and gets default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索キーを消費してダイアログへ渡さない
final class MapSelectBackKeyListener implements DialogInterface.OnKeyListener {
    final Tutorial_MapSelectActivity activity;

    MapSelectBackKeyListener(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 検索キーを消費してダイアログへ渡さない
final class MapSelectDismissKeyListener implements DialogInterface.OnKeyListener {
    final Tutorial_MapSelectActivity activity;

    MapSelectDismissKeyListener(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    /**
     * Only the search key is consumed. Others, including back, get default handling.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

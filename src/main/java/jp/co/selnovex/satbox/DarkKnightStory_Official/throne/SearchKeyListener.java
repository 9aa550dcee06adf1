/*
 * A dialog key listener that returns true only for the search key, which consumes it, and false
 * for every other key, so the dialog handles those normally.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    final ThroneActivity activity;

    SearchKeyListener(ThroneActivity activity) {
        this.activity = activity;
    }

    // 検索キーを消費してダイアログに渡さない
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

/*
 * Consumes the search key in a dialog by returning true for KEYCODE_SEARCH; any other key returns
 * false and gets the dialog's normal handling. The stored activity is not read.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 検索キー無効化リスナー
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {
    final ReceptionActivity activity;

    SearchKeyListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

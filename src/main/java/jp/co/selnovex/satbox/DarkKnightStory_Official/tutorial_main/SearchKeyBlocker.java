/*
 * Key listener for a dialog that swallows the search key.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.view.KeyEvent;

// =============================================
// サーチキー無効化
// =============================================
final class SearchKeyBlocker implements DialogInterface.OnKeyListener {
    final Tutorial_MainActivity activity;
    SearchKeyBlocker(Tutorial_MainActivity activity) { this.activity = activity; }
    @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes only KEYCODE_SEARCH; every other key returns false and keeps its
        // default dialog handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}

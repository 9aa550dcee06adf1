/*
 * Dialog key listener that consumes the search key by returning true and leaves every other key to
 * the dialog's normal handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlockListener2 implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyBlockListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning false for any other key lets the dialog's default processing handle it.
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}

/*
 * Returns true only for KEYCODE_SEARCH; returning false for every other key leaves those keys to
 * the dialog's default handling.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Swallow search presses while dialogs are open. */
final class SearchKeyConsumer implements DialogInterface.OnKeyListener {

  final MainActivity activity;

  SearchKeyConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
